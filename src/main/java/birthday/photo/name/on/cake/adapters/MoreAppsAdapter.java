/*
 * Shows a list of apps, each row with a name and an icon fetched from a URL, and reports taps to
 * the hosting context. Each AppPojo supplies the name text and the icon URL string that Picasso
 * loads, with default_pic shown while it loads. The constructor casts the context to
 * ItemClickListner, which the context must implement. A click sends only the row position, and the
 * receiver maps it back to its AppPojo. The name view is marked selected on every bind.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import birthday.photo.name.on.cake.R;
import birthday.photo.name.on.cake.handlers.ItemClickListner;
import birthday.photo.name.on.cake.pojos.AppPojo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>
{
    Context context;
    ArrayList<AppPojo> appPojos;
    ItemClickListner itemClickListner;
    LayoutInflater layoutInflater;

    public MoreAppsAdapter(Context context, ArrayList<AppPojo> appPojos)
    {
        this.context = context;
        this.appPojos = appPojos;

        // The cast throws ClassCastException at construction if the context does not implement
        // ItemClickListner.
        itemClickListner = (ItemClickListner) context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(layoutInflater.inflate(R.layout.app_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position)
    {
        holder.itemView.setOnClickListener(null);

        holder.tv_app_name.setText(appPojos.get(position).getAppName());

        // Unlike the file-based adapters, this loads from a URL string.
        Picasso.get()
                .load(appPojos.get(position).getAppIconUrl())
                .placeholder(R.drawable.default_pic)
                .into(holder.img_app_icon);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both strings are empty; the position indexes appPojos.
                itemClickListner.onItemClick("", "", position);
            }
        });

        // A TextView must be selected for marquee scrolling of a long name to run.
        holder.tv_app_name.setSelected(true);
    }

    @Override
    public int getItemCount()
    {
        return appPojos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_app_name;
        ImageView img_app_icon;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            tv_app_name = itemView.findViewById(R.id.ari_app_name);
            img_app_icon = itemView.findViewById(R.id.ari_icon);
        }
    }
}
