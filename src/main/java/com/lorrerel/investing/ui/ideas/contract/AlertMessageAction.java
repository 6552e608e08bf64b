/*
 * Looks up the localized not-connected text through ResourceStrings on every call rather than
 * storing it.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Message of the no-connection alert. It captures nothing, so one shared instance serves every
 * alert.
 */
final class AlertMessageAction extends Lambda implements Function1 {
   public static final AlertMessageAction INSTANCE = new AlertMessageAction();

   AlertMessageAction() {
      super(1);
   }

   public final String notConnectedText(PopupDialog dialog) {
      // A null dialog throws here, before the string is read.
      Intrinsics.checkNotNullParameter(dialog, "$this$message");
      return ResourceStrings.instance.getString(R.string.main_internet_not_connected);
   }

   @Override
   public Object invoke(Object receiver) {
      // Any receiver that is not a PopupDialog fails with ClassCastException.
      return notConnectedText((PopupDialog) receiver);
   }
}
