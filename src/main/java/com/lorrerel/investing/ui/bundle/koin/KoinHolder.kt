package com.lorrerel.investing.ui.bundle.koin

import com.lorrerel.investing.ui.bundle.LookupViewModel
import com.lorrerel.investing.ui.lookup.LookupSectionFactory
import com.lorrerel.investing.ui.lookup.LookupSectionRouter
import com.lorrerel.investing.ui.lookup.OptionLookupBuilder
import com.lorrerel.investing.ui.lookup.SymbolLookupFactory
import com.lorrerel.investing.ui.search.InstrumentSymbolLoader
import com.lorrerel.investing.ui.search.LookupFilterVisibility
import com.lorrerel.investing.ui.search.SymbolActionHandler
import com.lorrerel.investing.ui.search.SymbolMatcher
import com.lorrerel.investing.ui.search.SymbolQueryRunner
import com.lorrerel.investing.ui.search.SymbolSearch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * The Koin scope of one lookup screen: its view model and the use cases and section builders it is
 * made of. The screen links it to its own scope and closes it when its view goes, so the next
 * lookup starts from a fresh scope.
 */
object KoinHolder {
    private const val SCOPE_ID = "Lookup"
    private val scopeName = named(SCOPE_ID)

    private val lookupModule = module {
        scope(scopeName) {
            scoped { SymbolMatcher() }
            scoped { SymbolActionHandler() }
            scoped { OptionLookupBuilder(get(), get()) }
            scoped { LookupSectionFactory(get(), get()) }
            scoped { SymbolLookupFactory(get()) }
            scoped { LookupSectionRouter(get(), get(), get()) }
            scoped { InstrumentSymbolLoader() }
            scoped { SymbolQueryRunner() }
            scoped { SymbolSearch() }
            scoped { LookupFilterVisibility(androidContext()) }
            scoped { LookupViewModel(get(), get(), get(), get(), get()) }
        }
    }

    /** The Koin the module was loaded into (a new start of Koin, as each test's app has, needs it again). */
    private var loadedInto: org.koin.core.Koin? = null

    val scope: Scope
        get() {
            if (loadedInto !== KoinJavaComponent.getKoin()) {
                loadKoinModules(lookupModule)
                loadedInto = KoinJavaComponent.getKoin()
            }
            return KoinJavaComponent.getKoin().getOrCreateScope(SCOPE_ID, scopeName)
        }

    fun scope(): Scope = scope
}
