/*
 * Calls ApiRequests.login against a local BackendServer and checks that the raw answer reaches
 * printResponse of a LoadingResponseHandler. ApiUrls.appBaseUrl is pointed at the server before
 * the call, and stopBackend stops the server after the test.
 */
package com.evdetra.audio.api;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdetra.audio.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void backendAnswerReachesTheResponseHandler() throws Exception {
        backend = new BackendServer(0).start();
        backend.addUser("ann@example.com", "secret");
        // appBaseUrl is read after start, so the app's static base URL holds the address the
        // running server reports.
        ApiUrls.appBaseUrl = backend.appBaseUrl();
        // A plain Activity is enough as the context the handler needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder answer = new StringBuilder();
        ApiRequests.login(new LoadingResponseHandler(activity, false) {
            @Override
            public void printResponse(String responseString) {
                answer.append(responseString);
            }
        }, "ann@example.com", "secret", System.currentTimeMillis(), "", "", "", "", "0");
        // The answer arrives asynchronously; the wait polls until printResponse has appended
        // something.
        Waits.until("the login answer", () -> answer.length() > 0);
        // Passing the answer as the message prints the whole response when the check fails.
        assertTrue(answer.toString(), answer.toString().contains("\"type\":1"));
        assertTrue(answer.toString(), answer.toString().contains("ann@example.com"));
    }
}
