// Stand-in for the photofilters library (not served here): shared pixel loop of the sub-filters.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Runs per-channel lookup tables, then {@link #pixel}, over every pixel; alpha is kept. */
abstract class PixelSubFilter implements SubFilter {
    /** New value of channel c (0 red, 1 green, 2 blue) for input v; the table is built from it. */
    float map(int c, int v) {
        return v;
    }

    /** Per-pixel step after the tables: rgb is changed in place, (x, y) in a w × h bitmap. */
    void pixel(float[] rgb, int x, int y, int w, int h) {
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = new int[w * h];
        int[][] lut = new int[3][256];
        float[] rgb = new float[3];
        for (int k = 0; k < 768; k++) {
            lut[k >> 8][k & 255] = clamp(map(k >> 8, k & 255));
        }
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int out = p[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                rgb[c] = lut[c][p[i] >> (16 - 8 * c) & 255];
            }
            pixel(rgb, i % w, i / w, w, h);
            for (int c = 0; c < 3; c++) {
                out |= clamp(rgb[c]) << (16 - 8 * c);
            }
            p[i] = out;
        }
        bitmap.setPixels(p, 0, w, 0, 0, w, h);
        return bitmap;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
