/*
 * Drives `HttpClientUtils` against a JDK `HttpServer` on a free local port. The server records the
 * Content-Type and body of the last request and replies "reply to <path>", with status 500 for
 * `/fail` and 200 for everything else. Each test makes a call and then reads the recorded fields,
 * so the assertions rely on the call having finished before they look.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpClientUtilsTest {

    private static HttpServer server;
    private static String base;
    /** what the server last received: content type and body */
    private static volatile String receivedType;
    /**
     * Volatile because the handler writes these fields on the server's thread, while the test
     * thread reads them after the call returns.
     */
    private static volatile String receivedBody;

    @BeforeClass
    public static void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("reply to " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The reply body is sent even with 500, so a null from `sendMessage` on `/fail` comes
            // from the status check, not from an empty body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void sendMessagePostsXmlAndReturnsBodyOnlyOn200() {
        String xml = "<msg><name>张三</name></msg>";
        assertEquals("reply to /xml", HttpClientUtils.sendMessage(base + "/xml", xml, 2000, 2000));
        assertEquals(xml, receivedBody);
        assertTrue(receivedType, receivedType.startsWith("text/xml") && receivedType.contains("UTF-8"));
        // On a non-200 status `sendMessage` returns null instead of the body.
        assertNull(HttpClientUtils.sendMessage(base + "/fail", xml, 2000, 2000));
    }

    @Test
    public void httpGetReturnsBody() {
        assertEquals("reply to /get", HttpClientUtils.httpGet(base + "/get", 2000, 2000));
    }

    @Test
    public void httpPostSendsNonEmptyParamsAsForm() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("room", "1-101");
        params.put("empty", "");
        // An Integer value is sent as its text, "3".
        params.put("floor", 3);
        params.put("name", "李四");
        Map<String, String> reply = HttpClientUtils.httpPost(base + "/form", params);
        assertEquals("200", reply.get("statusCode"));
        assertEquals("reply to /form", reply.get("responseString"));
        assertTrue(receivedType, receivedType.startsWith("application/x-www-form-urlencoded"));
        // The body is URL-encoded, so it is decoded before comparing. The `empty` entry is left
        // out, and the order follows the `LinkedHashMap`.
        assertEquals("room=1-101&floor=3&name=李四", URLDecoder.decode(receivedBody, "UTF-8"));
    }

    @Test
    public void httpPostToClosedPortGivesMinusOne() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A refused connection is reported as status "-1" in the returned map, not as an
        // exception.
        assertEquals("-1", HttpClientUtils.httpPost("http://127.0.0.1:" + port, new LinkedHashMap<>()).get("statusCode"));
    }
}
