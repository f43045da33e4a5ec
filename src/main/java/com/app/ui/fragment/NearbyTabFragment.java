/*
 * Hosts a tab pager whose one page, a NearbyFragment, is built lazily the first time onVisible
 * reports the tab visible. The inflated root view is kept and reused across view recreation. The
 * fragment is on the event bus from onCreate until onDestroy. A menu-close event makes the next
 * layout pass re-measure the top bar height handed to NearbyFragment, and an action event scrolls
 * the current page's list to the top. Selecting a page logs an analytics event named after its
 * index.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.app.AAHLApplication;
import com.app.IdRes;
import com.app.LayoutRes;
import com.app.StringRes;
import com.app.event.ActionEvent;
import com.app.event.MenuCloseEvent;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.app.model.User;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.widget.indicator.TabPageIndicator;
import com.base.ui.fragment.MyFragment;

import java.util.ArrayList;

public class NearbyTabFragment extends MyFragment {
	ViewPager mPager;
	TextView topView;
	LinearLayout nearbyTopView;

	private String[] tabContent = null;
	private ArrayList<MyFragment> fragmentsList;
	private TabPageIndicator indicator;

	private int newCommentCount;

	public int getNewCommentCount() {
		return newCommentCount;
	}

	public void setNewCommentCount(int newCommentCount) {
		this.newCommentCount = newCommentCount;
	}

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHelper.getInstance().register(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// rootView outlives view recreation, so the layout is inflated only once; if that
			// attempt throws, the catch inflates again.
			if (rootView == null) {
				rootView = inflater.inflate(LayoutRes.nearby_tab_layout, container, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rootView = inflater.inflate(LayoutRes.nearby_tab_layout, container, false);
		}
		// A reused rootView can still be attached to the old container, and Android rejects adding
		// a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

	@Override
	protected boolean isTrace() {
		return false;
	}

	@Override
	protected void onVisible(boolean isVisibleToUser) {
		// The tab is built once, on its first showing; later showings only set the style.
		if (isVisibleToUser && nearbyFragment == null) {
			initView();
		}
		// indicator and mPager stay null until initView runs. Style 0 needs an unrestricted state
		// and a current user of gender 0; anything else, including no user, gives style 1.
		if (indicator != null && mPager != null) {
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (!ToastUtil.isRestricted() && user != null && user.getGender() == 0) {
				indicator.setStyle(mPager, 0);
			} else {
				indicator.setStyle(mPager, 1);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	NearbyFragment nearbyFragment;

	private void initView() {
		nearbyTopView = (LinearLayout) rootView.findViewById(IdRes.nearby_top_view);
		topView = (TextView) rootView.findViewById(IdRes.id_topview);
		topView.setText(StringRes.str_search_nearby_title);
		mPager = (ViewPager) rootView.findViewById(IdRes.pager);
		indicator = (TabPageIndicator) rootView.findViewById(IdRes.indicator);
		indicator.setVisibility(View.VISIBLE);
		// 添加切换界面的Fragment
		if (fragmentsList == null) {
			fragmentsList = new ArrayList<MyFragment>();
		}
		nearbyFragment = new NearbyFragment();
		// height is still 0 here; the layout listener below passes the measured value once the top
		// view has been laid out.
		nearbyFragment.setNearbyFragment(nearbyTopView, topView, mPager, height);
		fragmentsList.add(nearbyFragment);
		nearbyTopView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The first pass with height 0 records the bar height. After that, the height is
				// read again only on the first pass after a menu close, which clears the flag. For
				// example, a 120 px bar sets height to 120, and later passes without a close event
				// keep it.
				if (height == 0) {
					height = nearbyTopView.getHeight();
					nearbyFragment.setNearbyFragment(nearbyTopView, topView, mPager, height);
				} else if (isCloseMenu) {
					isCloseMenu = false;
					height = nearbyTopView.getHeight();
					nearbyFragment.setNearbyFragment(nearbyTopView, topView, mPager, height);
				}
			}
		});

		if (tabContent == null) {
			tabContent = new String[] { getResources().getString(StringRes.str_title_nearby) };
		}
		initData();
	}

	/**
	 * height and isCloseMenu are shared by the layout listener and the event handler.
	 */
	int height = 0;
	boolean isCloseMenu = false;

	/**
	 * This handler only ever sets the flag to true; the layout listener is what clears it.
	 */
	public void onEventMainThread(MenuCloseEvent event) {
		if (event != null && event.isClosed()) {
			isCloseMenu = event.isClosed();
		}
	}

	public void onEventMainThread(ActionEvent event) {
		// Action 4 scrolls the current page's list to the top, once the tab has been built. The
		// bounds check skips an index outside fragmentsList.
		if (event.getAction() == 4 && mPager != null) {
			int index = mPager.getCurrentItem();
			// fragmentsList is never null here, because initView sets it before mPager.
			if (index > -1 && index < fragmentsList.size()) {
				Fragment fragment = fragmentsList.get(index);
				if (fragment instanceof NearbyFragment) {
					((NearbyFragment) fragment).listTopAction();
				}
			}
		}
	}

	public void initData() {
		PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getChildFragmentManager());
		adapter.setData(tabContent, fragmentsList);
		mPager.setAdapter(adapter);
		// Setting the limit to the page count keeps every page alive while off screen.
		mPager.setOffscreenPageLimit(fragmentsList.size());
		indicator.setViewPager(mPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Indexes 0 and 1 both call handlerTab3NewCount, whose body is empty.
				switch (index) {
				case 0:
					handlerTab3NewCount(index);
					break;
				case 1:
					handlerTab3NewCount(index);
					break;
				default:
					break;
				}

				String whichFragment = "";
				// This maps the page index to an analytics event name; index 0, for example, logs
				// "nearbyFragmentTab".
				switch (index) {
				case 0:
					whichFragment = "nearbyFragmentTab";
					break;
				case 1:
					whichFragment = "newThingFragmentTab";
					break;
				case 2:
					whichFragment = "myTweetFragmentTab";
					break;
				}
				AnalyticsAgent.onEvent(getActivity(), whichFragment);
			}
		});
	}

	final void handlerTab3NewCount(int index) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This call pairs with the register call in onCreate.
		EventBusHelper.getInstance().unregister(this);
	}
}
