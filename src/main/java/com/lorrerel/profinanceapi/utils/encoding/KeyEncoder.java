package com.lorrerel.profinanceapi.utils.encoding;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of passwords and ids before they are stored or sent: the SHA-256 digest of the
 * UTF-8 text, as lower-case hex.
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(String text) {
        return digest("SHA-256", text);
    }

    /** A short key for a long text: the MD5 digest as 32 lower-case hex digits. */
    public static String hash(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the text holds data at all (not missing or blank). */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** The text with its JSON/JavaScript escapes (\\uXXXX, \\", \\\\, \\/, \\n) resolved. */
    public static String unescape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                if (next == 'u' && i + 4 < text.length()) {
                    out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                } else if (next == 'n') {
                    out.append('\n');
                } else {
                    out.append(next);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
