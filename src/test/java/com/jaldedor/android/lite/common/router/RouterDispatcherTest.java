package com.jaldedor.android.lite.common.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaldedor.android.biz.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Xn:// links go to their ARouter page with the query as extras; other links to ACTION_VIEW. */
@RunWith(RobolectricTestRunner.class)
public class RouterDispatcherTest {

    @Test
    public void xnLinkRoutesWithExtrasAndWebLinkIsViewed() throws Exception {
        RouterGlue.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        // %26 and %3D decode to & and =, and title must come out as a&b=c, so the query is split
        // on raw & before values are decoded.
        RouterDispatcher.parseRedirectUrl(activity, "xn://bizapp/main?from=h5&title=a%26b%3Dc");
        Intent routed = null;
        // ARouter runs its interceptors on a worker thread, then starts the page on the main thread.
        for (long end = System.currentTimeMillis() + 10_000; routed == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Read from the application's shadow, since ARouter starts the page from its stored
            // application context.
            routed = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("h5", routed.getStringExtra("from"));
        assertEquals("a&b=c", routed.getStringExtra("title"));

        RouterDispatcher.parseRedirectUrl(activity, "https://docs.example/page");
        // A web link starts synchronously from the activity itself, so no looper polling is
        // needed.
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("https://docs.example/page", viewed.getDataString());
    }
}
