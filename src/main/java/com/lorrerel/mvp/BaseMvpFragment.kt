/*
 * Serves as the base for plain MVP screen fragments, optionally inflating a layout resource and
 * taking context, title and dependency scope from a host that must be a BaseMvpActivity. In
 * onViewCreated it runs the setup hooks in a fixed order: initComponents, initViews,
 * initPresenter, bindViews, then startObserving.
 */
package com.lorrerel.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * With the default 0, the Fragment constructor inflates no layout, so the subclass must supply its
 * own view.
 */
abstract class BaseMvpFragment(
        @LayoutRes private val layoutRes: Int = 0
) : Fragment(layoutRes), MvpView, Notifiable {

    override val requestCode: Int?
        get() = super.requestCode

    /**
     * Casting the activity throws when the fragment is detached or hosted elsewhere.
     */
    override val context2 get() = (activity as BaseMvpActivity<*, *>).context2

    override val activity2 get() = (activity as BaseMvpActivity<*, *>).activity2

    override fun onNotified() {
        super.onNotified()
    }

    override fun showTitle(title: String) {
        (activity as BaseMvpActivity<*, *>).showTitle(title)
    }

    override fun setupToolbar() {
        super.setupToolbar()
    }

    open val appContext: Context get() = (activity as BaseMvpActivity<*, *>).context2.applicationContext

    val koinScope
        get() = (activity as BaseMvpActivity<*, *>).scope

    /**
     * Same value as koinScope, under a shorter name.
     */
    val scope
        get() = koinScope

    /** Sets up what the screen shows before its views are bound (its colours). */
    open fun initPresenter() {
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun initViews() {
        super.initViews()
    }

    override fun bindViews() {
        super.bindViews()
    }

    override fun showProgress() {
        super.showProgress()
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    /**
     * Each hook can rely on the ones before it: views are initialised before the presenter setup,
     * and observing starts only after binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initComponents()
        initViews()
        initPresenter()
        bindViews()
        startObserving()
    }

    override fun setTitle(titleRes: Int) {
        (activity as BaseMvpActivity<*, *>).setTitle(titleRes)
    }

    override fun startObserving() {
        super.startObserving()
    }

}
