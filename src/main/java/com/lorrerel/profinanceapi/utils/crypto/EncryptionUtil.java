package com.lorrerel.profinanceapi.utils.crypto;

import com.lorrerel.profinanceapi.utils.encoding.EncodingUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a secret for one session: HMAC-SHA256 of the secret, keyed with the server's seed and
 * the time of its session message ("seed:time"), in Base64. The server computes the same value
 * from the secret it holds and compares.
 */
public final class EncryptionUtil {
    public static final EncryptionUtil INSTANCE = new EncryptionUtil();

    private EncryptionUtil() {
    }

    public final String encrypt(String secret, String seed, long time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((seed + ":" + time).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return EncodingUtils.encode(mac.doFinal((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
