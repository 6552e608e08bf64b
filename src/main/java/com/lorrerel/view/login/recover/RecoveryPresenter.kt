/*
 * Runs the last forgot-password step. submitReset validates the network, the key, both password
 * fields and whether they match, then startRequest sends a reset-password request on a background
 * thread. The request combines the recovery code and new password with the login read from the
 * ForgotPresenter passed in and the current ServerApi session handle id, so that presenter's login
 * should be set first. On STATUS_OK the reply shows an alert whose OK action routes to sign-in;
 * any other status shows a message. Starting a request interrupts and replaces the previous worker
 * thread.
 */
package com.lorrerel.view.login.recover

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
import com.lorrerel.view.login.forgot.ForgotPresenter
import kotlin.concurrent.thread

class RecoveryPresenter(private val context: Context, private val router: LoginRouter,private val forgotPresenter: ForgotPresenter) :
    BasePresenter<RecoverView>() {
    private var worker: Thread? = null

    fun submitReset(key: String, newPassword: String, confirmPassword: String) {
        // Network is checked first here, and the first failure wins: an empty key with mismatched
        // passwords shows only the empty-key message.
        val message = when {
            isNoNetwork -> ResourceStrings.instance.getString(R.string.Login_NetworkAlertText)
            !InputValidator.isNotEmpty(key) -> ResourceStrings.instance.getString(R.string.empty_key)
            !InputValidator.isNotEmpty(newPassword) -> ResourceStrings.instance.getString(R.string.empty_new_password)
            !InputValidator.isNotEmpty(confirmPassword) -> ResourceStrings.instance.getString(R.string.empty_confirm_password)
            // Reached only when both password fields are non-empty.
            !InputValidator.passwordsMatch(newPassword, confirmPassword) -> ResourceStrings.instance.getString(R.string.confirm_password_mismatch)
            else -> null
        }

        // Only the key and the new password are passed on; confirmPassword serves solely for the
        // match check.
        if (message != null) showError(message) else startRequest(key, newPassword)
    }

    fun showResetView() {
        view?.setTitle(R.string.forgot_title)
        (view?.activity2 as LoginActivity).binding.header.mainHeader.visibility = View.GONE
        (view?.activity2 as LoginActivity).binding.header.forgotHeader.visibility = View.VISIBLE
    }

    /**
     * Unlike ForgotPresenter.navigateBack, the title and header visibility are left unchanged
     * here.
     */
    fun navigateBack() {
        router.back(1, 1)
    }

    private val isNoNetwork: Boolean
        get() {
            // Only a null active network counts as offline.
            val cm = (view?.activity2 as LoginActivity).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo

            return info == null
        }

    private fun showError(message: String) {
        DialogManager.instance.showAlert {
            appendMessage { message }
        }
    }

    private fun startRequest(recoveryCode: String, newPassword: String) {
        worker?.interrupt()
        worker = thread {
            val current = Thread.currentThread()
            var handler: DataHandler? = null
            // The handler is declared before assignment so that its own callbacks can release it.
            handler = DataHandler(-1, ResponseCallback { response, _ ->
                try {
                    // 462: change recovery password response
                    if (response.messageType == 462) {
                        val res = response as ChangeRecoveryPasswordResponse

                        runOnUi {
                            // The message is computed for both outcomes, so the success alert also
                            // uses the getPasswordStatusMessage text.
                            val message = getPasswordStatusMessage(res.status(), res.minPasswordLength(), res.maxPasswordLength())
                            if (res.status() == PasswordStatus.STATUS_OK) {
                                DialogManager.instance.showAlert {
                                    appendMessage { message }
                                    // Navigation to sign-in waits until the user presses OK on the
                                    // alert.
                                    setOnOkAction {
                                        router.showSignIn()
                                    }
                                }
                            } else {
                                showError(message)
                            }
                        }

                        // Both reply handling and cleanup happen only for message type 462; other
                        // replies leave the handler connected.
                        current.interrupt()
                        handler?.release()
                    }
                } catch (e: Exception) {
                    // Any exception in handling the reply is wrapped and rethrown as a
                    // RuntimeException.
                    throw RuntimeException(e)
                }
            }, ErrorCallback { throwable ->
                current.interrupt()
                // The error callback releases the handler but posts no dialog.
                handler?.release()
            })

            // Each request takes a new number from the shared counter.
            val counter = SequenceCounter.getCounter().incrementAndGet()
            // Read when the request is built, so it is whatever login ForgotPresenter last stored.
            val login = forgotPresenter.login
            // The shared executor's session handle id is sent as changeSecondKey.
            val changeSecondKey = ServerApi.Instance.executor.sessionHandle.id
            val request = RequestFactory
                    .newResetPasswordRequest(counter, login, recoveryCode, newPassword, changeSecondKey)
            try {
                // The connection must exist before send; "RecoveryPasswordRequest" is the tag
                // passed to connect.
                handler.connect(AppSettings.INSTANCE.liveServer, true, "RecoveryPasswordRequest", false)
                handler.send(request)
            } catch (e: ProtocolException) {
                // A protocol failure is logged and reported in a dialog.
                current.interrupt()
                handler?.release()
                // Only a ProtocolException is logged and shown; other exceptions leave the worker
                // thread.
                ServerApi.Instance.logger.error("RecoveryPasswordRequest", e)
                runOnUi {
                    showError(e.message ?: context.resources.getString(R.string.сonnection_issue))
                }
            }
        }
    }

    companion object
}
