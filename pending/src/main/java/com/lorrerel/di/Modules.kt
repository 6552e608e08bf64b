package com.lorrerel.di

import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginPresenter
import com.lorrerel.view.login.LoginRouter
import com.lorrerel.view.login.forgot.ForgotPresenter
import com.lorrerel.view.login.presenter.ThemePresenter
import com.lorrerel.view.login.recover.RecoveryPresenter
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.browser.BrowserPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * The sign-in screens: LoginActivity takes its presenter from the root, its fragments take theirs
 * from the activity's scope; all of them share the one router that LoginPresenter attaches.
 */
val loginModule = module {
    single { LoginRouter() }
    factory { ThemePresenter(androidContext()) }
    factory { LoginPresenter(androidContext(), get(), get()) }
    scope<LoginActivity> {
        scoped { com.lorrerel.view.login.presenter.LoginPresenter(androidContext(), get()) }
        scoped { ForgotPresenter(androidContext(), get()) }
        scoped { RecoveryPresenter(androidContext(), get(), get()) }
    }
}

/**
 * The trading UI's scope: the presenters and helpers that e$a$1 registers for MainActivity, and
 * the browser page's presenter, which it leaves out.
 */
val mainScopeModule = module {
    @Suppress("UNCHECKED_CAST")
    scope(TypeQualifier(MainActivity::class), `e$a$1`.INSTANCE as (ScopeDSL) -> Unit)
    scope<MainActivity> {
        scoped { BrowserPresenter(get()) }
    }
}

/**
 * The investing UI: its router is shared from the root, as InvestingPresenter comes from the
 * root; the screens' presenters live in InvestingActivity's scope.
 */
val investingModule = module {
    single(null, false, ContextServiceDefinition33.INSTANCE)
    scope<InvestingActivity> {
        scoped(null, NewsViewModelDefinition34.INSTANCE)
        scoped(null, AccountViewModelDefinition3.INSTANCE)
        scoped(null, ProfileViewModelDefinition4.INSTANCE)
        scoped(null, OrderEntryViewModelDefinition5.INSTANCE)
        scoped(null, EmptyStateDefinition6.INSTANCE)
        scoped(null, TradeDetailsViewModelDefinition25.INSTANCE)
        scoped(null, ChartViewModelDefinition26.INSTANCE)
        scoped(null, QuotesViewModelDefinition27.INSTANCE)
        scoped(null, WatchlistViewModelDefinition28.INSTANCE)
        scoped(null, OrdersViewModelDefinition29.INSTANCE)
        scoped(null, SettingsViewModelDefinition30.INSTANCE)
        scoped(null, SearchViewModelDefinition31.INSTANCE)
        scoped(null, SearchPresenterDefinition32.INSTANCE)
        scoped(null, AlertsViewModelDefinition35.INSTANCE)
        scoped(null, PortfolioViewModelDefinition36.INSTANCE)
        scoped(null, MarketViewModelDefinition37.INSTANCE)
        scoped(null, DetailsViewModelDefinition38.INSTANCE)
    }
}
