/*
 * Signer for TOP request parameters. It loads the app key's secret from the Security Guard static
 * store and puts it before and after the concatenated sorted name/value pairs. It returns the MD5
 * digest of that string as upper-case hex.
 */
package com.milavan.bgx.net;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.milavan.bgx.bgxcommon.IBlackBoxes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs TOP requests with the app secret kept in Security Guard under "topAppSecret_<appKey>":
 * upper-case hex MD5 of secret + sorted name/value pairs + secret. Null when there is no secret.
 */
public class TopBlackBoxes implements IBlackBoxes {
    private final Context context;

    public TopBlackBoxes(Context context) {
        this.context = context;
    }

    @Override
    public String sign(String appKey, TreeMap<String, String> params) {
        try {
            String secret = SecurityGuardManager.getInstance(context).getStaticDataStoreComp()
                    .getExtraData("topAppSecret_" + appKey, "");
            if (secret == null) {
                return null;
            }
            StringBuilder source = new StringBuilder(secret);
            // TreeMap iterates in key order, so {b=2, a=1} with secret S gives the source "Sa1b2S"
            // whatever order the caller filled it in.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                source.append(entry.getKey()).append(entry.getValue());
            }
            source.append(secret);
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking maps each byte to 0..255, so byte -1 becomes "FF"; the 16-byte digest
                // yields 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (SecException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
