/*
 * LoadingDialog calls this with itself when back is pressed.
 */
package com.base.widget;

import android.content.DialogInterface;

public interface OnBackCancelListener {

    void onBackCancel(DialogInterface dialog);
}
