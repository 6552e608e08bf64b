/*
 * Drives the investing screen: it binds dialogs and the router to the attached activity, keeps the
 * header's YouTube button current, and reacts to event-bus events that all arrive on the main
 * thread. A single main-looper Handler runs two timers. One is an inactivity prompt that
 * attachView creates and restartInactivityTimer posts. The other is a session timeout that
 * disconnects after 20 seconds; scheduleSessionTimeout posts it and subscribeToEvents cancels it.
 * While broker-message dialogs are open, sessionReady is false and a lost-connection event is held
 * in lastSessionEvent, then replayed when a dialog is dismissed. scheduleSessionTimeout clears the
 * subscriptions and subscribeToEvents adds them again, so the two are expected to alternate.
 */
package com.lorrerel.investing.ui

import android.content.Context
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorrerel.core.common.events.EventBus as RxBus
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.core.settings.SnapshotManager.instance as SnapshotManager
import com.lorrerel.core.cells.NotificationRequest as ConnectionNotification
import com.lorrerel.core.model.events.DisclaimerResultEvent
import com.lorrerel.core.model.events.DisclaimerUpdatedEvent
import com.lorrerel.core.model.events.RiskDisclosureEvent
import com.lorrerel.core.menu.items.MenuEntry as MenuItem
import com.lorrerel.investing.dialogs.InvestingDialogs as DialogManager
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.investing.ui.header.InvestingHeaderButton
import com.lorrerel.investing.ui.menu.MenuPresenter
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.b.format.ErrorCode
import com.lorrerel.profinanceapi.b.format.MessageMark
import com.lorrerel.profinanceapi.b.format.MessageType
import com.lorrerel.profinanceapi.b.format.RowEntry
import com.lorrerel.profinanceapi.b.format.TradingPermission
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent
import com.lorrerel.profinanceapi.core.events.AccountStatusEvent as AccountStoppedEvent
import com.lorrerel.profinanceapi.model.events.AppEvent
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.models.messages.EmptyLinksEvent
import com.lorrerel.profinanceapi.models.messages.ErrorEvent
import com.lorrerel.profinanceapi.models.messages.InstrumentRemovedEvent
import com.lorrerel.profinanceapi.models.messages.NotificationHolder
import com.lorrerel.profinanceapi.models.messages.RowUpdatedEvent
import com.lorrerel.profinanceapi.models.messages.SessionOpenEvent
import com.lorrerel.profinanceapi.domain.events.StatusMessage
import com.lorrerel.profinanceapi.models.messages.TradingStateEvent
import com.lorrerel.utils.NetworkChecker
import com.lorrerel.utils.extension.asDialogContext
import com.lorrerel.utils.extension.OvernightWarningKt.buildOvernightWarning
import com.lorrerel.utils.extension.ErrorInfoExtensionsKt.toMessage
import com.lorrerel.utils.extension.isValidUrl
import com.lorrerel.utils.getConnectionErrorMessage
import com.lorrerel.utils.runDelayed
import com.lorrerel.velocity.R
import com.lorrerel.view.main.reconnect.ReconnectHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The menu presenter's update and refresh callbacks are wired in init, so the menu can redraw this
 * view or reselect the first item without holding the presenter.
 */
