// Stand-in for the photofilters library (not served here): darkens towards the edges.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

public class VignetteSubFilter extends PixelSubFilter {
    private final float strength;

    /** The corners are darkened by alpha / 255, the centre not at all. */
    public VignetteSubFilter(Context context, int alpha) {
        strength = alpha / 255f;
    }

    @Override
    void pixel(float[] rgb, int x, int y, int w, int h) {
        float dx = (2f * x + 1) / w - 1, dy = (2f * y + 1) / h - 1;
        float keep = 1 - strength * (dx * dx + dy * dy) / 2;
        for (int c = 0; c < 3; c++) {
            rgb[c] *= keep;
        }
    }
}
