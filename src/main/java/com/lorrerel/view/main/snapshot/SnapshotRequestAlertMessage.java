/*
 * Supplies the text for the snapshot-limit alert built by SnapshotRequestAlert. It returns the
 * limit-reached string from ResourceStrings and uses the dialog argument only for its non-null
 * check.
 */
package com.lorrerel.view.main.snapshot;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class SnapshotRequestAlertMessage extends Lambda<String> implements Function1<PopupDialog, String> {
    public static final SnapshotRequestAlertMessage INSTANCE = new SnapshotRequestAlertMessage();

    SnapshotRequestAlertMessage() {
        super(1);
    }

    @Override
    public String invoke(PopupDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$message");
        return ResourceStrings.instance.getString(R.string.fragment_snapshot_request_reached);
    }
}
