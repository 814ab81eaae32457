package com.veldafen.homelib.recorder;

/**
 * Builds the drawer of a FilterType: a colour matrix (row-major, applied to RGB plus an offset
 * row). NORMAL has none, so null is returned and the plain drawer is used.
 */
public final class FilterFactory {

    private FilterFactory() {
    }

    public static FilterDrawer create(int type) {
        switch (type) {
            case FilterType.CIELAB:
                return new FilterDrawer(new float[]{1.1f, 0, 0, 0, 1.0f, 0, 0, 0, 0.9f, 0.02f, 0, -0.02f});
            case FilterType.LILAC:
                return new FilterDrawer(new float[]{1.0f, 0, 0.1f, 0, 0.9f, 0, 0.1f, 0, 1.1f, 0.04f, 0, 0.06f});
            case FilterType.Monochrome:
            case FilterType.INKWELL:
                return new FilterDrawer(new float[]{0.299f, 0.299f, 0.299f, 0.587f, 0.587f, 0.587f, 0.114f, 0.114f, 0.114f, 0, 0, 0});
            case FilterType.SUMIE:
                return new FilterDrawer(new float[]{0.35f, 0.35f, 0.35f, 0.6f, 0.6f, 0.6f, 0.15f, 0.15f, 0.15f, -0.05f, -0.05f, -0.05f});
            case FilterType.FAIRYLAND:
                return new FilterDrawer(new float[]{0.9f, 0, 0, 0, 1.0f, 0, 0, 0, 1.2f, 0.05f, 0.05f, 0.08f});
            case FilterType.Red_Food_Pink_Tint:
                return new FilterDrawer(new float[]{1.2f, 0, 0, 0, 0.95f, 0, 0, 0, 1.0f, 0.06f, 0, 0.03f});
            case FilterType.Low_Midtones_Purple_Tint:
                return new FilterDrawer(new float[]{1.05f, 0, 0.05f, 0, 0.9f, 0, 0.05f, 0, 1.1f, 0.02f, -0.02f, 0.04f});
            case FilterType.Urea_Color:
                return new FilterDrawer(new float[]{1.0f, 0.05f, 0, 0.05f, 1.05f, 0, 0, 0, 0.85f, 0.03f, 0.03f, 0});
            case FilterType.GhostWhite:
                return new FilterDrawer(new float[]{0.9f, 0, 0, 0, 0.9f, 0, 0, 0, 0.9f, 0.1f, 0.1f, 0.1f});
            default:
                return null;
        }
    }
}
