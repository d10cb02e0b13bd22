/*
 * Queues one accepting (200) and one refusing (403) answer on a MockWebServer. It then checks that
 * uploadImg's first emitted value follows the response, and that the accepted upload was a PUT of
 * the raw bytes. An empty image must give false without reaching the server, as the final request
 * count shows.
 */
package com.jaldedor.android.lite.common.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** XNOSS.uploadImg puts the image and answers true, or false when refused. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("xn.server");
    }

    @Test
    public void uploadAnswersTrueOnlyWhenTheServerKeepsTheImage() throws Exception {
        // Answers are served in this order: the first upload gets 200 and the second gets 403.
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setResponseCode(403));
        server.start();
        System.setProperty("xn.server", server.url("/").toString());
        XNOSS oss = new XNOSS("bucket");

        assertTrue(oss.uploadImg(new byte[]{1, 2, 3}, "sign/a.jpg").blockingFirst());
        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        // The path is built as /upload/<bucket>/<object key>.
        assertEquals("/upload/bucket/sign/a.jpg", put.getPath());
        // The body is the three raw image bytes.
        assertEquals(3, put.getBodySize());

        assertFalse(oss.uploadImg(new byte[]{4}, "sign/b.jpg").blockingFirst());
        assertFalse(oss.uploadImg(new byte[0], "sign/c.jpg").blockingFirst());
        // Only two requests arrived, so the empty image was refused before any network call.
        assertEquals(2, server.getRequestCount());
    }
}
