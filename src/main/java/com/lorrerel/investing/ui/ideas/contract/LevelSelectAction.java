package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.view.customViews.dialogs.PopupDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Preselected row of the level picker: the presenter's current level, read each time the dialog
 * asks.
 */
final class LevelSelectAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   LevelSelectAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final Short selectedLevel(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$selected");
      return TradingIdeaPresenter.access$getSelectedLevel$p(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return selectedLevel((PopupDialog) receiver);
   }
}
