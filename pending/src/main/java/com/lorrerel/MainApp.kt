package com.lorrerel

import android.app.Application
import android.content.Context
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.settings.SnapshotManager
import com.lorrerel.core.sound.SoundManager
import com.lorrerel.di.AppModules
import com.lorrerel.di.loginModule
import com.lorrerel.di.mainScopeModule
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.format.ClientType
import com.lorrerel.view.main.di.MainModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The Application the manifest names: it gives the app's singletons their context, hands the
 * app's managers to the trading API and starts Koin with the app's modules.
 */
class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        ResourceStrings.instance.init(this)
        AppSettings.INSTANCE.init(this)
        SoundManager.instance.init(this)
        SnapshotManager.instance.setup(this, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        ServerApi.Instance.init(ClientType.ANDROID) {
            it.setManager(SoundManager.instance)
            it.setManager(AppSettings.INSTANCE)
        }
        startKoin {
            androidContext(this@MainApp)
            modules(AppModules.getCoreModule(), loginModule, mainScopeModule, MainModules.getMainModule())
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
