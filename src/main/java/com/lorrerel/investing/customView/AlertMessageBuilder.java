/*
 * Acts as the Function1 that DialogManager.createAlert runs on its AlertDialogBuilder. It installs
 * a MessageProvider holding the captured message, and that provider supplies the alert body text.
 */
package com.lorrerel.investing.customView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.investing.dialogs.AlertDialogBuilder;

final  class AlertMessageBuilder extends Lambda implements Function1 {
    final String message;
     AlertMessageBuilder(String message) {
        super(1);
        this.message=message;
    }

    @Override
    public Object invoke(Object p1) {
         populateAlert((AlertDialogBuilder) p1);
         // Kotlin callers expect a Unit-returning function, so Unit.INSTANCE is returned after the
         // builder is populated.
         return Unit.INSTANCE;
    }

    public final void populateAlert(AlertDialogBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
        builder.appendMessage((Function1)(new MessageProvider(message)));
    }
}
