package com.lorrerel.view.main.confirmations;

import c.Unit;
import c.g.a.Function1;
import c.g.b.Intrinsics;
import c.g.b.Lambda;

import com.lorrerel.core.menu.DialogManager;

/**
 * Holds no state, so one shared instance is used. Each call opens a new alert with the given text
 * as its message.
 */
final class InfoAlertHandler extends Lambda implements Function1 {
   public static final InfoAlertHandler INSTANCE = new InfoAlertHandler();

   InfoAlertHandler() {
      super(1);
   }

   public final void showAlert(String it) {
      Intrinsics.e(it, "it");
      DialogManager.instance.createAlert((Function1)(new InfoAlertHandler$1(it)));
   }

   @Override
   public Object invoke(Object text) {
      showAlert((String) text);
      return Unit.INSTANCE;
   }
}
