/*
 * Callback the settings presenter uses to make its screen redraw the rows after a settings change.
 */
package com.lorrerel.view.main.chart.sidemenu.settings;

import com.lorrerel.mvp.MvpView;

public interface ChartSettingView extends MvpView {
   void onSettingsChanged();
}
