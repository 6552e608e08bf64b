/*
 * Shared, stateless callback that supplies the risk disclosure alert's title from the app's string
 * resources.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class RiskDisclosureTitle extends Lambda implements Function1 {
   public static final RiskDisclosureTitle INSTANCE = new RiskDisclosureTitle();

   RiskDisclosureTitle() {
      super(1);
   }

   public final String titleText(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$title");
      // The title is looked up through ResourceStrings on every call rather than stored in the
      // instance.
      return ResourceStrings.instance.getString(R.string.trading_ideas_risk_disclosure_title);
   }

   @Override
   public Object invoke(Object receiver) {
      return titleText((PopupDialog) receiver);
   }
}
