package com.lorrerel.profinanceapi.utils.encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 text form of binary keys and ciphertexts.
 */
public final class EncodingUtils {
    private EncodingUtils() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** The bytes a Base64 text stands for; text that is not Base64 is taken as UTF-8 bytes. */
    public static byte[] decode(String text) {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException notBase64) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
    }
}
