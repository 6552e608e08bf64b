package com.lorrerel.investing.ui.ideas.view;

import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.utils.enums.InstrumentType;

import java.util.List;
import java.util.Map;

/**
 * Operations the trading ideas screen exposes for its list, refresh state, empty state and
 * instrument selection.
 */
public interface TradingIdeasView extends MvpView {
  void refreshItems();
  
  void setEmptyState(final boolean p0);
  
  void setRefreshing(final boolean p0);
  
  void showAppendedItems(final List<TradingIdea> p0);
  
  void showItems(final List<TradingIdea> p0);
  
  void showSelection(final List<? extends InstrumentType> p0, final InstrumentType p1, final Map<InstrumentType, Integer> p2);
}
