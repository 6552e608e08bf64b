package com.lorrerel

import android.app.Application
import android.content.Context
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.notification.NotificationRecorder
import com.lorrerel.core.sound.SoundManager
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.format.ClientType
import org.koin.android.ext.koin.androidContext
import com.lorrerel.di.AppModules
import com.lorrerel.di.investingModule
import com.lorrerel.di.loginModule
import com.lorrerel.di.mainScopeModule
import com.lorrerel.di.namedScopesModule
import com.lorrerel.di.paletteModule
import com.lorrerel.investing.ui.mamsummary2.MamSummaryModuleKt
import com.lorrerel.view.main.di.MainModules
import com.lorrerel.view.main.youtube.di.youtubeModule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The Application the manifest names: it gives the app's singletons their context, hands the
 * app's settings and event bus to the trading API and starts Koin with the app's modules.
 */
class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // the manifest's theme is the activities'; the palettes built from this context resolve their colours in it
        setTheme(com.lorrerel.velocity.R.style.AppTheme)
        context = applicationContext
        ResourceStrings.instance.init(this)
        AppSettings.INSTANCE.init(this)
        SoundManager.instance.init(this)
        // the trading API's session, order and quote events reach the app's screens through its bus
        ServerApi.Instance.init(ClientType.ANDROID) {
            it.setManager(SoundManager.instance)
            it.setManager(AppSettings.INSTANCE)
            it.setManager(NotificationRecorder.INSTANCE)
            it.setEventListener(com.lorrerel.profinanceapi.manager.event.EventBus { event -> EventBus.post(event) })
        }
        // A process creates the app once; a test host may create it again in the same process.
        stopKoin()
        startKoin {
            androidContext(this@MainApp)
            modules(paletteModule, loginModule, mainScopeModule, investingModule, namedScopesModule,
                AppModules.getCoreModule(), MainModules.getMainModule(), MamSummaryModuleKt.getMamSummaryModule(), youtubeModule)
        }
    }

    companion object {
        lateinit var context: Context
            private set

        /** The screen last opened; startScreen and finishScreen keep it for the activities. */
        var currentScreen: String? = null

        fun startScreen(name: String) {
            currentScreen = name
        }

        fun finishScreen(name: String) {
            if (currentScreen == name) currentScreen = null
        }
    }
}
