/*
 * Starts two server calls when the app is created and stores their replies through the callback
 * methods below, so getCurrentUser and getConfigInfo stay null until the matching reply has
 * arrived. It also builds the shared image loader on first use, empties that loader's memory cache
 * on request, and keeps the slide guide flag in shared preferences.
 */
package com.app;

import android.app.Application;
import android.content.Context;

import com.a.a.a.ImageLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.app.api.RequestManager;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UserInfoResponse;
import com.base.util.net.ApiCallback;

/**
 * The application: the signed-in user and the config info, both fetched from the server when the
 * app starts, and the app-wide settings and state.
 */
public class AAHLApplication extends Application implements ApiCallback {

    /**
     * These paths go straight to post and do not pass through the map of request classes to paths.
     */
    static final String API_CURRENT_USER = "/user/getCurrentUser";
    static final String API_CONFIG_INFO = "/system/getConfigInfo";

    /**
     * Set in onCreate; it is null before the framework creates the application.
     */
    private static AAHLApplication instance;
    private User currentUser;
    private GetConfigInfoResponse configInfo;
    private int sayHelloCount;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both calls answer on the main thread in whatever order they finish; this object is the
        // callback for both.
        RequestManager.getInstance().post(API_CURRENT_USER, null, UserInfoResponse.class, this);
        RequestManager.getInstance().post(API_CONFIG_INFO, null, GetConfigInfoResponse.class, this);
    }

    public static AAHLApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance, typed as Context.
     */
    public static Context f() {
        return instance;
    }

    /**
     * The server's address: the system property api.host where it is set, else the api_host
     * string.
     */
    public String getApiHost() {
        // When the property is set, it wins over the string resource.
        return System.getProperty("api.host", getString(R.string.api_host));
    }

    public String getWebHost() {
        return getString(R.string.web_host);
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns the same User object, seen as its UserBase type.
     */
    public UserBase getUserBase() {
        return currentUser;
    }

    public GetConfigInfoResponse getConfigInfo() {
        return configInfo;
    }

    public int getSayHelloCount() {
        return sayHelloCount;
    }

    public void setSayHelloCount(int sayHelloCount) {
        this.sayHelloCount = sayHelloCount;
    }

    /**
     * Built on the first call and reused after that: a started queue that has no disk cache, so
     * only the loader's memory cache keeps images.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
            imageLoader = new ImageLoader(queue);
        }
        return imageLoader;
    }

    /**
     * Head images share the same loader and the same memory cache as all other images.
     */
    public ImageLoader getHeadImageLoader() {
        return getImageLoader();
    }

    /**
     * Lets go of the images kept in memory.
     */
    public void releaseMemory() {
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }

    public boolean isShowSlideGuide() {
        // True until setShowSlideGuide has stored a value.
        return getSharedPreferences("aahl", MODE_PRIVATE).getBoolean("showSlideGuide", true);
    }

    public void setShowSlideGuide(boolean show) {
        getSharedPreferences("aahl", MODE_PRIVATE).edit().putBoolean("showSlideGuide", show).apply();
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        // Both startup calls share this callback, so the reply's type decides which field it
        // fills.
        if (response instanceof UserInfoResponse) {
            currentUser = ((UserInfoResponse) response).getUser();
        } else if (response instanceof GetConfigInfoResponse) {
            configInfo = (GetConfigInfoResponse) response;
        }
    }

    /**
     * On failure the field keeps its value, so it stays null if no earlier reply came.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
    }
}
