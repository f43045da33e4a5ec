package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.api.RequestManager;
import com.app.model.request.RedPacketV2StatusRequest;
import com.app.model.response.IsPayResponse;
import com.app.ui.AAHLBaseActivity;

/**
 * Loads the status of a member's red packet that asks for a letter, as RedPacketStatusLoader does.
 */
public class RedPacketV2StatusLoader {

    public static void load(String memberId, AAHLBaseActivity host, Response.Listener<IsPayResponse> listener) {
        RequestManager.getInstance().sendRequest(new RedPacketV2StatusRequest(memberId), IsPayResponse.class,
                new RedPacketStatusLoader(host, listener));
    }
}
