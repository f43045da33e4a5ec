/*
 * Sends a status request for a member and serves as its callback. The host's loading dialog shows
 * when the request starts and is dismissed on either outcome; then a success reaches the listener
 * and a failure becomes a toast. Each load makes a fresh loader holding its own host and listener.
 * RedPacketV2StatusLoader reuses this callback through the package-private constructor.
 */
package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.api.RequestManager;
import com.app.model.request.RedPacketStatusRequest;
import com.app.model.response.IsPayResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.util.ToastUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

/**
 * Loads the status of a member's red packet, with the host's loading dialog meanwhile, and hands
 * it to the listener; a failure shows its message.
 */
public class RedPacketStatusLoader implements ApiCallback {

    private final AAHLBaseActivity host;
    private final Response.Listener<IsPayResponse> listener;

    RedPacketStatusLoader(AAHLBaseActivity host, Response.Listener<IsPayResponse> listener) {
        this.host = host;
        this.listener = listener;
    }

    public static void load(String memberId, AAHLBaseActivity host, Response.Listener<IsPayResponse> listener) {
        RequestManager.getInstance().sendRequest(new RedPacketStatusRequest(memberId), IsPayResponse.class,
                new RedPacketStatusLoader(host, listener));
    }

    @Override
    public void onResponeStart(String apiName) {
        host.showLoadingDialog("加载中...");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        // Both outcomes dismiss the loading dialog that onResponeStart showed.
        host.dismissLoadingDialog();
        listener.onResponse((IsPayResponse) response);
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        host.dismissLoadingDialog();
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
    }
}
