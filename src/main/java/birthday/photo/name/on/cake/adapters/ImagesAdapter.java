/*
 * Pager adapter that shows one image per page from a list of file paths, each page inflated from
 * pager_item and filled by Picasso. instantiateItem adds the page view to the container and
 * returns that same view as the page key. isViewFromObject matches a view to its key by identity,
 * and destroyItem removes the view. Both of those methods cast the key to LinearLayout, so
 * pager_item's root must be one.
 */
package birthday.photo.name.on.cake.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import birthday.photo.name.on.cake.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImagesAdapter extends PagerAdapter
{
    LayoutInflater mLayoutInflater;
    ArrayList<String> imgUrlPaths;
    Context mContext;

    public ImagesAdapter(Context mContext, ArrayList<String> imgUrlPaths)
    {
        this.mContext = mContext;
        this.imgUrlPaths = imgUrlPaths;

        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return imgUrlPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity comparison works because instantiateItem returned the page view itself as the
        // key.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);


        // default_pic stays on the page until Picasso has decoded the file.
        Picasso.get()
                .load(new File(imgUrlPaths.get(position)))
                .placeholder(R.drawable.default_pic)
                .into(imageView);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removing the view here undoes the addView in instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
