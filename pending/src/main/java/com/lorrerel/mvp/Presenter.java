package com.lorrerel.mvp;

import c.g.b.Intrinsics;

public interface Presenter<V extends MvpView> {

    /**
     * Attach a view to the Presenter. If the Presenter is already attached to a view, the view is replaced.
     */
    void attachView(V view);

    /**
     * This pairs with attachView. A detached presenter may be attached again.
     */
    void detachView();

    void onStart();

    void onStop();

    void onDestroyed();

    /**
     * These default bodies hold only the Intrinsics.e call, so overriding onStart, onStop or
     * onDestroyed is optional.
     */
    final class PresenterKt {

        public static <V extends MvpView> void onDestroyed(Presenter<? super V> presenter) {
            Intrinsics.e(presenter, "this");
        }

        public static <V extends MvpView> void onStart(Presenter<? super V> presenter) {
            Intrinsics.e(presenter, "this");
        }

        public static <V extends MvpView> void onStop(Presenter<? super V> presenter) {
            Intrinsics.e(presenter, "this");
        }
    }
}
