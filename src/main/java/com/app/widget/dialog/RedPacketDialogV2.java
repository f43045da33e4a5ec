/*
 * Extends RedPacketDialog with a button that sends a request for the member. The dialog itself
 * goes to RequestManager as that request's ApiCallback. A success is cast to the response type and
 * handed to the listener given to newInstance. A failure toasts the server's message, or a fixed
 * one when that message is empty. The start and progress callbacks do nothing.
 */
package com.app.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.volley.Response;
import com.app.api.RequestManager;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.util.ToastUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

/**
 * A member's red packet asking for a letter: sending one back goes to the server, whose answer
 * the listener hears; a failure shows its message.
 */
public class RedPacketDialogV2 extends RedPacketDialog implements ApiCallback {

    private String memberId;
    private Response.Listener<SendRedPacketAndWriteCardResponse> listener;

    public static RedPacketDialogV2 newInstance(String memberId, RedPacketDialogV2$RedPacketInfo info,
                                                Response.Listener<SendRedPacketAndWriteCardResponse> listener) {
        RedPacketDialogV2 dialog = new RedPacketDialogV2();
        dialog.memberId = memberId;
        // The inherited info field takes the V2 info, so the parent's builder shows it.
        dialog.info = info;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder().setNegativeButton("取消", null)
                .setPositiveButton("发红包写信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on this press, before the answer arrives.
                        RequestManager.getInstance().sendRequest(new SendRedPacketAndWriteCardRequest(memberId),
                                SendRedPacketAndWriteCardResponse.class, RedPacketDialogV2.this);
                    }
                }).create();
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        // The cast holds because the request was sent with this response class.
        listener.onResponse((SendRedPacketAndWriteCardResponse) response);
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "发送红包失败" : strMsg);
    }
}
