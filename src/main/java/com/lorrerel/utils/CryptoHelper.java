/*
 * Text-in, text-out encryption helpers exposed on Companion. md5Hex produces a 32-character hex
 * digest. encryptBlowfish encrypts with a caller key that is decoded by EncodingUtils and returns
 * the EncodingUtils encoding. encryptPbe encrypts with a built-in password and fixed salt and
 * returns single-line Base64. md5Hex and encryptBlowfish rethrow any failure unchanged through
 * sneakyThrow, while encryptPbe catches exceptions and returns an empty string.
 */
package com.lorrerel.utils;

import android.util.Base64;

import com.lorrerel.profinanceapi.utils.encoding.EncodingUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.math.BigInteger;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
    @NotNull
    public static final CryptoHelper.Companion Companion = new Companion(null);
    @NotNull
    private static final String settingsPassword = "samplevendorsettings";


    @NotNull
    public static final String getSettingsPassword() {
        return settingsPassword;
    }

    /**
     * Holds the helpers as instance methods of the single Companion created above; the marker
     * constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final String md5Hex(@NotNull String inputString) {
            try {
                Intrinsics.checkNotNullParameter(inputString, "inputString");
                byte[] bytes = inputString.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                MessageDigest m = MessageDigest.getInstance("MD5");
                m.reset();
                m.update(bytes);
                byte[] digest = m.digest();
                // Signum 1 treats the digest as unsigned, so a first byte of 0x80 or above never
                // yields a minus sign.
                BigInteger bigInt = new BigInteger(1, digest);
                String hashtext = bigInt.toString(16);
                // toString(16) drops leading zeros. A digest starting 0x00 0x3f prints as 30
                // characters, and two zeros are prepended to restore 32.
                while(hashtext.length() < 32) {
                    hashtext = "0" + hashtext;
                }
                Intrinsics.checkNotNullExpressionValue(hashtext, "md5Hex");
                return hashtext;
            } catch (Throwable thrown) {
                // Checked exceptions such as NoSuchAlgorithmException leave unchanged and
                // undeclared.
                throw sneakyThrow(thrown);
            }
        }

        @NotNull
        public final String encryptBlowfish(@NotNull String inputString, @NotNull String secretKey) {
            try {
                Intrinsics.checkNotNullParameter(inputString, "inputString");
                Intrinsics.checkNotNullParameter(secretKey, "secretKey");
                SecretKeySpec key = new SecretKeySpec(EncodingUtils.decode(secretKey), "Blowfish");

                Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
                cipher.init(1, (Key)key);
                byte[] bytes = inputString.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] encrypt = cipher.doFinal(bytes);
                String encoded = EncodingUtils.encode(encrypt);
                Intrinsics.checkNotNullExpressionValue(encoded, "encode(encrypt)");
                return encoded;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @NotNull
        public final String encryptPbe(@Nullable String input) {

            try {
                byte[] saltArray;
                if (input != null) {
                    String text = input;
                    byte[] inputBytes = text.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(inputBytes, "this as java.lang.String).getBytes(charset)");
                    byte[] bytes = inputBytes;
                    // getBytes does not return null, so any non-null input returns from inside
                    // this block.
                    if (bytes != null) {
                        saltArray = bytes;
                        SecretKeyFactory sKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
                        String password = CryptoHelper.getSettingsPassword();
                        char[] passwordChars = password.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(passwordChars, "this as java.lang.String).toCharArray()");
                        PBEKeySpec keySpec = new PBEKeySpec(passwordChars);
                        SecretKey secretKey = sKeyFactory.generateSecret((KeySpec)keySpec);
                        Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
                        Key key = (Key)secretKey;
                        // The salt comes from a fixed literal and the iteration count is always
                        // 20, so the same input always produces the same output.
                        byte[] salt = "android_id".getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(salt, "this as java.lang.String).getBytes(charset)");
                        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 20);
                        pbeCipher.init(1, key, (AlgorithmParameterSpec)paramSpec);
                        // Flag 2 is Base64.NO_WRAP, so the result is one line with no line breaks.
                        byte[] encoded = Base64.encode(pbeCipher.doFinal(saltArray), 2);
                        Intrinsics.checkNotNullExpressionValue(encoded, "encode(pbeCipher.doFinal\u2026roid.util.Base64.NO_WRAP)");
                        return new String(encoded, Charsets.UTF_8);
                    }
                }

                // Same steps as above, applied to an empty byte array.
                saltArray = new byte[0];
                SecretKeyFactory sKeyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
                String password = CryptoHelper.getSettingsPassword();
                char[] passwordChars = password.toCharArray();
                Intrinsics.checkNotNullExpressionValue(passwordChars, "this as java.lang.String).toCharArray()");
                PBEKeySpec keySpec = new PBEKeySpec(passwordChars);
                SecretKey secretKey = sKeyFactory.generateSecret((KeySpec)keySpec);
                Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
                Key key = (Key)secretKey;
                byte[] salt = "android_id".getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(salt, "this as java.lang.String).getBytes(charset)");
                PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 20);
                pbeCipher.init(1, key, (AlgorithmParameterSpec)paramSpec);
                byte[] encoded = Base64.encode(pbeCipher.doFinal(saltArray), 2);
                Intrinsics.checkNotNullExpressionValue(encoded, "encode(pbeCipher.doFinal\u2026roid.util.Base64.NO_WRAP)");
                return new String(encoded, Charsets.UTF_8);
            } catch (Exception e) {
                // Any exception while building the key or cipher, or while encrypting, is
                // swallowed, and the caller receives an empty string.
                return "";
            }

        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
