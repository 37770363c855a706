/*
 * Renders a strip of filter previews built from the shared Variables.savedBitmap and reports the
 * chosen filter index to the hosting context. Position 0 shows the saved bitmap as it is. Every
 * other position scales it to 200 by 200, makes a mutable ARGB_8888 copy and runs that position's
 * filter on the copy. The drawing is posted to a Handler, so it happens after onBindViewHolder
 * returns. Variables.savedBitmap has to be set before the list binds, because every row reads it.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.utils.Variables;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter.
     */
    Handler handler = new Handler();
    Context context;
    ArrayList<Filter> filters;
    LayoutInflater layoutInflater;
    ItemClickListner itemClickListner;

    public FiltersAdapter(Context context, ArrayList<Filter> filters) {
        this.context = context;
        this.filters = filters;

        layoutInflater = LayoutInflater.from(context);
        itemClickListner = (ItemClickListner) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.filter_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setOnClickListener(null);

        // Posting defers the bitmap work, so onBindViewHolder itself only queues it and sets the
        // click handler.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Index 0 stands for the unfiltered original and is shown at full size with no
                // processing.
                if (position == 0)
                {
                    viewHolder.imageView.setImageBitmap(Variables.savedBitmap);
                }
                else
                {
                    // Both sides are forced to 200, ignoring aspect ratio, which bounds each
                    // preview's filter cost; a 1080 by 1920 photo becomes 40,000 pixels.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(Variables.savedBitmap, 200, 200, false);
                    // The copy is made mutable ARGB_8888 so the filter can write its pixels into
                    // it.
                    Bitmap mutableBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap myImage = filters.get(position).processFilter(mutableBitmap);

                    viewHolder.imageView.setImageBitmap(myImage);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The "Filters" tag tells the shared listener which list was tapped, and the
                // position indexes the filters list.
                itemClickListner.onItemClick("Filters", "", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.fri_image);
        }
    }
}
