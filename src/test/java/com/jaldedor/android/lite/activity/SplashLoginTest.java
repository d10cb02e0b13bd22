/*
 * Drives SplashActivity end to end against a MockWebServer: the login page is filled in and
 * submitted, and each test waits for the activity the splash starts next. The dispatcher answers
 * login, session-check and route paths from the test's fields. A test therefore changes the
 * outcome by editing routes, account or sessionCheck before logging in. The port is fixed once per
 * class and published as a system property, because the app reads its server setting at startup.
 * setUp drops cached HTTP clients, and tearDown closes every controller and clears both session
 * managers.
 */
package com.jaldedor.android.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.biz.activity.MainActivity;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.taobao.login4android.session.SessionManager;
import com.jaldedor.android.lite.R;
import com.jaldedor.android.lite.common.data.DataClient;
import com.jaldedor.android.lite.common.data.XNHttpServer;
import com.jaldedor.android.lite.common.router.RouterGlue;
import com.jaldedor.android.lite.data.AppData;
import com.jaldedor.android.lite.windvane.ui.WvWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SplashActivity logs in (login page), asks the home route and goes on to the main
 * screen, the route's web page, or the "登录错误" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    /**
     * Returned for every login request, whatever account or password was typed.
     */
    private static final String LOGIN_OK = "{\"success\":true,\"data\":{\"sid\":\"s1\",\"userId\":\"2200000001\","
            + "\"nick\":\"station_a\",\"mobile\":\"13800000001\"}}";

    /**
     * A failure answer with success false, used for both route and session-check responses in the
     * rejected-session test.
     */
    private static final String REJECTED = "{\"success\":false,\"errorCode\":\"XNU-1001\",\"errorMsg\":\"Session失效\"}";

    /**
     * Route answers are used in the order they were queued, one per request, and the dispatcher
     * removes each one it serves. The deque is concurrent because the server thread polls it while
     * the test thread adds to it and counts it.
     */
    private final Deque<String> routes = new ConcurrentLinkedDeque<>();
    /**
     * Typed into the login page; the local-server test sets 13800000002 before logging in.
     */
    private String account = "13800000001";
    /**
     * volatile because the dispatcher thread reads it after the test thread sets it.
     */
    private volatile String sessionCheck = "{\"success\":true}";
    /**
     * Holds each controller built, so tearDown can pause, stop and destroy them in the order they
     * were added.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MockWebServer server;
    private static int port;

    /** The app reads its server setting at its start: each test's server comes up on the port named before. */
    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Port 0 lets the OS pick a free port; the socket closes at once so a server can bind that
        // port later.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Must be set before any test's application starts, since the app reads it then.
        System.setProperty(XNHttpServer.SETTING, "http://127.0.0.1:" + port + "/");
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching by prefix means query strings after the path make no difference.
                if (request.getPath().startsWith("/member/login")) {
                    return new MockResponse().setBody(LOGIN_OK);
                }
                if (request.getPath().startsWith("/member/session")) {
                    return new MockResponse().setBody(sessionCheck);
                }
                // With no queued route, the request falls through to 404 instead of polling null.
                if (request.getPath().startsWith("/h5/combasic/h5/homepage/route") && !routes.isEmpty()) {
                    return new MockResponse().setBody(routes.poll());
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Binds the port named in the system property instead of a random one.
        server.start(port);
        // Routes must be registered for this test's application before the splash navigates.
        RouterGlue.init(RuntimeEnvironment.getApplication());
        // Host glue: the clients built for an earlier test class's server are dropped.
        for (Field cached : new Field[]{AppData.class.getDeclaredField("APP_API"),
                DataClient.class.getDeclaredField("sRetrofit")}) {
            // Both fields are static, so null is passed as the receiver; setting them to null
            // drops the clients bound to an earlier server.
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
        // Each test starts as a fresh install; the SDK singletons outlive the test's application.
        CNSessionManager.getInstance().clearSession();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clearSessionInfo();
    }

    @Test
    public void loginWithEmptyRouteOpensMainScreen() {
        // An empty routeUrl sends the splash to the main screen.
        routes.add(route(""));
        SplashActivity splash = splashThroughLoginPage();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void routeUrlOfAccount2OpensItsPageOnLocalServer() throws Exception {
        // Frees the port so LocalServer can take it; from here every request, including login and
        // route, goes to LocalServer.
        server.shutdown();
        LocalServer.start(port);
        account = "13800000002";
        Intent intent = waitForStart(splashThroughLoginPage());
        assertEquals(WvWebActivity.class.getName(), intent.getComponent().getClassName());
        // The page address travels in the windvane_url extra.
        assertEquals(LocalServer.baseUrl() + "jaldedor-web/xn-h5-settle/index.html", intent.getStringExtra("windvane_url"));
        ActivityController<WvWebActivity> page = Robolectric.buildActivity(WvWebActivity.class, intent).setup();
        controllers.add(page);
        TextView title = page.get().findViewById(com.jaldedor.android.lite.windvane.R.id.tv_title);
        // Waits until the page the web activity loaded has set its title to Settle.
        waitFor(() -> "Settle".equals(title.getText().toString()) ? true : null);
        LocalServer.stop();
    }

    @Test
    public void failedRouteShowsDialogAndRetryLogsInAgain() {
        // A failed route answer; its errorMsg becomes the dialog's content text.
        routes.add("{\"success\":false,\"errorCode\":\"XNB-2001\",\"errorMsg\":\"未入驻\"}");
        SplashActivity splash = splashThroughLoginPage();
        // Polls until the splash has added its failure dialog under the tag loginFail.
        Fragment dialog = waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("loginFail"));
        assertEquals("登录错误", text(dialog, com.jaldedor.android.lite.common.R.id.tv_title));
        assertEquals("未入驻", text(dialog, com.jaldedor.android.lite.common.R.id.tv_content));

        // Queued before retry is clicked, so the second route request gets an empty route and the
        // splash reaches the main screen.
        routes.add(route(""));
        dialog.getView().findViewById(com.jaldedor.android.lite.common.R.id.rightTv).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void rejectedSessionOpensLoginPageOnce() throws Exception {
        // Two rejections are queued, and the session check rejects as well; only one route request
        // must follow.
        routes.add(REJECTED);
        routes.add(REJECTED);
        sessionCheck = REJECTED;
        SplashActivity splash = splashThroughLoginPage();
        assertEquals(UserLoginActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        // Gives any delayed second navigation time to appear before the looper is drained.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One of the two queued rejections remains, so exactly one route request was made.
        assertEquals(1, routes.size());
    }

    /** Starts the splash page and logs in on the login page that it opens. */
    private SplashActivity splashThroughLoginPage() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.add(splash);
        // The splash's first navigation must be the login page.
        Intent loginIntent = waitForStart(splash.get());
        assertEquals(UserLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class, loginIntent).setup();
        controllers.add(login);
        Fragment page = login.get().getLoginFragment();
        page.getView().findViewById(R.id.aliuser_login_switch_account).performClick(); // another account than the last one
        ((EditText) page.getView().findViewById(R.id.aliuser_login_account_et)).setText(account);
        ((EditText) page.getView().findViewById(R.id.aliuser_login_password_et)).setText("123456");
        // Submits the form; the login activity finishing is taken as the end of login.
        page.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        waitFor(() -> login.get().isFinishing() ? true : null);
        return splash.get();
    }

    private static String route(String url) {
        // Example: route("") gives {"success":true,"data":{"stationId":"10001","routeUrl":""}}.
        return "{\"success\":true,\"data\":{\"stationId\":\"10001\",\"routeUrl\":\"" + url + "\"}}";
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static Intent waitForStart(SplashActivity splash) {
        // Returns null until the splash has started another activity, which keeps waitFor polling.
        return waitFor(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** Runs the main looper until the value is there (work on other threads included). */
    private static <T> T waitFor(Supplier<T> value) {
        // A 10-second real-time deadline. Each round advances the main looper by 100 ms, checks
        // the value, then sleeps 20 ms so server and worker threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so the return is never reached; the compiler still needs it.
        fail("timed out");
        return null;
    }
}
