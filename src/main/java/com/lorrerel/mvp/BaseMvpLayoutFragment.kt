/*
 * Base for plain fragments that mirrors BaseMvpDialogFragment: it attaches a typed presenter to
 * itself as the view and hands titles, contexts and the Koin scope to a host that must be a
 * BaseMvpActivity. onViewCreated runs initDependencies, initLifecycle and initViews before
 * attaching the presenter. In teardown, the host's shouldDestroyPresenter picks between detaching
 * in onDestroyView and then destroying in onDestroy, or detaching only in onDestroy. hideProgress
 * and startObserving also forward to the presenter.
 */
package com.lorrerel.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.core.scope.Scope

/**
 * onViewCreated casts this to V without a check, so subclasses must implement V.
 */
abstract class BaseMvpLayoutFragment<V : MvpView, T : Presenter<in V>>(private val layoutId: Int = 0) :
    Fragment(layoutId), MvpView, Notifiable {


    protected abstract val presenter: T

    /** The screen's presenter as the base type; Java screens override it with theirs. */
    open fun getMvpPresenter(): Presenter<*>? = presenter

    override fun initViews() {
        super<MvpView>.initViews()
    }


    override val context2: Context
        get() = (activity as BaseMvpActivity<*, *>).viewContext


    /** The host's view context, as the screens' texts and colours are read from it. */
    fun getCurrentContext(): Context = context2

    /** The fragment's context; asked for only while attached. */
    val safeContext: Context
        get() = requireContext()

    override val activity2: FragmentActivity
        get() = (activity as BaseMvpActivity<*, *>).viewActivity


    override val requestCode: Int?
        get() = super<Notifiable>.requestCode


    override fun showTitle(title: String) {
        (activity as BaseMvpActivity<*, *>).showTitle(title)
    }


    override fun onNotified() {
        super<Notifiable>.onNotified()
    }


    override fun setupToolbar() {
        super<MvpView>.setupToolbar()
    }


    open val appContext: Context
        get() = (activity as BaseMvpActivity<*, *>).viewContext.applicationContext

    private var hostActivity: BaseMvpActivity<in MvpView, out BasePresenter<MvpView>>? = null

    override fun showProgress() {
        super<MvpView>.showProgress()
    }

    // The host decides whether the presenter is destroyed here or only detached from the view.
    override fun onDestroy() {
        // Throws if the fragment has no host or its host is not a BaseMvpActivity.
        val hostActivity: BaseMvpActivity<*, *> = activity as BaseMvpActivity<*, *>
        if (hostActivity.shouldDestroyPresenter()) {
            // The view was already detached in onDestroyView on this path, so the presenter is
            // only destroyed.
            presenter.onDestroyed()
            super.onDestroy()
        } else {
            super.onDestroy()
            // The presenter stays alive for reuse and loses only its view, after the fragment's
            // teardown.
            presenter.detachView()
        }
    }

    override fun onDestroyView() {
        val hostActivity: BaseMvpActivity<*, *> = activity as BaseMvpActivity<*, *>

        // The early detach happens only on the destroy path; otherwise onDestroy handles it.
        if (hostActivity.shouldDestroyPresenter()) {
            presenter.detachView()
            this.hostActivity = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDependencies()
        initLifecycle()
        initViews()

        // Attaching last lets the init hooks set up views before the presenter can call them.
        presenter.attachView(this as V)
    }


    val scope: Scope
        get() {
            // The scope is the host's, so anything resolved here lives as long as the host's
            // scope.
            val hostActivity = activity as BaseMvpActivity<*, *>
            return hostActivity.scope
        }

    /** The fragment's Koin scope (its host's), which screen scopes link to. */
    val fragmentScope: Scope
        get() = scope


    override fun hideProgress() {
        super<MvpView>.hideProgress()
        // Hiding progress also calls presenter.onStart, once per call.
        presenter.onStart()
    }

    override fun initDependencies() {
        super<MvpView>.initDependencies()
    }

    override fun setTitle(titleId: Int) {
        (activity as BaseMvpActivity<*, *>).setTitle(titleId)
    }

    override fun initLifecycle() {
        super<MvpView>.initLifecycle()
    }


    override fun startObserving() {
        super<MvpView>.startObserving()
        // The view starts observing first, then the presenter.
        presenter.startObserving()
    }
}
