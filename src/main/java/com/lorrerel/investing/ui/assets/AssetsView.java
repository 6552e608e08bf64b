/*
 * Screen operations implemented by AssetsFragment: replace the listed assets, show or hide the
 * placeholder, and scroll back to the first row.
 */
package com.lorrerel.investing.ui.assets;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.Asset;

import java.util.List;

public interface AssetsView extends MvpView {

    void showItems(List<Asset> items);

    void setPlaceholderVisible(boolean isVisible);

    void scrollToTop();
}
