package com.lorrerel.di

import com.lorrerel.core.colors.MarketColors
import com.lorrerel.investing.ui.accountinfo.AccountInfoPresenter
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.investing.ui.InvestingPresenter
import com.lorrerel.investing.ui.InvestingRouter
import com.lorrerel.investing.ui.orders.InvestingOrdersPresenter
import com.lorrerel.investing.ui.algorithm.InvestingAlgorithmPresenter
import com.lorrerel.investing.ui.changepassword.ChangePasswordPresenter
import com.lorrerel.investing.ui.details.InvestingDetailsPresenter
import com.lorrerel.investing.ui.discover.algorithm.DiscoverAlgorithmPresenter
import com.lorrerel.investing.ui.dividends.InvestingDividendsPresenter
import com.lorrerel.investing.ui.header.InvestingHeader
import com.lorrerel.investing.ui.instrumentinfo.InstrumentInfoPresenter
import com.lorrerel.investing.ui.ipo.InvestingIPOPresenter
import com.lorrerel.investing.ui.orderentry.InvestingOrderEntryPresenter
import com.lorrerel.investing.ui.portfolio.PortfolioViewModel
import com.lorrerel.investing.ui.thematic.InvestingThematicPresenter
import com.lorrerel.view.main.hotbutton.OrderHotButtonPresenter
import com.lorrerel.view.main.marketoperation.MarketOperationPresenter
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter
import com.lorrerel.view.main.optionMaster.adapter.OptionMasterLegsViewModel
import com.lorrerel.view.main.optionMaster.adapter.OptionsMasterChartViewModel
import com.lorrerel.view.main.optionMaster.settings.ActiveTradingPresenter
import com.lorrerel.view.main.optionMaster.contract.OptionsMasterStrikesPresenter
import com.lorrerel.view.main.orderentry.TicketPresenter
import com.lorrerel.view.main.orders.OrdersPresenter
import com.lorrerel.view.main.portfolio.metrics.MetricsPresenter
import com.lorrerel.view.main.portfolio.performance.PositionsPresenter
import com.lorrerel.view.main.portfoliometrics.PortfolioMetricsLookupPresenter
import com.lorrerel.view.main.products.ProductsPresenter
import com.lorrerel.core.palette.ColorPalette
import com.lorrerel.core.palette.FullColorPalette
import com.lorrerel.core.palette.StandardColorPalette
import org.koin.core.qualifier.named
import com.lorrerel.view.login.LoginActivity
import com.lorrerel.view.login.LoginPresenter
import com.lorrerel.view.login.LoginRouter
import com.lorrerel.view.login.forgot.ForgotPresenter
import com.lorrerel.view.login.presenter.ThemePresenter
import com.lorrerel.view.login.recover.RecoveryPresenter
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.MainNavigator
import com.lorrerel.view.main.account.AccountDetailsFields
import com.lorrerel.view.main.algorithm.AlgorithmViewModel
import com.lorrerel.view.main.browser.BrowserPresenter
import com.lorrerel.view.main.news.NewsFeedsPresenter
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.core.parameter.ParametersDefinition

/**
 * The palettes the core module's formatters look up: the order rows take the standard or the full
 * palette as a parameter, the market-operation formatter the full one as its ColorPalette; the
 * watchlist, chart and order-panel rows ask for the minimal, dark, order and default colour schemes.
 */
val paletteModule = module {
    single { StandardColorPalette(androidContext()) }
    single { FullColorPalette(androidContext()) }
    single<ColorPalette> { get<FullColorPalette>() }
    single { com.lorrerel.core.colors.MinimalColorScheme(androidContext()) }
    single { com.lorrerel.core.colors.DarkColorScheme(androidContext()) }
    single { com.lorrerel.core.colors.OrderColors(androidContext()) }
    single { com.lorrerel.core.palette.NumberColors(androidContext()) }
    single { com.lorrerel.core.colors.DefaultColorScheme(androidContext()) }
}

/**
 * The sign-in screens: LoginActivity takes its presenter from the root, its fragments take theirs
 * from the activity's scope; all of them share the one router that LoginPresenter attaches. The
 * change-password dialog, shown from each UI, takes its presenter from its host's scope, with that
 * UI's navigator (here the forced change at sign-in: LoginRouter reopens the sign-in screen).
 */
val loginModule = module {
    single { LoginRouter() }
    factory { ThemePresenter(androidContext()) }
    factory { LoginPresenter(androidContext(), get(), get()) }
    scope<LoginActivity> {
        scoped { com.lorrerel.view.login.presenter.LoginPresenter(androidContext(), get()) }
        scoped { ForgotPresenter(androidContext(), get()) }
        scoped { RecoveryPresenter(androidContext(), get(), get()) }
        factory { ChangePasswordPresenter(get<LoginRouter>()) }
    }
}

