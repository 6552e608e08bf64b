package com.lorrerel.investing.ui.instrumentinfo;

import com.lorrerel.mvp.MvpView;

/** The instrument info screen as its presenter sees it: a list of the instrument's sections. */
public interface InstrumentInfoView extends MvpView {
}
