/*
 * Reply to the drag-blacklist call; only the base flag and message.
 */
package com.app.model.response;

public class DragBlackListResponse extends BaseResponse {

}
