/*
 * Message callback for a popup dialog that ignores the dialog and returns the string it was
 * created with.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class ErrorAlertMessage extends Lambda implements Function1 {
   final String text;

   ErrorAlertMessage(String text) {
      super(1);
      this.text = text;
   }

   /**
    * The dialog receiver is only null-checked; the text stays fixed for the life of the instance.
    */
   public final String messageText(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$message");
      return this.text;
   }

   @Override
   public Object invoke(Object receiver) {
      return messageText((PopupDialog) receiver);
   }
}
