package com.lorrerel.mvp

interface Presenter<V : MvpView> {

    /**
     * Attach a view to the Presenter. If the Presenter is already attached to a view, the view is replaced.
     */
    fun attachView(view: V)

    /**
     * This pairs with attachView. A detached presenter may be attached again.
     */
    fun detachView()

    fun onStart() {}

    fun onStop() {}

    fun onDestroyed() {}

    fun startObserving() {}

    /**
     * These default bodies hold only the Intrinsics.e call, so overriding onStart, onStop or
     * onDestroyed is optional.
     */
    object PresenterKt {

        @JvmStatic fun <V : MvpView> onDestroyed(presenter: Presenter<in V>) {
        }

        @JvmStatic fun <V : MvpView> onStart(presenter: Presenter<in V>) {
        }

        @JvmStatic fun <V : MvpView> onStop(presenter: Presenter<in V>) {
        }
    }
}
