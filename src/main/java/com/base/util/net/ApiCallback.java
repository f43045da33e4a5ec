package com.base.util.net;

/**
 * Receives the stages of one api request, on the main thread. The first argument is the api path.
 */
public interface ApiCallback {

    void onResponeStart(String apiName);

    void onLoading(String apiName, long count, long current);

    void onSuccess(String apiName, Object response);

    void onFailure(String apiName, Throwable t, int errorNo, String strMsg);
}
