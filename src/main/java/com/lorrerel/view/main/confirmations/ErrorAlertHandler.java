/*
 * Shared, stateless callback that takes an error string and asks the dialog manager to create an
 * alert showing it through ErrorAlertBuilder.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.menu.DialogManager;

final class ErrorAlertHandler extends Lambda implements Function1 {
   public static final ErrorAlertHandler INSTANCE = new ErrorAlertHandler();

   ErrorAlertHandler() {
      super(1);
   }

   public final void showAlert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      DialogManager.instance.createAlert((Function1)(new ErrorAlertBuilder(it)));
   }

   /**
    * The argument must be a non-null String; anything else fails the cast or the null check before
    * any alert is created.
    */
   @Override
   public Object invoke(Object text) {
      showAlert((String) text);
      return Unit.INSTANCE;
   }
}
