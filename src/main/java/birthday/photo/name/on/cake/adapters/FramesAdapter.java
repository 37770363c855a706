/*
 * Lists the image files in the assets "frames" folder as thumbnails and reports the picked one as
 * an asset path. The constructor reads the folder listing once into images. Each bind opens that
 * asset, decodes it into a Drawable and sets it on the row. A click sends "Frames", the asset path
 * and the position to the hosting context's ItemClickListner. The row order is the order in which
 * AssetManager.list returns the names.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.handlers.ItemClickListner;

import java.io.IOException;
import java.io.InputStream;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder>
{
    LayoutInflater layoutInflater;
    ItemClickListner itemClickListner;
    String[] images;
    Context context;

    public FramesAdapter(Context context)
    {
        this.context = context;


        try
        {
            // Entries are bare file names inside frames, so every open and click below adds the
            // "frames/" prefix.
            images = context.getAssets().list("frames");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        layoutInflater = LayoutInflater.from(context);
        itemClickListner = (ItemClickListner) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.frame_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(null);

        try
        {
            AssetManager assetManager = context.getAssets();
            // For an entry "f1.png" this opens "frames/f1.png".
            InputStream inputStream =  assetManager.open("frames/" + images[position]);

            // load image as Drawable
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            // The stream is closed once the Drawable has been created from it.
            inputStream.close();
            // set image to ImageView
            holder.img_frame.setImageDrawable(drawable);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The path sent is the same asset-relative path the thumbnail was loaded from, so
                // the receiver can open it with AssetManager.
                itemClickListner.onItemClick("Frames", "frames/" + images[position], position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The row count equals the number of files found in the frames folder.
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_frame;

        public ViewHolder(View itemView)
        {
            super(itemView);

            img_frame = itemView.findViewById(R.id.fri_frame);
        }
    }
}
