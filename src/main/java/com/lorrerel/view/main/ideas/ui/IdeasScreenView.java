/*
 * Lists what the ideas presenter asks of its list screen: instrument tabs with per-type counts,
 * placeholder and tab visibility, and list scrolling and refresh; TradingIdeasFragment implements
 * it.
 */
package com.lorrerel.view.main.ideas.ui;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.utils.enums.InstrumentType;

import java.util.List;
import java.util.Map;

public interface IdeasScreenView extends MvpView {

    void showInstruments(List<? extends InstrumentType> instrumentsType, InstrumentType currentType, Map<InstrumentType, Integer> count);

    void setPlaceholderVisible(boolean visible);

    void setTabHostVisible(boolean visible);

    void hideBackButton();

    void scrollToTop();

    void refreshIdeas();

    void resetList();
}
