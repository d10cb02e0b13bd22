/*
 * Calls the zpbModal alertView module and the richtext tel property through a WXSDKInstance hosted
 * in a plain Activity, the way a page script would. The alert test checks the dialog's buttons. It
 * also checks that pressing confirm reports success to the JS callback with a CNModal result of
 * confirm. The rich-text test checks that setting tel turns the text into a tel: link.
 */
package com.milavan.middleware.common.weex.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.milavan.one.hybrid.common.module.guoguo.CNModal;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** ZpbModalModule.alertView and the RichText tel prop, as the app's start registers them, through the Weex engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeexExtendTest {

    @Test
    @SuppressWarnings("unchecked")
    public void alertViewShowsDialogAndReportsConfirm() throws Exception {
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        SimpleJSCallback callback = new SimpleJSCallback(instance.getInstanceId(), "cb");

        // The module takes its options as a single encoded string argument, which sets the texts
        // checked on the dialog below.
        instance.callModule("zpbModal", "alertView",
                "%7B%22title%22%3A%22T%22%2C%22message%22%3A%22M%22%2C%22confirm%22%3A%22OK%22%2C%22cancel%22%3A%22NO%22%7D",
                callback);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("NO", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Clicking the positive button triggers the reply; idling the main looper lets any posted
        // reply run before the result is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The reply is a map with a success flag, and the CNModal sits under data.
        Map<String, Object> result = (Map<String, Object>) callback.getLastResult();
        assertEquals(true, result.get("success"));
        assertEquals("confirm", ((CNModal) result.get("data")).result);
    }

    @Test
    public void richTextTelPropMakesDialLink() throws Exception {
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // The component must exist under ref r1 before setComponentProp can target it.
        instance.createComponent("richtext", "r1", null, null);

        // The true result shows the component accepted the tel prop.
        assertTrue(instance.setComponentProp("r1", "tel", "10086"));

        TextView view = (TextView) instance.getComponent("r1").getHostView();
        // The span search over 0 to 5 covers the five-digit number, so the first URLSpan found is
        // the dial link.
        URLSpan[] spans = ((Spanned) view.getText()).getSpans(0, 5, URLSpan.class);
        assertEquals("tel:10086", spans[0].getURL());
    }
}
