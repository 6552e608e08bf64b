/*
 * Supplies the text of the indicator-limit alert by looking up the alert_indicator_limit_reached
 * string through ResourceStrings; the dialog it receives is null-checked but otherwise unused.
 */
package com.lorrerel.view.main.chart.indicators;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

final class LimitMessageBuilder extends Lambda implements Function1 {
   public static final LimitMessageBuilder INSTANCE = new LimitMessageBuilder();

   LimitMessageBuilder() {
      super(1);
   }

   public final String buildMessage(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$message");
      // The string is fetched again on every call rather than cached.
      return ResourceStrings.instance.getString(R.string.alert_indicator_limit_reached);
   }

   @Override
   public Object invoke(Object dialog) {
      return this.buildMessage((PopupDialog)dialog);
   }
}
