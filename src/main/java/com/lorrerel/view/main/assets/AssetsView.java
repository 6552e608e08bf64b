package com.lorrerel.view.main.assets;

import com.lorrerel.mvp.MvpView;

/**
 * Callbacks AssetsPresenter uses for the assets list, its selection and its buttons.
 */
public interface AssetsView extends MvpView {
    void onConnected();

    void updateAssetInfo();

    void showEmptyState(boolean empty);

    void updateList();

    void setSelectedPosition(int position);

    void setButtonsEnabled(boolean enabled);
}
