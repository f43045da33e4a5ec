/*
 * Config reply bundling the payment page URLs and the reply settings with two int switches,
 * restricted and blur-disabled; all of its fields are read-only once loaded.
 */
package com.app.model.response;

import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;

public class GetConfigInfoResponse extends BaseResponse {

    private PayUrlCfg payUrlCfg;
    private ReplyCfg replyCfg;
    private int isRestricted;
    private int isBlurDisabled;

    public PayUrlCfg getPayUrlCfg() {
        return payUrlCfg;
    }

    public ReplyCfg getReplyCfg() {
        return replyCfg;
    }

    public int getIsRestricted() {
        return isRestricted;
    }

    public int getIsBlurDisabled() {
        return isBlurDisabled;
    }
}
