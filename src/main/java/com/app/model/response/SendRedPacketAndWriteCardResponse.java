/*
 * Reply to the red packet and card call; base fields only.
 */
package com.app.model.response;

public class SendRedPacketAndWriteCardResponse extends BaseResponse {

}
