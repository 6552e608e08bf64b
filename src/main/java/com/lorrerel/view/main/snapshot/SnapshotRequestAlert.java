package com.lorrerel.view.main.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;

/**
 * Dialog builder passed to createAlert when the snapshot limit is Disabled. It only sets the
 * message and returns Unit.
 */
final class SnapshotRequestAlert extends Lambda<Unit> implements Function1<ConfirmationDialog, Unit> {
    /**
     * Holds no state, so one shared instance serves every alert.
     */
    public static final SnapshotRequestAlert INSTANCE = new SnapshotRequestAlert();

    SnapshotRequestAlert() {
        super(1);
    }

    @Override
    public Unit invoke(ConfirmationDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");

        // Display a dialog to alert the user that they have reached the maximum permitted number of snapshot requests.
        dialog.message(SnapshotRequestAlertMessage.INSTANCE);
        return Unit.INSTANCE;
    }
}
