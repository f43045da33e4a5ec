/*
 * Robolectric tests run RequestManager against the backend replacement and record each callback as
 * one line of text, so a test can compare the order and content of what a request hears. Each test
 * runs the main looper through waitFor until the expected number of lines arrives. They cover the
 * app's own startup requests, an unknown api path, a refused connection and a request removed
 * before its answer.
 */
package com.app.api;

import com.app.AAHLApplication;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.UserInfoResponse;
import com.base.util.net.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.app.TestAAHLApplication.backend;
import static com.app.TestAAHLApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /** Writes down what it hears, a line a call. */
    static class Recorder implements ApiCallback {
        /**
         * Start and either success or failure each add one line and onLoading adds none, so a
         * finished request leaves exactly two lines.
         */
        final List<String> heard = new ArrayList<String>();
        Object response;

        public void onResponeStart(String apiName) {
            heard.add("start " + apiName);
        }

        public void onLoading(String apiName, long count, long current) {
        }

        public void onSuccess(String apiName, Object response) {
            this.response = response;
            heard.add("success " + apiName);
        }

        public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
            heard.add("failure " + apiName + " " + errorNo + " " + strMsg);
        }
    }

    @Test
    public void appStartFetchesTheSignedInUserAndTheConfig() {
        AAHLApplication app = AAHLApplication.getInstance();
        // The app requests the user and config by itself at startup; the test only waits for both
        // to be set.
        waitFor(() -> app.getCurrentUser() != null && app.getConfigInfo() != null);
        assertEquals(backend.me, app.getCurrentUser().getId());
        // The buy-bean URL points at the backend replacement's host, showing the config came from
        // it.
        assertEquals(backend.url() + "/web/buyBean", app.getConfigInfo().getPayUrlCfg().getBuyBeanUrl());
    }

    @Test
    public void anApiTheServerLacksFailsWithItsStatusAndMessage() {
        Recorder recorder = new Recorder();
        RequestManager.getInstance().post("/no/such", null, UserInfoResponse.class, recorder);
        waitFor(() -> recorder.heard.size() == 2);
        // The failure line carries errorNo 404 and the message the backend gave for the unknown
        // path.
        assertEquals("[start /no/such, failure /no/such 404 no api /no/such]", recorder.heard.toString());
    }

    @Test
    public void aServerThatDoesNotAnswerFails() throws Exception {
        // Binding port 0 picks a free port, and closing it right away leaves an address where
        // connections are refused.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("api.host", "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        Recorder recorder = new Recorder();
        RequestManager.getInstance().sendRequest(new UserInfoRequest("1001", 0, 1), UserInfoResponse.class, recorder);
        waitFor(() -> recorder.heard.size() == 2);
        // A connection failure reports errorNo 0; the rest of the line is left unchecked and shown
        // only if the assertion fails.
        assertTrue(recorder.heard.get(1), recorder.heard.get(1).startsWith("failure /space/userInfo 0"));
    }

    @Test
    public void aRemovedRequestIsNeverAnswered() {
        Recorder recorder = new Recorder();
        Recorder other = new Recorder();
        RequestManager.getInstance().post("/user/getCurrentUser", null, UserInfoResponse.class, recorder);
        RequestManager.getInstance().post("/user/getCurrentUser", null, UserInfoResponse.class, other);
        // Removing one callback for the path leaves the other request for the same path running;
        // the removed one keeps its start line but never hears success or failure.
        RequestManager.getInstance().removeRequest(recorder, "/user/getCurrentUser");
        waitFor(() -> other.heard.size() == 2);
        assertEquals("[start /user/getCurrentUser]", recorder.heard.toString());
        assertNotNull(((UserInfoResponse) other.response).getUser());
    }
}
