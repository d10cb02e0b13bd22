package com.jaldedor.android.lite.common.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldedor.android.lite.common.db.LiteDBFactory;
import com.jaldedor.android.lite.common.db.dao.SlsUploadDaoImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** XNLog.sls records are stored locally and uploaded to SLS in batches. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("xn.server");
    }

    @Test
    public void slsRecordsStayStoredUntilABatchUploadSucceeds() throws Exception {
        // Robolectric keeps statics across test classes: start from an empty local store.
        SlsUploadDaoImpl dao = LiteDBFactory.getInstance().getSlsUploadDaoImpl();
        dao.deleteRecords(dao.getLatestRecords(Integer.MAX_VALUE));
        // Every try of the first batch is refused: 1 post + 3 retries.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        System.setProperty("xn.server", server.url("/").toString());

        XNLog.sls("login", "first", new JSONObject().put("n", 1));
        XNLog.sls("login", "second", new JSONObject().put("n", 2));
        for (int i = 0; i < 4; i++) {
            RecordedRequest refused = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/log/jaldedor-terminal-log/jaldedor-mmc", refused.getPath());
        }
        assertEquals(2, storedCount(2));

        // A third record makes a new batch of two; once it is accepted only one row is left.
        XNLog.sls("login", "third", new JSONObject().put("n", 3));
        String body = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"abstract\":\"third\"") && body.contains("\"category\":\"login\""));
        assertTrue(body, body.contains("\"platform\":\"android\""));
        assertEquals(1, storedCount(1));
    }

    private static long storedCount(long expected) throws InterruptedException {
        long count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            count = LiteDBFactory.getInstance().getSlsUploadDaoImpl().getTotalCount();
        }
        return count;
    }
}
