package com.lorrerel.view.main.notifications.di

import com.lorrerel.view.main.notifications.slider.NotificationsSliderPresenter
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/** The app's Koin as the notifications screens reach it, with their presenters registered on first use. */
class AppContainer private constructor() {
    companion object {
        private val notificationsModule = module {
            factory { NotificationsSliderPresenter() }
        }
        private var loadedInto: Koin? = null

        fun getInstance(): Koin {
            val koin = GlobalContext.get()
            if (loadedInto !== koin) {
                koin.loadModules(listOf(notificationsModule))
                loadedInto = koin
            }
            return koin
        }
    }
}
