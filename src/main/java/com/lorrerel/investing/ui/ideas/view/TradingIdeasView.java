/*
 * Defines the calls a trading-ideas screen takes from its presenter: show, append or refresh the
 * idea list, toggle empty and refreshing states, and show instrument-type choices.
 */
package com.lorrerel.investing.ui.ideas.view;

import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.utils.enums.InstrumentType;

import java.util.List;
import java.util.Map;

public interface TradingIdeasView extends MvpView {
  void refreshItems();
  
  void setEmptyState(final boolean visible);
  
  void setRefreshing(final boolean visible);
  
  void showAppendedItems(final List<TradingIdea> items);
  
  void showItems(final List<TradingIdea> items);
  
  /**
   * Receives the available instrument types, the current one and a count for each type.
   */
  void showSelection(final List<? extends InstrumentType> instrumentsType, final InstrumentType currentType, final Map<InstrumentType, Integer> count);
}
