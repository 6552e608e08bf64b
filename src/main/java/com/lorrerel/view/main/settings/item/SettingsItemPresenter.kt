package com.lorrerel.view.main.settings.item

import com.lorrerel.view.main.settings.SettingsPresenter

/** The tablet's settings section list: it names the sections and narrows the settings rows to one. */
class SettingsItemPresenter(private val settings: SettingsPresenter) {

    val titles: List<String>
        get() = settings.sectionTitles

    fun select(index: Int) = settings.selectSection(index)
}
