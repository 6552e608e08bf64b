/*
 * Shared, stateless message callback that supplies the not-connected text from string resources
 * for a popup dialog.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class TradingIdeaNoConnectionMessage extends Lambda implements Function1 {
   public static final TradingIdeaNoConnectionMessage INSTANCE = new TradingIdeaNoConnectionMessage();

   TradingIdeaNoConnectionMessage() {
      super(1);
   }

   public final String notConnectedText(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$message");
      // The resource is resolved on each call through ResourceStrings; the dialog receiver is only
      // null-checked.
      return ResourceStrings.instance.getString(R.string.main_internet_not_connected);
   }

   @Override
   public Object invoke(Object receiver) {
      return notConnectedText((PopupDialog) receiver);
   }
}
