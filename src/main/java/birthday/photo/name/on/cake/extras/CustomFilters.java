/*
 * Builds ready-made photo filters from the photofilters library. Each factory returns a fresh
 * Filter holding one or more sub-filters. Tone curves take four point arrays in the order
 * all-channel, red, green, blue, and a null array leaves that channel untouched. Every curve here
 * runs from (0,0) to (255,255), and the points in between bend it: a point below the diagonal
 * darkens that range and one above brightens it. The other factories wrap a single vignette,
 * saturation, colour-overlay, contrast or brightness sub-filter with a fixed strength. The
 * vignette factories also need a Context.
 */
package birthday.photo.name.on.cake.extras;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;

public final class CustomFilters {
    public static Filter getStarLitFilter() {
        // This S-shaped curve applies to all channels at once. It pulls shadows down and lifts
        // highlights: 100 becomes 58, 150 stays near 154, and 207 rises to 233.
        Point[] rgb= {
                new Point(0, 0),
                new Point(34, 6),
                new Point(69, 23),
                new Point(100, 58),
                new Point(150, 154),
                new Point(176, 196),
                new Point(207, 233),
                new Point(255, 255)
        };
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb, null, null, null));
        return myFilter;
    }

    public static Filter getBlueMessFilter() {
        // The red curve cuts red in the shadows (86 becomes 34) and lifts it in the highlights
        // (200 becomes 214).
        Point[] red = {
                new Point(0, 0),
                new Point(86, 34),
                new Point(117, 41),
                new Point(146, 80),
                new Point(170, 151),
                new Point(200, 214),
                new Point(225, 242),
                new Point(255, 255)
        };
        Filter myFilter = new Filter();
        // The second slot is the red-channel curve.
        myFilter.addSubFilter(new ToneCurveSubFilter(null, red, null, null));
        // Runs after the red curve and adds the same brightness offset of 30 that
        // getBrightnessFilter uses on its own.
        myFilter.addSubFilter(new BrightnessSubFilter(30));
        myFilter.addSubFilter(new ContrastSubFilter(1.0f));
        return myFilter;
    }

    public static Filter getAweStruckVibeFilter(){
        // The overall curve darkens the image (149 becomes 102). The red, green and blue curves
        // all sit above the diagonal, which lifts each channel: red 125 becomes 147 and blue 116
        // becomes 158.
        Point[] rgb= new Point[]{
                new Point(0, 0),
                new Point(80, 43),
                new Point(149, 102),
                new Point(201, 173),
                new Point(255, 255)
        };
        Point[] red= new Point[]{
                new Point(0, 0),
                new Point(125, 147),
                new Point(177, 199),
                new Point(213, 228),
                new Point(255, 255)
        };
        Point[] green= new Point[]{
                new Point(0, 0),
                new Point(57, 76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)
        };
        Point[] blue = new Point[]{
                new Point(0, 0),
                new Point(38, 62),
                new Point(75, 112),
                new Point(116, 158),
                new Point(171, 204),
                new Point(212, 233),
                new Point(255, 255)
        };
        Filter filter = new Filter();
        ToneCurveSubFilter toneCurveObject = new ToneCurveSubFilter(rgb, red, green, blue);
        filter.addSubFilter(toneCurveObject);
        return filter;
    }

    public static Filter getLimeStutterFilter(){
        Point[] blue = new Point[]{
                new Point(0, 0),
                new Point(165, 114),
                new Point(255, 255)
        };
        Filter filter = new Filter();
        // Passed in the fourth slot, so only blue is curved: blue 165 drops to 114.
        ToneCurveSubFilter toneCurveObject = new ToneCurveSubFilter(null, null, null, blue);
        filter.addSubFilter(toneCurveObject);
        return filter;
    }

    public static Filter getNightWhisperFilter(){
        // The overall curve pulls 174 down to 109. Red is raised in the shadows (70 becomes 114)
        // but lowered higher up (157 becomes 145). Green and blue are each lifted at their single
        // midpoint.
        Point[] rgb= new Point[]{
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };
        Point[] red= new Point[]{
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };
        Point[] green = new Point[]{
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };
        Point[] blue= new Point[]{
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };
        Filter filter= new Filter();
        ToneCurveSubFilter toneCurveObject = new ToneCurveSubFilter(rgb, red, green, blue);
        filter.addSubFilter(toneCurveObject);
        return filter;
    }
    
    /**
     * The two vignette factories differ only in strength, 100 here against 200 in
     * getVignetteFilter2.
     */
    public static Filter getVignetteFilter1(Context context) {
        Filter filter= new Filter();
        filter.addSubFilter(new VignetteSubFilter(context, 100));
        return filter;
    }

    public static Filter getVignetteFilter2(Context context) {
        Filter filter= new Filter();
        filter.addSubFilter(new VignetteSubFilter(context, 200));
        return filter;
    }

    /**
     * Saturation factor 1.3f; getSaturationFilter2 uses the stronger 1.9f.
     */
    public static Filter getSaturationFilter1(){
        Filter filter= new Filter();
        filter.addSubFilter(new SaturationSubFilter(1.3f));
        return filter;
    }

    public static Filter getSaturationFilter2(){
        Filter filter= new Filter();
        filter.addSubFilter(new SaturationSubFilter(1.9f));
        return filter;
    }

    public static Filter getColorFilter1(){
        Filter filter= new Filter();
        // All three overlays use depth 100 and take red, green and blue fractions in that order.
        // This one mixes red and green at 0.35, and the next two each move the zero to a different
        // channel.
        filter.addSubFilter(new ColorOverlaySubFilter(100, .35f, .35f, .0f));
        return filter;
    }

    public static Filter getColorFilter2(){
        Filter filter= new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, .0f, .35f, .35f));
        return filter;
    }

    public static Filter getColorFilter3(){
        Filter filter= new Filter();
        filter.addSubFilter(new ColorOverlaySubFilter(100, .35f, .0f, .35f));
        return filter;
    }

    public static Filter getContrastFilter(){
        Filter filter= new Filter();
        // Contrast factor 1.3f, higher than the 1.0f used inside getBlueMessFilter.
        filter.addSubFilter(new ContrastSubFilter(1.3f));
        return filter;
    }

    public static Filter getBrightnessFilter(){
        Filter filter= new Filter();
        filter.addSubFilter(new BrightnessSubFilter(30));
        return filter;
    }
}
