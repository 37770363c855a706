/*
 * Shows a list of images read from local file paths in a RecyclerView and reports taps back to the
 * hosting context. The constructor casts the context to ItemClickListner, so the adapter can only
 * be built from a context that implements it. Each bind asks Picasso to load the file at that
 * row's path and attaches a click handler that reports only the row position. The path list is
 * stored, not copied, so the caller's later changes show up once the adapter is notified.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.handlers.ItemClickListner;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder>
{
    Context context;
    ArrayList<String> imagePaths;
    LayoutInflater layoutInflater;
    ItemClickListner itemClickListner;

    public CollectionAdapter(Context context, ArrayList<String> imagePaths)
    {
        this.context = context;
        this.imagePaths = imagePaths;

        layoutInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException at construction if the context does not implement
        // ItemClickListner.
        itemClickListner = (ItemClickListner) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(layoutInflater.inflate(R.layout.collection_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {
        // Drops the handler left over from the row's previous binding before the new one is
        // attached below.
        holder.itemView.setOnClickListener(null);

        // Picasso shows default_pic until the file at this path is decoded, then swaps in the
        // image.
        Picasso.get()
                .load(new File(imagePaths.get(position)))
                .placeholder(R.drawable.default_pic)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No path is sent, only the index into imagePaths; both string arguments are
                // empty.
                itemClickListner.onItemClick("", "", position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return imagePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            imageView = itemView.findViewById(R.id.cri_image);
        }
    }
}
