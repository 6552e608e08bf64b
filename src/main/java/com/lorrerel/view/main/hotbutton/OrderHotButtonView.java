/*
 * Callbacks the presenter uses for the note, list and item refreshes, readiness, the
 * connection-lost and unavailable messages, cancel visibility and the action's enabled state.
 */
package com.lorrerel.view.main.hotbutton;

import com.lorrerel.mvp.MvpView;

public interface OrderHotButtonView extends MvpView {

    void showOrderNote(String note);

    void onReady();

    void updateList();

    void showConnectionLost();

    void showOrderUnavailableMessage();

    void clearOrderNote();

    void setCancelButtonVisible(boolean visible);

    void setActionEnabled(boolean enabled);

    void refreshItems();

    void refreshList();
}
