/*
 * Serves as the base for bottom-sheet dialogs that act as an MVP view, taking their context, title
 * and dependency scope from a host that must be a BaseMvpActivity. Once the view is created it
 * runs initComponents, initViews and bindViews, then attaches itself to the presenter returned by
 * createPresenter. On teardown the host's shouldDestroyPresenter decides the path: either the view
 * is detached in onDestroyView and the presenter destroyed in onDestroy, or detaching waits until
 * onDestroy.
 */
package com.lorrerel.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseMvpBottomSheetFragment<V : MvpView, T : Presenter<in V>> : BottomSheetDialogFragment(), MvpView, Notifiable {

    override val requestCode: Int?
        get() = super.requestCode

    /**
     * Each of these host-based getters casts getActivity(), so it throws when the fragment is not
     * attached or the host is not a BaseMvpActivity.
     */
    override val context2 get() = (getActivity() as BaseMvpActivity<*, *>).context2

    override val activity2 get() = (getActivity() as BaseMvpActivity<*, *>).activity2

    override fun onNotified() {
        super.onNotified()
    }

    override fun showTitle(title: String) {
        (getActivity() as BaseMvpActivity<*, *>).showTitle(title)
    }

    override fun bindViews() {
        super.bindViews()
    }

    override fun setupToolbar() {
        super.setupToolbar()
    }

    private var activity: BaseMvpActivity<*, *>? = null

    protected abstract fun createPresenter(): T

    open val appContext: Context get() = (getActivity() as BaseMvpActivity<*, *>).context2.applicationContext

    val koinScope
        get() = (getActivity() as BaseMvpActivity<*, *>).scope

    override fun initViews() {
        super.initViews()
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun hideProgress() {
        super.hideProgress()
        // Hiding progress also calls onStart on the presenter from createPresenter.
        createPresenter().onStart()
    }

    override fun startObserving() {
        super.startObserving()
        // Starting to observe also starts the presenter's observation.
        createPresenter().startObserving()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initComponents()
        initViews()
        bindViews()
        // This is an unchecked cast, so a subclass must implement V itself.
        createPresenter().attachView(this as V)
    }

    override fun onDestroy() {
        // When the activity destroys presenters, the view was already detached in onDestroyView
        if ((getActivity() as BaseMvpActivity<*, *>).shouldDestroyPresenter()) {
            // In this branch the presenter is destroyed before the fragment's own onDestroy runs.
            createPresenter().onDestroyed()
            super.onDestroy()
        } else {
            super.onDestroy()
            // Otherwise detaching is done only here, after super.onDestroy.
            createPresenter().detachView()
            this.activity = null
        }
    }

    override fun onDestroyView() {
        // In the destroy branch, the view is detached before super.onDestroyView.
        if ((getActivity() as BaseMvpActivity<*, *>).shouldDestroyPresenter()) {
            createPresenter().detachView()
            this.activity = null
        }
        super.onDestroyView()
    }

    override fun setTitle(titleRes: Int) {
        (getActivity() as BaseMvpActivity<*, *>).setTitle(titleRes)
    }
}
