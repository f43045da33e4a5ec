package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.api.RequestManager;
import com.app.model.Notice;
import com.app.model.response.GetNoticesResponse;
import com.app.util.ToastUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

/**
 * The signed-in user's notices, as the server keeps them; a long press offers to delete one.
 * No anonymous classes here: NotificationFragment$1 is a class of its own.
 */
public class NotificationFragment extends Fragment implements ApiCallback {

    static final String API_GET_NOTICES = "/notice/getNotices";
    static final String API_DEL_NOTICE = "/notice/delNotice";

    private ArrayAdapter<Notice> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Notice>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new NotificationFragment$1(this));
        RequestManager.getInstance().post(API_GET_NOTICES, null, GetNoticesResponse.class, this);
        return listView;
    }

    /**
     * Deletes the notice on the server (which reads its id); the reply, the notices left,
     * refills the list.
     */
    void delNotice(Notice notice) {
        RequestManager.getInstance().post(API_DEL_NOTICE, notice, GetNoticesResponse.class, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance().removeRequest(this, API_GET_NOTICES);
        RequestManager.getInstance().removeRequest(this, API_DEL_NOTICE);
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        adapter.clear();
        adapter.addAll(((GetNoticesResponse) response).getListNotice());
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "网络错误，请稍后再试" : strMsg);
    }
}
