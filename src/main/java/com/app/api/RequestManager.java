/*
 * Each post builds a Call holding the path, the body already turned into JSON, the response class
 * and the callback, registers it in the calls list, and runs it on a worker thread. The worker
 * makes the HTTP exchange and posts the outcome back through a main-looper Handler. There the Call
 * is taken off the list, and its cancelled flag and callback decide what is reported. Typed
 * requests find their path in API_PATHS by class, while post takes a raw path. Adding to, removing
 * from and walking the calls list must all happen on the main thread.
 */
package com.app.api;

import android.os.Handler;
import android.os.Looper;

import com.app.AAHLApplication;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetMessagesRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.PayAnalisisRequest;
import com.app.model.request.RedPacketStatusRequest;
import com.app.model.request.RedPacketV2StatusRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.request.SendVoiceRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserInfoRequest;
import com.base.util.file.FileUtil;
import com.base.util.net.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request as JSON by HTTP POST to the api host plus its path, off the main thread, and
 * parses the reply into the response class. The callback hears onResponeStart at once, then
 * onSuccess or onFailure on the main thread. A removed or cancelled request's callback hears
 * nothing more.
 */
public class RequestManager {

    /**
     * Looked up by exact runtime class, so a subclass of a listed request needs its own entry.
     */
    private static final Map<Class<?>, String> API_PATHS = new HashMap<Class<?>, String>();

    static {
        API_PATHS.put(UserInfoRequest.class, "/space/userInfo");
        API_PATHS.put(NextUsersRequest.class, "/space/nextUsers");
        API_PATHS.put(AskForPhotosRequest.class, "/space/askForPhotos");
        API_PATHS.put(CanFollowRequest.class, "/space/canFollow");
        API_PATHS.put(FollowRequest.class, "/space/follow");
        API_PATHS.put(DragBlackListRequest.class, "/space/dragBlackList");
        API_PATHS.put(CancelBlackListRequest.class, "/space/cancelBlackList");
        API_PATHS.put(ReportRequest.class, "/space/report");
        API_PATHS.put(UploadImgRequest.class, "/photo/uploadImg");
        API_PATHS.put(SayHelloRequest.class, "/msg/sayHello");
        API_PATHS.put(BatchSayHelloRequest.class, "/msg/batchSayHello");
        API_PATHS.put(PayAnalisisRequest.class, "/pay/payAnalisis");
        API_PATHS.put(GetMessagesRequest.class, "/msg/getMessages");
        API_PATHS.put(SendMsgRequest.class, "/msg/sendMsg");
        API_PATHS.put(SendVoiceRequest.class, "/msg/sendVoice");
        API_PATHS.put(RedPacketStatusRequest.class, "/msg/getRedPacketStatus");
        API_PATHS.put(RedPacketV2StatusRequest.class, "/msg/getRedPacketV2Status");
        API_PATHS.put(SendRedPacketAndWriteCardRequest.class, "/msg/sendRedPacketAndWriteCard");
    }

    private static RequestManager instance;
    private final Gson gson = new Gson();
    /**
     * A cached pool uses a new thread whenever none is idle, so posts run in parallel and replies
     * can come back in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Requests not yet answered; touched on the main thread only. */
    private final List<Call> calls = new ArrayList<Call>();

    /**
     * The lock makes the first concurrent callers share one instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void sendRequest(Object request, Class<?> responseClass, ApiCallback callback) {
        post(API_PATHS.get(request.getClass()), request, responseClass, callback);
    }

    public void request(SayHelloRequest request, Class<?> responseClass, ApiCallback callback) {
        sendRequest(request, responseClass, callback);
    }

    public void sayHello(SayHelloRequest request, Class<?> responseClass, ApiCallback callback) {
        sendRequest(request, responseClass, callback);
    }

    public void batchSayHello(BatchSayHelloRequest request, Class<?> responseClass, ApiCallback callback) {
        sendRequest(request, responseClass, callback);
    }

    public void getNearbyUser(Class<?> responseClass, ApiCallback callback) {
        post("/nearby/getNearbyUser", null, responseClass, callback);
    }

    /**
     * Sent for the record only; nobody hears the reply.
     */
    public void requestPayAnalisis(PayAnalisisRequest request) {
        // A null response class leaves the parsed reply null, and a null callback skips
        // onResponeStart and every later report.
        sendRequest(request, null, null);
    }

