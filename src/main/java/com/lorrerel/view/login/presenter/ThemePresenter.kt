/*
 * Keeps the app's color theme in step with the server. requestTheme compares the server's theme id
 * and hash with the cached theme, then asks for the theme file, reuses the cache, or clears it.
 * processThemeScheme parses a received file into a ColorScheme, saves it and publishes it, and
 * checkServerTheme republishes whatever is saved. Each publishes through AppSettings
 * themeSettings.cachedProvider as a ThemeSourceList holding one ColorSchemeItem. All work runs in
 * coroutines on this presenter's job, so cancel stops pending work and leaves the presenter unable
 * to start new work.
 */
package com.lorrerel.view.login.presenter

import android.content.Context
import com.google.gson.Gson
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.core.cells.ColorScheme
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.utils.SequenceCounter
import com.lorrerel.profinanceapi.utils.text.decodeBase64
import com.lorrerel.utils.theme.ThemeSourceList
import com.lorrerel.utils.theme.colors.ColorSchemeItem
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemePresenter(context: Context) : CoroutineScope {

    private var job = Job()
    private val appContext = context

    /**
     * Launched coroutines default to the IO dispatcher and are children of job, which cancel ends.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO


    /**
     * Stays -1 until requestTheme asks for a file, then holds the sequence number passed as
     * fileNameCounter for that request.
     */
    var themeIndex = -1

    fun processThemeScheme(themeFile: File) {
        launch {
            withContext(Dispatchers.IO) {
                // contents is null whenever the decodeBase64 check returns false, and then both
                // the saved theme and the provider are cleared.
                val contents = themeFile.readText().takeIf { it.decodeBase64() }
                if (contents == null) {
                    AppSettings.INSTANCE.themeSettings.cachedProvider = null
                    AppSettings.INSTANCE.themeSettings.saveTheme(null)
                }
                else {
                    val theme = Gson().fromJson(contents, ColorScheme::class.java)
                    theme.normalizeFor(ServerApi.Instance.executor.connectionManager.themeId)
                    AppSettings.INSTANCE.themeSettings.saveTheme(theme)
                    // Unlike checkServerTheme and requestTheme, this sets the provider on the main
                    // thread, after the save has finished.
                    withContext(Dispatchers.Main) {
                        AppSettings.INSTANCE.themeSettings.cachedProvider =
                            ThemeSourceList().also {
                                it.sources.add(ColorSchemeItem(theme, appContext.applicationContext))
                            }
                    }
                }
            }
        }
    }

    fun checkServerTheme() {
        launch {
            withContext(Dispatchers.IO) {
                // Cleared first so that a null result from loadTheme leaves no provider behind.
                AppSettings.INSTANCE.themeSettings.cachedProvider = null
                AppSettings.INSTANCE.themeSettings.loadTheme()?.also { theme ->
                    AppSettings.INSTANCE.themeSettings.cachedProvider =
                        ThemeSourceList().also {
                            it.sources.add(ColorSchemeItem(theme, appContext.applicationContext))
                        }
                }
            }
        }
    }

    fun requestTheme() {
        launch {
            withContext(Dispatchers.IO) {
                val serverFlavor = ServerApi.Instance.executor.connectionManager.themeId
                val serverHash = ServerApi.Instance.executor.connectionManager.themeHash
                val cachedTheme = AppSettings.INSTANCE.themeSettings.loadTheme()
                // Branches are tried in order. A hash of "" with a cached theme whose fileId
                // equals the server id takes the second branch and keeps that theme. The same hash
                // with no matching cache takes the third branch and clears everything. A null hash
                // with no match changes nothing.
                when {
                    // The server offers a theme that differs from the cached one: request its file
                    !serverHash.isNullOrEmpty() && cachedTheme?.fileId != serverFlavor -> {
                        themeIndex = SequenceCounter.getCounter().incrementAndGet()
                        ServerApi.Instance.executor.themeRequests.requestThemeFile(
                            fileNameCounter = themeIndex,
                            fileHash = serverHash
                        )
                    }
                    cachedTheme != null && cachedTheme.fileId == serverFlavor -> {
                        AppSettings.INSTANCE.themeSettings.cachedProvider =
                            ThemeSourceList().also {
                                it.sources.add(ColorSchemeItem(cachedTheme, appContext.applicationContext))
                            }
                    }
                    serverHash != null && serverHash.isEmpty() -> {
                        AppSettings.INSTANCE.themeSettings.cachedProvider = null
                        AppSettings.INSTANCE.themeSettings.saveTheme(null)
                    }
                }
            }
        }
    }

    fun cancel() {
        job.cancel()
    }
}
