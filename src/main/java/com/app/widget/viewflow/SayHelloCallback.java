package com.app.widget.viewflow;

import com.app.model.response.SayHelloResponse;
import com.app.util.ToastUtil;
import com.base.util.net.ApiCallback;

/**
 * Hears a SayHelloView's greeting request: on success the user is marked greeted, the button
 * shows it and the view's complete listener is told; otherwise the server's message is shown.
 */
public class SayHelloCallback implements ApiCallback {

    private final SayHelloView view;

    public SayHelloCallback(SayHelloView view) {
        this.view = view;
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        SayHelloResponse sayHelloResponse = (SayHelloResponse) response;
        if (sayHelloResponse.getIsSucceed() != 1) {
            ToastUtil.show(sayHelloResponse.getMsg());
            return;
        }
        view.user.setSayHello(true);
        view.updateButton();
        if (view.completeListener != null) {
            view.completeListener.onSayHelloComplete(view.position, view.user);
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        ToastUtil.show(strMsg);
    }
}
