/*
 * Base dialog fragment that connects a typed presenter to itself as the view and hands title,
 * context and activity requests to its host, which every cast here requires to be a
 * BaseMvpActivity. onViewCreated runs initDependencies, initLifecycle and initViews, then attaches
 * the presenter. Teardown asks the host's shouldDestroyPresenter in each callback: when true,
 * onDestroyView detaches the view and onDestroy destroys the presenter; when false, only onDestroy
 * detaches it. hideProgress and startObserving also call into the presenter.
 */
package com.lorrerel.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import org.koin.core.scope.Scope

/**
 * The subclass must itself implement V, because onViewCreated casts this to V without a check.
 */
abstract class BaseMvpDialogFragment<V : MvpView, T : Presenter<in V>>(layoutId: Int = 0) :
    DialogFragment(layoutId), MvpView, Notifiable {


    protected abstract val presenter: T

    /** The screen's presenter as the base type; Java screens override it with theirs. */
    open fun getMvpPresenter(): Presenter<*>? = presenter

    /** The presenter as the screens' Java forms reach it, whatever its type. */
    open val basePresenter: Presenter<*>
        get() = presenter


    override val context2: Context
        get() = (activity as BaseMvpActivity<*, *>).viewContext


    override val activity2: FragmentActivity
        get() = (activity as BaseMvpActivity<*, *>).viewActivity


    override val requestCode: Int?
        get() = super<Notifiable>.requestCode


    override fun onNotified() {
        super<Notifiable>.onNotified()
    }


    override fun showTitle(title: String) {
        (activity as BaseMvpActivity<*, *>).showTitle(title)
    }


    override fun initViews() {
        super<MvpView>.initViews()
    }


    override fun setupToolbar() {
        super<MvpView>.setupToolbar()
    }


    fun getCurrentContext(): Context = context2

    /** The fragment's context; asked for only while attached. */
    val safeContext: Context
        get() = requireContext()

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
            // On this path onDestroyView has already detached the view, so only onDestroyed is
            // left, and the return skips the detach below.
            presenter.onDestroyed()
            super.onDestroy()
            return
        }

        super.onDestroy()
        // The presenter is kept alive and only loses its view, after the fragment's own teardown
        // has run.
        presenter.detachView()
        this.hostActivity = null
    }

    override fun onDestroyView() {
        val hostActivity: BaseMvpActivity<*, *> = activity as BaseMvpActivity<*, *>

        // Only when the presenter is to be destroyed is the view detached this early; otherwise
        // onDestroy does it.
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

        // Attaching comes after the three init hooks, so the views exist before the presenter can
        // reach them.
        presenter.attachView(this as V)
    }


    val scope: Scope
        get() {
            // The fragment uses its host's Koin scope rather than a scope of its own.
            val hostActivity: BaseMvpActivity<*, *> = activity as BaseMvpActivity<*, *>
            return hostActivity.scope
        }


    override fun hideProgress() {
        super<MvpView>.hideProgress()
        // Every call also calls presenter.onStart, so it runs each time progress is hidden.
        presenter.onStart()
    }

    override fun initDependencies() {
        super<MvpView>.initDependencies()
    }

    override fun setTitle(resId: Int) {
        (activity as BaseMvpActivity<*, *>).setTitle(resId)
    }

    override fun initLifecycle() {
        super<MvpView>.initLifecycle()
    }


    override fun startObserving() {
        super<MvpView>.startObserving()
        // The view's own observing starts first, then the presenter's.
        presenter.startObserving()
    }
}
