/*
 * Starts a local HttpServer on the store host's address, saves a device cookie and one from a
 * Set-Cookie header through HttpUtils, sends one GET through HttpUtils.get, and checks the Cookie
 * header the server received. The handler hands that header over through a one-slot queue, as the
 * request is answered on the server's own thread.
 */
package com.solnerio.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;
import org.apache.http.util.CharArrayBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    /** The session id and a login's Set-Cookie go with the next request to the store's hosts. */
    @Test
    public void savedCookiesAreSent() throws Exception {
        BlockingQueue<String> cookies = new ArrayBlockingQueue<String>(1);
        // Port 0 picks a free port; the host name must resolve on the test machine for the bind to
        // work.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.shop.example"), 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing header into "null", because the queue refuses null;
            // the test then fails on the contains checks instead of waiting.
            cookies.offer(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The device cookie goes out as ECS_ID, as the assertion below shows.
            HttpUtils.saveCookie(RuntimeEnvironment.getApplication(), "device", "abc123");
            CharArrayBuffer line = new CharArrayBuffer(64);
            // BufferedHeader splits this raw line into name and value at the colon.
            line.append("Set-Cookie: sid=xyz; path=/");
            HttpUtils.saveCookies(RuntimeEnvironment.getApplication(),
                    Collections.singletonList(new BufferedHeader(line)));
            assertTrue(HttpUtils.hasCookie());

            // The handlers do nothing; the request runs asynchronously, so its effect is read from
            // the queue with a 10 s limit.
            HttpUtils.get("http://www.shop.example:" + server.getAddress().getPort() + "/user/", null,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, String body) {
                        }

                        @Override
                        public void onFailure(int status, Header[] headers, String body, Throwable t) {
                        }
                    });
            String sent = cookies.poll(10, TimeUnit.SECONDS);
            assertTrue(sent, sent.contains("ECS_ID=abc123"));
            assertTrue(sent, sent.contains("sid=xyz"));
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
