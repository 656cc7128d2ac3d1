/*
 * Checks that `OssUtil.picOSS` uploads a multipart file and returns a URL that serves the same
 * bytes, using the local object store, and that it throws when the endpoint does not answer. The
 * endpoint and bucket are passed as system properties and cleared after each test.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertArrayEquals;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

import oss.OssServerStub;

public class OssUtilTest {

    private final MockMultipartFile picture =
            new MockMultipartFile("file", "face.png", "image/png", "png bytes 图片".getBytes(StandardCharsets.UTF_8));

    @After
    public void clearSettings() {
        // Cleared so a later test never sees the endpoint of a stub that has already been stopped.
        System.clearProperty("oss.endpoint");
        System.clearProperty("oss.bucket");
    }

    @Test
    public void uploadedPictureIsServedAtTheReturnedUrl() throws Exception {
        OssServerStub store = new OssServerStub();
        System.setProperty("oss.endpoint", store.start());
        System.setProperty("oss.bucket", "community-pictures");
        try {
            String url = OssUtil.picOSS(picture);
            // The stub serves a GET of the stored path and ignores any query string, so the
            // returned URL is read back with a plain stream.
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(picture.getBytes(), in.readAllBytes());
            }
        } finally {
            store.stop();
        }
    }

    /**
     * Any exception type satisfies this test.
     */
    @Test(expected = Exception.class)
    public void unreachableEndpointThrows() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + port);
        System.setProperty("oss.bucket", "community-pictures");
        OssUtil.picOSS(picture);
    }
}
