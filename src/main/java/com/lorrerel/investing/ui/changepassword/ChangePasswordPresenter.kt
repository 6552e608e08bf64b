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

    fun errorClear() {
        view?.setCurrentPassAlert(false)
        view?.setNewPassAlert(false)
        view?.enableSubmitButton()
    }

    fun productCurrentPassVisible() {
        currentPassVisible = !currentPassVisible
        view?.setCurrentPassVisible(currentPassVisible)
    }

    fun productNewPassVisible() {
        newPassVisible = !newPassVisible
        view?.setNewPassVisible(newPassVisible)
    }

    /** An empty field is marked and explained on the info icon; otherwise the change is sent. */
    fun submit(anchor: View, currentPassword: String, newPassword: String) {
        val error = when {
            currentPassword.isEmpty() -> R.string.empty_password
            newPassword.isEmpty() -> R.string.empty_new_password
            else -> null
        }
        view?.setCurrentPassAlert(currentPassword.isEmpty())
        view?.setNewPassAlert(currentPassword.isNotEmpty() && newPassword.isEmpty())
        if (error != null) {
            view?.disableSubmitButton()
            ViewExtensions.showTooltip(anchor, ResourceStrings.instance.getString(error)) { }
            return
        }
        view?.enableSubmitButton()
        ServerApi.Instance.executor.passwordController.changePassword(newPassword, currentPassword)
    }

    /** A refused change marks the current password, the one the server checks. */
    private fun onAnswer(event: ChangePasswordEvent) {
        if (event.message.status == ResponseStatus.STATUS_OK) {
            view?.close()
            callbacks.onPasswordChanged()
        } else {
            view?.setCurrentPassAlert(true)
            view?.disableSubmitButton()
        }
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }
}
