package com.lorrerel.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.fragment.app.Fragment;

import com.lorrerel.utils.extension.ContextUtilsKt;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The biometric prompt of the sign-in and settings screens: the prompt is built by init and shown
 * over the fragment, bound to a key of the Android key store that only a biometric unlocks.
 */
public final class BiometricDialogs {
    public static final BiometricDialogs INSTANCE = new BiometricDialogs();
    private static final String KEY_NAME = "biometric_key";
    private static final String KEY_STORE = "AndroidKeyStore";

    private BiometricDialogs() {
    }

    public final void showAuthBiometric(Fragment fragment, Function1<? super BiometricPromptHelper, Unit> init) {
        new BiometricPromptHelper(init).authenticate(fragment);
    }

    /** Whether the device can show a biometric prompt now (hardware present, a biometric enrolled). */
    public final boolean isAvailable(Context context) {
        return ContextUtilsKt.canUseBiometric(context);
    }

    /** A cipher on the biometric key, made on first use; null when the key store can't give one. */
    public final Cipher createCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .setInvalidatedByBiometricEnrollment(true)
                        .build());
                key = generator.generateKey();
            }
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the biometric key (e.g. after a new biometric was enrolled); the next prompt makes a new one. */
    public final void clearKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(KEY_NAME);
        } catch (Exception e) {
            // no key store, no key to drop
        }
    }
}
