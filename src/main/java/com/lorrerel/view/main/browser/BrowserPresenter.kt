/*
 * Keeps a browser page tied to the server link it opened. While the host is resumed, event-bus
 * updates for that link reload the page with the new URL, and the link's removal navigates back.
 * Pausing drops both subscriptions.
 */
package com.lorrerel.view.main.browser

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.mvp.MvpView
import com.lorrerel.profinanceapi.model.event.LinkUpdateEvent
import com.lorrerel.profinanceapi.models.messages.InstrumentRemovedEvent
import com.lorrerel.view.main.MainNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

interface BrowserView : MvpView {
    fun showUrl(url: String)
}

/**
 * The trading UI's browser page: while it is shown, the server link it came from may be
 * replaced (the page reloads) or removed (the page closes).
 */
class BrowserPresenter(private val router: MainNavigator) : BasePresenter<BrowserView>() {

    private val disposables = CompositeDisposable()
    /**
     * Read on each event rather than captured at subscribe time, so a new id applies without
     * resubscribing.
     */
    private var externalLinkId: Long? = null

    fun setExternalLinkId(id: Long?) {
        externalLinkId = id
    }

    fun handleBack() = router.back(1, 1)

    /**
     * Each call adds two more subscriptions, so it must be paired with onHostPause, or every
     * matching event acts twice.
     */
    fun onHostResume() {
        disposables.add(EventBus.observe(LinkUpdateEvent::class.java)
            .filter { it.link.id == externalLinkId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.showUrl(it.link.url) })
        disposables.add(EventBus.observe(InstrumentRemovedEvent::class.java)
            .filter { it.link.id == externalLinkId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleBack() })
    }

    /**
     * clear rather than dispose keeps the composite usable for the next resume.
     */
    fun onHostPause() = disposables.clear()
}
