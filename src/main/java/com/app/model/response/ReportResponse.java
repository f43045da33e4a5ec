/*
 * Reply to a report; only the base success flag and message.
 */
package com.app.model.response;

public class ReportResponse extends BaseResponse {

}
