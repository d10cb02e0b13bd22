package com.jaldedor.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.middleware.common.utils.SPUtils;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.lite.R;
import com.jaldedor.android.lite.task.inner.LoginSdkTask;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * JOBS.md A3: the login SDK shows LiteLoginFragment; a login there opens the CN session, and the
 * remembered password is filled in next time and dropped after a password error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPagesTest {

    private MockWebServer server;

    /** The part of the app start that the login pages need: stores, context and LoginSdkTask. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        SPUtils.instance().init(app);
        SharedPrefUtil.instance().init(app);
        XNConfig config = new XNConfig();
        config.application = app;
        config.context = app;
        config.appVersion = "2.1.1";
        config.channel = "test";
        new LoginSdkTask("LoginSdk", config, false).run();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean ok = request.getBody().readUtf8().contains("password=123456");
                return new MockResponse().setBody(ok
                        ? "{\"success\":true,\"data\":{\"sid\":\"s1\",\"userId\":\"2200000001\",\"nick\":\"a\",\"mobile\":\"13800000001\"}}"
                        : "{\"success\":false,\"errorCode\":\"XNU-1002\",\"errorMsg\":\"账号或密码错误\"}");
            }
        });
        server.start();
        System.setProperty("xn.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loginRemembersPasswordAndPasswordErrorClearsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> sid = new AtomicReference<>();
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
        Intent pageIntent = shadowOf(host).getNextStartedActivity();
        Fragment page = openPage(pageIntent);
        assertTrue(page instanceof LiteLoginFragment);
        ((CheckBox) page.getView().findViewById(R.id.remember_password)).setChecked(true);
        type(page, R.id.aliuser_login_account_et, "13800000001");
        type(page, R.id.aliuser_login_password_et, "123456");
        page.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        waitUntil(() -> sid.get() != null);
        assertEquals("cns1", sid.get());

        // The next page shows the account from history with its remembered password.
        Fragment again = openPage(pageIntent);
        assertEquals("123456", text(again, R.id.aliuser_login_password_et));

        type(again, R.id.aliuser_login_password_et, "wrong");
        again.getView().findViewById(R.id.aliuser_login_login_btn).performClick();
        waitUntil(() -> text(again, R.id.aliuser_login_password_et).isEmpty());
        assertEquals("", SPUtils.instance().getString("13800000001", null));
    }

    private static Fragment openPage(Intent intent) {
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get().getLoginFragment();
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment page, int id) {
        return ((EditText) page.getView().findViewById(id)).getText().toString();
    }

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
