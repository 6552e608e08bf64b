/*
 * Contract for the main screen's view: it shows a menu entry, profile, account details and quote,
 * and toggles progress and the menu.
 */
package com.lorrerel.view.main;

import com.lorrerel.core.cells.EventDetail;
import com.lorrerel.core.cells.NotificationRequest;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.c.assets.ErrorInfo;

public interface MainView extends MvpView {

    void showMenuItem(MenuEntry item);
    void showProfile(NotificationRequest profile);
    void showAccountInfo(EventDetail accountInfo);
    void showQuote(ErrorInfo quote);
    void hideProgress();
    void showProgress();
    void hideMenu();
}
