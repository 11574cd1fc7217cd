/*
 * Sends real requests through WebHttpConnection to a local MockWebServer and checks both what the
 * server received and which callbacks ran. The callbacks push strings into a blocking queue, and
 * send waits up to five seconds for each of the two expected events. setUp starts a fresh server
 * and calls PeepUtils.initCon for the client the connections use. The token test relies on the
 * cookie jar keeping its cookie across the connections within one test.
 */
package com.brasalia.app.russian.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.brasalia.app.russian.bean.TokenInfo;
import com.brasalia.app.russian.utils.PeepUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebHttpConnectionTest {

    private MockWebServer server;
    /**
     * A thread-safe queue lets the test thread wait for callbacks that may arrive from the
     * request's thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final ICallBackJson callback = new ICallBackJson() {
        public void requestJsonOnError(WebHelper webHelper) {
            events.add("error");
        }

        public void requestJsonOnFinish(int msgFlag) {
            events.add("finish " + msgFlag);
        }

        // Start is not recorded, so each request yields exactly two events: succeed or error, then
        // finish.
        public void requestJsonOnStart(int msgFlag) {
        }

        public void requestJsonOnSucceed(WebHelper webHelper, String s, int msgFlag) {
            events.add("succeed " + s + " " + msgFlag);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        PeepUtils.initCon(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private WebHelper helper(WebHelper.WebMethod method, WebParam... params) {
        // The server's base URL ends in "/", so joining it with "api/words" gives the path
        // /api/words checked below.
        WebHelper helper = new WebHelper(server.url("/").toString(), "api/words", method);
        helper.setiCallBackJson(callback);
        // The flag 7 must come back in the callbacks, which shows the connection passes it
        // through.
        helper.setMsgFlag(7);
        helper.getWebBodyParamList().addAll(List.of(params));
        return helper;
    }

    /** Sends it, and returns what the callback got. */
    private List<String> send(WebHttpConnection connection) throws Throwable {
        connection.startRequest();
        // poll returns null after the timeout, so a missing callback shows up as a null in the
        // compared list instead of hanging the test.
        return List.of(events.poll(5, TimeUnit.SECONDS), events.poll(5, TimeUnit.SECONDS));
    }

    private RecordedRequest answer(MockResponse response, WebHttpConnection connection, List<String> callbacks)
            throws Throwable {
        server.enqueue(response);
        assertEquals(callbacks, send(connection));
        // The callbacks have already arrived, so the server has recorded the request and
        // takeRequest does not wait.
        return server.takeRequest();
    }

    @Test
    public void getSendsTheUrlParamsAndTheBodyReachesTheCallback() throws Throwable {
        WebHelper helper = helper(WebHelper.WebMethod.GET);
        helper.setWebUrlParamList(List.of(new WebParam("q", "книга 书"), new WebParam("page", "2")));
        RecordedRequest request = answer(new MockResponse().setBody("{\"ok\":1}"), new WebHttpConnection(helper),
                List.of("succeed {\"ok\":1} 7", "finish 7"));
        assertEquals("GET", request.getMethod());
        assertEquals("/api/words", request.getRequestUrl().encodedPath());
        // queryParameter decodes the value, so the Cyrillic and Chinese text with its space
        // survive the round trip.
        assertEquals("книга 书", request.getRequestUrl().queryParameter("q"));
        assertEquals("2", request.getRequestUrl().queryParameter("page"));
    }

    @Test
    public void postSendsJsonFormOrMultipart() throws Throwable {
        List<String> ok = List.of("succeed ok 7", "finish 7");
        WebHelper json = helper(WebHelper.WebMethod.POST, new WebParam("word", "книга"), new WebParam("lesson", "1"));
        json.setJsonTypeFlag(true);
        RecordedRequest request = answer(new MockResponse().setBody("ok"), new WebHttpConnection(json), ok);
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // With the JSON flag, the body parameters travel as one JSON object.
        assertEquals(Map.of("word", "книга", "lesson", "1"), JSON.parseObject(request.getBody().readUtf8()));

        WebHelper form = helper(WebHelper.WebMethod.POST, new WebParam("word", "книга"), new WebParam("word", "书"));
        request = answer(new MockResponse().setBody("ok"), new WebHttpConnection(form), ok);
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        // The form keeps a repeated name as two pairs in order, with each value percent-encoded
        // from its UTF-8 bytes.
        assertEquals("word=%D0%BA%D0%BD%D0%B8%D0%B3%D0%B0&word=%E4%B9%A6", request.getBody().readUtf8());

        File file = File.createTempFile("words", ".txt");
        Files.writeString(file.toPath(), "книга 书");
        WebHelper multipart = helper(WebHelper.WebMethod.POST, new WebParam("note", "lesson 1"), new WebParam("file", file));
        multipart.setFileTypeFlag(true);
        request = answer(new MockResponse().setBody("ok"), new WebHttpConnection(multipart), ok);
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // Content-Length 8 is the byte length of "lesson 1".
        assertTrue(body.contains("name=\"note\"\r\nContent-Length: 8\r\n\r\nlesson 1"));
        // 14 bytes: "книга" is five Cyrillic letters of two UTF-8 bytes each (10), plus the space
        // (1) and "书" (3).
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\"\r\nContent-Length: 14\r\n\r\nкнига 书"));
    }

    @Test
    public void aTokenGoesAsHeaderAndAsTheHostsOneTokenCookie() throws Throwable {
        List<String> ok = List.of("succeed ok 7", "finish 7");
        RecordedRequest request = answer(new MockResponse().setBody("ok"),
                new WebHttpConnection(helper(WebHelper.WebMethod.GET), new TokenInfo("abc")), ok);
        assertEquals("abc", request.getHeader("token"));
        assertEquals("token=abc", request.getHeader("Cookie"));

        request = answer(new MockResponse().setBody("ok"),
                new WebHttpConnection(helper(WebHelper.WebMethod.POST), new TokenInfo("def")), ok);
        assertEquals("def", request.getHeader("token"));
        assertEquals("token=def", request.getHeader("Cookie"));

        // Later requests to the host carry the cookie from the jar.
        request = answer(new MockResponse().setBody("ok"), new WebHttpConnection(helper(WebHelper.WebMethod.GET)), ok);
        // Without a TokenInfo no token header is sent, and the jar's cookie is the newer def, so
        // the second token replaced the first for this host.
        assertEquals(null, request.getHeader("token"));
        assertEquals("token=def", request.getHeader("Cookie"));
    }

    @Test
    public void anErrorCodeOrAFailedConnectionReachesTheErrorCallback() throws Throwable {
        List<String> error = List.of("error", "finish 7");
        // A 500 status goes to the error callback, not to succeed, and its body is not delivered.
        answer(new MockResponse().setResponseCode(500).setBody("no"), new WebHttpConnection(helper(WebHelper.WebMethod.GET)), error);
        // With the server stopped the connection fails, and the same error-then-finish pair still
        // arrives.
        server.shutdown();
        assertEquals(error, send(new WebHttpConnection(helper(WebHelper.WebMethod.GET))));
    }
}
