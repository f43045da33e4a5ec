/*
 * Holds a gallery page's views, either the ask button or the big image, with its activity.
 */
package com.app.ui.activity;

import android.widget.TextView;

import com.base.widget.CannotRecycledImageView;

class ViewHolder {
	TextView mTextAskPicButton;
	CannotRecycledImageView mBigImage;

	final MemberSpaceActivity activity;

	ViewHolder(MemberSpaceActivity activity) {
		this.activity = activity;
	}
}
