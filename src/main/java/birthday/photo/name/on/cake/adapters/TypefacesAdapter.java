/*
 * Lists the font files in the assets "fonts" folder, showing each row's text in its own font, and
 * tells the text editor which one was picked. The constructor reads the folder listing once and
 * casts the context to TextEditorScreen, so this adapter only works inside that screen. Each bind
 * builds a Typeface from "fonts/" plus the file name. A click passes the bare file name to
 * updateTextTypeface.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.screens.TextEditorScreen;

import java.io.IOException;

public class TypefacesAdapter extends RecyclerView.Adapter<TypefacesAdapter.ViewHolder>
{
    LayoutInflater layoutInflater;
    TextEditorScreen textEditorScreen;
    Context context;
    String[] fonts;


    public TypefacesAdapter(Context context)
    {
        this.context = context;

        // The cast throws ClassCastException if the context is any other screen.
        textEditorScreen = (TextEditorScreen) context;
        layoutInflater = LayoutInflater.from(context);

        try
        {
            fonts = context.getAssets().list("fonts");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.typeace_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(null);

        // A new Typeface is created from the asset on every bind, including rebinds of recycled
        // rows.
        holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The name passed has no "fonts/" prefix, unlike the path used to build the
                // preview typeface.
                textEditorScreen.updateTextTypeface(fonts[position]);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The row count equals the number of files found in the fonts folder.
        return fonts.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView textView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            textView = itemView.findViewById(R.id.tri_text);
        }
    }
}
