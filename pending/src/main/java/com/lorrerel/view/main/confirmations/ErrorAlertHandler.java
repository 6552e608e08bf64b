package com.lorrerel.view.main.confirmations;

import c.Unit;
import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

import com.lorrerel.core.menu.DialogManager;

/**
 * Holds no state, so it is a shared instance. Every call opens a separate alert whose message is
 * the given text.
 */
final class ErrorAlertHandler extends Lambda implements Function1 {
   public static final ErrorAlertHandler INSTANCE = new ErrorAlertHandler();

   ErrorAlertHandler() {
      super(1);
   }

   public final void showAlert(String it) {
      Intrinsics.e(it, "it");
      DialogManager.instance.createAlert((Function1)(new ErrorAlertHandler$1(it)));
   }

   @Override
   public Object invoke(Object text) {
      showAlert((String) text);
      return Unit.INSTANCE;
   }
}
