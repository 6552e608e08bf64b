package com.lorrerel.di

import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginPresenter
import com.lorrerel.view.login.LoginRouter
import com.lorrerel.view.login.forgot.ForgotPresenter
import com.lorrerel.view.login.presenter.ThemePresenter
import com.lorrerel.view.login.recover.RecoveryPresenter
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.account.AccountDetailsFields
import com.lorrerel.view.main.browser.BrowserPresenter
import org.koin.android.ext.koin.androidContext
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
 * The trading UI's scope (MainActivity): what e$a$1 registers for it, each type through the
 * definition class that builds it (GAPS 2g: e$a$1 names them e$a$1$N, the di files that build them
 * carry other names). e$a$1 itself also registers ten types that nothing defines and no screen asks
 * for (dashboard, ideas feed, accounts, home, alerts model ...), so it stays out; AlertOperationPresenter
 * and ProfileRenderer join once their classes exist. The browser page's presenter is one e$a$1 leaves out.
 */
val mainScopeModule = module {
    scope<MainActivity> {
        scoped(null, `e$a$1$1`.INSTANCE)
        scoped(null, `e$a$1$12`.INSTANCE)
        scoped(null, `e$a$1$23`.INSTANCE)
        scoped(null, WatchlistPresenterFactory.INSTANCE)
        scoped(null, TradeTicketPresenterFactory.INSTANCE)
        scoped(null, ChartScreenModelFactory.INSTANCE)
        scoped(null, NotificationsViewModelFactory.INSTANCE)
        scoped(null, SearchPresenterFactory.INSTANCE)
        scoped(null, WalletPresenterFactory.INSTANCE)
        scoped(null, `e$a$1$2`.INSTANCE)
        scoped(null, MainPresenterFactory.INSTANCE)
        scoped(null, NewsViewModelFactory.INSTANCE)
        scoped(null, MenuPresenterFactory.INSTANCE)
        scoped(null, `e$a$1$6`.INSTANCE)
        scoped { AccountDetailsFields() }
        factory(null, `e$a$1$8`.INSTANCE)
        factory(null, `e$a$1$9`.INSTANCE)
        scoped(null, `e$a$1$13`.INSTANCE)
        scoped(null, `e$a$1$14`.INSTANCE)
        scoped(null, `e$a$1$15`.INSTANCE)
        scoped(null, `e$a$1$17`.INSTANCE)
        scoped(null, `e$a$1$18`.INSTANCE)
        scoped(null, `e$a$1$19`.INSTANCE)
        scoped(null, `e$a$1$20`.INSTANCE)
        scoped(null, `e$a$1$21`.INSTANCE)
        scoped(null, `e$a$1$24`.INSTANCE)
        factory(null, `e$a$1$27`.INSTANCE)
        factory(null, SettingsViewModelFactory.INSTANCE)
        factory(null, PortfolioPresenterFactory.INSTANCE)
        scoped(null, ChartControlsFactory.INSTANCE)
        factory(null, ChartPresenterFactory.INSTANCE)
        scoped(null, DepthPresenterFactory.INSTANCE)
        factory(null, DepthViewModelFactory.INSTANCE)
        factory(null, DepthRendererFactory.INSTANCE)
        factory(null, SessionPresenterFactory.INSTANCE)
        factory(null, ProfileViewModelFactory.INSTANCE)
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
