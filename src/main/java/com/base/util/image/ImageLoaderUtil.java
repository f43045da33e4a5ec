package com.base.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.ImageContainer;
import com.a.a.a.ImageListener;
import com.android.volley.VolleyError;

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
    public static ImageListener getImageListener(final ImageView view, final Bitmap defaultImage, final Bitmap errorImage) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImage != null) {
                    view.setImageBitmap(errorImage);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImage != null) {
                    view.setImageBitmap(defaultImage);
                }
            }
        };
    }
}
