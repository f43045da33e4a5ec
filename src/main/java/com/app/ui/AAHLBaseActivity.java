/*
 * Base screen that the app's activities extend for shared dialog and navigation helpers. One
 * LoadingDialog per activity is created on first use and reused by show, dismiss and the timed
 * complete, whose close runs on a main-thread handler a second later. Picking a head image stores
 * the listener first, then launches a content picker; onActivityResult copies the chosen bytes
 * into the cache folder and hands the path and a decoded bitmap to that listener. The head menu
 * reads headMenuPaddingTop when shown and posts MenuCloseEvent when dismissed.
 */
package com.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.app.event.MenuCloseEvent;
import com.app.util.EventBusHelper;
import com.base.ui.BaseActivity;
import com.base.util.Logger;
import com.base.util.file.FileUtil;
import com.base.widget.LoadingDialog;
import com.base.widget.OnAddImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The base of the app's screens: the loading dialog, the web view screen, picking a head image
 * and the head menu's hooks.
 */
public class AAHLBaseActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to tell the picker's result from any other.
     */
    static final int REQUEST_PICK_HEAD_IMAGE = 101;

    /**
     * Set to this activity in onCreate after the base's onCreate returns; null before that.
     */
    public Context mContext;
    protected int headMenuPaddingTop;
    /**
     * Created on the first showLoadingDialog and reused afterwards; null until then, which
     * getLoadingDialog passes on to its callers.
     */
    private LoadingDialog loadingDialog;
    private OnAddImageListener addImageListener;
    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * The head menu's top offset; -1 puts it right below the head bar.
     */
    public void setHeadMenuPaddingTop(int paddingTop) {
        this.headMenuPaddingTop = paddingTop;
    }

    /**
     * Hook for subclasses; returning false makes showHeadMenu do nothing.
     */
    protected boolean canShowHeadMenu() {
        return true;
    }

    /**
     * The head menu, where canShowHeadMenu allows it; its closing posts MenuCloseEvent.
     */
    public void showHeadMenu(String[] items, DialogInterface.OnClickListener listener) {
        if (!canShowHeadMenu()) {
            return;
        }
        AlertDialog menu = new AlertDialog.Builder(this).setItems(items, listener).create();
        // Anchors the dialog at the top right corner; the y offset below then moves it down from
        // the top.
        menu.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        // Offsets below 0, such as -1, are clamped to 0, which adds no shift below the top edge.
        menu.getWindow().getAttributes().y = Math.max(headMenuPaddingTop, 0);
        menu.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismiss listener fires however the dialog closes, whether by an item tap, back
                // or a touch outside, so the event is posted each time.
                EventBusHelper.getInstance().post(new MenuCloseEvent(true));
            }
        });
        menu.show();
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is set even when the dialog is already open, so a repeated call only changes
        // the text of the open dialog.
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The null check covers a dismiss before any show; isShowing skips a dialog that is
        // already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Shows the message with its icon in the loading dialog, then closes it after a second.
     */
    public void onCompleteLoadingDialog(String message, Drawable icon) {
        // showLoadingDialog runs first so that loadingDialog is non-null before complete is called
        // on it.
        showLoadingDialog(message);
        loadingDialog.complete(message, icon);
        // Each call queues its own dismissal 1000 ms later, and it closes whatever the shared
        // dialog shows at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1000);
    }

    public void showWebViewActivity(String url, String title) {
        // WebViewActivity reads these two extras under the same keys in its onCreate.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        startActivity(intent);
    }

    /**
     * Lets the user pick an image; the listener gets a copy of it in the cache folder.
     */
    public void showInsertCropHeadImageDialog(OnAddImageListener listener) {
        // Kept in a field because the picked result arrives later in onActivityResult; a second
        // call replaces the earlier listener.
        this.addImageListener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type is accepted; the cache file below is still named .jpg whatever the
        // format.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_HEAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All five checks must pass: this request code, RESULT_OK, a non-null intent, a content
        // Uri in it and a listener still set; otherwise the result is ignored.
        if (requestCode == REQUEST_PICK_HEAD_IMAGE && resultCode == RESULT_OK && data != null
                && data.getData() != null && addImageListener != null) {
            try {
                // Reads the whole picked content into memory once; the same bytes feed both the
                // cache file and the bitmap.
                byte[] bytes = FileUtil.readStream(getContentResolver().openInputStream(data.getData()));
                // The time stamp in the name keeps each pick in its own cache file.
                File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                // decodeByteArray returns null for bytes it cannot decode, so the listener can get
                // a valid path with a null bitmap.
                addImageListener.onAddImageFinish(file.getPath(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (IOException e) {
                // Read or write failures are only logged, and the listener is not called.
                Logger.error(e);
            }
        }
    }

    public void destroyViewGroupAndGC(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Detaches the children before the gc request; a null group only skips this step.
            viewGroup.removeAllViews();
        }
        // System.gc is only a request, and the runtime may ignore it.
        System.gc();
    }
}
