/*
 * Supplies the body text of the biometric prompt opened by SettingsFragment.showBiometricAuth. It
 * only null-checks the helper it receives and returns the biometric_confirm string from
 * ResourceStrings, looking it up on every call.
 */
package com.lorrerel.view.main.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.velocity.R;

final class DescriptionProvider extends Lambda<String> implements Function1<BiometricPromptHelper, String> {
    /**
     * Stateless, so a single shared instance serves every prompt.
     */
    public static final DescriptionProvider INSTANCE = new DescriptionProvider();

    DescriptionProvider() {
        super(1);
    }

    public final String invoke(BiometricPromptHelper promptHelper) {
        Intrinsics.checkNotNullParameter(promptHelper, "$this$description");
        return ResourceStrings.instance.getString(R.string.biometric_confirm);
    }
}
