// Stand-in for the photofilters library (not served here): scales each channel about mid grey.
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelSubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    float map(int c, int v) {
        return (v - 127.5f) * contrast + 127.5f;
    }
}