class InvestingPresenter(
    private val context: Context,
    val router: InvestingRouter,
    val header: InvestingHeader,
    val menuPresenter: MenuPresenter
) : BasePresenter<InvestingView>() {

    companion object

    /**
     * Read once when the presenter is built and converted from minutes, so a server timeout of 15
     * gives 900000 ms. A value of zero or less leaves the inactivity timer uncreated in
     * attachView.
     */
    private val inactivityPeriod = TimeUnit.MINUTES.toMillis(
        ServerApi.Instance
            .executor
            .serverSettings
            .inactivityTimeout.toLong()
    )
    /**
     * Stays null until attachView creates it. restartInactivityTimer and cancelTimers do nothing
     * while it is null.
     */
    private var inactivityRunnable: Runnable? = null
    /**
     * Built with no looper, so it posts to the looper of the thread that constructs the presenter.
     * Both timers and their removals go through this one instance.
     */
    private val handler: Handler = Handler()

    /**
     * Holds the pending disconnect posted by scheduleSessionTimeout, so subscribeToEvents and
     * cancelTimers can remove that exact Runnable.
     */
    private var sessionTimeout: Runnable? = null
    /**
     * The last CONNECTION_LOST or CONNECT_ERROR event. It is replayed by a broker dialog's dismiss
     * and cleared by END_OF_RECONNECT or by that replay.
     */
    private var lastSessionEvent: ConnectionEvent? = null
    /**
     * False from the moment a broker message is taken off a queue until one of the dialogs is
     * dismissed. While it is false, lost-connection events are only stored.
     */
    private var sessionReady = true

    private val subscriptions = CompositeDisposable()

    /**
     * The account at the last AccountChangedEvent, compared by id to decide whether the menu must
     * fall back to its first item.
     */
    private var currentAccount: Account = AppSettings.session.account

    init {
        menuPresenter.setUpdateCallback { getView()?.updateScreen() }
        menuPresenter.setRefreshCallback { selectDefaultMenuItem() }
    }

    private fun onAccountChanged(updatedAccount: Account) {
        // Only a different account id resets the menu. Ids that match, such as a settings change
        // on the same account, keep the current screen.
        if (currentAccount.accountId != updatedAccount.accountId) {
            selectDefaultMenuItem()
        }
    }

    /**
     * Updates the YouTube button on the header
     *
     * @param force If 'true' updates even when the header currently shows another button
     */
    private fun updateYoutubeButton(force: Boolean = true) {
        val account = ServerApi.Instance.executor.accounts.currentAccount
        // A missing account or settings counts as not allowed. In that case the header is left
        // untouched and no button is removed.
        val accountCanPlayVideo = account?.settings?.isVideoAllowed == true
        // With force false, the button is only refreshed when the header already shows it, so bus
        // events never replace another screen's right button.
        if (accountCanPlayVideo && (header.rightButton?.id == R.id.id_youtube_button || force)) {
            // One live unexpired link switches the icon to the stream version, and its negation
            // goes to the button's second argument.
            val textVisibility = ServerApi.Instance.executor.externalLinkManager.unexpiredLinks.any { it.isLive }
            val icon = if (textVisibility) R.drawable.ic_youtube_stream else R.drawable.ic_youtube_video
            header.setRightButton(InvestingHeaderButton(icon, !textVisibility, false, null, R.id.id_youtube_button, { 0 }, { true }) { router.showYoutubeList() })
        }
    }

    override fun attachView(view: InvestingView) {
        super.attachView(view)
        updateYoutubeButton()

        // The investing dialogs are bound to the attached activity's context before any alert
        // below can be raised.
        DialogManager.INSTANCE.setContext(view.viewContext.asDialogContext())
        // the core dialogs the investing screens raise (settings' choices, the quote box's) too, on this activity
        com.lorrerel.core.menu.DialogManager.instance.setContext(view.viewContext.asDialogContext())
        // The router gets weak references, so it does not keep the activity or its fragment
        // manager alive after the view goes away.
        router.attach(WeakReference<FragmentActivity>(view.viewActivity), WeakReference<FragmentManager>(view.viewActivity.supportFragmentManager))

        // Only creates the Runnable. Nothing is posted until restartInactivityTimer runs, for
        // example after the disclaimer is declined.
        if (inactivityPeriod > 0 && !AppSettings.isDisableInactivityPeriod()) {
            inactivityRunnable = Runnable { showConnectionTimerAlert() }
        }

        // The snapshot is sent in a coroutine, so attachView returns without waiting for it.
        launch {
            SnapshotManager.sendSnapshot()
        }

        if (NetworkChecker.isConnectionInsecure(context)) {
            // On an insecure connection the alert's OK leaves the screen for login.
            DialogManager.createAlert {
                appendMessage {
                    ResourceStrings.getString(R.string.secure_warning)
                }
                setOnOk {
                    router.openLogin()
                }
            }
        }
    }

    fun setTitle(title: String) {
        header.setTitle(title)
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * Picks the first visible menu entry. If the list is empty, nothing is selected and the
     * current screen stays.
     */
    fun selectDefaultMenuItem() {
        val entry = menuPresenter.getVisibleItems().firstOrNull()
        if (entry != null) {
            menuPresenter.handleItemClick(entry)
        }
    }

    fun refreshHeader() {
        header.refresh()
    }

    fun cancelTimers() {
        // The inactivity Runnable is removed but kept, so a later restartInactivityTimer can post
        // it again. The session timeout is removed and dropped.
        if (inactivityRunnable != null) {
            handler.removeCallbacks(inactivityRunnable!!)
        }
        if (sessionTimeout != null) {
            handler.removeCallbacks(sessionTimeout!!)
            sessionTimeout = null
        }
    }
    /**
     * Synchronized because runDelayed and the TradingStateEvent subscription can both trigger a
     * drain. Each queue is emptied in turn and every message opens its own dialog.
     */
    @Synchronized
    fun processBrokerMessages() {
        // Welcome messages let a resource flag decide the cancel button, and cancelling sends the
        // user to login.
        while (!ServerApi.Instance.executor.brokerMessages.welcomeQueue.isEmpty()) {
            sessionReady = false
            val message = ServerApi.Instance.executor.brokerMessages.welcomeQueue.remove()
            DialogManager.createBrokerMessage {
                setMessage {
                    message.title
                }
                setContent {
                    message
                }
                setShowCancelButton {
                    context.resources.getBoolean(R.bool.show_broker_welcome_cancel)
                }
                setOnCancel {
                    router.openLogin()
                }
                setOnDismiss {
                    sessionReady = true
                    // The stored event is cleared before the replay, so a second dismissed dialog
                    // does not show the same connection error again.
                    lastSessionEvent?.let { lastSessionEvent = null; handleSessionEventInternal(it) }
                }
            }
        }
        // Notice messages have no cancel button. Confirming marks the message read on the server
        // by its id.
        while (!ServerApi.Instance.executor.brokerMessages.noticeQueue.isEmpty()) {
            sessionReady = false
            val message = ServerApi.Instance.executor.brokerMessages.noticeQueue.remove()
            DialogManager.createBrokerMessage {
                setMessage {
                    message.title
                }
                setContent {
                    message
                }
                setShowCancelButton {
                    false
                }
                setOnCancel {
                    router.openLogin()
                }
                setOnConfirm {
                    ServerApi.Instance.executor.brokerMessages.markAsRead(message.id)
                }
                setOnDismiss {
                    sessionReady = true
                    lastSessionEvent?.let { lastSessionEvent = null; handleSessionEventInternal(it) }
                }
            }
        }
        // Interactive messages show a cancel button only for BROKER_WELCOME. Options, cancel and
        // free input each report back to the server.
        while (!ServerApi.Instance.executor.brokerMessages.interactiveQueue.isEmpty()) {
            sessionReady = false
            val message = ServerApi.Instance.executor.brokerMessages.interactiveQueue.remove()
            DialogManager.createBrokerMessage {
                setMessage {
                    message.title
                }
                setContent {
                    message
                }
                setShowCancelButton {
                    message.type == MessageType.BROKER_WELCOME
                }
                setOnItemSelected { option ->
                    ServerApi.Instance.executor.messageResponder.respond(message.id, MessageMark.REACTION, option.value)
                    val url = option.url
                    if (url != null && url.isValidUrl()) {
                        router.showBrowser(option.label, option.url ?: "", false, null)
                    }
                }
                setOnCancel {
                    // A message with custom buttons reports its closing as a reaction. Otherwise
                    // only a welcome-type message forces a return to login.
                    if (message.customButtons.isNotEmpty()) {
                        ServerApi.Instance.executor.messageResponder.respond(message.id, MessageMark.REACTION, "BM closed")
                    } else if (message.type == MessageType.BROKER_WELCOME) {
                        router.openLogin()
                    }
                }
                setOnInput { answer ->
                    ServerApi.Instance.executor.brokerMessages.sendAnswer(message, MessageMark.RADIO_BUTTON, answer)
                }
                setOnDismiss {
                    sessionReady = true
                    lastSessionEvent?.let { lastSessionEvent = null; handleSessionEventInternal(it) }
                }
            }
        }
    }

    fun scheduleSessionTimeout() {
        // clear disposes the current subscriptions but keeps the composite usable, so
        // subscribeToEvents can add to it again.
        subscriptions.clear()
        sessionTimeout = Runnable { ServerApi.Instance.connectionManager.disconnect() }
        // The delay is 20L * 1000 = 20000 ms. If subscribeToEvents does not run first, the
        // connection is dropped.
        handler.postDelayed(sessionTimeout!!, 20L * 1000)
    }

    fun openMainScreen() {
        router.showPortfolio(null)
    }

    fun restartInactivityTimer() {
        if (inactivityRunnable != null && !AppSettings.isDisableInactivityPeriod()) {
            // Removing before posting leaves at most one pending prompt. Each call restarts the
            // full period, for example 900000 ms.
            handler.removeCallbacks(inactivityRunnable!!)
            handler.postDelayed(inactivityRunnable!!, inactivityPeriod)
        }
    }

    /**
     * Refreshes the view and drains broker messages, then subscribes to the bus. After that it
     * routes by connection state, cancels any pending session timeout and resumes the connection.
     */
    fun subscribeToEvents() {

        getView()?.updateScreen()

        // The broker-message drain is posted 1 ms later instead of running inline during
        // subscription.
        runDelayed(1L, TimeUnit.MILLISECONDS) {
            processBrokerMessages()
        }

        // Every subscription observes on the main thread, so lastSessionEvent, sessionReady and
        // the dialogs are only touched there.
        subscriptions.add(RxBus.listen(AppEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateYoutubeButton(false)
            })

        subscriptions.add(RxBus.listen(TradingStateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                processBrokerMessages()
            })

        subscriptions.add(RxBus.listen(AccountStoppedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateYoutubeButton(false)
            })


        subscriptions.add(RxBus.listen(EmptyLinksEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            menuPresenter.notifyUpdated()
            updateYoutubeButton(false)
            getView()?.updateScreen()
        })

        subscriptions.add(RxBus.listen(InstrumentRemovedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                menuPresenter.notifyUpdated()
                updateYoutubeButton(false)
                getView()?.updateScreen()
            })

        // The menu is refreshed first. onAccountChanged then compares against the old account
        // before currentAccount takes the new one.
        subscriptions.add(RxBus.listen(AccountChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            menuPresenter.notifyUpdated()
            onAccountChanged(event.account)
            currentAccount = AppSettings.session.account
        })

        subscriptions.add(RxBus.listen(SessionOpenEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                getView()?.showMarketOperationTicket(event.order)
            })

        subscriptions.add(RxBus.listen(ErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                DialogManager.createAlert {
                    appendMessage {
                        toMessage(event.error)
                    }
                }
            })

        subscriptions.add(RxBus.listen(ConnectionEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> // if notifications are processing and session event received - remember it
                if ((event.state == ConnectionState.CONNECTION_LOST ||
                            event.state == ConnectionState.CONNECT_ERROR)
                ) { // lost connection must be processed after all notifications
                    lastSessionEvent = event
                    if (!sessionReady) {
                        return@subscribe
                    }
                } else if (event.state == ConnectionState.END_OF_RECONNECT) {
                    lastSessionEvent = null
                }

                handleSessionEventInternal(event)
            }
        )

        subscriptions.add(RxBus.listen(StatusMessage::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                val message = buildOvernightWarning(event.balance)
                if (message != null) {
                    DialogManager.createAlert {
                        appendMessage {
                            message
                        }
                    }
                }

            })

        subscriptions.add(RxBus.listen(RiskDisclosureEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                if (event.disclosure.permission == TradingPermission.RISK) {
                    showRiskAlert(event)
                }

            })


        subscriptions.add(RxBus.listen(RowUpdatedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                if (menuPresenter.isDialogShowing() or (event.row is RowEntry.Forced)) {
                    menuPresenter.showStatusAlert(event.row)
                }

            })

        subscriptions.add(
            RxBus.listen(DisclaimerResultEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if(!event.isAccepted) {
                        ServerApi.Instance.inactivityService.start()
                        AppSettings.setDisableInactivityPeriod(false)
                        restartInactivityTimer()
                        RxBus.publish(DisclaimerUpdatedEvent())
                    } else if(event.isAccepted) {
                        showDisclaimerConfirmation()
                    }
                }
        )

        when(ServerApi.Instance.connectionManager.state) {
            // State 0 is what showConnectionError writes, so a screen resumed after a connection
            // error goes straight to login.
            0 ->
                router.openLogin()
            // status 4 means a reconnect is in progress
            4 -> {
                getView()?.showNotification(ConnectionNotification(
                    ResourceStrings.getString(R.string.main_internet_reconnect),
                    R.drawable.notification_background_reconnect,
                    false
                ))
            }
        }

        // Cancels the disconnect that scheduleSessionTimeout may have posted while the screen was
        // away.
        sessionTimeout?.let {
            handler.removeCallbacks(it)
        }
        sessionTimeout = null

        ServerApi.Instance.connectionManager.resume()

    }

    private fun handleSessionEventInternal(event: ConnectionEvent) {
        when (event.state) {
            // A non-ErrorCode error becomes null, which falls back to the generic ConnectionLost
            // text.
            ConnectionState.CONNECTION_LOST, ConnectionState.CONNECT_ERROR ->
                showConnectionError((event.error as? ErrorCode))

            ConnectionState.RECONNECT -> {
                getView()?.showNotification(ConnectionNotification(
                    ResourceStrings.getString(R.string.main_internet_reconnect),
                    R.drawable.investing_notification_background_reconnect,
                    false
                ))
                getView()?.updateScreen()
            }
            ConnectionState.END_OF_RECONNECT -> {
                // ReconnectHandler is told first, then the connected notification is shown and the
                // screen redrawn.
                ReconnectHandler.onReconnected()
                getView()?.showNotification(ConnectionNotification(
                    ResourceStrings.getString(R.string.main_internet_connected),
                    R.drawable.investing_notification_background_connected,
                    true
                ))
                getView()?.updateScreen()
            }
            ConnectionState.NOTIFICATION -> {
                // For NOTIFICATION events the error field carries the NotificationHolder to
                // display.
                val notification: NotificationHolder = event.error as NotificationHolder
                showNotificationAlert(notification)
            }
            ConnectionState.TRADE_ALLOWED -> getView()?.updateScreen()
            ConnectionState.BRANDING_UPDATED -> menuPresenter.notifyUpdated()
            else -> {}
        }
    }

    private fun showConnectionError(error: ErrorCode?) {
        // Resets the state to 0 before the alert. A later subscribeToEvents then sends the user to
        // login.
        ServerApi.Instance.connectionManager.state = 0

        val message = error?.let { getConnectionErrorMessage(it, this.context) }
            ?: ResourceStrings.getString(R.string.ConnectionLost)
        DialogManager.createAlert {
            appendMessage {
                message
            }
            setOnOk {
                // A wrong-activation error resets activation instead of opening login.
                if (error == ErrorCode.ERROR_WRONG_ACTIVATION) {
                    ServerApi.Instance.connectionManager.resetActivation()

                } else {
                    router.openLogin()
                }
            }

        }
    }

    private fun showNotificationAlert(notification: NotificationHolder) {
        DialogManager.createAlert {
            setTitle {
                notification.title
            }
            appendMessage {
                notification.text
            }
        }
    }

    private fun showRiskAlert(event: RiskDisclosureEvent) {
        DialogManager.createAlert {
            setTitle {
                // A missing title or text is shown as an empty string, not as "null".
                event.disclosure.title ?: ""
            }
            appendMessage {
                event.disclosure.text ?: ""
            }

        }


    }

    private fun showConnectionTimerAlert() {
        // The timer dialog has three outcomes. Cancel restarts the inactivity period, timeout
        // opens login, and confirm marks a user logout before opening login.
        DialogManager.createConfirmationWithTimer {
            setTitle {
                ResourceStrings.getString(R.string.connection)
            }
            setOnCancel {
                restartInactivityTimer()
            }
            setOnTimeout {
                router.openLogin()
            }
            setOnConfirm {
                ServerApi.Instance.connectionManager.markUserLogout(true)
                router.openLogin()
            }

        }

    }

    private fun showDisclaimerConfirmation() {
        DialogManager.createConfirmation {
            appendMessage {
                ResourceStrings.getString(R.string.message_disable_inactivity_period_risk_disclosure)
            }
            setOnConfirm {
                // Confirming disables the period, removes any pending prompt and stops the
                // service. Cancel restores the timer. Both publish DisclaimerUpdatedEvent so
                // listeners refresh.
                AppSettings.setDisableInactivityPeriod(true)
                inactivityRunnable?.let { handler.removeCallbacks(it) }
                ServerApi.Instance.inactivityService.stop()
                RxBus.publish(DisclaimerUpdatedEvent())
            }
            setOnCancel {
                AppSettings.setDisableInactivityPeriod(false)
                restartInactivityTimer()
                RxBus.publish(DisclaimerUpdatedEvent())
            }

        }

    }

    fun openScreen(screen: Int, id: Int) {
        router.openScreen(screen, id)
    }


    /**
     * Back leaves the top screen while another is stacked under it; on the first screen it closes
     * the activity, as the trading app's main screen does.
     */
    fun handleBackPressed() {
        val activity = getView()?.viewActivity ?: return
        // Example: with two back-stack entries, router.back(1, 1) pops one. With one or none, the
        // activity finishes.
        if (activity.supportFragmentManager.backStackEntryCount > 1) router.back(1, 1) else activity.finish()
    }

    fun onMenuItemSelected(item: MenuItem) {
        menuPresenter.handleItemClick(item);
    }
}
