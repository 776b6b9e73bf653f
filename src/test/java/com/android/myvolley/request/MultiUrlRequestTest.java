/*
 * Checks MultiUrlRequest's fallback across several base URLs, using two MockWebServers and ports
 * with no listener: a failed or non-JSON URL gives way to another, only one answer is delivered,
 * and a single error is reported when every URL fails. Every test goes through send, which waits
 * for the first callback and then lingers to catch any extra one.
 */
package com.android.myvolley.request;

import static org.junit.Assert.assertEquals;

import com.android.myvolley.VolleyError;
import com.valtavo.common.TestSupport;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiUrlRequestTest {
    private final MockWebServer first = new MockWebServer();
    private final MockWebServer second = new MockWebServer();
    /**
     * Callbacks arrive on network threads, so both lists are CopyOnWriteArrayList and safe to read
     * from the test thread.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final List<VolleyError> errors = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        first.shutdown();
        second.shutdown();
    }

    /**
     * Sends, waits for the first answer or error, then a little more for any that follow. The
     * listener is slow, so answers that arrive together overlap in it.
     */
    private void send(List<String> urls) throws InterruptedException {
        new MultiUrlRequest(null, 1, urls, "/api", new JSONObject(), response -> {
            answers.add(response.toString());
            // Parking 300 ms keeps the listener busy, so a second answer arriving meanwhile would
            // run alongside it and add a second entry.
            LockSupport.parkNanos(300_000_000L);
        }, errors::add);
        // waitUntil ends at the first callback of either kind; the 500 ms sleep leaves time for an
        // extra one, which the assertions then rule out.
        TestSupport.waitUntil(() -> answers.size() + errors.size() > 0);
        Thread.sleep(500);
    }

    private static String deadUrl() throws Exception {
        // Port 0 asks the system for a free port; closing the socket on return leaves nothing
        // listening there, so a connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void aFailedUrlFallsToTheNextOne() throws Exception {
        first.enqueue(new MockResponse().setBody("{\"from\":\"third\"}"));
        send(List.of(deadUrl(), deadUrl(), first.url("").toString()));
        assertEquals(List.of("{\"from\":\"third\"}"), answers);
        assertEquals(0, errors.size());
        // takeRequest returns the request the third URL made, which must be a POST.
        assertEquals("POST", first.takeRequest().getMethod());
    }

    @Test
    public void whenAllUrlsFailOneErrorIsReported() throws Exception {
        send(List.of(deadUrl(), deadUrl()));
        // Two refused URLs give exactly one error, not one per URL.
        assertEquals(1, errors.size());
        assertEquals(0, answers.size());
    }

    @Test
    public void theFirstJsonAnswerWins() throws Exception {
        first.enqueue(new MockResponse().setBody("{\"n\":1}"));
        second.enqueue(new MockResponse().setBody("{\"n\":2}"));
        send(List.of(first.url("").toString(), second.url("").toString()));
        // Both servers answer, yet the listener gets only one of them.
        assertEquals(1, answers.size());
    }

    @Test
    public void aBodyThatIsNotJsonFallsToTheNextUrlOrEndsInAnError() throws Exception {
        first.enqueue(new MockResponse().setBody("not json"));
        // The second server holds its body back 2 s, so the later URL's JSON answer arrives first
        // and wins.
        second.enqueue(new MockResponse().setBody("{\"n\":2}").setBodyDelay(2, TimeUnit.SECONDS));
        // The first server serves its queue in request order: whichever of the two URLs on it asks
        // first gets "not json", the other gets n 3.
        first.enqueue(new MockResponse().setBody("{\"n\":3}"));
        send(List.of(first.url("").toString(), second.url("").toString(), first.url("").toString()));
        assertEquals(List.of("{\"n\":3}"), answers);

        first.enqueue(new MockResponse().setBody("not json"));
        // answers is cleared but errors is not, so the one error asserted below is the only one
        // from both halves.
        answers.clear();
        send(List.of(first.url("").toString()));
        assertEquals(1, errors.size());
        assertEquals(0, answers.size());
    }
}
