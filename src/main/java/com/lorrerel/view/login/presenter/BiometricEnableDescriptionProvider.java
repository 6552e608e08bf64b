/*
 * Stateless singleton that supplies the body text of the enable-biometrics prompt. The helper
 * argument is only null-checked, and each call returns the biometric_use_on_next_login string from
 * the shared ResourceStrings instance. showBiometricEnable passes INSTANCE to the helper's
 * description setter.
 */
package com.lorrerel.view.login.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.velocity.R;

final class BiometricEnableDescriptionProvider extends Lambda<String> implements Function1<BiometricPromptHelper, String> {
    public static final BiometricEnableDescriptionProvider INSTANCE = new BiometricEnableDescriptionProvider();

    BiometricEnableDescriptionProvider() {
        super(1);
    }

    public final String getDescription(BiometricPromptHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "$this$description");
        return ResourceStrings.instance.getString(R.string.biometric_use_on_next_login);
    }

    @Override
    public String invoke(BiometricPromptHelper obj) {
        return getDescription(obj);
    }
}
