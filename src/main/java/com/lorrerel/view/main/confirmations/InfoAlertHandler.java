/*
 * Shared, stateless callback that takes an information string and asks the dialog manager to
 * create an alert showing it through InfoAlertBuilder.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.menu.DialogManager;

final class InfoAlertHandler extends Lambda implements Function1 {
   public static final InfoAlertHandler INSTANCE = new InfoAlertHandler();

   InfoAlertHandler() {
      super(1);
   }

   public final void showAlert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      DialogManager.instance.createAlert((Function1)(new InfoAlertBuilder(it)));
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
