/*
 * Kotlin Function0 adapter that the presenter installs as its renderer's change listener in
 * attachView. invoke runs refresh and returns Unit.
 */
package com.lorrerel.view.main.marketoperation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Hides the progress and refreshes the presenter when the renderer reports a change
final class AttachRefresher extends Lambda<Unit> implements Function0<Unit> {
    final MarketOperationPresenter presenter;
    final MarketOperationView view;

    AttachRefresher(MarketOperationView marketOperationView, MarketOperationPresenter marketOperationPresenter) {
        super(0);
        this.presenter = marketOperationPresenter;
        this.view = marketOperationView;
    }

    public final void refresh() {
        view.hideProgress();
        // Progress is hidden first, then the presenter recomputes tradeable state and title for
        // the view.
        MarketOperationPresenter.refreshView(presenter);
    }

    @Override
    public Unit invoke() {
        refresh();
        return Unit.INSTANCE;
    }
}
