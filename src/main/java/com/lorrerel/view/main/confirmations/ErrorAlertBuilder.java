/*
 * Alert builder that appends a single message whose text is the string captured at construction;
 * no title, button text or action is set here.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;

final class ErrorAlertBuilder extends Lambda implements Function1 {
   final String text;

   ErrorAlertBuilder(String text) {
      super(1);
      this.text = text;
   }

   public final void buildAlert(ConfirmationDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");
      // Each builder instance carries its own text, so one handler call produces one alert with
      // that call's string.
      ConfirmationDialog.appendMessage$default(dialog, false, (Function1)(new ErrorAlertMessage(text)), 1, (Object)null);
   }

   @Override
   public Object invoke(Object receiver) {
      buildAlert((ConfirmationDialog) receiver);
      return Unit.INSTANCE;
   }
}
