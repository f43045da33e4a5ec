package com.base.widget.pullrefresh;

/**
 * Told by TowHeadRefreshListView when the user asks for a refresh or for more.
 */
public interface PullRefreshListener {

    void onRefresh();

    void onLoadMore();
}
