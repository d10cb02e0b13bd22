/*
 * Drives the login SDK's pages against a LocalServer on a free port. The port is chosen once per
 * class and named in the server setting before the app starts; the server starts before each test
 * and is stopped after it, and the app's cached clients are nulled by reflection. The password
 * test calls CNLoginManager.login from a bare activity and keeps the intent it starts. openPage
 * replays that intent to build UserLoginActivity twice, and the test types and clicks in its
 * fragment. The SMS test runs from SplashActivity through the SMS page to MainActivity. waitUntil
 * advances the main looper in 50 ms steps for up to 10 s.
 */
package com.jaldedor.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.jaldedor.android.biz.activity.MainActivity;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.middleware.common.utils.SPUtils;
import com.jaldedor.android.lite.R;
import com.jaldedor.android.lite.activity.SplashActivity;
import com.jaldedor.android.lite.common.data.DataClient;
import com.jaldedor.android.lite.data.AppData;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * The login SDK shows LiteLoginFragment; a login there opens the CN session, and the
 * remembered password is filled in next time and dropped after a password error. The SMS page
 * (LiteMobileLoginFragment) signs in with the code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    /**
     * Static because it is set once in the class setup and reused by every test's setUp.
     */
    private static int port;

    /** The app reads its server setting at its start: each test's server comes up on the port named before. */
    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Binding port 0 makes the system pick a free port; try-with-resources closes the socket
        // so LocalServer can bind that port later.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty(LocalServer.SETTING, "http://127.0.0.1:" + port + "/");
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.start(port);
        // Host glue: the app's clients built for an earlier test class's server are dropped.
        for (Field cached : new Field[]{AppData.class.getDeclaredField("APP_API"),
                DataClient.class.getDeclaredField("sRetrofit")}) {
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void loginRemembersPasswordAndPasswordErrorClearsIt() {
        // A plain Activity is enough, since the test only reads which activity the SDK starts from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> sid = new AtomicReference<>();
        // onFailure fails the test at once; onSuccess stores the sid, which waitUntil polls for.
        CNLoginManager.login(host, new CnLoginCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sid.set(data);
            }

            @Override
            public void onFailure(int code, String message) {
                fail(message);
            }
        });
        // The page intent is kept so the same page can be opened a second time, as the next login
        // would.
        Intent pageIntent = shadowOf(host).getNextStartedActivity();
        Fragment page = openPage(pageIntent);
        assertTrue(page instanceof LiteLoginFragment);
        ((CheckBox) page.getView().findViewById(R.id.remember_password)).setChecked(true);
        type(page, R.id.aliuser_login_account_et, "13800000001");
        type(page, R.id.aliuser_login_password_et, "123456");
        page.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        // The login answer arrives asynchronously; waitUntil keeps driving the main looper until
        // the callback has set the sid.
        waitUntil(() -> sid.get() != null);
        assertTrue(sid.get().startsWith("cn"));

        // The next page shows the account from history with its remembered password.
        Fragment again = openPage(pageIntent);
        // The second page, built from the same intent, shows the password because the remember box
        // was ticked at the first login.
        assertEquals("123456", text(again, R.id.aliuser_login_password_et));

        type(again, R.id.aliuser_login_password_et, "wrong");
        again.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        // After the rejected password the page empties the field. The stored entry for the account
        // then reads "", not the null default, so it was overwritten with an empty string rather
        // than removed.
        waitUntil(() -> text(again, R.id.aliuser_login_password_et).isEmpty());
        assertEquals("", SPUtils.instance().getString("13800000001", null));
    }

    @Test
    public void smsLoginReachesMainScreen() {
        // Starting the splash leads it to start the login activity; nextStarted waits for that
        // intent and the login activity is built from it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, nextStarted(splash)).setup().get();
        // The more-options button opens a list dialog; clicking its first item switches the page
        // to SMS login.
        login.getLoginFragment().getView().findViewById(R.id.login_more_opt_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // After the switch, getLoginFragment returns the new SMS page in place of the password
        // page.
        Fragment smsPage = login.getLoginFragment();
        assertTrue(smsPage instanceof LiteMobileLoginFragment);
        type(smsPage, R.id.aliuser_login_mobile_et, "13800000001");
        smsPage.getView().findViewById(R.id.aliuser_login_send_sms_code_btn).performClick();
        // LocalServer logs each sent code under "sms"; the code is the second space-separated word
        // of the first entry.
        waitUntil(() -> !LocalServer.logs("sms").isEmpty());
        type(smsPage, R.id.aliuser_login_sms_code_et, LocalServer.logs("sms").get(0).split(" ")[1]);
        smsPage.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        // After the SMS login, the next activity the splash starts is the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda keeps the non-null value
     * in a one-slot array instead of calling it again.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Fragment openPage(Intent intent) {
        // setup runs create, start and resume, so the fragment's view exists before the test
        // touches it.
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get().getLoginFragment();
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment page, int id) {
        return ((EditText) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * The deadline is 10 s of wall-clock time, while idleFor moves the paused main looper's clock
     * 50 ms per pass and runs the tasks now due; fail throws and ends the loop.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
