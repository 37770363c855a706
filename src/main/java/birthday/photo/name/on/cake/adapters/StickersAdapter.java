/*
 * Lists the image files in the assets "stickers" folder and reports the picked one as an asset
 * path. The constructor keeps the AssetManager and reads the folder listing once into stickers.
 * Each bind opens "stickers/" plus that row's file name, decodes it with BitmapFactory and shows
 * it. A click sends "Stickers", the same asset path and the position to the hosting context's
 * ItemClickListner, which the context must implement.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.handlers.ItemClickListner;

import java.io.IOException;
import java.io.InputStream;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder>
{
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Kept once so each bind can open its sticker without looking up the assets again.
     */
    AssetManager assetManager;
    ItemClickListner itemClickListner;
    String[] stickers;

    public StickersAdapter(Context context)
    {
        this.context = context;

        itemClickListner = (ItemClickListner) context;
        layoutInflater = LayoutInflater.from(context);
        assetManager = context.getAssets();

        try
        {
            // Entries are bare file names inside stickers, which is why opens and clicks add the
            // "stickers/" prefix.
            stickers = context.getAssets().list("stickers");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.sticker_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {
        holder.itemView.setOnClickListener(null);

        try
        {

            // For an entry "s3.png" this opens "stickers/s3.png".
            InputStream inputStream =  assetManager.open("stickers/" + stickers[position]);

            // set image to ImageView
            holder.stickerImageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The path sent matches the one used to load the preview, so the receiver can open
                // the same asset.
                itemClickListner.onItemClick("Stickers", "stickers/" + stickers[position], position);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return stickers.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView stickerImageView;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            stickerImageView = itemView.findViewById(R.id.sri_sticker_image);
        }
    }
}
