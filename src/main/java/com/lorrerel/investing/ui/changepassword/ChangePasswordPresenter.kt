package com.lorrerel.investing.ui.changepassword

import android.view.View
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.events.ChangePasswordEvent
import com.lorrerel.profinanceapi.core.format.ResponseStatus
import com.lorrerel.utils.extension.ViewExtensions
import com.lorrerel.velocity.R
import com.lorrerel.view.main.changepassword.ChangePasswordType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The investing change-password dialog: checks the two fields, sends the change to the server
 * through the session's PasswordManager and, once the server accepts it, closes and tells the
 * callbacks (the router logs out). Both kinds go as that one request: it carries no mark of the
 * trade password.
 */
class ChangePasswordPresenter(private val callbacks: ChangePasswordCallbacks) : BasePresenter<ChangePasswordView>() {

    private val disposables = CompositeDisposable()
    private var type = ChangePasswordType.CHANGE_PASSWORD
    private var currentPassVisible = false
    private var newPassVisible = false
    private var currentPassFilled = false
    private var newPassFilled = false
    private var confirmPassFilled = false
    /** Why the fields can't be sent yet (a string id), null once they can. */
    private var problem: Int? = R.string.empty_password
    /** The server refused the last change (the current password was wrong). */
    private var refused = false
    /** Where the last submit showed its reasons; the server's refusal shows there too. */
    private var anchor: View? = null

    fun setChangePasswordType(type: ChangePasswordType) {
        this.type = type
        view?.showTitle(ResourceStrings.instance.getString(
            if (type == ChangePasswordType.CHANGE_TRADE_PASSWORD) R.string.account_menu_title_change_trade_password
            else R.string.account_menu_title_change_password))
    }

    fun init() {
        disposables.add(EventBus.listen(ChangePasswordEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onAnswer(it) })
    }

    fun onResume() {}

    fun onPause() {}

    /** Typing clears the server's refusal; the fields' own marks are the dialog's to clear. */
    fun errorClear() {
        refused = false
        if (problem == null) view?.enableSubmitButton()
    }

    fun emptyCurrentPass(filled: Boolean) {
        currentPassFilled = filled
    }

    fun emptyNewPass(filled: Boolean) {
        newPassFilled = filled
    }

    fun emptyConfirmPass(filled: Boolean) {
        confirmPassFilled = filled
    }

    /** Submitting is offered once all three fields are filled and the new password is typed twice alike. */
    fun validate(currentPassword: String, newPassword: String, confirmPassword: String) {
        problem = when {
            currentPassword.isEmpty() -> R.string.empty_password
            newPassword.isEmpty() -> R.string.empty_new_password
            confirmPassword.isEmpty() -> R.string.empty_confirm_password
            newPassword != confirmPassword -> R.string.confirm_password_mismatch
            else -> null
        }
        if (problem == null && !refused) view?.enableSubmitButton() else view?.disableSubmitButton()
    }

    fun productCurrentPassVisible() {
        currentPassVisible = !currentPassVisible
        view?.setCurrentPassVisible(currentPassVisible)
    }

    fun productNewPassVisible() {
        newPassVisible = !newPassVisible
        view?.setNewPassVisible(newPassVisible)
    }

    /**
     * With the fields not valid, the empty ones are marked and the reason shows on the info icon;
     * otherwise the change is sent.
     */
    fun submit(anchor: View, currentPassword: String, newPassword: String) {
        this.anchor = anchor
        val reason = problem ?: if (refused) R.string.User_password_combination_isnt_valid else null
        if (reason != null) {
            view?.setCurrentPassAlert(!currentPassFilled || refused)
            view?.setNewPassAlert(!newPassFilled || !confirmPassFilled || problem == R.string.confirm_password_mismatch)
            ViewExtensions.showTooltip(anchor, ResourceStrings.instance.getString(reason)) { }
            return
        }
        ServerApi.Instance.executor.passwordController.changePassword(newPassword, currentPassword)
    }

    /** A refused change marks the current password, the one the server checks, and says why. */
    private fun onAnswer(event: ChangePasswordEvent) {
        if (event.message.status == ResponseStatus.STATUS_OK) {
            view?.close()
            callbacks.onPasswordChanged()
        } else {
            refused = true
            view?.setCurrentPassAlert(true)
            view?.disableSubmitButton()
            anchor?.let { ViewExtensions.showTooltip(it, ResourceStrings.instance.getString(R.string.User_password_combination_isnt_valid)) { } }
        }
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }
}
