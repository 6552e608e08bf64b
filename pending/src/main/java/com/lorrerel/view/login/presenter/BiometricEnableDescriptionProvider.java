package com.lorrerel.view.login.presenter;

import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.BiometricPromptHelper;
import com.lorrerel.velocity.R;

/**
 * Description for the enable prompt, used only by showBiometricEnable, since the sign-in prompt
 * sets none. It is read from ResourceStrings on every call.
 */
final class BiometricEnableDescriptionProvider extends Lambda implements Function1<BiometricPromptHelper, String> {
    public static final BiometricEnableDescriptionProvider INSTANCE = new BiometricEnableDescriptionProvider();

    BiometricEnableDescriptionProvider() {
        super(1);
    }

    public final String getDescription(BiometricPromptHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "$this$description");
        return ResourceStrings.INSTANCE.getString(R.string.biometric_use_on_next_login);
    }

    @Override
    public String invoke(BiometricPromptHelper obj) {
        return getDescription(obj);
    }
}
