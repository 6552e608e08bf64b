package com.lorrerel.view.main.youtube.di

import com.lorrerel.view.main.youtube.YoutubeListViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val youtubeScopeName = named("youtube")

/** The video list's scope; MainApp registers it. */
val youtubeModule = module {
    scope(youtubeScopeName) {
        scoped { YoutubeListViewModel() }
    }
}

/**
 * The video list's own Koin scope, shared by the trading and the investing list dialogs: created
 * on first use, closed when the dialog goes, created again by the next one.
 */
object YoutubeScopeHolder {
    val scope: Scope
        get() = GlobalContext.get().getOrCreateScope("youtube", youtubeScopeName)
}
