package com.app.ui.activity;

import android.view.View;

/**
 * The empty photo page's button: asks the member for photos.
 */
class AskPicClickListener implements View.OnClickListener {

    final PicPageAdapter adapter;

    AskPicClickListener(PicPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.askForPicture();
    }
}
