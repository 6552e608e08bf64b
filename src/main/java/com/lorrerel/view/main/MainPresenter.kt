/*
 * Ties the trading screen's session reactions to MainActivity's resume and pause.
 * subscribeToEvents, called on resume, cancels any pending disconnect and opens the event-bus
 * subscriptions, all held in one CompositeDisposable. scheduleSessionTimeout, called on pause,
 * clears them and posts the disconnect on a main-looper handler, so a resume within 20 seconds
 * keeps the connection. Broker messages are drained from three queues into dialogs, once just
 * after subscribing and again on each TradingStateEvent. detachView clears the subscriptions the
 * same way, without the disconnect.
 */
package com.lorrerel.view.main

import android.os.Handler
import android.os.Looper
import com.lorrerel.core.cells.EventUpdate
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.model.events.DisclaimerResultEvent
import com.lorrerel.core.model.events.DisclaimerUpdatedEvent
import com.lorrerel.core.notification.NotificationRecorder
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.MessageMark
import com.lorrerel.profinanceapi.b.format.MessageType
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.models.messages.ErrorEvent
import com.lorrerel.profinanceapi.models.messages.TradingStateEvent
import com.lorrerel.utils.extension.isValidUrl
import com.lorrerel.utils.runDelayed
import com.lorrerel.velocity.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The trading UI's session: dialogs show over MainActivity, a lost connection ends in an alert
 * and a logout, a request the server refuses shows its reason, a recorded execution opens its deal ticket while the
 * "open deal tickets" setting is on, the inactivity logout opt-out asks with its risk disclaimer, and the connection is dropped 20 seconds after the app goes to the background.
 */
class MainPresenter(private val router: MainNavigator) : BasePresenter<MainView>() {

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so the next
     * subscribeToEvents can add to it again.
     */
    private val disposables = CompositeDisposable()
    /**
     * The delayed disconnect is posted on and removed from this one main-looper queue.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks in subscribeToEvents matches the one posted
     * by scheduleSessionTimeout.
     */
    private val sessionTimeout = Runnable { ServerApi.Instance.connectionManager.disconnect() }

    override fun attachView(view: MainView) {
        super.attachView(view)
        // DialogManager shows every dialog below on this view's context, held through a
        // WeakReference.
        DialogManager.instance.setContext(WeakReference(view.context2))
    }

    fun subscribeToEvents() {
        // Resuming within 20 s of a pause cancels the pending disconnect. After that the
        // connection has already been dropped.
        handler.removeCallbacks(sessionTimeout)
        disposables.add(EventBus.observe(ConnectionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (event.state == ConnectionState.CONNECTION_LOST || event.state == ConnectionState.CONNECT_ERROR) {
                    showConnectionLost()
                }
            })
        disposables.add(EventBus.observe(ErrorEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.showQuote(it.info) })
        disposables.add(EventBus.observe(EventUpdate::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { AppSettings.INSTANCE.isOpenDealTickets && NotificationRecorder.INSTANCE.isExecution(it.detail) }
            .subscribe { router.showDealTicket(it.detail.id, false) })
        // A declined disclaimer turns the opt-out off at once; an accepted one still asks for the
        // risk confirmation first.
        disposables.add(EventBus.listen(DisclaimerResultEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.isAccepted) showDisclaimer() else setInactivityOptOut(false) })
        // The queues are drained once, 1 ms later rather than inline, and again by every
        // TradingStateEvent below.
        runDelayed(1L, TimeUnit.MILLISECONDS) { processBrokerMessages() }
        disposables.add(EventBus.listen(TradingStateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { processBrokerMessages() })
    }

    /** The broker's held messages, each in its dialog, as the investing UI's presenter shows them on entry. */
    @Synchronized
    fun processBrokerMessages() {
        // @Synchronized lets only one call drain the queues at a time. Each message is removed
        // before its dialog is built, so it is shown once.
        val messages = ServerApi.Instance.executor.brokerMessages
        // Welcome messages show a cancel button only while the show_broker_welcome_cancel flag is
        // true, and cancelling logs out. No read mark is sent for them.
        while (!messages.welcomeQueue.isEmpty()) {
            val message = messages.welcomeQueue.remove()
            DialogManager.instance.brokerMessage {
                it.setTitle { message.title }.setMessage { message }
                    .setShowCancelButton { view?.context2?.resources?.getBoolean(R.bool.show_broker_welcome_cancel) == true }
                    .setOnCancelListener { router.logout() }
            }
        }
        // Notices have no cancel button; confirming marks the message read by its id, and a cancel
        // still logs out.
        while (!messages.noticeQueue.isEmpty()) {
            val message = messages.noticeQueue.remove()
            DialogManager.instance.brokerMessage {
                it.setTitle { message.title }.setMessage { message }.setShowCancelButton { false }
                    .setOnCancelListener { router.logout() }
                    .setOnConfirmed { messages.markAsRead(message.id) }
            }
        }
        // Each button sends a REACTION with the option's value. An option whose url is valid also
        // opens it in the browser under the option's label.
        while (!messages.interactiveQueue.isEmpty()) {
            val message = messages.interactiveQueue.remove()
            DialogManager.instance.brokerMessage {
                it.setTitle { message.title }.setMessage { message }
                    .setShowCancelButton { message.type == MessageType.BROKER_WELCOME }
                    .setOnButtonClicked { option ->
                        ServerApi.Instance.executor.messageResponder.respond(message.id, MessageMark.REACTION, option.value)
                        val url = option.url
                        if (url != null && url.isValidUrl()) router.showBrowser(option.label, url, false, false, null)
                    }
                    .setOnCancelListener {
                        // With custom buttons, closing is reported as the reaction "BM closed".
                        // Without them, only a BROKER_WELCOME message logs out; any other type
                        // just closes.
                        if (message.customButtons.isNotEmpty()) {
                            ServerApi.Instance.executor.messageResponder.respond(message.id, MessageMark.REACTION, "BM closed")
                        } else if (message.type == MessageType.BROKER_WELCOME) {
                            router.logout()
                        }
                    }
            }
        }
    }

    /** The inactivity logout opt-out, asked on the settings screen, is taken once its risk disclaimer is confirmed. */
    private fun showDisclaimer() {
        // Confirming opts out of the inactivity logout; cancelling keeps it on.
        DialogManager.instance.createConfirmation {
            appendMessage { ResourceStrings.instance.getString(R.string.message_disable_inactivity_period_risk_disclosure) }
            onConfirm { setInactivityOptOut(true) }
            onCancel { setInactivityOptOut(false) }
        }
    }

    /**
     * Stores the choice, stops or restarts the inactivity service to match, and publishes
     * DisclaimerUpdatedEvent so subscribers can reread the setting.
     */
    private fun setInactivityOptOut(optOut: Boolean) {
        AppSettings.INSTANCE.setDisableInactivityPeriod(optOut)
        if (optOut) ServerApi.Instance.inactivityService.stop() else ServerApi.Instance.inactivityService.start()
        EventBus.publish(DisclaimerUpdatedEvent())
    }

    fun scheduleSessionTimeout() {
        // No broker, error or connection dialogs are raised while the app is in the background.
        disposables.clear()
        // 20 × 1000 = 20 000 ms before the connection is dropped.
        handler.postDelayed(sessionTimeout, 20L * 1000)
    }

    private fun showConnectionLost() {
        // The alert's only action is to log out.
        DialogManager.instance.confirmation {
            it.appendMessage(false) { ResourceStrings.instance.getString(R.string.ConnectionLost) }
            it.setOnOkAction { router.logout() }
        }
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }
}
