// Stand-in for SecurityGuard: "safe" encryption with a key named by keyId: AES over the UTF-8 text
// (or bytes), output as Base64 text (or its ASCII bytes).
package com.alibaba.wireless.security.open.staticdataencrypt;

import com.alibaba.wireless.security.open.SecException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IStaticDataEncryptComponent {

    public String staticSafeEncrypt(int mode, String keyId, String input, String authCode) throws SecException {
        if (input == null) {
            return null;
        }
        return new String(staticBinarySafeEncrypt(mode, keyId, input.getBytes(StandardCharsets.UTF_8), authCode), StandardCharsets.US_ASCII);
    }

    public String staticSafeDecrypt(int mode, String keyId, String input, String authCode) throws SecException {
        if (input == null) {
            return null;
        }
        return new String(staticBinarySafeDecrypt(mode, keyId, input.getBytes(StandardCharsets.US_ASCII), authCode), StandardCharsets.UTF_8);
    }

    public byte[] staticBinarySafeEncrypt(int mode, String keyId, byte[] input, String authCode) throws SecException {
        return Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, keyId, input));
    }

    public byte[] staticBinarySafeDecrypt(int mode, String keyId, byte[] input, String authCode) throws SecException {
        try {
            return crypt(Cipher.DECRYPT_MODE, keyId, Base64.getDecoder().decode(input));
        } catch (IllegalArgumentException e) {
            throw new SecException("not encrypted data", 601);
        }
    }

    /**
     * All four public methods ignore mode and authCode and come here for AES with a key derived
     * from keyId, unlike SecurityGuard, where mode chooses the algorithm and keys come from its
     * own key store.
     */
    static byte[] crypt(int cipherMode, String keyId, byte[] input) throws SecException {
        if (input == null || keyId == null) {
            throw new SecException("empty input or key", 602);
        }
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(("local-security-guard:" + keyId).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(cipherMode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new SecException(e.toString(), 603);
        }
    }
}
