package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.view.customViews.dialogs.PopupDialog;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Values behind the level picker rows: the presenter's levels list, unchanged, so that row i is
 * the level titled i by LevelTitleAction.
 */
final class LevelItemsAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   LevelItemsAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final List<Short> levelItems(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$items");
      return TradingIdeaPresenter.access$getLevels$p(presenter);
   }

   @Override
   public Object invoke(Object receiver) {
      return levelItems((PopupDialog) receiver);
   }
}
