/*
 * A thin layer over the mtop SDK. The syncRequest overloads hand requests to CNMtopNetwork with an
 * optional scm project, and the convert methods turn a reply's bytes into a string or into a
 * BaseOutDo subclass. The environment helpers read the mode of the instance that getMTop returns,
 * then look up the matching app key or the device utdid.
 */
package com.milavan.middleware.mtop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.bgx.mtop.CNMtopNetwork;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.device.UTDevice;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The app's entry to mtop: requests go through CNMtopNetwork (set up by MtopTask), replies are
 * parsed with fastjson.
 */
public class AppMtopManager {

    public static Mtop getMTop() {
        // Every helper below that needs the mtop instance gets it through this call with null
        // arguments.
        return Mtop.instance(null, null);
    }

    public static MtopResponse syncRequest(IMTOPDataObject request) {
        // Sends the request with no scm project.
        return syncRequest(request, null);
    }

    public static MtopResponse syncRequest(IMTOPDataObject request, String scmProject) {
        return CNMtopNetwork.syncRequest(request, scmProject);
    }

    public static MtopResponse syncRequest(MtopRequest request, String scmProject) {
        return CNMtopNetwork.syncRequest(request, scmProject);
    }

    /** The reply body parsed into clazz; null when there is no body or it doesn't parse. */
    public static <T extends BaseOutDo> T ConvertResponseToOutputResult(MtopResponse response, Class<T> clazz) {
        String body = ConvertResponseToString(response);
        if (body == null || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(body, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String ConvertResponseToString(MtopResponse response) {
        // No response or no body gives null, which ConvertResponseToOutputResult passes on as
        // null.
        if (response == null || response.getBytedata() == null) {
            return null;
        }
        return new String(response.getBytedata(), StandardCharsets.UTF_8);
    }

    public static EnvModeEnum getBuildEnv() {
        return getMTop().getEnvMode();
    }

    /** The app key of the current environment (key index 0 online, 1 pre, 2 daily). */
    public static String getAppKey(Context context) {
        EnvModeEnum env = getBuildEnv();
        // TEST maps to 2 and PREPARE to 1; every other mode, ONLINE included, falls to 0. For
        // example, a PREPARE build reads key index 1.
        int index = env == EnvModeEnum.TEST ? 2 : env == EnvModeEnum.PREPARE ? 1 : 0;
        SecurityGuardManager manager = SecurityGuardManager.getInstance(context);
        // Returns null instead of a key when there is no security-guard manager.
        return manager == null ? null : manager.getStaticDataStoreComp().getAppKeyByIndex(index);
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(getMTop().getContext());
    }
}
