package com.birdslove.android.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the native image blur: a box blur in Java, across and then down, of the bitmap in
 * place (it must be mutable). radius is how many pixels each side a pixel takes in.
 */
public class ImageBlur {

    public static void blurBitMap(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, radius, 1, w), w, h, radius, w, h);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One pass along lines of length n whose pixels lie step apart. */
    private static int[] pass(int[] in, int w, int h, int radius, int step, int n) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int at = step == 1 ? i % w : i / w;
            int[] sum = new int[4];
            int count = 0;
            for (int k = Math.max(0, at - radius); k <= Math.min(n - 1, at + radius); k++) {
                int p = in[i + (k - at) * step];
                for (int c = 0; c < 4; c++) {
                    sum[c] += (p >>> (c * 8)) & 0xff;
                }
                count++;
            }
            int p = 0;
            for (int c = 0; c < 4; c++) {
                p |= (sum[c] / count) << (c * 8);
            }
            out[i] = p;
        }
        return out;
    }
}
