package com.app;

/**
 * The color resources that the code names, as R gives them.
 */
public final class ColorRes {
    public static final int color_f25e3d = R.color.color_f25e3d;
    public static final int white = R.color.white;
}
