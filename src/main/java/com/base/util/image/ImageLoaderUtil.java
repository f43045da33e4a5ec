package com.base.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.w;
import com.a.a.a.x;
import com.a.a.ac;

public class ImageLoaderUtil {

    /**
     * Whether two URLs or cache keys name the same image, the size part of a cache key aside.
     */
    public static boolean isSameUrl(String url, String other) {
        return url != null && other != null && stripSize(url).equals(stripSize(other));
    }

    private static String stripSize(String key) {
        return key.replaceFirst("^#W\\d+#H\\d+", "");
    }

    /**
     * Shows the loaded bitmap in the view; the default one while it loads, the error one if it
     * fails, where they are given.
     */
    public static x getImageListener(final ImageView view, final Bitmap defaultImage, final Bitmap errorImage) {
        return new x() {
            @Override
            public void onErrorResponse(ac error) {
                if (errorImage != null) {
                    view.setImageBitmap(errorImage);
                }
            }

            @Override
            public void onResponse(w response, boolean isImmediate) {
                if (response.a() != null) {
                    view.setImageBitmap(response.a());
                } else if (defaultImage != null) {
                    view.setImageBitmap(defaultImage);
                }
            }
        };
    }
}
