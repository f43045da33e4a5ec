/*
 * Shows a pull-to-refresh list of nearby users and lets the user greet one person or a whole group
 * of them. The users are fetched in one request and then revealed in groups of PAGE_SIZE as the
 * user loads more. Network results arrive through the ApiCallback methods, which dispatch on the
 * request path and either update the adapter directly or post what-codes to handler. The handler
 * switches the list, the error text and the group-greet button between the loading, loaded and
 * error states. The fields lists and page are shared by the first display, load-more and batch
 * greeting, and setNearbyFragment must run before the list scrolls because the scroll listener
 * collapses and restores the host's top view.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableRes;
import com.app.IdRes;
import com.app.LayoutRes;
import com.app.StringRes;
import com.app.api.RequestManager;
import com.app.event.SayHelloEvent;
import com.app.model.NearbyUser;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.GetNearbyUserResponse;
import com.app.model.response.SayHelloResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.NearbyPersonListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.net.ApiCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.base.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;

public class NearbyFragment extends MyFragment implements View.OnClickListener, ApiCallback, PullRefreshListener {
    /**
     * What-codes read by handler; sendHandlerMsg posts them so that the matching UI changes run in
     * handleMessage.
     */
    private static final int REMOVE_FOOTER_VIEW = 1;
    private static final int LOADING = 2;
    private static final int LOAD_FINISH = 3;
    private static final int LOAD_ERROR = 4;
    /**
     * Response groups hold at most this many users; for example, 45 users become groups of 20, 20
     * and 5.
     */
    private static final int PAGE_SIZE = 20;

    private View view;
    private LayoutInflater inflater = null;
    TowHeadRefreshListView nearby_person_list;
    NearbyPersonListAdapter nearbyPersonListAdapter;
    private ArrayList<NearbyUser> nearbyUsers;
    TextView net_error;

    TextView ll_group_greets;
    private NearbyUser nearbyUser;
    /**
     * Number of users in the latest nearby response, zero when its list is null; onRefresh resets
     * it.
     */
    int itemTotal;

    /**
     * dataLoading keeps doMoreUpdate runs from overlapping; isOnRefresh makes the next nearby
     * response clear the adapter before adding rows.
     */
    boolean dataLoading = false;
    boolean isOnRefresh = false;
    /**
     * 要加载的page
     */
    int page = 0;
    /**
     * Holds the latest response split into groups. The page field declared above is the index of
     * the next group to append, so after the first display it is 1 and groups 0 to page-1 are on
     * screen.
     */
    ArrayList<ArrayList<NearbyUser>> lists;
    /**
     * Set once the blank footer row has been added, so later responses do not add another.
     */
    private boolean isAddPaddingBottomView = false;

    LinearLayout nearbyTopView;
    View topView;
    /**
     * height is the top view height captured in setNearbyFragment and restored when the top view
     * reappears; nearbyTopViewHeight is the pager top padding while the top view is shown.
     */
    int height;
    int nearbyTopViewHeight;
    /**
     * Minimum change in the first row's top offset, in pixels, before the top view is hidden or
     * shown.
     */
    static int OFFSET_Y = 20;
    ViewPager mPager;

    public void setNearbyFragment(LinearLayout nearbyTopView, View topView, ViewPager mPager, int nearbyTopViewHeight) {
        this.nearbyTopView = nearbyTopView;
        this.topView = topView;
        this.mPager = mPager;
        // Captures the top view's current layout height so that it can be restored after a
        // collapse sets it to 0.
        this.height = topView.getLayoutParams().height;
        this.nearbyTopViewHeight = nearbyTopViewHeight;
        // Starts with the pager padded by the full header height, so its content sits below the
        // expanded top view.
        this.mPager.setPadding(mPager.getPaddingLeft(), this.nearbyTopViewHeight, mPager.getPaddingRight(),
                mPager.getPaddingBottom());

    }

    AAHLBaseActivity mActivity;
    HomeActivity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same activity; a host that is not a HomeActivity throws
        // ClassCastException here.
        mActivity = (AAHLBaseActivity) getActivity();
        mContext = (HomeActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is kept and reused across onCreateView calls, so the layout is built
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(LayoutRes.nearby_person_layout, container, false);
        }
        // A reused view may still be attached to an earlier container. It is detached first
        // because a view that already has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        // initView runs each time the fragment becomes visible, and each run builds a new adapter
        // over an empty list and requests the nearby list again.
        if (isVisibleToUser) {
            initView(inflater, view);
        }
    }

    private void initView(LayoutInflater inflater, View root) {
        // This registration is paired with the unregister in onDestroy; events reach
        // onEventMainThread.
        EventBusHelper.getInstance().register(this);
        net_error = (TextView) root.findViewById(IdRes.tv_person_net_error);
        net_error.setOnClickListener(this);

        ll_group_greets = (TextView) root.findViewById(IdRes.ll_group_greets);
        ll_group_greets.setOnClickListener(this);

        // 女性用户已开通会员、包月或豆用户时，隐藏打招呼按钮
        User nearbyFragmentUser = AAHLApplication.getInstance().getCurrentUser();
        // A gender of 0 with any of the VIP, monthly or bean flags equal to 1 hides the
        // group-greet button; the LOAD_FINISH case in handler repeats the same check.
        if ((nearbyFragmentUser != null && nearbyFragmentUser.getGender() == 0)) {
            if (nearbyFragmentUser.getIsVipUser() == 1 || nearbyFragmentUser.getIsMonthly() == 1
                    || nearbyFragmentUser.getIsBeanUser() == 1) {
                ll_group_greets.setVisibility(View.GONE);
            }
        }

        nearby_person_list = (TowHeadRefreshListView) root.findViewById(IdRes.lv_nearby_person_list);
        nearbyUsers = new ArrayList<NearbyUser>();

        nearbyPersonListAdapter = new NearbyPersonListAdapter(this, nearbyUsers, getActivity());
        nearby_person_list.setAdapter(nearbyPersonListAdapter);
        // Load-more starts off and is switched on by nearbyListAssigninData once a group has been
        // shown.
        nearby_person_list.setPullLoadEnable(false);
        nearby_person_list.setPullRefreshEnable(true);
        nearby_person_list.setXListViewListener(this);
        nearby_person_list.setRefreshTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));

        nearby_person_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onEvent(mContext, "listItemClick");
                NearbyUser tempNearbyUser = null;
                // Rows without a ViewHolderNearbyItem tag fail the cast or hit a null tag; the
                // exception is swallowed and the click is ignored.
                try {
                    tempNearbyUser = ((NearbyPersonListAdapter.ViewHolderNearbyItem) view.getTag()).nearbyUser;
                } catch (Exception e) {
                }
                if (tempNearbyUser != null) {
                    // Only entries whose type is 1 open the member space.
                    if (1 == tempNearbyUser.getType()) {
                        if (Logger.isDebug) {
                            Logger.debug("Test", "进入对方空间页面getDistance():" + tempNearbyUser.getDistance());
                        }
                        UserBase userBase = tempNearbyUser.getUserBase();
                        // Copies the entry's greeting flag, where 0 means not yet greeted, into
                        // the UserBase passed to the next screen.
                        if (tempNearbyUser.getIsSayHello() == 0) {
                            userBase.setSayHello(false);
                        } else {
                            userBase.setSayHello(true);
                        }
                        toMemberSpace(userBase, position);
                    }
                }
            }
        });
        // The fetch starts before the scroll listener is attached; its result comes back through
        // onSuccess or onFailure.
        getNearbyPersonLists();
        nearby_person_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            // startItem is the first visible position seen by the previous onScroll. startScroll
            // and endScroll are the first row's top offset, as a positive value, at the start of
            // the current movement and now. scrollTop is that row's top when scrolling stopped.
            private int startItem, startScroll, endScroll, scrollTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = nearby_person_list.getFirstVisiblePosition();
                    // scrollTop is refreshed only when the adapter has rows; otherwise it keeps
                    // its last value.
                    if (nearbyPersonListAdapter != null && nearbyPersonListAdapter.getCount() > 0) {
                        View v = nearby_person_list.getChildAt(0);
                        scrollTop = (v == null) ? 0 : v.getTop();
                    }
                    // When the list is back at the very top while the top view is collapsed, this
                    // restores its height and the pager padding and turns pull-to-refresh back on,
                    // since collapsing turned it off.
                    if (firstVisiblePosition == 0 && scrollTop == 0) {
                        // 如果滑动到最顶部状态
                        if (topView.getVisibility() == View.GONE) {
                            topView.setVisibility(View.VISIBLE);
                            topView.getLayoutParams().height = height;

                            mPager.setPadding(mPager.getPaddingLeft(), nearbyTopViewHeight, mPager.getPaddingRight(),
                                    mPager.getPaddingBottom());
                            nearby_person_list.setSelection(0);
                            nearby_person_list.setPullRefreshEnable(true);
                        }

                    }
                    // Reset so that the next movement is measured from a fresh start offset.
                    startScroll = 0;
                    endScroll = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Offsets can only be compared within one first-visible row, so a change of row
                // restarts the measurement.
                if (startItem != firstVisibleItem) {
                    startScroll = 0;
                    endScroll = 0;
                }

                if (view.getChildAt(0) != null) {
                    // Zero marks an unset start, so a start offset of exactly 0 is captured again
                    // on the next call.
                    if (startScroll == 0)
                        startScroll = Math.abs(view.getChildAt(0).getTop());
                    endScroll = Math.abs(view.getChildAt(0).getTop());

                    // Scrolling down more than OFFSET_Y pixels collapses the top view. With height
                    // 100 and nearbyTopViewHeight 150, the pager padding drops to 50, and
                    // pull-to-refresh stays off until the top view returns.
                    if (endScroll - startScroll > OFFSET_Y && topView.getVisibility() == View.VISIBLE) {
                        nearby_person_list.setPullRefreshEnable(false);

                        mPager.setPadding(mPager.getPaddingLeft(), nearbyTopViewHeight - height, mPager.getPaddingRight(),
                                mPager.getPaddingBottom());
                        topView.setVisibility(View.GONE);
                        topView.getLayoutParams().height = 0;
                        nearbyTopView.invalidate();

                    } else if (endScroll - startScroll < -OFFSET_Y && topView.getVisibility() == View.GONE
                            && firstVisibleItem <= 1) {
                        // Scrolling back up more than OFFSET_Y pixels while within the first two
                        // rows reverses the collapse, restores the padding to nearbyTopViewHeight
                        // and jumps to the first row.
                        topView.setVisibility(View.VISIBLE);
                        topView.getLayoutParams().height = height;

                        mPager.setPadding(mPager.getPaddingLeft(), nearbyTopViewHeight, mPager.getPaddingRight(),
                                mPager.getPaddingBottom());

                        nearby_person_list.setPullRefreshEnable(true);
                        nearby_person_list.setSelection(0);
                        nearbyTopView.invalidate();
                    }
                }
                // Remembered so that the next call can tell whether the first visible row changed.
                startItem = firstVisibleItem;

            }
        });
    }

    /**
     * Does nothing for a null user. The position passed on is the raw ListView position, which
     * counts header rows.
     */
    final void toMemberSpace(UserBase userBase, int position) {

        if (userBase != null) {

            Intent intent = new Intent(mActivity, MemberSpaceActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("userBase", userBase);
            intent.putExtra("whereType", 1);

            mActivity.startActivity(intent);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The greet button carries its NearbyUser as its tag, and the user is stored in nearbyUser
        // so that sayHelloSuccess can mark the same entry. If another greet is tapped before the
        // response, the field holds the later user.
        if (id == IdRes.search_list_item_user_hello) {
            nearbyUser = (NearbyUser) view.getTag();
            AnalyticsAgent.onEvent(mContext, "sayHello");
            sayHello(nearbyUser);
        } else if (id == IdRes.ll_group_greets) {
            // Taps are ignored after batchSayHello has greeted the last group, until onRefresh
            // clears the flag.
            if (!isBatchSayHelloEnd) {
                AnalyticsAgent.onEvent(mContext, "batchSayHello");
                batchSayHello();
            }
        } else if (id == IdRes.tv_person_net_error) {
            // Retry taps within 1500 ms of the previous one are ignored.
            if (!ToastUtil.isFastClick(1500L)) {
                getNearbyMsgwall();
                getNearbyPersonLists();
            }
        }
    }

    /**
     * 群打招呼的累计人数
     */
    int batchSayHelloSize;

    private void sayHello(NearbyUser nearbyUser) {
        if (nearbyUser != null) {
            // Users already greeted, with flag 1, are only logged and no request is sent.
            if (nearbyUser.getIsSayHello() == 1) {
                Logger.debug("Test", "已打招呼");
            } else {
                UserBase userBase = nearbyUser.getUserBase();
                if (userBase != null) {
                    mActivity.showLoadingDialog("正在打招呼");
                    if (userBase != null) {
                        String strAnotherUserId = userBase.getId();
                        Logger.debug("Test", "正在打招呼:" + strAnotherUserId);
                        requestSayHello(strAnotherUserId, nearbyUser.getDistance());
                    }
                }
            }
        }
    }

    /**
     * Set once batchSayHello sends the last group; onRefresh clears it.
     */
    boolean isBatchSayHelloEnd;

    private void batchSayHello() {
        // With no response groups yet, the tap does nothing.
        if (lists == null || lists.size() == 0) {

        } else {
            int size = lists.size();
            // Greets the most recently shown group. With 3 groups and page 2, it sends group 1;
            // once page reaches 3, every group is on screen, so it sends group 2 and sets the end
            // flag.
            if (page >= size) {
                isBatchSayHelloEnd = true;
                size = size - 1;
            } else {
                size = page - 1;
            }
            mActivity.showLoadingDialog("正在群打招呼");
            requestBatchSayHello(getUserIds(lists.get(size)));
        }
    }

    /**
     * getUserIds fills this in step with the ids it returns, and requestBatchSayHello reads it, so
     * the two must be called in that order for the same group.
     */
    public ArrayList<String> listDistance = new ArrayList<String>();

    private ArrayList<String> getUserIds(ArrayList<NearbyUser> list) {
        ArrayList<String> userIdList = new ArrayList<String>();
        // Cleared on each call so that the distances match only the ids built here.
        listDistance.clear();
        if (list != null) {
            for (NearbyUser nearbyUser : list) {
                if (nearbyUser != null) {
                    // Distances are added in the same order as the ids, one for each id of this
                    // group, and sent with this batch request.
                    UserBase userBase = nearbyUser.getUserBase();
                    if (userBase != null) {
                        listDistance.add(nearbyUser.getDistance());
                        userIdList.add(userBase.getId());
                    }
                }
            }
        }
        // Adds this group's count to the running total, which onRefresh resets to 0.
        batchSayHelloSize += userIdList.size();
        return userIdList;
    }

    private void getNearbyMsgwall() {
    }

    final void getNearbyPersonLists() {
        // The response is delivered to this fragment's onSuccess or onFailure under the path
        // "/nearby/getNearbyUser".
        RequestManager.getInstance().getNearbyUser(GetNearbyUserResponse.class, this);
    }

    private void requestSayHello(String anotherUserId, String distance) {
        // The target id and distance are wrapped together with a fixed 9; the result comes back
        // under "/msg/sayHello".
        SayHelloRequest sayHelloRequest = new SayHelloRequest(anotherUserId, 9, distance);
        RequestManager.getInstance().sayHello(sayHelloRequest, SayHelloResponse.class, this);

    }

    private void requestBatchSayHello(ArrayList<String> userIds) {
        // Relies on listDistance having just been filled by getUserIds for these same ids; the
        // result arrives under "/msg/batchSayHello".
        BatchSayHelloRequest batchSayHelloRequest = new BatchSayHelloRequest(2, userIds, listDistance);
        RequestManager.getInstance().batchSayHello(batchSayHelloRequest, BatchSayHelloResponse.class, this);
    }

    /**
     * Built without an explicit looper, so it uses the looper of the thread that creates the
     * fragment, and messages from sendHandlerMsg are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case REMOVE_FOOTER_VIEW:
                nearby_person_list.setPullLoadEnable(false);
                break;
            case LOADING:
                // The loading state hides the list, the error text and the group-greet button
                // behind the dialog.
                mActivity.showLoadingDialog("获取附近的人...");
                // 隐藏一键打招呼
                ll_group_greets.setVisibility(View.GONE);
                nearby_person_list.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                break;
            case LOAD_FINISH:

                // The loaded state redraws the rows and shows the list. The group-greet button is
                // hidden only for gender 0 users with a paid flag, and the refresh indicators and
                // dialog are then closed.
                nearbyPersonListAdapter.notifyDataSetChanged();

                // 女性用户，已经开通会员，显示是否隐藏打招呼按钮
                User nearbyFragmentUser = AAHLApplication.getInstance().getCurrentUser();
                if (nearbyFragmentUser != null && nearbyFragmentUser.getGender() == 0) {
                    if (nearbyFragmentUser.getIsVipUser() == 1 || nearbyFragmentUser.getIsMonthly() == 1
                            || nearbyFragmentUser.getIsBeanUser() == 1) {
                        // 隐藏一键打招呼
                        ll_group_greets.setVisibility(View.GONE);
                    } else {
                        ll_group_greets.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_group_greets.setVisibility(View.VISIBLE);
                }
                nearby_person_list.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);

                onRefreshFinish();
                showHintDialog();
                break;
            case LOAD_ERROR:
                // The error state shows only the retry text, whose click fetches the list again.
                Logger.debug("Test", "LOAD_ERROR");

                // 隐藏一键打招呼
                ll_group_greets.setVisibility(View.GONE);
                nearby_person_list.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                onRefreshFinish();
                break;
            default:
                break;
            }

            // Applied after every case: for gender 1, the group-greet button is hidden, overriding
            // what LOAD_FINISH has just set.
            User nearbyFragmentUser = AAHLApplication.getInstance().getCurrentUser();
            if (nearbyFragmentUser != null && nearbyFragmentUser.getGender() == 1) {
                // 隐藏一键打招呼
                ll_group_greets.setVisibility(View.GONE);
            }

        }
    };

    final void showHintDialog() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView.
        EventBusHelper.getInstance().unregister(this);
    }

    public void onEventMainThread(SayHelloEvent event) {
        if (nearbyPersonListAdapter == null || event == null) {
            return;
        }
        // Fallback used only when the list view is null.
        int headerCount = 2;// 有几个header view
        if (nearby_person_list != null) {
            headerCount = nearby_person_list.getHeaderViewsCount();
        }
        // The event position counts header rows; with 2 headers, position 5 maps to adapter index
        // 3, and results outside the adapter are ignored.
        int pos = event.getPosition() - headerCount;
        if (pos > -1 && pos < nearbyPersonListAdapter.getCount()) {
            final NearbyUser item = (NearbyUser) nearbyPersonListAdapter.getItem(pos);
            if (event.isSuccess()) {
                // The flag is set only on success, but the list is redrawn either way.
                item.setIsSayHello(1);
            }
            nearbyPersonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新监听器方法
     */
    @Override
    public void onRefresh() {
        // Resets the batch greeting state so that group greeting starts over with the new data.
        batchSayHelloSize = 0;
        isBatchSayHelloEnd = false;

        itemTotal = 0;
        Logger.debug("Test", "onRefresh");
        // Refreshes within 1000 ms of the previous one are skipped.
        if (!ToastUtil.isFastClick(1000L)) {
            onPullDownRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    public void onPullDownRefresh() {
        // After one second, marks the next nearby response as a refresh so that it replaces the
        // rows. It then starts the request and stops the refresh indicator at once, without
        // waiting for the response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isOnRefresh = true;
                getNearbyPersonLists();
                onRefreshFinish();
            }
        }, 1000);
    }

    /**
     * 下拉刷新结束
     */
    final void onRefreshFinish() {
        // Called after refreshes, finished loads and failed loads. It clears dataLoading, stops
        // both list indicators, stamps the refresh time and dismisses the loading dialog.
        dataLoading = false;
        nearby_person_list.stopRefresh();
        nearby_person_list.stopLoadMore();
        nearby_person_list.setRefreshTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
        mActivity.dismissLoadingDialog();
    }

    /**
     * 加载更多监听器方法
     */
    @Override
    public void onLoadMore() {
        doMoreUpdate();
    }

    /**
     * 加载更多方法
     */
    private void doMoreUpdate() {
        // Skipped while a run is pending or before the first response has produced groups.
        if (dataLoading) {
            return;
        }
        if (lists == null) {
            return;
        }
        dataLoading = true;
        // Runs 500 ms later and does nothing while the adapter is still empty; dataLoading is
        // cleared at the end of every run.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isHaveData()) {
                    if (lists != null && lists.size() > 0) {
                        // Appends the next group. When all groups are shown, page keeps counting
                        // them and loading more is turned off.
                        if (page < lists.size()) {
                            ArrayList<NearbyUser> list = lists.get(page);
                            nearbyPersonListAdapter.addUsers(list);
                            page++;
                        } else {
                            sendHandlerMsg(REMOVE_FOOTER_VIEW);
                        }
                    } else {
                        // An empty group list resets page to 0 and turns load-more off.
                        page = 0;
                        sendHandlerMsg(REMOVE_FOOTER_VIEW);
                    }
                }
                dataLoading = false;
            }
        }, 500);
    }

    final void sendHandlerMsg(int what) {
        // Delivers the code to handler's handleMessage on that handler's thread.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    public void onResponeStart(final String url) {
        // The full-screen loading state is used only when no rows are shown yet, so existing rows
        // stay visible during a refresh.
        if (!isHaveData())
            sendHandlerMsg(LOADING);
        // Cancelling the activity's loading dialog cancels the request for this url.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null)
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    RequestManager.getInstance().cancelRequest(url);
                }
            });
    }

    @Override
    public void onLoading(String url, long max, long progress) {

    }

    @Override
    public void onSuccess(String url, Object response) {
        // Responses are told apart by request path, and any other path is ignored.
        if ("/nearby/getNearbyUser".equals(url)) {
            GetNearbyUserResponse getNearbyUserResponse = (GetNearbyUserResponse) response;
            // A null nearby response shows a toast when rows are already visible and the error
            // screen otherwise.
            if (getNearbyUserResponse == null) {
                if (isHaveData()) {
                    ToastUtil.showToast("加载失败");
                    onRefreshFinish();
                } else {
                    sendHandlerMsg(LOAD_ERROR);
                }
            } else {
                nearbyListAssigninData(getNearbyUserResponse);
            }
        } else if ("/msg/sayHello".equals(url)) {
            SayHelloResponse sayHelloResponse = (SayHelloResponse) response;
            if (sayHelloResponse != null) {
                sayHelloSuccess(sayHelloResponse);
            }
        } else if ("/msg/batchSayHello".equals(url)) {
            // The batch dialog is dismissed here, while a single greeting's dialog is closed in
            // sayHelloSuccess.
            mActivity.dismissLoadingDialog();
            BatchSayHelloResponse batchSayHelloResponse = (BatchSayHelloResponse) response;
            if (batchSayHelloResponse != null) {
                batchSayHelloSuccess(batchSayHelloResponse);
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String path) {
        // For greetings, the message shown in the toast is the path argument.
        mActivity.dismissLoadingDialog();
        if ("/nearby/getNearbyUser".equals(url)) {
            if (isHaveData()) {
                ToastUtil.showToast("加载失败");
            } else {
                sendHandlerMsg(LOAD_ERROR);
            }
        } else if ("/msg/sayHello".equals(url)) {
            Logger.debug("Test", "onFailure--sayHello--getMsg:" + path);
            ToastUtil.showToast(path);
        } else if ("/msg/batchSayHello".equals(url)) {
            Logger.debug("Test", "onFailure--batchSayHello--getMsg:" + path);
            ToastUtil.showToast(path);
        }

    }

    private void sayHelloSuccess(SayHelloResponse sayHelloResponse) {
        // isSucceed equal to 1 means success; any other value shows the server message.
        int isSucceed = sayHelloResponse.getIsSucceed();
        String message = sayHelloResponse.getMsg();
        if (isSucceed == 1) {
            mActivity.onCompleteLoadingDialog(
                    mActivity.getResources().getString(StringRes.str_sayed_hello_message),
                    mActivity.getResources().getDrawable(DrawableRes.say_hello_completed_icon));
            // Marks the user stored by the latest greet tap, setting its flag to the success value
            // 1.
            if (nearbyUser != null && nearbyPersonListAdapter != null) {
                nearbyUser.setIsSayHello(isSucceed);
                nearbyPersonListAdapter.setSayHelloed(nearbyUser);
                nearbyPersonListAdapter.notifyDataSetChanged();
            }
        } else {
            mActivity.dismissLoadingDialog();
            // 提示
            ToastUtil.showToast(message);
        }
    }

    /**
     * getIsSucceed is only logged; the adapter is marked and the message shown whatever its value.
     */
    private void batchSayHelloSuccess(BatchSayHelloResponse response) {
        Logger.debug("Test", "batchSayHello--getIsSucceed:" + response.getIsSucceed());
        // 刷新界面
        nearbyPersonListAdapter.setBatchSayHelloSuccess();

        ToastUtil.showToast(response.getMsg());
        // Posted to the list's message queue so that the redraw runs after the current work on
        // that thread.
        nearby_person_list.post(new Runnable() {

            @Override
            public void run() {
                nearbyPersonListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 是否有数据
     */
    private boolean isHaveData() {
        boolean isHaveData = false;
        // True only when the adapter exists and reports a non-zero count.
        if (nearbyPersonListAdapter != null && nearbyPersonListAdapter.getCount() != 0) {
            isHaveData = true;
        }
        return isHaveData;
    }

    /**
     * 显示附近列表页面
     */
    private void nearbyListAssigninData(final GetNearbyUserResponse response) {
        // A null user list gives itemTotal 0 and a null split, so the method returns without
        // touching the list or posting LOAD_FINISH. An empty list gives no groups and turns
        // load-more off.
        ArrayList<NearbyUser> listNearby = response.getListUser();
        itemTotal = listNearby == null ? 0 : listNearby.size();
        ArrayList<ArrayList<NearbyUser>> tempLists = splitList(listNearby, PAGE_SIZE);
        if (tempLists != null) {

            // The old groups are cleared before they are replaced.
            if (lists != null)
                lists.clear();
            lists = tempLists;
            if (Logger.isDebug) {
                Logger.debug("Test", "总lists.size():" + lists.size());
            }
            // Every response restarts paging, so the first group is shown and page becomes 1.
            // Earlier rows are removed only when isOnRefresh is set; otherwise the first group is
            // appended after them.
            page = 0;
            if (isOnRefresh) {
                // 清空列表
                nearbyPersonListAdapter.clearNearbyUsers();
                isOnRefresh = false;
            }
            if (lists.size() > 0) {
                nearbyPersonListAdapter.addUsers(lists.get(page));
                page = page + 1;
                nearby_person_list.setPullLoadEnable(true);
            } else {
                // 禁用加载更多
                nearby_person_list.setPullLoadEnable(false);
            }
            // 添加底部空行
            User nearbyFragmentUser = AAHLApplication.getInstance().getCurrentUser();
            // For gender 0 users, once the adapter has more than 3 rows, a blank footer with the
            // height of new_thing_publish_btn_height is added at most once.
            if (nearbyFragmentUser != null && nearbyFragmentUser.getGender() == 0) {
                if (nearbyPersonListAdapter != null && nearbyPersonListAdapter.getCount() > 3 && !isAddPaddingBottomView) {
                    View footerView = new View(mContext);
                    int defaultFooterViewHeight = (int) getResources().getDimension(
                            DimenRes.new_thing_publish_btn_height);// 默认尾部view高度
                    footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, defaultFooterViewHeight));
                    nearby_person_list.addFooterView(footerView);
                    isAddPaddingBottomView = !isAddPaddingBottomView;
                }
            }

            // LOAD_FINISH redraws the list and makes it visible.
            sendHandlerMsg(LOAD_FINISH);
        }
    }

    /**
     * 把原始数据拆成多组数据
     */
    private <T> ArrayList<ArrayList<T>> splitList(ArrayList<T> list, int pageSize) {
        // Returns null for a null list and an empty outer list for an empty one.
        if (list == null)
            return null;
        int listsize = list.size(); // list集合的长度
        // Rounds up, so 45 users with pageSize 20 give (45 + 19) / 20 = 3 groups.
        int pageCount = (listsize + (pageSize - 1)) / pageSize;// 页数
        ArrayList<ArrayList<T>> listArray = new ArrayList<ArrayList<T>>();// 创建list数组,拆分后的数据
        // 遍历拆分后的数据页数
        for (int i = 0; i < pageCount; i++) {
            ArrayList<T> subList = new ArrayList<T>();
            for (int j = 0; j < listsize; j++) {
                // The 1-based group of element j, rounded up: j = 19 gives (20 + 19) / 20 = 1 and
                // j = 20 gives 2, so each group gets consecutive elements. Each group index scans
                // the whole list.
                int pageIndex = ((j + 1) + (pageSize - 1)) / pageSize;
                if (pageIndex == i + 1) {
                    subList.add(list.get(j));
                }
                if ((j + 1) == ((j + 1) * pageSize)) {
                    break;
                }
            }
            listArray.add(subList);
        }
        return listArray;
    }

    public void listTopAction() {
        // Does nothing before initView has created the list.
        if (nearby_person_list != null) {
            nearby_person_list.setSelection(0);// ListView定位至某位置
        }
    }

}
