/*
 * Receives the path and bitmap of an image once adding it finishes.
 */
package com.base.widget;

import android.graphics.Bitmap;

public interface OnAddImageListener {

    void onAddImageFinish(String path, Bitmap img);
}
