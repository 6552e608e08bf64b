/*
 * Configures the alert shown when the indicator limit is reached by appending a message from
 * LimitMessageBuilder to the confirmation dialog. DialogManager passes in the dialog when
 * addIndicator refuses an add.
 */
package com.lorrerel.view.main.chart.indicators;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;

final class LimitAlertBuilder extends Lambda implements Function1 {
   public static final LimitAlertBuilder INSTANCE = new LimitAlertBuilder();

   LimitAlertBuilder() {
      super(1);
   }

   public final void showLimitAlert(ConfirmationDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");
      // In the Kotlin $default helper, mask 1 marks the first argument as omitted, so its declared
      // default applies instead of the false passed here.
      ConfirmationDialog.appendMessage$default(dialog, false, (Function1)LimitMessageBuilder.INSTANCE, 1, (Object)null);
   }

   @Override
   public Object invoke(Object dialog) {
      this.showLimitAlert((ConfirmationDialog)dialog);
      return Unit.INSTANCE;
   }
}
