/*
 * Reply to a batch greeting; carries only the base success flag and message.
 */
package com.app.model.response;

public class BatchSayHelloResponse extends BaseResponse {

}
