package com.veldafen.homelib.recorder;

/**
 * The filters a swipe on the video preview goes through, in FilterCarousel's order.
 */
public final class FilterType {
    public static final int NORMAL = 0;
    public static final int CIELAB = 1;
    public static final int LILAC = 2;
    public static final int Monochrome = 3;
    public static final int INKWELL = 4;
    public static final int SUMIE = 5;
    public static final int FAIRYLAND = 6;
    public static final int Red_Food_Pink_Tint = 7;
    public static final int Low_Midtones_Purple_Tint = 8;
    public static final int Urea_Color = 9;
    public static final int GhostWhite = 10;

    private FilterType() {
    }
}
