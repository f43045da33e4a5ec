/*
 * Reply to a follow request; only the base success flag and message.
 */
package com.app.model.response;

public class FollowResponse extends BaseResponse {

}
