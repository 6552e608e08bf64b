/*
 * Shared, stateless callback that supplies the OK button label for the risk disclosure alert from
 * the app's string resources.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class RiskDisclosureOkLabel extends Lambda implements Function1 {
   public static final RiskDisclosureOkLabel INSTANCE = new RiskDisclosureOkLabel();

   RiskDisclosureOkLabel() {
      super(1);
   }

   public final String okTitleText(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$okTitle");
      // The label is looked up through ResourceStrings on every call rather than stored in the
      // instance.
      return ResourceStrings.instance.getString(R.string.trading_ideas_dialog_ok_title);
   }

   @Override
   public Object invoke(Object receiver) {
      return okTitleText((PopupDialog) receiver);
   }
}
