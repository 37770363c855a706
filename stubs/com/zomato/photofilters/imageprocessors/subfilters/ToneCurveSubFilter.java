// Stand-in for the photofilters library (not served here): tone curves from control points.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;

/** The rgb curve maps all three channels, then each channel's own curve; a null curve is skipped. */
public class ToneCurveSubFilter extends PixelSubFilter {
    private final float[] all;
    private final float[][] channels;

    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        all = curve(rgb);
        channels = new float[][]{curve(red), curve(green), curve(blue)};
    }

    @Override
    float map(int c, int v) {
        float o = all == null ? v : all[v];
        return channels[c] == null ? o : channels[c][clamp(o)];
    }

    /**
     * 256-entry table through points sorted by x: a cubic Hermite curve per segment, with slopes
     * from the neighbouring points, flat beyond the end points.
     */
    private static float[] curve(Point[] p) {
        if (p == null) {
            return null;
        }
        float[] t = new float[256];
        int n = p.length, s = 0;
        for (int v = 0; v < 256; v++) {
            while (s < n - 2 && v > p[s + 1].x) {
                s++;
            }
            if (n < 2 || v <= p[0].x || v >= p[n - 1].x) {
                t[v] = v <= p[0].x ? p[0].y : p[n - 1].y;
                continue;
            }
            Point a = p[s], b = p[s + 1];
            float d = b.x - a.x, u = (v - a.x) / d;
            float m0 = slope(p, s) * d, m1 = slope(p, s + 1) * d;
            t[v] = (2 * u * u * u - 3 * u * u + 1) * a.y + (u * u * u - 2 * u * u + u) * m0
                    + (-2 * u * u * u + 3 * u * u) * b.y + (u * u * u - u * u) * m1;
        }
        return t;
    }

    private static float slope(Point[] p, int i) {
        Point a = p[Math.max(i - 1, 0)], b = p[Math.min(i + 1, p.length - 1)];
        return (b.y - a.y) / (b.x - a.x);
    }
}
