/*
 * Request body for reporting a member: their id, a report type code and a free-text reason.
 */
package com.app.model.request;

public class ReportRequest {

    private String userId;
    private int reportType;
    private String reason;

    public ReportRequest(String userId, int reportType, String reason) {
        this.userId = userId;
        this.reportType = reportType;
        this.reason = reason;
    }
}
