/*
 * Click callback for idea rows that receives a pair of an action code and an idea. Only code 0
 * opens that idea's details through the fragment's presenter, and any other code is ignored; for
 * example, (0, idea) opens the details and (1, idea) does nothing.
 */
package com.lorrerel.investing.ui.ideas.view;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.TradingIdea;

final class ItemSelectionHandler extends Lambda implements Function1 {
   final IdeasFragment fragment;

   ItemSelectionHandler(IdeasFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onItemPicked(Pair<Integer, TradingIdea> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      if(((Number)it.getFirst()).intValue() == 0) {
         this.fragment.getTradingIdeasPresenter().openIdeaDetails(it.getSecond());
      }

   }

   @Override
   public Object invoke(Object item) {
      this.onItemPicked((Pair)item);
      return Unit.INSTANCE;
   }
}
