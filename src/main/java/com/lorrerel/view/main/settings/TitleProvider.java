/*
 * Supplies the title of the biometric prompt opened by SettingsFragment.showBiometricAuth. The
 * helper argument is only null-checked, and the biometric string is fetched from ResourceStrings
 * on every call.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.velocity.R;

final class TitleProvider extends Lambda<String> implements Function1<BiometricPromptHelper, String> {
    public static final TitleProvider INSTANCE = new TitleProvider();

    TitleProvider() {
        super(1);
    }

    public final String invoke(BiometricPromptHelper promptHelper) {
        Intrinsics.checkNotNullParameter(promptHelper, "$this$title");
        return ResourceStrings.instance.getString(R.string.biometric);
    }
}
