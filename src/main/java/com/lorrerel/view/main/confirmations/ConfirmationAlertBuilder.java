/*
 * Fills in a confirmation alert for one trading system entry: a title from string resources, the
 * entry's risk disclosure as the message, an OK label from string resources, and an OK action that
 * confirms that entry with the repository.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.c.assets.BoundEntry;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;

final class ConfirmationAlertBuilder extends Lambda implements Function1 {
   final BoundEntry entry;

   ConfirmationAlertBuilder(BoundEntry entry) {
      super(1);
      this.entry = entry;
   }

   public final void buildAlert(ConfirmationDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");
      dialog.title((Function1)RiskDisclosureTitle.INSTANCE);
      ConfirmationDialog.appendMessage$default(dialog, false, (Function1)(new RiskDisclosureMessage(entry)), 1, (Object)null);
      dialog.setOkText((Function1)RiskDisclosureOkLabel.INSTANCE);
      // The same entry feeds both the message and the OK action, so the user confirms exactly the
      // system whose disclosure is shown.
      dialog.setOnOkAction((Function0)(new ConfirmTradingSystemAction(entry)));
   }

   @Override
   public Object invoke(Object receiver) {
      buildAlert((ConfirmationDialog) receiver);
      return Unit.INSTANCE;
   }
}
