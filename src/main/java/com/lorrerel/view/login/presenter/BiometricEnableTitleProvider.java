/*
 * Stateless singleton that gives the title of the enable-biometrics prompt. The helper argument is
 * only null-checked, and the biometric string is read from ResourceStrings on each call.
 * showBiometricEnable passes INSTANCE to the helper's title setter.
 */
package com.lorrerel.view.login.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.velocity.R;

final class BiometricEnableTitleProvider extends Lambda<String> implements Function1<BiometricPromptHelper, String> {
    public static final BiometricEnableTitleProvider INSTANCE = new BiometricEnableTitleProvider();

    BiometricEnableTitleProvider() {
        super(1);
    }

    public final String getTitle(BiometricPromptHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "$this$title");
        return ResourceStrings.instance.getString(R.string.biometric);
    }

    @Override
    public String invoke(BiometricPromptHelper obj) {
        return getTitle(obj);
    }
}
