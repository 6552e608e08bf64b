/*
 * Bottom sheet acting as an MvpView whose setup hooks fall back to MvpViewKt defaults unless
 * overridden.
 */
package com.lorrerel.mvp;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base bottom sheet fragment that acts as an {@link MvpView}.
 */
public abstract class MvpBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
        implements MvpView, Notifiable {

    public void injectDependencies() {
        MvpView.MvpViewKt.injectDependencies(this);
    }

    public void setupViews() {
        MvpView.MvpViewKt.setupViews(this);
    }

    public void setupListeners() {
        MvpView.MvpViewKt.setupListeners(this);
    }

    @Override
    public void startObserving() {
        MvpView.MvpViewKt.startObserving(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Runs after super, so the view exists; views are set up before listeners, and observing
        // starts last.
        injectDependencies();
        setupViews();
        setupListeners();
        startObserving();
    }

}
