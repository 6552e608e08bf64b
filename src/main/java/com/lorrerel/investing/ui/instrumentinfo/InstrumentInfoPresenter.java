package com.lorrerel.investing.ui.instrumentinfo;

import com.lorrerel.mvp.BasePresenter;

/** Presenter of the instrument info screen; the sections come with the screen's arguments. */
public final class InstrumentInfoPresenter extends BasePresenter<InstrumentInfoView> {
}
