/*
 * Read-only holder of three payment page URLs, delivered inside GetConfigInfoResponse; it has no
 * setters.
 */
package com.app.model;

public class PayUrlCfg {

    private String simpleInfoUrl;
    private String buyBeanUrl;
    private String userStateUrl;

    public String getSimpleInfoUrl() {
        return simpleInfoUrl;
    }

    public String getBuyBeanUrl() {
        return buyBeanUrl;
    }

    public String getUserStateUrl() {
        return userStateUrl;
    }
}