/**
 * The trading UI's scope (MainActivity): what e$a$1 registers for it, each type through the
 * definition class that builds it. e$a$1 itself also registers ten types that nothing defines and no screen asks
 * for (dashboard, ideas feed, accounts, home, alerts model ...), so it stays out. The browser page's presenter is one e$a$1 leaves out.
 */
val mainScopeModule = module {
    // the portfolio returns screen injects its presenter from the root
    factory { com.lorrerel.view.main.portfolioreturn.PortfolioReturnsPresenter(get()) }
    scope<MainActivity> {
        scoped(null, MainPresenterDefinition.INSTANCE)
        scoped(null, MainMenuRouterDefinition.INSTANCE)
        scoped(null, MainNavigatorDefinition.INSTANCE)
        scoped(null, MainMenuDefinition.INSTANCE)
        scoped(null, WatchlistPresenterDefinition.INSTANCE)
        scoped(null, ChartPresenterDefinition.INSTANCE)
        scoped(null, MarketDepthPresenterDefinition.INSTANCE)
        scoped(null, PositionsAndAssetsPresenterDefinition.INSTANCE)
        scoped(null, WalletPresenterFactory.INSTANCE)
        scoped(null, AssetsPresenterDefinition.INSTANCE)
        scoped(null, OrdersPresenterDefinition.INSTANCE)
        scoped(null, InfoPresenterDefinition.INSTANCE)
        scoped(null, MenuPresenterFactory.INSTANCE)
        scoped(null, EventDetailPresenterDefinition.INSTANCE)
        scoped { AccountDetailsFields() }
        scoped { AccountInfoPresenter(androidContext()) }
        factory(null, AccountWidgetViewModelDefinition.INSTANCE)
        factory(null, AccountDetailsViewModelDefinition.INSTANCE)
        scoped(null, HistoryPresenterDefinition.INSTANCE)
        scoped(null, HelpPresenterDefinition.INSTANCE)
        scoped(null, SettingsPresenterDefinition.INSTANCE)
        scoped(null, SettingsItemPresenterDefinition.INSTANCE)
        scoped(null, IndicatorsPresenterDefinition.INSTANCE)
        scoped(null, IndicatorSettingsPresenterDefinition.INSTANCE)
        scoped(null, DrawingsPresenterDefinition.INSTANCE)
        scoped(null, ChartSettingPresenterDefinition.INSTANCE)
        scoped(null, TradingIdeasPresenterDefinition.INSTANCE)
        factory(null, TradingIdeaPresenterDefinition.INSTANCE)
        factory(null, SettingsViewModelFactory.INSTANCE)
        factory(null, PortfolioPresenterFactory.INSTANCE)
        scoped(null, AlertsPresenterDefinition.INSTANCE)
        factory(null, CreateAlertPresenterDefinition.INSTANCE)
        factory(null, AlertOperationPresenterDefinition.INSTANCE)
        scoped(null, NewsFeedsPresenterDefinition.INSTANCE)
        factory(null, DepthViewModelFactory.INSTANCE)
        factory(null, NewsContentPresenterDefinition.INSTANCE)
        factory(null, QuotePresenterDefinition.INSTANCE)
        factory(null, OrderEditorDefinition.INSTANCE)
        scoped { BrowserPresenter(get()) }
        scoped(null, ProfileRendererFactory.INSTANCE)
        factory { MarketOperationPresenter(get(), get()) }
        factory { OrderHotButtonPresenter(androidContext(), get(), get()) }
        scoped { MetricsPresenter(get(), get()) }
        // the metrics' assets pane, one for each pane: it stops listening when the pane pauses
        factory { com.lorrerel.view.main.portfolio.metrics.assets.AssetsPresenter(get()) }
        // the performance screen's, shared by its list and its chart pane (the asset tapped in the list)
        scoped { PositionsPresenter(get(), androidContext(), get()) }
        factory { PortfolioMetricsLookupPresenter(get(), get()) }
        factory { ChangePasswordPresenter(get<MainNavigator>()) }
        // the most traded screen's, from the use cases the consensus screen's takes (MainScopeDefinition)
        factory { AlgorithmViewModel(get(), get(), get()) }
    }
}

/**
 * The scopes screens open by name and close when they go: the products tabs, the option master's
 * screens (one papers presenter shared by the strikes, chart and legs), and the order tickets.
 */
