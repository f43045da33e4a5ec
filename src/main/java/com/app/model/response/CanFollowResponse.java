/*
 * Reply to the can-follow check; only the base success flag and message.
 */
package com.app.model.response;

public class CanFollowResponse extends BaseResponse {

}
