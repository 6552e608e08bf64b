package com.lorrerel.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

abstract class BaseMvpSupportFragment(
        @LayoutRes private val layoutRes: Int = 0
) : DialogFragment(layoutRes), MvpView, Notifiable {

    override val requestCode: Int?
        get() = super.requestCode

    /**
     * Casts the host activity. Outside a BaseMvpActivity, or while detached, this throws.
     */
    override val context2 get() = (activity as BaseMvpActivity<*, *>).context2

    override val activity2 get() = (activity as BaseMvpActivity<*, *>).activity2

    override fun onNotified() {
        super.onNotified()
    }

    override fun showTitle(title: String) {
        (activity as BaseMvpActivity<*, *>).showTitle(title)
    }

    override fun bindViews() {
        super.bindViews()
    }

    override fun setupToolbar() {
        super.setupToolbar()
    }

    fun getCurrentContext(): Context = context2

    /** The screen's presenter, for the dialogs that have one (they override it). */
    open fun getMvpPresenter(): Presenter<*>? = null

    open val appContext: Context get() = (activity as BaseMvpActivity<*, *>).context2.applicationContext

    /**
     * This is the host activity's scope, shared by every fragment in that activity.
     */
    val koinScope
        get() = (activity as BaseMvpActivity<*, *>).scope

    val scope
        get() = koinScope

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
    }

    /**
     * Order matters: components exist before views are set up, views before they are bound, and
     * observing starts last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initComponents()
        initViews()
        updateColors()
        bindViews()
        startObserving()
    }

    /** The context and resources of the host's theme, which the dialog's views are styled by. */
    val themedContext: Context get() = context2

    val themedResources get() = themedContext.resources

    /** Applies the theme's colours to the views; called once they are set up and on each theme notice. */
    open fun updateColors() {
    }

    /** Closes the screen; a dialog dismisses itself. */
    open fun close() {
        dismiss()
    }

    override fun setTitle(titleRes: Int) {
        (activity as BaseMvpActivity<*, *>).setTitle(titleRes)
    }

    override fun startObserving() {
        super.startObserving()
    }
}
