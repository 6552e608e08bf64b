package com.lorrerel.investing.ui.instrumentProfile;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.mvp.MvpView;

import java.util.List;

/** The instrument profile rows as their presenter drives them: shown once, refreshed on updates. */
public interface InstrumentProfileView extends MvpView {
    void showItems(List<InfoRow> items);

    void refreshItems(List<InfoRow> items);
}
