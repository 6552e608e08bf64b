/*
 * Screen contract the presenter drives: start, refresh, row selection, and list or empty state.
 */
package com.lorrerel.view.main.alerts;

import com.lorrerel.mvp.MvpView;

public interface AlertsView extends MvpView {
	void onStart();

	void refreshList();

	void selectPosition(int i);

	void showAlerts();

	void showEmptyState();
}
