/*
 * Sets out what a screen gives its presenter: a context and activity it must supply, two title
 * setters it must implement, and setup and progress hooks whose defaults do nothing, so an
 * implementer overrides only what it needs.
 */
package com.lorrerel.mvp

import android.content.Context

import androidx.fragment.app.FragmentActivity

interface MvpView {

    fun setupToolbar() {}

    fun startObserving() {}

    val context2: Context

    val activity2: FragmentActivity

    val viewContext: Context get() = context2

    val viewActivity: FragmentActivity get() = activity2

    fun showProgress() {}

    fun hideProgress() {}

    fun showTitle(title: String)

    fun setTitle(titleRes: Int)

    fun initViews() {}

    fun initComponents() {}

    fun bindViews() {}

    fun initDependencies() {}

    fun initLifecycle() {}

    /**
     * Static entry points callable from Java; every body here is empty, so calling one has no
     * effect on the view.
     */
    object MvpViewKt {

        @JvmStatic fun startObserving(mvpView: MvpView) {
        }

        @JvmStatic fun setupListeners(mvpView: MvpView) {
        }

        @JvmStatic fun setupViews(mvpView: MvpView) {
        }

        @JvmStatic fun setupToolbar(mvpView: MvpView) {
        }

        @JvmStatic fun injectDependencies(mvpView: MvpView) {
        }

        @JvmStatic fun showProgress(mvpView: MvpView) {
        }

        @JvmStatic fun hideProgress(mvpView: MvpView) {
        }
    }
}
