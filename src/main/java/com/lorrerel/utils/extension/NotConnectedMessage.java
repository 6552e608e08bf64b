/*
 * Supplies the message for the alert shown when a close is attempted without a connection. It
 * ignores the dialog and returns the localized not-connected string. It holds no state, so one
 * shared INSTANCE serves every caller.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NotConnectedMessage extends Lambda<String> implements Function1<PopupDialog, String> {
    public static final NotConnectedMessage INSTANCE = new NotConnectedMessage();

    NotConnectedMessage() {
        super(1);
    }

    public final String getNotConnectedText(@NotNull PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$message");
        // The string is looked up on each call and is not cached.
        return ResourceStrings.instance.getString(R.string.main_internet_not_connected);
    }

    @Override
    public String invoke(PopupDialog p1) {
        return getNotConnectedText(p1);
    }
}
