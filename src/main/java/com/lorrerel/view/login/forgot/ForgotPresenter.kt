/*
 * Runs the first two forgot-password steps of the login screen. submitLogin checks the login and
 * the network, then routes to the recovery fragment. submitEmail checks the login, the email and
 * the network, then sends a request built from both on a background thread. The DataHandler
 * callbacks from that request post dialogs and navigation through runOnUi. The last submitted
 * login and email are kept in fields, and login can be read from outside. showForgotView and
 * navigateBack switch the LoginActivity header between its forgot and main variants.
 */
package com.lorrerel.view.login.forgot

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.lorrerel.core.menu.DialogManager
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.format.PasswordStatus
import com.lorrerel.profinanceapi.protocol.RequestFactory
import com.lorrerel.profinanceapi.protocol.handler.DataHandler
import com.lorrerel.profinanceapi.pfix.transport.ErrorCallback
import com.lorrerel.profinanceapi.pfix.transport.ResponseCallback
import com.lorrerel.profinanceapi.pfix.assets.ChangeRecoveryPasswordResponse
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.utils.InputValidator
import com.lorrerel.utils.PasswordStatusMessagesKt.getPasswordStatusMessage
import com.lorrerel.utils.ThreadUtilsKt.runOnMainThread as runOnUi
import com.lorrerel.velocity.R
import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginRouter
import kotlin.concurrent.thread

class ForgotPresenter(private val context: Context, private val router: LoginRouter) :
    BasePresenter<ForgotView>() {
    private var worker: Thread? = null
    /**
     * Assigned before validation, so this holds the last login submitted, whether or not it passed
     * the checks.
     */
    var login = ""
        private set
    private var email = ""

    fun submitLogin(login: String) {
        this.login = login
        // The checks run in order and the first failure wins: an invalid login while offline shows
        // only the empty-login message.
        val message = when {
            !InputValidator.isLoginValid(login) -> ResourceStrings.instance.getString(R.string.empty_login)
            isNoNetwork -> ResourceStrings.instance.getString(R.string.Login_NetworkAlertText)
            else -> null
        }

        // On success nothing is sent to the server; the user is only routed to the recovery
        // fragment.
        if (message != null) showError(message) else router.showRecoverFragment()
    }

    fun submitEmail(login: String, email: String) {
        this.login = login
        this.email = email

        // The order here is login, then email, then network, so an invalid email is reported even
        // when the network is down.
        val message = when {
            !InputValidator.isLoginValid(login) -> ResourceStrings.instance.getString(R.string.empty_login)
            !InputValidator.isEmailValid(email) -> ResourceStrings.instance.getString(R.string.reg_email_error)
            isNoNetwork -> ResourceStrings.instance.getString(R.string.Login_NetworkAlertText)
            else -> null
        }

        if (message != null) showError(message) else startRequest(login, email)
    }

    fun showForgotView() {
        view?.setTitle(R.string.forgot_title)
        (view?.activity2 as LoginActivity).binding.header.mainHeader.visibility = View.GONE
        (view?.activity2 as LoginActivity).binding.header.forgotHeader.visibility = View.VISIBLE
    }

    fun navigateBack() {
        view?.showTitle("")
        (view?.activity2 as LoginActivity).binding.header.mainHeader.visibility = View.VISIBLE
        (view?.activity2 as LoginActivity).binding.header.forgotHeader.visibility = View.GONE
        router.back(1, 1)
    }

    private val isNoNetwork: Boolean
        get() {
            // Only a null active network counts as offline; the state of an existing network is
            // not checked.
            val cm = (view?.activity2 as LoginActivity).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo

            return info == null
        }

    private fun showError(message: String) {
        DialogManager.instance.showAlert {
            appendMessage { message }
        }
    }

    private fun startRequest(login: String, email: String) {
        // Before a new request starts, the previous worker is interrupted and its reference is
        // replaced, so only the latest thread is tracked.
        worker?.interrupt()
        worker = thread {
            val current = Thread.currentThread()
            // Declared nullable before assignment so that the callbacks passed to the constructor
            // can refer to the handler and release it.
            var handler: DataHandler? = null
            handler = DataHandler(-1, ResponseCallback { response, _ ->
                try {
                    // 462: change recovery password response
                    if (response.messageType == 462) {
                        // The cast relies on message type 462 always arriving as a
                        // ChangeRecoveryPasswordResponse.
                        val res = response as ChangeRecoveryPasswordResponse

                        // Dialogs and navigation are posted through runOnUi instead of running on
                        // the callback's thread.
                        runOnUi {
                            if (res.status() == PasswordStatus.STATUS_OK) {
                                // When the status is STATUS_OK, the wrong_password_to_email string
                                // is shown and the user is routed to the recovery fragment.
                                showError(ResourceStrings.instance.getString(R.string.wrong_password_to_email))

                                router.showRecoverFragment()
                            } else {
                                // Any other status becomes a message built from the status and the
                                // server's minimum and maximum password lengths.
                                val message = getPasswordStatusMessage(res.status(), res.minPasswordLength(), res.maxPasswordLength())

                                showError(message)
                            }
                        }
                        // Only the 462 reply ends the exchange: the server's session message comes first.
                        current.interrupt()
                        handler?.release()
                    }
                } catch (e: Exception) {
                    // Any exception in handling the reply is wrapped and rethrown as a
                    // RuntimeException out of the callback.
                    throw RuntimeException(e)
                }
            }, ErrorCallback { throwable ->
                current.interrupt()
                // The handler is released before the dialog is posted, and the dialog uses the
                // throwable's message or the connection-issue string.
                handler?.release()

                runOnUi {
                    showError(throwable.message ?: context.resources.getString(R.string.сonnection_issue))
                }
            })

            // The shared counter is incremented for each request, so each send gets a new sequence
            // number.
            val request = RequestFactory.newRegistrationRequest(SequenceCounter.getCounter().incrementAndGet(), login, email)
            try {
                // connect must come before send; the "BrandRequest" tag is passed along with the
                // live server setting.
                handler.connect(AppSettings.INSTANCE.liveServer, true, "BrandRequest", false)
                handler.send(request)
            } catch (e: ProtocolException) {
                // A protocol failure is logged and reported in a dialog.
                current.interrupt()
                handler?.release()
                // Only a ProtocolException is caught here; other exceptions propagate out of the
                // worker thread.
                ServerApi.Instance.logger.error("ForgotPresenter", e)
                runOnUi {
                    showError(e.message ?: context.resources.getString(R.string.сonnection_issue))
                }
            }
        }
    }
}
