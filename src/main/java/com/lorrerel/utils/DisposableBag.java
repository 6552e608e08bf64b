package com.lorrerel.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of a screen or adapter so they can be dropped together. clear and reset
 * drop the current ones and keep the bag usable; dispose drops them for good.
 */
public final class DisposableBag implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final boolean add(Disposable disposable) {
        return this.disposables.add(disposable);
    }

    public final void clear() {
        this.disposables.clear();
    }

    public final void reset() {
        this.disposables.clear();
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.disposables.isDisposed();
    }
}
