package com.lorrerel.investing.ui.portfolio;

import com.lorrerel.mvp.MvpView;

/** The investing portfolio screen: its pages are driven by the fragment itself from the view model's panels. */
public interface PortfolioView extends MvpView {
}
