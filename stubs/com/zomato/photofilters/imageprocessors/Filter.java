// Stand-in for the photofilters library (not served here): a chain of sub-filters, done in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Filter {
    private final ArrayList<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Applies the sub-filters in the order added to the mutable bitmap's pixels and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        for (SubFilter f : subFilters) {
            bitmap = f.process(bitmap);
        }
        return bitmap;
    }
}
