// Stand-in for the photofilters library (not served here): one step of a Filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Changes the pixels of the (mutable) bitmap and returns it. */
    Bitmap process(Bitmap bitmap);
}
