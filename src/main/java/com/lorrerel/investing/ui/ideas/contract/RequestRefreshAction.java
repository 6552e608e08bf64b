package com.lorrerel.investing.ui.ideas.contract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the UI thread after a pending confirmation arrives: the idea screen is drawn again from
 * the presenter's current state.
 */
final class RequestRefreshAction extends Lambda implements Function0 {
   final TradingIdeaPresenter presenter;

   RequestRefreshAction(TradingIdeaPresenter presenter) {
      super(0);
      this.presenter = presenter;
   }

   public final void refresh() {
      presenter.refreshView();
   }

   @Override
   public Object invoke() {
      this.refresh();
      return Unit.INSTANCE;
   }
}
