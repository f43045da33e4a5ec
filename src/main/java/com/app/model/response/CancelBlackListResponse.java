/*
 * Reply to removing from the blacklist; only the base flag and message.
 */
package com.app.model.response;

public class CancelBlackListResponse extends BaseResponse {

}
