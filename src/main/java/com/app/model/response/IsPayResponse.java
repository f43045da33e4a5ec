/*
 * Reply telling, as int flags, whether the user has paid and has used a red packet.
 */
package com.app.model.response;

public class IsPayResponse extends BaseResponse {

    private int hasPay;
    private int hasRedPacketUse;

    public int getHasPay() {
        return hasPay;
    }

    public int getHasRedPacketUse() {
        return hasRedPacketUse;
    }
}
