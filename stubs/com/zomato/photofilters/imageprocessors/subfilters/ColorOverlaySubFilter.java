// Stand-in for the photofilters library (not served here): blends a colour into each pixel.
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubFilter extends PixelSubFilter {
    private final float depth;
    private final float[] colour;

    /** depth 0..255 is the colour's weight; red, green and blue are fractions of 255. */
    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth / 255f;
        colour = new float[]{red * 255, green * 255, blue * 255};
    }

    @Override
    float map(int c, int v) {
        return v + (colour[c] - v) * depth;
    }
}
