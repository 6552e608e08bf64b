/*
 * Builds the picker labels afresh from the presenter's levels on each call, so a label is tied by
 * index to the value at the same position.
 */
package com.lorrerel.investing.ui.ideas.contract;

import com.lorrerel.view.customViews.dialogs.PopupDialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Titles of the level picker, in the order of LevelItemsAction's values: each level followed by
 * " x", as the level label shows it (10 becomes "10 x").
 */
final class LevelTitleAction extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   LevelTitleAction(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final List<String> levelTitles(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$titles");
      Iterable levels = (Iterable)TradingIdeaPresenter.access$getLevels$p(presenter);
      // Capacity comes from the collection's size, or 10 when levels is not a Collection.
      Collection titles = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(levels, 10)));
      Iterator iterator = levels.iterator();
      while(iterator.hasNext()) {
         // Each element is unboxed through Number, so any numeric box is accepted.
         short level = ((Number)iterator.next()).shortValue();
         // The short prints in decimal, so 5 becomes "5 x".
         titles.add(level + " x");
      }
      // Empty levels give an empty title list.
      return (List)titles;
   }

   @Override
   public Object invoke(Object receiver) {
      return levelTitles((PopupDialog) receiver);
   }
}
