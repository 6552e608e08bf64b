/*
 * Runs the login screen. It checks the network and the device before any sign-in, starts the logon
 * through the shared server connection manager, and reacts to connection events to decide what the
 * user sees next. The entry points loginWithCredentials, loginWithSavedCredentials and
 * loginAnonymously lead into attemptLogin, and retryConnection leads into checkConnectionAndLogin.
 * Both run a chain of gates and end in performLogin. Results come back later as ConnectionEvent on
 * the event bus, so subscribeEvents must be registered first; handleSessionEvent then hides
 * progress, asks for verification codes, or on FINISH picks an app type and routes there. The
 * progressShown flag, written only by setProgressVisible, links these steps: FINISH navigates only
 * while a login started here still shows progress.
 */
package com.lorrerel.view.login.presenter

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.InputType
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.errorlog.ErrorLogger
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.menu.cells.AuthDialogData
import com.lorrerel.core.cells.ServerInfo
import com.lorrerel.core.menu.cells.LocaleChangedEvent
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.common.Version
import com.lorrerel.profinanceapi.model.events.ConnectionEvent
import com.lorrerel.profinanceapi.model.events.ConnectionState
import com.lorrerel.profinanceapi.b.format.AccessLevel
import com.lorrerel.profinanceapi.b.format.AuthType
import com.lorrerel.profinanceapi.b.format.Broker
import com.lorrerel.profinanceapi.b.format.NotificationAction
import com.lorrerel.profinanceapi.c.assets.LogonMessage
import com.lorrerel.utils.DeviceIntegrity
import com.lorrerel.utils.EmulatorDetector
import com.lorrerel.utils.TeStateChecker
import com.lorrerel.utils.enums.AppType
import com.lorrerel.utils.enums.CalendarPeriod
import com.lorrerel.utils.enums.PreferenceKey
import com.lorrerel.utils.extension.DateStyle
import com.lorrerel.utils.extension.toWeakReference
import com.lorrerel.utils.extension.DateUtilsKt.formatDate
import com.lorrerel.utils.extension.ContextUtilsKt.isDeviceSecured
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.ContextUtilsKt.openStoreListing
import com.lorrerel.utils.extension.ContextUtilsKt.openUrl
import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginRouter
import com.lorrerel.view.main.calendar.PeriodSelection
import com.lorrerel.velocity.R
import dalvik.system.DexClassLoader
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter for a SignInView. Calls on the view go through view?. so they do nothing while no view
 * is attached. Saved credentials, biometric answers and the chosen server connection are kept in
 * AppSettings, not here.
 */
class LoginPresenter(private val context: Context, private val router: LoginRouter) : BasePresenter<SignInView>() {

    /**
     * Stays true until checkAccessState lets the flow through, either on ALLOWED or after the user
     * confirms. While it is true, attemptLogin and checkConnectionAndLogin route through the
     * access-level check.
     */
    private var firstRun: Boolean = true
    /**
     * Same role for the emulator gate: checkEmulatorState clears it when it lets the flow through.
     */
    private var emulatorCheckPending: Boolean = true
    /**
     * Filled by onTaskComplete after registerPushToken. It stays empty until the token task
     * succeeds, and performLogin stores whatever it holds at that moment.
     */
    private var firebaseToken: String = ""
    /**
     * Set by an INCORRECT_SERVER_VERSION event and reset at the start of each login. While it is
     * true, a FINISH event does not navigate.
     */
    private var serverVersionIncorrect: Boolean = false
    /**
     * Holds the bus subscriptions. subscribeEvents clears it before adding again, so calling that
     * method twice does not deliver each event twice.
     */
    private val disposables = CompositeDisposable()
    /**
     * While false, attemptLogin shows the lock-screen alert on an unsecured device. Accepting the
     * alert sets it to true, so the retried call passes that gate. loginWithCredentials and
     * loginAnonymously reset it to false.
     */
    private var saveLoginEnabled: Boolean = true
    /**
     * True while a login started here is waiting. It is written only by setProgressVisible.
     */
    private var progressShown: Boolean = false

    /**
     * Compares the branding's minimum build with 3597, the build number shown in showAboutDialog
     * and sent by refreshBranding. The test is strict: a minBuildNumber of 3600 gives true, while
     * 3597 gives false.
     */
    private val isBuildOutdated: Boolean
        get() = ServerApi.Instance.executor.branding.minBuildNumber > 3597


    fun openMainScreen() {
        router.back(1, 1)
    }

    /**
     * Locale changes refresh the texts on whatever thread the bus emits on. Connection events are
     * moved to the main thread because handleSessionEvent opens dialogs and touches the view.
     */
    fun subscribeEvents() {
        disposables.clear()
        disposables.add(EventBus.listen(LocaleChangedEvent::class.java)
                .subscribe {
                    view?.updateTexts()
                })
        disposables.add(EventBus.listen(ConnectionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sessionEvent -> handleSessionEvent(sessionEvent) })

    }

    fun updateTexts() {
        view?.updateTexts()
    }

    /**
     * clear() rather than dispose() keeps the CompositeDisposable usable, so a later
     * subscribeEvents can add to it again.
     */
    fun unsubscribeEvents() {
        disposables.clear()
    }

