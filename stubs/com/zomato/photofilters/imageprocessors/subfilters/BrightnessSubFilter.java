// Stand-in for the photofilters library (not served here): adds an offset to each channel.
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubFilter extends PixelSubFilter {
    private final int offset;

    public BrightnessSubFilter(int offset) {
        this.offset = offset;
    }

    @Override
    float map(int c, int v) {
        return v + offset;
    }
}
