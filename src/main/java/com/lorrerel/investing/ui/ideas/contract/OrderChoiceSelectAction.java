package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.view.customViews.dialogs.PopupDialog;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Titles of the account picker: the account names built by showAccountChoice, index for index
 * with the selectable accounts.
 */
final class OrderChoiceSelectAction extends Lambda implements Function1 {
   final List<String> names;

   OrderChoiceSelectAction(List<String> names) {
      super(1);
      this.names = names;
   }

   public final List<String> accountTitles(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$titles");
      return names;
   }

   @Override
   public Object invoke(Object receiver) {
      return accountTitles((PopupDialog) receiver);
   }
}