    /**
     * Drops every pending request of this path.
     */
    public void cancelRequest(String apiName) {
        // A null owner matches any callback in remove.
        remove(null, apiName);
    }

    /**
     * Drops the pending requests of this path whose callback is owner.
     */
    public void removeRequest(Object owner, String apiName) {
        remove(owner, apiName);
    }

    /**
     * Marks each match as cancelled as well as dropping it, because its worker may still be
     * running, and the main-thread runnable checks that flag before reporting.
     */
    private void remove(Object owner, String apiName) {
        for (Iterator<Call> it = calls.iterator(); it.hasNext(); ) {
            Call call = it.next();
            // Callbacks are compared by reference, and apiName must equal the path given to post,
            // for example /msg/sayHello.
            if ((owner == null || call.callback == owner) && call.path.equals(apiName)) {
                call.cancelled = true;
                it.remove();
            }
        }
    }

    /**
     * Posts body (null sends an empty object) to path; call it on the main thread.
     */
    public void post(String path, Object body, Class<?> responseClass, ApiCallback callback) {
        // The body is turned into JSON now, on the caller's thread, so later changes to the
        // request object are not sent; a null body sends {}.
        Call call = new Call(path, gson.toJson(body != null ? body : new JsonObject()), responseClass, callback);
        // Registered before execute, so a remove right after post already finds it.
        calls.add(call);
        if (callback != null) {
            callback.onResponeStart(path);
        }
        executor.execute(call);
    }

    private class Call implements Runnable {
        final String path;
        final String body;
        final Class<?> responseClass;
        final ApiCallback callback;
        /**
         * The host is read when the Call is built, that is on the thread that called post.
         */
        final String url = AAHLApplication.getInstance().getApiHost();
        /**
         * Replies, and all changes to the calls list, are handled on the main thread through this
         * handler.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        volatile boolean cancelled;

        Call(String path, String body, Class<?> responseClass, ApiCallback callback) {
            this.path = path;
            this.body = body;
            this.responseClass = responseClass;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object response = null;
            Throwable error = null;
            int errorNo = 0;
            String msg = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url + path).openConnection();
                // Connecting may take 10 s and each read 30 s before the timeout goes to the catch
                // below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                errorNo = conn.getResponseCode();
                // Only 2xx counts as success: 204 / 100 is 2, so it is ok, while 304 / 100 is 3,
                // so it is a failure.
                boolean ok = errorNo / 100 == 2;
                InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                // The error stream can be null, in which case the reply is the empty string.
                String reply = in != null ? new String(FileUtil.readStream(in), "UTF-8") : "";
                if (ok) {
                    // Gson returns null for an empty reply, so success can carry a null response.
                    response = responseClass != null ? gson.fromJson(reply, responseClass) : null;
                } else {
                    error = new IOException("HTTP " + errorNo);
                    // A non-JSON error body leaves msg null. For example, HTTP 500 with
                    // {"msg":"busy"} reports IOException("HTTP 500"), code 500 and the message
                    // busy. If parsing the body throws, the catch replaces the error but the code
                    // stays 500.
                    JsonObject json = reply.startsWith("{") ? gson.fromJson(reply, JsonObject.class) : null;
                    msg = json != null && json.has("msg") ? json.get("msg").getAsString() : null;
                }
            } catch (Exception e) {
                // Any failure ends up here; if it happens before a status code arrives, the code
                // stays 0.
                error = e;
            }
            final Object result = response;
            final Throwable failure = error;
            final int code = errorNo;
            final String message = msg;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Removed even when cancelled or when it has no callback, so finished calls do
                    // not stay in the list.
                    calls.remove(Call.this);
                    // A cancel that comes after the network work is done but before this runnable
                    // runs still keeps the callback silent.
                    if (cancelled || callback == null) {
                        return;
                    }
                    if (failure == null) {
                        callback.onSuccess(path, result);
                    } else {
                        callback.onFailure(path, failure, code, message);
                    }
                }
            });
        }
    }
}
