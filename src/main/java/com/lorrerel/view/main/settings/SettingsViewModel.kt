package com.lorrerel.view.main.settings

import androidx.lifecycle.ViewModel

/** Registered in the MainActivity scope (e$a$1); the settings screen works through SettingsPresenter. */
class SettingsViewModel : ViewModel()
