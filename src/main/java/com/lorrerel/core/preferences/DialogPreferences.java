/*
 * Saves show/hide flags for dialogs through SettingsStorage's flag calls, with one dedicated pair
 * for the position-size help dialog.
 */
package com.lorrerel.core.preferences;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.utils.enums.PreferenceKey;

public final class DialogPreferences {
    public final boolean getFlag(PreferenceKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A flag that was never set reads as false here.
        return SettingsStorage.INSTANCE.getFlag(key.getKey(), false).booleanValue();
    }

    public final boolean isPositionSizeHelpShown() {
        // This key defaults to true, so while it is unset the result differs from
        // getFlag(DIALOG_POSITION_SIZE_HELP), which returns false.
        return SettingsStorage.INSTANCE.getFlag(PreferenceKey.DIALOG_POSITION_SIZE_HELP.getKey(), true).booleanValue();
    }

    public final void setFlag(PreferenceKey key, boolean isVisible) {
        Intrinsics.checkNotNullParameter(key, "key");
        SettingsStorage.INSTANCE.putFlag(key.getKey(), Boolean.valueOf(isVisible));
    }

    public final void setPositionSizeHelpShown(boolean isVisible) {
        SettingsStorage.INSTANCE.putFlag(PreferenceKey.DIALOG_POSITION_SIZE_HELP.getKey(), Boolean.valueOf(isVisible));
    }
}
