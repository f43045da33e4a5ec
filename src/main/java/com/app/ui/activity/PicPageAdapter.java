/*
 * Feeds the member page's photo pager straight from the activity's arrayListImage, so whatever
 * setRefreshPageData puts there is what the pages show. An entry whose URL is the word empty
 * becomes the ask-for-photo page. Any other entry becomes an image page that the activity's
 * loadImage fills.
 */
package com.app.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.IdRes;
import com.app.LayoutRes;
import com.app.model.Image;
import com.base.util.text.StringUtils;
import com.base.widget.CannotRecycledImageView;

class PicPageAdapter extends PagerAdapter {

	final MemberSpaceActivity activity;

	PicPageAdapter(MemberSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new
		// member's photos replace all old pages.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return activity.arrayListImage != null ? activity.arrayListImage.size() : 0;
	}

	public Image getItem(int position) {
		return activity.arrayListImage != null && position < activity.arrayListImage.size() ? activity.arrayListImage
				.get(position) : null;
	}

	public int getItemViewType(int position) {
		// Type 0 is the placeholder whose URL is exactly the word empty; every other entry is type
		// 2.
		Image image = activity.arrayListImage.get(position);
		if (image != null && !StringUtils.isEmpty(image.getImageUrl()) && image.getImageUrl().equals("empty")) { // 发索要
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		int type = getItemViewType(position);

		View view = null;
		ViewHolder holder = null;

		Image image = activity.arrayListImage.get(position);

		if (type == 0) {
			view = View.inflate(activity.mContext, LayoutRes.viewpage_member_space_empty, null);
			holder = new ViewHolder(activity);

			holder.mTextAskPicButton = (TextView) view.findViewById(IdRes.text_picture_button);
		} else if (type == 2) {
			view = View.inflate(activity.mContext, LayoutRes.viewpage_member_space_item, null);
			holder = new ViewHolder(activity);

			holder.mBigImage = (CannotRecycledImageView) view.findViewById(IdRes.image_view);
		}

		if (view != null) {
			view.setTag(holder);
		}

		if (type == 0) {
			holder.mTextAskPicButton.setOnClickListener(new AskPicClickListener(this));
		} else if (type == 2) {
			// A page with an empty URL is added but stays blank.
			if (!StringUtils.isEmpty(image.getImageUrl())) {
				activity.loadImage(holder.mBigImage, image, position);
			}
		}
		((ViewPager) viewGroup).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		((ViewPager) viewGroup).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}
}
