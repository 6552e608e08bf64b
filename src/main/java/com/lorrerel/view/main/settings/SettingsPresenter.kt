package com.lorrerel.view.main.settings

import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.items.ViewObject
import com.lorrerel.core.model.events.DisclaimerResultEvent
import com.lorrerel.core.model.events.DisclaimerUpdatedEvent
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.mvp.FragmentNavigator
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.events.DocumentsReceivedEvent
import com.lorrerel.utils.enums.MasterType
import com.lorrerel.velocity.R
import com.lorrerel.view.main.optionmaster.settings.AnalyzerSettingSection
import com.lorrerel.view.main.optionmaster.settings.CalculationsSettingSection
import com.lorrerel.view.main.settings2.AlertsSettingsSection
import com.lorrerel.view.main.settings2.ConfirmationsSettings
import com.lorrerel.view.main.settings2.DefaultSettingsItems
import com.lorrerel.view.main.settings2.NotificationsSection
import com.lorrerel.view.main.settings2.SettingsSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The settings screen: each visible section of settings2 gives its header and its rows; the main
 * screen starts with the user's own rows (biometric sign-in, the inactivity logout opt-out). The
 * list is filled in place, as the screen's adapter keeps the one list it was given. Both UIs' routers
 * open it, so it goes back through the one that built it.
 */
class SettingsPresenter(private val context: Context, private val router: FragmentNavigator) : BasePresenter<SettingsView>() {

    val items: MutableList<Any> = mutableListOf()

    private var section = MasterType.MAIN

    /** On a tablet the section list may narrow the rows to one section; null shows them all. */
    private var selectedSection: Int? = null

    private val disposables = CompositeDisposable()

    val sectionTitles: List<String>
        get() = sections().filter { it.isVisible }.map { it.title }

    private fun sections(): List<SettingsSection> = when (section) {
        MasterType.MAIN -> listOf(DefaultSettingsItems(context), ConfirmationsSettings(context),
            AlertsSettingsSection(context), NotificationsSection(context))
        MasterType.OPTION_MASTER -> listOf(CalculationsSettingSection(context), AnalyzerSettingSection(context))
    }

    private val login: String
        get() = ServerApi.Instance.connectionManager.login

    /** Biometric sign-in for this user: switching it on asks for the fingerprint first (onBiometricSuccess). */
    private fun biometricRow() = ViewObject.CheckObject(R.id.id_settings_biometric_auth,
        ResourceStrings.instance.getString(R.string.settings_label_biometric_auth), { AppSettings.INSTANCE.getBiometricAccess(login) == true }, null).apply {
        setVisible { AppSettings.INSTANCE.isBiometricAccessAllowed }
        setOnValueChanged { checked ->
            if (checked) view?.showBiometricAuth(login) else AppSettings.INSTANCE.setBiometricAccess(login, false)
            reload()
        }
    }

    /** The inactivity logout opt-out: the answer goes to the UI that times the inactivity, which asks with the risk disclaimer. */
    private fun inactivityRow() = ViewObject.CheckObject(R.id.id_settings_disable_inactivity_period,
        ResourceStrings.instance.getString(R.string.settings_label_disable_inactivity_period), { AppSettings.INSTANCE.isDisableInactivityPeriod }, null).apply {
        setVisible { AppSettings.INSTANCE.isShowInactivityPeriodSetting }
        setOnValueChanged { checked ->
            EventBus.publish(DisclaimerResultEvent(checked))
            reload()
        }
    }

    fun setSettingSection(type: MasterType) {
        section = type
        selectedSection = null
        reload()
    }

    fun selectSection(index: Int?) {
        selectedSection = index
        reload()
    }

    private fun reload() {
        items.clear()
        if (section == MasterType.MAIN) items.addAll(listOf(biometricRow(), inactivityRow()).filter { it.visible.invoke() })
        sections().filter { it.isVisible }.filterIndexed { i, _ -> selectedSection == null || i == selectedSection }
            .forEach { items.add(it.header); items.addAll(it.items) }
        view?.refreshItems()
    }

    fun onBack() = router.back(1, 1)

    /** While shown: the disclaimer's answer and a product's documents to accept (the server's reply to a subscription) reach the screen. */
    fun resume() {
        reload()
        disposables.add(EventBus.listen(DisclaimerUpdatedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { reload() })
        disposables.add(EventBus.listen(DocumentsReceivedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.showProductDocuments(it.requestId ?: 0, it.documents.toTypedArray()) })
    }

    fun pause() = disposables.clear()

    fun onBiometricSuccess() {
        AppSettings.INSTANCE.setBiometricAccess(login, true)
        reload()
    }
}