val namedScopesModule = module {
    scope(named("PRODUCTS")) {
        scoped { ProductsPresenter() }
        scoped { OrdersPresenter() }
    }
    scope(named("OPTION_MASTER")) {
        scoped { OptionsMasterPapersPresenter(this) }
        scoped { OptionsMasterStrikesPresenter(get(), get()) }
        // the P/L rows' repository takes a flag its rows never read
        scoped { OptionsMasterChartViewModel(androidContext(), get(), get(), get { org.koin.core.parameter.parametersOf(false) }) }
        scoped { OptionMasterLegsViewModel(get()) }
        scoped { ActiveTradingPresenter(get()) }
    }
    scope(named("MARKET_OPERATION_ORDER_ENTRY")) {
        scoped { TicketPresenter(get()) }
        scoped { com.lorrerel.view.main.marketoperation3.MarketOperationPresenter(get(), get()) }
        scoped { InvestingOrderEntryPresenter(get(), get()) }
    }
}

/**
 * The investing UI: its router, header and menu are shared from the root; InvestingPresenter and
 * the screens' presenters live in InvestingActivity's scope. The empty-state
 * and quotes definitions build types nothing defines or asks for, so they stay out; so does the
 * discover presenter that the algorithm tab's definition (DiscoverAlgorithmPresenterDefinition) passes on.
 */
val investingModule = module {
    single(null, false, InvestingRouterDefinition.INSTANCE)
    single { InvestingHeader() }
    single(null, false, InvestingMenuPresenterDefinition.INSTANCE)
    factory { ChangePasswordPresenter(get<InvestingRouter>()) }
    // its row factories take the parameters the order panel's (OrderPanelInfoDefinition) take
    factory { InvestingOrdersPresenter(get(), get(null, OrderPanelInfoOrderRowParameters(this) as ParametersDefinition), get(null, OrderPanelInfoTradeCellParameters(this) as ParametersDefinition), get()) }
    scope<InvestingActivity> {
        // its broker messages and alerts belong to the investing UI's activity
        scoped { InvestingPresenter(androidContext(), get(), get(), get()) }
        // one for each list: the discover screen shows several at once
        factory { InvestingAlgorithmPresenter(get()) }
        // its row factories take the parameters the positions', orders' and assets' presenters give theirs
        scoped { InvestingDetailsPresenter(get(null, InvestingPositionsPresenterParameters(this) as ParametersDefinition), get(null, OrderPanelInfoOrderRowParameters(this) as ParametersDefinition),
            get(null, InvestingAssetsPresenterParameters.INSTANCE as ParametersDefinition), get(null, OrderPanelInfoTradeCellParameters(this) as ParametersDefinition),
            get(null, InvestingOperationsPresenterParameters(this) as ParametersDefinition), get(), get()) }
        scoped { InvestingDividendsPresenter(get(), androidContext(), get()) }
        scoped { InvestingIPOPresenter(get(), androidContext(), get()) }
        scoped { InvestingThematicPresenter(get(), get()) }
        scoped { PortfolioViewModel() }
        scoped { InstrumentInfoPresenter() }
        scoped { AccountInfoPresenter(androidContext()) }
        // More's support entry opens view/main's help dialog
        scoped(null, HelpPresenterDefinition.INSTANCE)
        // an idea's detail shows view/main's quote panel
        factory(null, QuotePresenterDefinition.INSTANCE)
        scoped { MarketColors(androidContext()) }
        // InvestingChartPresenterDefinition builds a ChartPresenter of a package nothing defines, from a header it does not take
        scoped { com.lorrerel.investing.ui.chart.ChartPresenter(get(), get { org.koin.core.parameter.parametersOf(false) }) }
        scoped(null, InvestingOperationsPresenterDefinition.INSTANCE)
        scoped(null, InvestingAssetsPresenterDefinition.INSTANCE)
        scoped(null, InvestingBrowserPresenterDefinition.INSTANCE)
        scoped(null, InvestingTradingIdeasPresenterDefinition.INSTANCE)
        scoped(null, InvestingTradingIdeaPresenterDefinition.INSTANCE)
        scoped(null, InstrumentProfilePresenterDefinition.INSTANCE)
        scoped(null, MarketOperationFieldsDefinition.INSTANCE)
        scoped(null, OrderEntryControllerDefinition.INSTANCE)
        scoped(null, InvestingPositionsPresenterDefinition.INSTANCE)
        scoped(null, InvestingWatchlistPresenterDefinition.INSTANCE)
        scoped { DiscoverAlgorithmPresenter(get()) }
        // the router's settings screen is view/main's, over the investing router
        scoped { com.lorrerel.view.main.settings.SettingsPresenter(androidContext(), get<InvestingRouter>()) }
        // More's news shows view/main's feeds: their navigator shows a tapped article over this activity as it does
        // in the trading UI on a phone
        scoped { NewsFeedsPresenter(MainNavigator(androidContext()).apply { getSource<InvestingActivity>()?.let { attach(WeakReference(it), WeakReference(it.supportFragmentManager)) } }, androidContext()) }
        factory(null, NewsContentPresenterDefinition.INSTANCE)
    }
}
