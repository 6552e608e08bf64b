package com.lorrerel.view.main.settings

import android.content.Context
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.utils.enums.MasterType
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.view.main.settings2.AlertsSettings
import com.lorrerel.view.main.settings2.AlertsSettingsSection
import com.lorrerel.view.main.settings2.ChartSettingsSection
import com.lorrerel.view.main.settings2.ConfirmationsSettings
import com.lorrerel.view.main.settings2.DefaultSettingsItems
import com.lorrerel.view.main.settings2.NotificationsSection
import com.lorrerel.view.main.settings2.SettingsSection

/**
 * The settings screen: each visible section of settings2 gives its header and its rows. The list
 * is filled in place, as the screen's adapter keeps the one list it was given.
 */
class SettingsPresenter(private val context: Context, private val router: MainNavigator) : BasePresenter<SettingsView>() {

    val items: MutableList<Any> = mutableListOf()

    private var section = MasterType.MAIN

    /** On a tablet the section list may narrow the rows to one section; null shows them all. */
    private var selectedSection: Int? = null

    val sectionTitles: List<String>
        get() = sections().filter { it.isVisible }.map { it.title }

    private fun sections(): List<SettingsSection> = when (section) {
        MasterType.MAIN -> listOf(DefaultSettingsItems(context), ConfirmationsSettings(context),
            AlertsSettingsSection(context), NotificationsSection(context))
        MasterType.OPTION_MASTER -> listOf(ChartSettingsSection(context), AlertsSettings(context))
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
        sections().filter { it.isVisible }.filterIndexed { i, _ -> selectedSection == null || i == selectedSection }
            .forEach { items.add(it.header); items.addAll(it.items) }
        view?.refreshItems()
    }

    fun onBack() = router.back(1, 1)

    fun resume() = reload()

    fun pause() {}

    fun onBiometricSuccess() {
        AppSettings.INSTANCE.setBiometricAccess(AppSettings.INSTANCE.savedLogin, true)
        reload()
    }
}
