/*
 * Tests the upload module against a LocalServer, which the upload test starts and tearDown stops
 * after every test, and the image-picker module inside a FragmentActivity holding a
 * WeexPageFragment. uploadImage is called three ways. Without orderType it fails at once. With
 * base64 image data and orderType it succeeds later with an objectName. Given the path of a file
 * in app-private storage it fails, and the separate uploadImage module given that path fails too.
 * The picker test feeds a gallery result straight into the module's onActivityResult.
 */
package com.milavan.android.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.alibaba.aliweex.bundle.WeexPageFragment;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.LocalServer;

/** A picked gallery image comes back as base64 + path; uploadImage answers with the object name. */
@RunWith(RobolectricTestRunner.class)
public class WeexUploadModulesTest {

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadNeedsOrderTypeThenReturnsObjectName() throws Exception {
        LocalServer.start(0);
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        SimpleJSCallback callback = new SimpleJSCallback("1", "cb");
        JSONObject params = new JSONObject();
        params.put("image", Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT));
        params.put("orderNum", "YT001");
        instance.callModule("tmsUpload", "uploadImage", params, callback);
        // Without orderType the answer is already recorded when callModule returns, so it is read
        // at once and must be false.
        assertEquals(false, ((Map<String, Object>) callback.getLastResult()).get("result"));

        params.put("orderType", "sign");
        SimpleJSCallback uploaded = new SimpleJSCallback("2", "cb");
        instance.callModule("tmsUpload", "uploadImage", params, uploaded);
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for the answer. It only sleeps and
        // never idles the main looper.
        for (int i = 0; i < 100 && uploaded.getLastResult() == null; i++) {
            Thread.sleep(50);
        }
        Map<String, Object> result = (Map<String, Object>) uploaded.getLastResult();
        assertEquals(true, result.get("result"));
        assertNotNull(result.get("objectName"));

        // A file in the app's private files directory is named by path. Even with an orderType,
        // uploading it must answer false.
        File privateFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "session.db");
        Files.write(privateFile.toPath(), new byte[]{1, 2, 3});
        JSONObject byPath = new JSONObject();
        byPath.put("path", privateFile.getAbsolutePath());
        byPath.put("orderType", "sign");
        SimpleJSCallback refused = new SimpleJSCallback("3", "cb");
        instance.callModule("tmsUpload", "uploadImage", byPath, refused);
        for (int i = 0; i < 100 && refused.getLastResult() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(false, ((Map<String, Object>) refused.getLastResult()).get("result"));
        SimpleJSCallback refusedToo = new SimpleJSCallback("4", "cb");
        // The separate uploadImage module is given the same path and an empty second argument. Its
        // answer is read at once and must report success false.
        instance.callModule("uploadImage", "uploadImage", privateFile.getAbsolutePath(), "", refusedToo);
        assertEquals(false, ((Map<String, Object>) refusedToo.getLastResult()).get("success"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickedImageReturnsBase64AndPath() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment under its tag before the instance and module are created, so
        // it is already present when they look for it.
        activity.getSupportFragmentManager().beginTransaction().add(new WeexPageFragment(), WeexPageFragment.FRAGMENT_TAG).commitNow();
        WXSDKInstance instance = new WXSDKInstance(activity);
        SimpleJSCallback status = new SimpleJSCallback("1", "cb");
        instance.callModule("tmsPickImage", "photoLibraryAuthorizeStatus", status);
        // No storage permission has been granted, so the authorization status must be false.
        assertEquals(false, ((Map<String, Object>) status.getLastResult()).get("result"));

        File file = new File(activity.getFilesDir(), "p.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        SimpleJSCallback picked = new SimpleJSCallback("2", "cb");
        instance.callModule("tmsPickImage", "pickPhotoImage", "{}", picked);
        // The gallery result is delivered with request code 1000 and a file URI. The answer must
        // carry the file's absolute path and base64 "AQID" for the bytes 1, 2, 3. trim strips any
        // line break the encoder appends.
        instance.getModule("tmsPickImage").onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Map<String, Object> result = (Map<String, Object>) picked.getLastResult();
        assertEquals(true, result.get("result"));
        assertEquals(file.getAbsolutePath(), result.get("path"));
        assertEquals("AQID", ((String) result.get("image")).trim());
    }
}
