package com.milavan.middleware.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.milavan.bgx.bgxcommon.SDKEnv;
import com.milavan.middleware.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Env from resources or the saved choice, ttid, the saved PDA-or-phone choice, CNConfig's version. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void savedEnvAndPdaChoiceWin() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start saved env 0; without a saved choice the env comes from the resources.
        SPUtils.instance().clearKey("key_config_env");
        Config.init(app);
        assertEquals(SDKEnv.DAILY, Config.getSDKEnv());
        assertTrue(Config.getTtid().startsWith("600000@zpb_android_"));

        Config.setBuildEnv(7);
        Config.setBuildEnv(1);
        Config.init(app);
        assertEquals(SDKEnv.PRE_ONLINE, Config.getSDKEnv());

        AppConfig.savePDASetting(true);
        assertTrue(AppConfig.isThisPDA());
        AppConfig.savePDASetting(false);
        assertFalse(AppConfig.isThisPDA());
    }

    @Test
    public void appStartGivesCNConfigTheVersion() {
        assertEquals("@zyb_android_" + Config.getVersion(), CNConfig.getAppNameAndVerName());
    }
}
