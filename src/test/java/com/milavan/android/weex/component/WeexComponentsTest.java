package com.milavan.android.weex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** JOBS.md F15: the scanner input component created and driven through the Weex engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeexComponentsTest {

    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        WXSDKEngine.registerComponent("tms-scan-input", TMSWeexScanInputComponent.class);
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private List<Object> returnedValues() {
        List<Object> values = new ArrayList<>();
        for (WXSDKInstance.FiredEvent e : instance.getFiredEvents()) {
            if ("return".equals(e.type)) {
                values.add(e.data.get("value"));
            }
        }
        return values;
    }

    @Test
    public void scannedTextFiresReturnAndLosesTrailingNewline() {
        EditText input = (EditText) instance.createComponent("tms-scan-input", "in", null, null).getHostView();
        input.setText("YT123\n");
        assertEquals("YT123", input.getText().toString());
        assertTrue(returnedValues().contains("YT123"));
    }

    @Test
    public void keyboardModeFiresNoReturn() {
        instance.createComponent("tms-scan-input", "in", null, null);
        assertTrue(instance.setComponentProp("in", "showSoftInputWhenFocus", true));
        ((EditText) instance.getComponent("in").getHostView()).setText("typed");
        assertTrue(returnedValues().isEmpty());
    }
}
