/*
 * Lets the presenter ask the screen to load a new web address.
 */
package com.lorrerel.investing.ui.browser;

import com.lorrerel.mvp.MvpView;

public interface BrowserView extends MvpView {
    void showUrl(String url);
}
