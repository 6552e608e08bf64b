/*
 * Default onAdded callback for AddServerDialog: a shared Kotlin one-argument function that rejects
 * a null ServerInfo and otherwise does nothing, returning Unit.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.ServerInfo;

final class EmptyServerHandler extends Lambda implements Function1 {

    public static final EmptyServerHandler INSTANCE = new EmptyServerHandler();

    EmptyServerHandler() {
        super(1);
    }

    public void accept(ServerInfo serverInfo) {
        Intrinsics.checkNotNullParameter(serverInfo, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // The cast fails for any argument that is not a ServerInfo.
        accept((ServerInfo) obj);
        return Unit.INSTANCE;
    }
}
