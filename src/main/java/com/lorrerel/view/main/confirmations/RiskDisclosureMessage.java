/*
 * Message callback that supplies the risk disclosure text of one trading system entry for its
 * confirmation alert.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.c.assets.BoundEntry;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class RiskDisclosureMessage extends Lambda implements Function1 {
   final BoundEntry entry;

   RiskDisclosureMessage(BoundEntry entry) {
      super(1);
      this.entry = entry;
   }

   public final String messageText(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$message");
      String disclosure = this.entry.getRiskDisclosure();
      // The entry is read on each call, and a null disclosure becomes an empty string, so this
      // callback never returns null.
      return disclosure == null ? "" : disclosure;
   }

   @Override
   public Object invoke(Object receiver) {
      return messageText((PopupDialog) receiver);
   }
}