    // Typing the service code opens the server connections chooser
    fun handleSecretCode(text: String) {
        // `and` here is the non-short-circuit boolean and, so the resource flag is read even when
        // the code is absent. Both must hold. Removing the code gives back the rest of the typed
        // text: "bob*connections#" becomes "bob".
        if (text.contains("*connections#") and context.resources.getBoolean(R.bool.show_change_connections)) {
            view?.setEmail(text.replace("*connections#", ""))
            DialogManager.instance.createChangeConnections {
                setOnAdded { onAccountSelected(it) }
            }
        }
    }

    /**
     * Clearing the biometric-login flag lets navigateAfterLogin offer biometrics after this login.
     * withToken is always false on this path.
     */
    fun loginWithCredentials(login: String, password: String, externalAccount: String) {
        saveLoginEnabled = false
        ServerApi.Instance.connectionManager.setBiometricLogin(false)
        attemptLogin(login, password, externalAccount, false)
    }

    /**
     * A null activeNetworkInfo means there is no active network. A connected network counts as
     * available even if it has no internet access.
     */
    private fun isNetworkUnavailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo == null
    }

    private fun showError(text: String) {
        DialogManager.instance.createAlert {
            message { text }
        }
    }

    /**
     * The gates run in a fixed order. The first one that fails shows its message or dialog and
     * returns, so later gates are not checked. For example, an empty login with an empty password
     * shows only the empty-login error. Gates that wait for the user or the device check call
     * attemptLogin again from their callback with the same arguments, which runs every earlier
     * gate once more.
     */
    fun attemptLogin(login: String, password: String, externalAccount: String, withToken: Boolean) {
        // forContext may return null, and that case is treated as not an emulator.
        val settingsManager = EmulatorDetector.instance.forContext(context)
        val emulator = if (settingsManager != null)
            settingsManager.isEmulator()
        else
            false

        if (isNetworkUnavailable()) {
            return showError(ResourceStrings.instance.getString(R.string.main_internet_not_connected))
        }
        else if (emulator && emulatorCheckPending) {
            return checkEmulatorState {
                attemptLogin(login, password, externalAccount, withToken)
                emulatorCheckPending = true
            }
        }
        else if (TeStateChecker.instance.isActive() && firstRun && !emulator) {
            return checkAccessState {
                attemptLogin(login, password, externalAccount, withToken)
                firstRun = true
            }
        }
        else if (isBuildOutdated) {
            return showWrongVersionAlert()
        }
        else if (!isDeviceSecured(context) && AppSettings.INSTANCE.isShowLackOfMargin && !saveLoginEnabled) {
            DialogManager.instance.createAlert {
                message { ResourceStrings.instance.getString(R.string.alert_unsecure_device_lockscreen) }
                setOnOkAction {
                    saveLoginEnabled = true
                    attemptLogin(login, password, externalAccount, withToken)
                }
            }
            return
        }
        else if (isDeviceHooked() || DeviceIntegrity.instance.isCompromised(context)) {
            return showError(ResourceStrings.instance.getString(R.string.secure_warning))
        }
        else if (withToken && ServerApi.Instance.executor.branding.broker == Broker.VELOCITY) {
            view?.showProgress()
            router.showSignInVelocity()
            return
        }
        else if (login.isEmpty()) {
            return showError(ResourceStrings.instance.getString(R.string.empty_login))
        }
        else if (externalAccount.isEmpty() && ServerApi.Instance.executor.branding.broker == Broker.OPTIMUS) {
            return showError(ResourceStrings.instance.getString(R.string.empty_customer_no))
        }
        else if (password.isEmpty()) {
            return showError(ResourceStrings.instance.getString(R.string.empty_password))
        } else {
            // The external account is sent only for OPTIMUS. Other brands send "" even when the
            // field is filled.
            return performLogin(login, password,
                    if (ServerApi.Instance.executor.branding.broker == Broker.OPTIMUS)
                        externalAccount
                    else
                        "",
                    false)
        }
    }

    /**
     * Shows progress first so that a later FINISH event navigates. The push token is saved only
     * for non-token logins. VELOCITY without an authCode is sent as Broker.NONE, so the VELOCITY
     * broker reaches the connection manager only together with an auth code. The outcome arrives
     * later as a ConnectionEvent.
     */
    fun performLogin(login: String, password: String, externalAccount: String, withToken: Boolean = false, authCode: String? = null) {
        setProgressVisible(true)
        serverVersionIncorrect = false
        if (!withToken) {
            AppSettings.INSTANCE.setPushToken(firebaseToken)
        }
        var broker = ServerApi.Instance.executor.branding.broker
        if (broker == Broker.VELOCITY && authCode == null) {
            broker = Broker.NONE
        }
        ServerApi.Instance.connectionManager.login(login, password, broker, externalAccount, withToken, authCode)
    }

    /**
     * The hideProgress flag is true only for VELOCITY with a server version at or above 3.112.13.
     * For example, 3.112.13 compares to 0 and gives true, while 3.112.12 gives false.
     */
    fun updateAccountView(showProgress: Boolean) {
        if (showProgress)
            view?.showProgress()
        else {
            view?.hideProgress(ServerApi.Instance.executor.branding.broker == Broker.VELOCITY
                    && ServerApi.Instance.executor.branding.serverVersion.compare(Version("3.112.13")) >= 0)
        }
    }

    /**
     * Runs the same early gates as attemptLogin but skips the lock-screen, hook, integrity and
     * field checks. It then logs on as a token login with the current server connection's stored
     * login and password, where a missing value becomes "".
     */
    private fun checkConnectionAndLogin() {
        val settingsManager = EmulatorDetector.instance.forContext(context)
        val emulator = if (settingsManager != null)
            settingsManager.isEmulator()
        else
            false

        if (isNetworkUnavailable()) {
            showError(ResourceStrings.instance.getString(R.string.main_internet_not_connected))
        } else if (emulator && emulatorCheckPending) {
            checkEmulatorState {
                checkConnectionAndLogin()
                emulatorCheckPending = true
            }
        } else if (TeStateChecker.instance.isActive() && firstRun && !emulator) {
            checkAccessState {
                checkConnectionAndLogin()
                firstRun = true
            }
        } else if (isBuildOutdated) {
            showWrongVersionAlert()
        } else {
            setProgressVisible(true)
            serverVersionIncorrect = false
            performLogin(
                    login = AppSettings.INSTANCE.currentServerConnection.login ?: "",
                    password = AppSettings.INSTANCE.currentServerConnection.password ?: "",
                    externalAccount = "",
                    withToken = true
            )
        }
    }

    /**
     * Needs an attached view whose activity2 is a LoginActivity, because the cast is not
     * null-safe. It swaps the initial panel for the form and the forgot-password header for the
     * main header.
     */
    fun showLoginForm() {
        (view?.activity2 as LoginActivity).binding.content.loginForm.setVisibility(View.VISIBLE)
        (view?.activity2 as LoginActivity).binding.content.initialView.setVisibility(View.GONE)
        (view?.activity2 as LoginActivity).binding.header.mainHeader.setVisibility(View.VISIBLE)
        (view?.activity2 as LoginActivity).binding.header.forgotHeader.setVisibility(View.GONE)
        view?.showTitle("")
        // Applies the current progress state again after the panels change.
        updateAccountView(progressShown)
    }

    /**
     * Turns on the remember flag along with storing the value. clearSavedLogin turns only the flag
     * off and leaves the stored password in place.
     */
    fun savePassword(value: String) {
        AppSettings.INSTANCE.setSavePassword(true)
        AppSettings.INSTANCE.setPassword(value)
    }

    /**
     * Stores the value as the saved login, which updateRememberedFields and
     * loginWithSavedCredentials read back as the login.
     */
    fun saveExternalAccount(value: String) {
        AppSettings.INSTANCE.setSavedLogin(value)
    }

    /**
     * Ignored for brands other than OPTIMUS.
     */
    fun saveCustomerNumber(value: String) {
        if (ServerApi.Instance.executor.branding.broker == Broker.OPTIMUS) {
            AppSettings.INSTANCE.setSavedExternalAccount(value)
        }
    }

    fun updateOptimusVisibility() {
        view?.setCustomerNoVisible(ServerApi.Instance.executor.branding.broker == Broker.OPTIMUS)
    }

    /**
     * The password is prefilled only when the remember flag is on and biometric access for the
     * saved login is not true. With biometrics on, the form is cleared, and the stored password is
     * used only through loginWithSavedCredentials.
     */
    fun updateRememberedFields() {
        view?.setEmail(AppSettings.INSTANCE.savedLogin)
        view?.setCustomerNo(AppSettings.INSTANCE.savedExternalAccount)
        val savedPassword = AppSettings.INSTANCE.password

        // getBiometricAccess returns a nullable answer. With == true, both null (never asked) and
        // false count as not enabled.
        if (AppSettings.INSTANCE.isSavePassword && !(AppSettings.INSTANCE.getBiometricAccess(AppSettings.INSTANCE.savedLogin) == true)){
            if (savedPassword.isEmpty()) {
                // The second argument reports whether a stored password exists: "" gives false.
                view?.showSavedCredentials(savedPassword, false)
            } else {
                view?.showSavedCredentials(savedPassword, true)
            }

        } else {
            view?.clearCredentials()
        }
    }

    fun updateLoginFields() {
        // Both values are required because checkConnectionAndLogin logs on with exactly this login
        // and password.
        view?.setExploreVisible(!AppSettings.INSTANCE.currentServerConnection.login.isNullOrEmpty() && !AppSettings.INSTANCE.currentServerConnection.password.isNullOrEmpty())
    }

    fun updateAccountPicker() {
        // The picker is shown only with two or more connections. One connection or none hides it.
        if (AppSettings.INSTANCE.allServerConnections.size > 1) {
            view?.setInfoVisible(true)
            view?.setSubtitle(AppSettings.INSTANCE.currentServerConnection.name ?: "")
        } else {
            view?.setInfoVisible(false)
        }

    }

    fun clearSavedLogin() {
        AppSettings.INSTANCE.setSavePassword(false)
    }

    /**
     * Records a non-null biometric answer (true) for the logged-in login together with the
     * password. Because the answer is no longer null, navigateAfterLogin will not offer biometrics
     * again for that login. It then opens the app type stored by navigateAfterLogin.
     */
    fun confirmPasswordChange(password: String) {
        val token = ServerApi.Instance.connectionManager.login
        AppSettings.INSTANCE.setBiometricPromptPending(false)
        AppSettings.INSTANCE.setPassword(password)
        AppSettings.INSTANCE.setBiometricAccess(token, true)
        openSelectedApp()
    }

    /**
     * Same as confirmPasswordChange but records false and leaves the stored password unchanged.
     */
    fun continueLogin() {
        val token = ServerApi.Instance.connectionManager.login
        AppSettings.INSTANCE.setBiometricPromptPending(false)
        AppSettings.INSTANCE.setBiometricAccess(token, false)
        openSelectedApp()
    }

    fun showAccountChooser() {
        // Progress is hidden first so the form is usable behind the chooser.
        setProgressVisible(false)
        DialogManager.instance.createChoiceItem {
            itemDefault { AppSettings.INSTANCE.currentServerConnection }
            // Titles and values come from the same list in the same order, so each title matches
            // its connection. A null name shows as "".
            itemsTitle { AppSettings.INSTANCE.allServerConnections.map { it.name ?: "" } }
            itemsValue { AppSettings.INSTANCE.allServerConnections }
            setOnItemSelected { device -> onAccountSelected(device) }
        }
    }

    fun showAboutDialog() {
        val serverUrl = AppSettings.INSTANCE.currentServerConnection.serverUrl
        val serverSsl = AppSettings.INSTANCE.currentServerConnection.serverSsl
        // The version and build values are constants. The build date is formatted with the
        // device's locale and time zone.
        val about = "App version: 3.112.13 \n\nVersion build: 3597 \n\nDate of build: " +
                formatDate(Date(1721044977477L), DateStyle.SHORT, Locale.getDefault(), TimeZone.getDefault()) +
                " \n\nServerURL: $serverUrl \n\nServer is SSL: $serverSsl"

        DialogManager.instance.createAlert {
            message { about }
        }
    }

    fun handleBrandingAction() {
        // OPEN_URL opens the link only when the branding gives a non-null URL. Any other action,
        // including HIDE, does nothing.
        when (ServerApi.Instance.executor.branding.forgotPasswordAction) {
            NotificationAction.OPEN_URL -> ServerApi.Instance.executor.branding.forgotPasswordUrl?.let {
                openUrl(context, it, null)
            }
            NotificationAction.OPEN_SCREEN -> router.showForgotFragment()
            else -> Unit
        }
    }

    fun openRegistration() {
        val customUrl = ResourceStrings.instance.getString(R.string.registration_url)
        // The app's own resource URL wins when it has non-blank text. Otherwise the branding URL
        // is used, or "" when that is null.
        if (customUrl.isNotEmpty() && !customUrl.isBlank())
            openUrl(context, customUrl, null)
        else
            openUrl(context, ServerApi.Instance.executor.branding.registrationUrl ?: "", null)
    }

    fun showExpiredSessionPrompt() {
        val login = AppSettings.INSTANCE.savedLogin
        val password = AppSettings.INSTANCE.password
        // Biometric sign-in is offered only when biometric access is true for the saved login and
        // a password is stored to go with it.
        if (AppSettings.INSTANCE.getBiometricAccess(login) == true && password.isNotEmpty()) {
            view?.showBiometricSignIn()
        }
    }

    /**
     * The alert is queued first, then a pending login is ended. The banner and checkbox are
     * refreshed last from the stored biometric answer.
     */
    fun showBiometricWarning() {
        DialogManager.instance.createAlert {
            message { ResourceStrings.instance.getString(R.string.biometric_security_change) }
        }
        // the prompt that offers biometrics comes after the logon, behind the progress: the warning asks for the
        // password, so that session ends and the form shows again
        if (progressShown) {
            ServerApi.Instance.connectionManager.logout()
            setProgressVisible(false)
        }
        updateRememberCheckbox()
    }

    fun loginWithSavedCredentials() {
        val login = AppSettings.INSTANCE.savedLogin
        val externalAccount = AppSettings.INSTANCE.savedExternalAccount
        val password = AppSettings.INSTANCE.password
        // Setting the biometric-login flag keeps navigateAfterLogin from offering to enable
        // biometrics. saveLoginEnabled is not reset here, so the lock-screen gate depends on its
        // earlier value.
        ServerApi.Instance.connectionManager.setBiometricLogin(true)
        attemptLogin(login, password, externalAccount, false)
    }

    fun updateRememberCheckbox() {
        val login = AppSettings.INSTANCE.savedLogin
        // The banner and the save-password checkbox are never visible together.
        if(AppSettings.INSTANCE.getBiometricAccess(login) == true){
            view?.setTopBannerVisible(true)
            view?.setSavePasswordVisible(false)
        }else{
            view?.setTopBannerVisible(false)
            view?.setSavePasswordVisible(true)
        }
    }


    private fun showWrongVersionAlert() {
        DialogManager.instance.createAlert {
            // The message fills in the constant app version. OK opens the force-update URL when it
            // has non-blank text, and the store listing otherwise.
            message { String.format(ResourceStrings.instance.getString(R.string.login_wrong_version), "3.112.13") }
            setOnOkAction {
                val url = ResourceStrings.instance.getString(R.string.force_update_url)
                if (url.isNotEmpty() and !url.isBlank()) {
                    openUrl(context, url, null)
                } else {
                    openStoreListing(context)
                }
            }
        }
    }

    private fun showCertificateError() {
        // Once a certificate error has been accepted, later SSL losses reconnect without asking
        // again.
        if (ServerApi.Instance.connectionManager.isSslErrorAccepted()) {
            ServerApi.Instance.connectionManager.reconnect()
        } else {
            DialogManager.instance.createConfirmation {
                message { ResourceStrings.instance.getString(R.string.cert_error_descr) }
                // The ignore setting is stored and the certificate accepted before reconnecting,
                // so the new connection runs with the acceptance in place. Declining only hides
                // progress.
                setOnPositive {
                    AppSettings.INSTANCE.setIgnoreSslErrors(true)
                    ServerApi.Instance.connectionManager.acceptCertificate()
                    ServerApi.Instance.connectionManager.reconnect()
                }
                setOnNegative {
                    setProgressVisible(false)
                }
            }
        }
    }

    /**
     * The action runs only on ALLOWED, or on CONFIRMATION_REQUIRED after the user accepts.
     * NOT_ALLOWED shows an error and stops. Any other level does nothing, so the login stops with
     * no message. The dialog uses the same ask-again key as checkEmulatorState.
     */
    private fun checkAccessState(action: () -> Unit) {
        val state = ServerApi.Instance.executor.branding.deviceAccessLevel
        val secured = TeStateChecker.instance.isActive()

        when {
            state == AccessLevel.ALLOWED -> {
                firstRun = false
                action.invoke()
            }
            state == AccessLevel.NOT_ALLOWED -> {
                if (secured) {
                    showError(ResourceStrings.instance.getString(R.string.te_state_not_allowed))
                }
            }
            state == AccessLevel.CONFIRMATION_REQUIRED -> {
                if (secured) {
                    if (secured) {
                        DialogManager.instance.createConfirmation {
                            message { ResourceStrings.instance.getString(R.string.te_state_required) }
                            isAskAgainKey { PreferenceKey.DIALOG_CONFIRMATION_RE_VALIDATION }
                            positiveButtonName { ResourceStrings.instance.getString(R.string.dialog_accept) }
                            setOnPositive {
                                AppSettings.INSTANCE.setUnsecureDeviceAccepted(true)
                                firstRun = false
                                action.invoke()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Branches that return leave progress as it is. INCORRECT_SERVER_VERSION, the three connection
     * errors and PASSWORD_CHANGE_FORCE fall through to hide progress. For example, CONNECT_ERROR
     * hides progress and the form is usable again.
     */
    private fun handleSessionEvent(event: ConnectionEvent) {
        when (event.state) {
            ConnectionState.REQUEST_VERIFICATION, ConnectionState.REQUEST_ACTIVATION -> {
                showSessionError(event)
                return
            }
            ConnectionState.INCORRECT_SERVER_VERSION -> {
                serverVersionIncorrect = true
            }
            ConnectionState.FINISH -> {
                // FINISH navigates only while a login started here is showing progress and the
                // server version was accepted. A FINISH that arrives after progress was hidden is
                // ignored.
                if (!serverVersionIncorrect && progressShown) {
                    navigateAfterLogin()
                }
                return
            }
            ConnectionState.CONNECT_ERROR, ConnectionState.CONNECTION_CANCELED, ConnectionState.CONNECTION_LOST -> Unit
            ConnectionState.PASSWORD_CHANGE_FORCE -> router.showChangePassword()
            ConnectionState.CONNECTION_LOST_SSL -> {
                showCertificateError()
                return
            }
            ConnectionState.BRANDING_UPDATED -> {
                // A branding reply from refreshBranding arrives here and updates the
                // forgot-password and registration links.
                updateRegistrationVisibility()
                return
            }
            else -> return
        }
        setProgressVisible(false)
    }

    /**
     * A null auth type, which happens when the error is not a LogonMessage, selects the activation
     * or verification prompt. Progress is hidden while the dialog is open. Confirming sends the
     * value, with the auth type as text or null, and shows progress again to wait for the next
     * event.
     */
    private fun showSessionError(event: ConnectionEvent) {
        val authType = (event.error as? LogonMessage)?.authType
        val prompt = buildAuthMessage(authType?.toInt(), event.state)
        DialogManager.instance.createInputText {
            title { prompt.title }
            message { (event.error as? LogonMessage)?.text ?: "" }
            hint { prompt.hint }
            inputType { InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
            onConfirm { value ->
                if (authType == null) {
                    ServerApi.Instance.executor.passwordController.verifyPassword(value, null)
                } else {
                    ServerApi.Instance.executor.passwordController.verifyPassword(value, authType.toString())
                }
                setProgressVisible(true)
            }
        }
        setProgressVisible(false)
    }

    /**
     * This is the only writer of progressShown. FINISH handling and showLoginForm rely on it
     * matching what the view shows.
     */
    private fun setProgressVisible(value: Boolean) {
        updateAccountView(value)
        progressShown = value
    }

    private fun navigateAfterLogin() {
        ServerApi.Instance.connectionManager.setState(2)

        // The app type is stored before the biometric prompt because confirmPasswordChange and
        // continueLogin open whatever type is stored here.
        AppSettings.INSTANCE.setCurrentAppType(selectedApp())

        // Biometrics are offered only when no answer is recorded for this login (null), the
        // setting allows it and this was not a biometric login. Navigation then waits for
        // confirmPasswordChange or continueLogin.
        if (AppSettings.INSTANCE.getBiometricAccess(ServerApi.Instance.connectionManager.login) == null && AppSettings.INSTANCE.isBiometricAccessAllowed && !ServerApi.Instance.connectionManager.isBiometricLogin()) {
            view?.showBiometricEnable()
            AppSettings.INSTANCE.setBiometricPromptPending(false)
            return
        }

        openSelectedApp()
    }

    /**
     * The order of the list matters because selectedApp falls back to its first entry.
     * Portfolio-only mode can give the trading portfolio and then the investing portfolio.
     * Otherwise the order is trading, trading portfolio (only with portfolios), investing,
     * investing portfolio. A null user or no permissions gives an empty list.
     */
    private fun getAvailableApps(): List<AppType> {
        val result = mutableListOf<AppType>()
        if (ServerApi.Instance.executor.features.isPortfolioOnly()) {
            if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isTradingPortfolioAllowed() == true) {
                result.add(AppType.TRADING_PORTFOLIO_APP)
            }
            if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isInvestingPortfolioAllowed() == true) {
                result.add(AppType.INVESTING_PORTFOLIO_APP)
            }
        } else {
            if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isTradingAllowed() == true) {
                result.add(AppType.TRADING_APP)
                if (!ServerApi.Instance.executor.portfolioManager.portfolios.isEmpty()) {
                    if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isTradingPortfolioAllowed() == true) {
                        result.add(AppType.TRADING_PORTFOLIO_APP)
                    }
                }
            }
            if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isInvestingAllowed() == true) {
                result.add(AppType.INVESTING_APP)
                if (ServerApi.Instance.executor.portfolioManager.portfolios.isEmpty().not() || !ServerApi.Instance.executor.portfolioManager.portfolios.isEmpty()) {
                    if (ServerApi.Instance.executor.userManager.currentUser?.permissions?.isInvestingPortfolioAllowed() == true) {
                        result.add(AppType.INVESTING_PORTFOLIO_APP)
                    }
                }
            }
        }
        return result
    }

    /**
     * The previous app is kept if it is still available, but a portfolio type is swapped for its
     * plain counterpart when that is available too. For example, TRADING_PORTFOLIO_APP with
     * [TRADING_APP, TRADING_PORTFOLIO_APP] gives TRADING_APP. A previous INVESTING_APP with
     * [TRADING_APP] gives TRADING_APP. An empty list gives NONE.
     */
    private fun selectedApp(): AppType {
        val available = getAvailableApps()
        return when {
            available.contains(AppSettings.INSTANCE.previousAppType) -> {
                when {
                    AppSettings.INSTANCE.previousAppType == AppType.TRADING_PORTFOLIO_APP &&
                            available.contains(AppType.TRADING_APP) -> AppType.TRADING_APP
                    AppSettings.INSTANCE.previousAppType == AppType.INVESTING_PORTFOLIO_APP &&
                            available.contains(AppType.INVESTING_APP) -> AppType.INVESTING_APP
                    else -> AppSettings.INSTANCE.previousAppType
                }
            }
            else -> available.firstOrNull() ?: AppType.NONE
        }
    }

    private fun openSelectedApp() {
        // The calendar period is reset to today on every login before routing.
        PeriodSelection.instance.setPeriod(CalendarPeriod.TODAY)

        when (AppSettings.INSTANCE.currentAppType) {
            AppType.TRADING_APP, AppType.TRADING_PORTFOLIO_APP, AppType.INVESTING_PORTFOLIO_APP -> {
                router.navigateToMain()
            }
            AppType.INVESTING_APP -> {
                val apps = getAvailableApps()
                // On a tablet, the investing app routes to the main screen only when a trading
                // type is also available. Otherwise a tablet gets an error and a phone opens the
                // investing screen.
                if (isTablet() && (apps.contains(AppType.TRADING_APP) || apps.contains(AppType.TRADING_PORTFOLIO_APP))) {
                    router.navigateToMain()
                } else {
                    if (isTablet()) {
                        showError(ResourceStrings.instance.getString(R.string.connect_error_tablet_not_allowed))
                        setProgressVisible(false)
                    } else {
                        router.navigateToInvesting()
                    }
                }
            }
            else -> {
                // NONE or any other unlisted type ends the login with an error and hides progress.
                showError(ResourceStrings.instance.getString(R.string.connect_error_client_type_not_alloew))
                setProgressVisible(false)
                return
            }
        }
    }

    /**
     * Mirrors checkAccessState for emulators, and re-detects the emulator itself. The action runs
     * only on ALLOWED or after the user confirms. NOT_ALLOWED shows an error, and any other level
     * does nothing.
     */
    private fun checkEmulatorState(action: () -> Unit) {
        val state = ServerApi.Instance.executor.branding.deviceAccessLevel
        val settingsManager = EmulatorDetector.instance.forContext(context)
        val emulator = if (settingsManager != null)
            settingsManager.isEmulator()
        else
            false

        when {
            state == AccessLevel.ALLOWED -> {
                emulatorCheckPending = false
                action.invoke()
            }
            state == AccessLevel.NOT_ALLOWED -> {
                if (emulator) {
                    showError(ResourceStrings.instance.getString(R.string.te_emulator_state_not_allowed))
                }
            }
            state == AccessLevel.CONFIRMATION_REQUIRED -> {
                if (emulator) {
                    DialogManager.instance.createConfirmation {
                        message { ResourceStrings.instance.getString(R.string.te_emulator_state_required) }
                        isAskAgainKey { PreferenceKey.DIALOG_CONFIRMATION_RE_VALIDATION }
                        positiveButtonName { ResourceStrings.instance.getString(R.string.dialog_accept) }
                        setOnPositive {
                            emulatorCheckPending = false
                            action.invoke()
                        }
                    }
                }
            }
        }
    }

    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS is logged and returns false, so registerPushToken never
        // calls Firebase in that case.
        return if (result == ConnectionResult.SUCCESS) {
            true
        } else {
            ErrorLogger.INSTANCE.d(javaClass.name, "No Google play services")
            false
        }
    }

    fun registerPushToken() {
        if (checkPlayServices()) {
            // The token arrives later. It is saved only by a non-token performLogin that runs
            // after the task completes.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { onTaskComplete(it) }
        }

    }

    private fun onTaskComplete(task: Task<String>) {
        // Reading the result of a failed Task throws, so a failure returns first and keeps the
        // previous token.
        if (!task.isSuccessful) {
            return
        }
        firebaseToken = task.result
    }

    // Applies the chosen server connection and refreshes the login form
    private fun onAccountSelected(device: ServerInfo) {
        // The connection is stored first because each refresh below reads the current connection.
        // refreshBranding requests branding from the new server.
        AppSettings.INSTANCE.setCurrentServerConnection(device)
        updateAccountPicker()
        refreshBranding()
        updateRememberedFields()
        updateLoginFields()
        updateRememberCheckbox()
        updateOptimusVisibility()
    }

    fun loginAnonymously() {
        saveLoginEnabled = false
        // A token login with empty fields: only the VELOCITY brand gets past the field checks,
        // through the token branch.
        attemptLogin("", "", "", true)
    }

    fun retryConnection() {
        checkConnectionAndLogin()
    }

    fun autoLoginIfAllowed() {
        val login = AppSettings.INSTANCE.savedLogin
        // The pending flag is consumed here, so the prompt appears once for each time it is set.
        if (AppSettings.INSTANCE.getBiometricAccess(login) == true && AppSettings.INSTANCE.isBiometricPromptPending()) {
            showExpiredSessionPrompt()
            AppSettings.INSTANCE.setBiometricPromptPending(false)
        }
    }
    fun refreshBranding() {
        if (this.toWeakReference().get() != null) {
            // Sends the build number with the request. The reply comes back as BRANDING_UPDATED
            // and runs updateRegistrationVisibility again. The call below applies the branding
            // currently held.
            ServerApi.Instance.executor.brandingController.startBrandingRequest(3597)
        }
        updateRegistrationVisibility()
    }

    private fun updateRegistrationVisibility() {
        val customUrl = ResourceStrings.instance.getString(R.string.registration_url)
        view?.setForgotVisible(ServerApi.Instance.executor.branding.forgotPasswordAction != NotificationAction.HIDE)
        // && binds tighter than ||, so this reads as "branding does not hide it, or the resource
        // URL has non-blank text". The forgot-password link follows the branding alone.
        view?.setRegistrationVisible(ServerApi.Instance.executor.branding
                .registrationAction != NotificationAction.HIDE || customUrl.isNotEmpty() && !customUrl.isBlank())
        updateAccountView(progressShown)
    }

    /**
     * A null type gives the activation title, with the hint chosen by state. Other states fall to
     * the empty hint at the end. A non-null type gives SOCOPA a generic title with an empty hint.
     * Other brands get the hint and a title chosen by matching the number against AuthType
     * ordinals. For example, a type equal to AUTH_TYPE_TOKEN.ordinal names the token method. An
     * unmatched number gives the generic title.
     */
    private fun buildAuthMessage(type: Int?, state: ConnectionState): AuthDialogData {
        val message = AuthDialogData()
        when {
            type == null -> {
                message.title = ResourceStrings.instance.getString(R.string.authentification_need_activation)
                when (state) {
                    ConnectionState.REQUEST_VERIFICATION -> {
                        message.hint = ResourceStrings.instance.getString(R.string.authentification_SetVerification)
                        return message
                    }
                    ConnectionState.REQUEST_ACTIVATION -> {
                        message.hint = ResourceStrings.instance.getString(R.string.authentification_activation_title)
                        return message
                    }
                    else -> Unit
                }
            }
            else ->
                when (ServerApi.Instance.executor.branding.broker) {
                    Broker.SOCOPA -> {
                        message.title = ResourceStrings.instance.getString(R.string.authentification_additional_verification_empty)
                    }
                    else -> {
                        message.hint = ResourceStrings.instance.getString(R.string.authentification_hint)
                        val extra = when (type) {
                            AuthType.AUTH_TYPE_FIXED_PASS.ordinal ->
                                String.format(ResourceStrings.instance.getString(R.string.authentification_additional_verification),
                                        ResourceStrings.instance.getString(R.string.authentification_fixed_pass))
                            AuthType.AUTH_TYPE_SMS_ONE_TIME_PASS.ordinal ->
                                String.format(ResourceStrings.instance.getString(R.string.authentification_additional_verification),
                                        ResourceStrings.instance.getString(R.string.authentification_type_sms_one_time_pass))
                            AuthType.AUTH_TYPE_TOKEN.ordinal ->
                                String.format(ResourceStrings.instance.getString(R.string.authentification_additional_verification),
                                        ResourceStrings.instance.getString(R.string.authentification_a2ft_token))
                            AuthType.AUTH_TYPE_EMAIL_ONE_TIME_PASS.ordinal ->
                                String.format(ResourceStrings.instance.getString(R.string.authentification_additional_verification),
                                        ResourceStrings.instance.getString(R.string.authentification_email_onetime_pass))
                            AuthType.AUTH_TYPE_SMS_PLUS_EMAIL_ONE_TIME_PASS.ordinal ->
                                String.format(ResourceStrings.instance.getString(R.string.authentification_additional_verification),
                                        ResourceStrings.instance.getString(R.string.authentification_method_sms_email))
                            else ->
                                ResourceStrings.instance.getString(R.string.authentification_additional_verification_empty)
                        }
                        message.title = extra
                        return message
                    }
                }
        }
        // Reached only for a null type with a state other than the two listed, or for SOCOPA.
        message.hint = ""
        return message
    }

    // ==== Security checks ====
    private fun isDeviceHooked(): Boolean {
        // `or` does not short-circuit, so all three checks run even after an earlier one finds
        // something.
        return (getXposedVersion(context) != null) or isXposedInstalled(context) or checkStackTraceHooks()
    }

    // Check if stacktrace contains known hooking lines
    private fun checkStackTraceHooks(): Boolean {
        var ZygoteInitCalledCount = 0
        try {
            // Throwing and catching an exception captures the current call stack, that is, the
            // frames that led to this method.
            throw Exception()
        } catch (e: Exception) {
            for (stackTraceElement in e.stackTrace) {
                // Only the second frame from this class counts as a hit, so a single one passes.
                if (stackTraceElement.className == "com.android.internal.os.ZygoteInit") {
                    ZygoteInitCalledCount++
                    if (ZygoteInitCalledCount == 2) {
                        ErrorLogger.INSTANCE.d(javaClass.name, "Substrate is active on the device.")
                        return true
                    }
                }
                // Class and method names must match exactly. The first match logs and returns true
                // without scanning further.
                if (stackTraceElement.className == "com.saurik.substrate.MS\$2" && stackTraceElement.methodName == "invoked") {
                    ErrorLogger.INSTANCE.d(javaClass.name, "A method on the stack trace has been hooked using Substrate.")
                    return true
                }
                if (stackTraceElement.className == "de.robv.android.xposed.XposedBridge" && stackTraceElement.methodName == "main") {
                    ErrorLogger.INSTANCE.d(javaClass.name, "Xposed is active on the device.")
                    return true
                }
                if (stackTraceElement.className == "de.robv.android.xposed.XposedBridge" && stackTraceElement.methodName == "handleHookedMethod") {
                    ErrorLogger.INSTANCE.d(javaClass.name, "A method on the stack trace has been hooked using Xposed.")
                    return true
                }
            }
            return false
        }

    }

    // Check if the Xposed installer is present and enabled
    private fun isXposedInstalled(context: Context): Boolean {
        // A missing package throws NameNotFoundException, which is logged and gives false. An
        // installed but disabled package also gives false.
        try {
            val pm = context.packageManager
            val info = pm.getApplicationInfo("de.robv.android.xposed.installer", 0)
            return info.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorLogger.INSTANCE.d(javaClass.name, "Exception : $e")
        }
        return false
    }

    // Get the installed Xposed version number or null if Xposed isn't installed
    private fun getXposedVersion(context: Context): Int? {
        // Stays null unless the jar exists and loading and the reflective call all succeed. Any
        // exception on the way is logged and null is returned.
        var xposedVersion: Int? = null
        try {
            val xposedBridge = File("/system/framework/XposedBridge.jar")
            if (xposedBridge.exists()) {
                // The app-private "dex" directory serves as the DexClassLoader output directory.
                val mDexDir = context.getDir("dex", 0)
                val classloader = DexClassLoader(xposedBridge.path, mDexDir.path, null,
                        ClassLoader.getSystemClassLoader())
                val xposedHelper = classloader.loadClass("de.robv.android.xposed.XposedBridge")
                val getmethod = xposedHelper.getDeclaredMethod("getXposedVersion")
                // Made accessible so the call works even if the method is not public.
                if (!getmethod.isAccessible) {
                    getmethod.isAccessible = true
                }
                // A static method, so it is invoked with a null receiver. A non-Int result throws
                // on the cast and is caught below.
                xposedVersion = getmethod.invoke(null) as Int
            }
        } catch (e: Exception) {
            ErrorLogger.INSTANCE.d(javaClass.name, "Exception : $e")
        }

        return xposedVersion
    }

}
