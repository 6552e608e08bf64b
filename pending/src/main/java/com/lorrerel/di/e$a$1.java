/*
 * Builds the object graph for the main activity's Koin scope. One call adds fifty class-keyed
 * definitions to the module behind the ScopeDSL receiver: thirty-six are cached per scope instance
 * and fourteen are rebuilt on every request. Each block pairs a definition lambda, taken from a
 * singleton holder, with a BeanDefinition and a matching instance factory. It then files the
 * factory under a key built from the class and the scope qualifier. Nothing is constructed here;
 * the stored lambdas run later, when code resolves a type from an open scope. Running the block
 * twice against one module trips the no-override check on MainPresenter, the first key.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.accountinfo.AccountInfoPresenter;
import com.lorrerel.investing.ui.summary.AccountSummaryPresenter;
import com.lorrerel.view.main.MainMenuRouter;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.MainPresenter;
import com.lorrerel.view.main.account.AccountDetailsFields;
import com.lorrerel.view.main.account.AccountDetailsViewModel;
import com.lorrerel.view.main.accountwidget.AccountWidgetViewModel;
import com.lorrerel.view.main.accounts.AccountsPresenter;
import com.lorrerel.view.main.alerts.AlertsPresenter;
import com.lorrerel.view.main.alert.AlertOperationPresenter;
import com.lorrerel.view.main.alert.CreateAlertPresenter;
import com.lorrerel.view.main.alertsmodel.AlertsViewModel;
import com.lorrerel.view.main.settings.SettingsViewModel;
import com.lorrerel.view.main.assets.AssetsPresenter;
import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.indicators.IndicatorsPresenter;
import com.lorrerel.view.main.chart.panel.portfolioitems.PortfolioItemsPresenter;
import com.lorrerel.view.main.chart.sidemenu.settings.ChartSettingPresenter;
import com.lorrerel.view.main.chart.drawings.DrawingsPresenter;
import com.lorrerel.view.main.ideas.ui.TradingIdeasPresenter;
import com.lorrerel.view.main.dashboard.DashboardPresenter;
import com.lorrerel.view.main.help.HelpPresenter;
import com.lorrerel.view.main.history.HistoryPresenter;
import com.lorrerel.view.main.home.HomeViewModel;
import com.lorrerel.view.main.confirmations.TradingIdeaPresenter;
import com.lorrerel.view.main.ideas.feed.IdeasFeedPresenter;
import com.lorrerel.view.main.details.InfoPresenter;
import com.lorrerel.view.main.menu.MainMenu;
import com.lorrerel.view.main.marketdepth.MarketDepthPresenter;
import com.lorrerel.view.main.menu.MenuPresenter;
import com.lorrerel.view.main.eventdetail.EventDetailPresenter;
import com.lorrerel.view.main.news.content.NewsContentPresenter;
import com.lorrerel.view.main.news.depth.DepthViewModel;
import com.lorrerel.view.main.news.NewsFeedsPresenter;
import com.lorrerel.view.main.order.OrderEditor;
import com.lorrerel.view.main.order.ProfileRenderer;
import com.lorrerel.view.main.orders2.OrdersPresenter;
import com.lorrerel.view.main.changepassword.ChangePasswordViewModel;
import com.lorrerel.view.main.delegate.PortfolioPresenter;
import com.lorrerel.view.main.positions.PositionsAndAssetsPresenter;
import com.lorrerel.view.main.products.ProductsPresenter;
import com.lorrerel.view.main.quote.QuotePresenter;
import com.lorrerel.view.main.settings.SettingsPresenter;
import com.lorrerel.view.main.settings.item.SettingsItemPresenter;
import com.lorrerel.view.main.positions2.WalletPresenter;
import com.lorrerel.view.main.watchlist.WatchlistPresenter;
import com.lorrerel.view.main.tradingcentral.OrdersViewModel;
import com.lorrerel.view.main.orders.list.OrderListPresenter;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.dsl.ScopeDSL;

/**
 * Koin scope-definition lambda: given the main activity's ScopeDSL, it registers every presenter,
 * view model and helper bound to that scope. It keeps no state, so one shared instance serves
 * every call.
 */
final class e$a$1
  extends Lambda
  implements Function1
{
  /**
   * This is the only instance; the module setup passes it wherever the scope block is needed.
   */
  public static final e$a$1 INSTANCE = new e$a$1();
  
  /**
   * Package-private constructor, used by the INSTANCE initialiser when the class is first loaded.
   * The object has no fields, so every caller can share that one instance.
   */
  e$a$1()
  {
    // Arity 1, matching Function1: the single argument is the ScopeDSL receiver.
    super(1);
  }
  
  /**
   * Adds one definition per block to the scope's module, each keyed by class, no qualifier and
   * this scope's qualifier. Order does not decide how dependencies are wired, because each
   * definition lambda runs only when its type is first requested. Order does decide which
   * registration fails if a type ever appears twice.
   */
  public final void invoke(ScopeDSL scopeDsl)
  {
    // Rejects a null receiver before anything is written to the module, so a failed call never
    // leaves a partial set of definitions.
    Intrinsics.checkNotNullParameter(scopeDsl, "$this$scopeMainActivity");
    // Each block registers one scoped or factory definition in the main activity scope
    Function2 definition;
    // These locals are overwritten by every block; nothing carries from one block to the next
    // except through the module.
    Kind kind;
    // Set to the receiver's scope qualifier in every block. The same value goes into both the
    // BeanDefinition and the index key, and that match is what lets a lookup in this scope find
    // the entry.
    Qualifier scopeQualifier;
    List secondaryTypes;
    // Holds the class, kind, definition lambda and scope qualifier for the current block. The
    // instance factory wraps it, and the factory is what the module actually stores.
    BeanDefinition beanDefinition;
    String mapping;
    // Declared as the common base type so that one variable can carry either a
    // ScopedInstanceFactory or a FactoryInstanceFactory from block to block.
    InstanceFactory instanceFactory;
    // Only the factory blocks read the module into this local. The scoped blocks call getModule()
    // each time, which reaches the same module through the same receiver.
    Module module;

    // Scoped pattern: Kind.Scoped must be paired with ScopedInstanceFactory. Then the first
    // request within a scope instance builds the object, and later requests in that scope get the
    // same one until the scope is closed.
    definition = MainPresenterDefinition.INSTANCE;
    // The kind is metadata on the BeanDefinition. The caching itself comes from the
    // ScopedInstanceFactory built a few lines below, so the two lines have to be changed together.
    kind = Kind.Scoped;
    // Read again in every block. The receiver keeps the qualifier it was created with, so all
    // fifty definitions land under the same scope.
    scopeQualifier = scopeDsl.getScopeQualifier();
    // No secondary types, so lookup only works by this exact class. Asking for a supertype or
    // interface of it will not find this definition.
    secondaryTypes = CollectionsKt.emptyList();
    // The null qualifier means one unnamed definition per class in this scope. A second definition
    // of the same class would need its own qualifier.
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MainPresenter.class), null, definition, kind, secondaryTypes);
    // The key combines the primary class, the empty qualifier and this scope's qualifier. The same
    // class can therefore be registered separately in another scope without clashing here.
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    // ScopedInstanceFactory keeps one value per scope instance. For example, with two
    // main-activity scopes A and B open, the first MainPresenter request in A creates an object
    // and a second request in A returns that same object. The first request in B creates a
    // different one.
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    // Passing false forbids overriding. If this key is already in the module, Koin raises an error
    // when the module loads instead of silently replacing the earlier definition.
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = MainMenuRouterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    // A scoped router means every consumer in the activity scope talks to the same router
    // instance.
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MainMenuRouter.class), null, definition, kind, secondaryTypes);
    // The key is derived from the KClass of MainMenuRouter. Renaming or moving the class changes
    // the key, and since consumers resolve by class, both sides move together.
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // MainNavigator and MainMenu use the scoped pattern too. If one definition lambda resolves
    // another entry, Koin builds that dependency lazily inside the same scope. The first request
    // therefore decides construction order, not the order of this list.
    definition = MainNavigatorDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MainNavigator.class), null, definition, kind, secondaryTypes);
    // The class literal passed to getOrCreateKotlinClass is the only place that decides the key.
    // Consumers have to request exactly MainNavigator to reach this entry.
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = MainMenuDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MainMenu.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Every resolve of WatchlistPresenter in one scope instance, from any consumer, returns the
    // object built by the first resolve.
    definition = WatchlistPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(WatchlistPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // ChartPresenter is scoped, and so are the indicators, indicator settings, drawings, chart
    // settings and portfolio-items presenters further down. All of these chart entries therefore
    // last exactly as long as the scope instance.
    definition = ChartPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ChartPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // MarketDepthPresenter here is scoped, whereas DepthViewModel near the end is a factory. They
    // are separate classes with separate keys.
    definition = MarketDepthPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MarketDepthPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // PositionsAndAssetsPresenter and AssetsPresenter below are two distinct classes, each scoped
    // under its own key. Resolving one never yields the other.
    definition = PositionsAndAssetsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PositionsAndAssetsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // The holder's name says Factory, but the kind below is Scoped and is paired with a
    // ScopedInstanceFactory, so WalletPresenter is cached per scope. The lifetime is set by those
    // two lines, not by the name of the lambda holder.
    definition = WalletPresenterFactory.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(WalletPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = AssetsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AssetsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Scoped and distinct from OrdersViewModel and OrderListPresenter below. Each has its own key,
    // so changing one lifetime leaves the others alone.
    definition = OrdersPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(OrdersPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // InfoPresenter is created lazily, like every entry here. Registering it builds nothing until
    // a consumer first resolves it from an open scope.
    definition = InfoPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(InfoPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // MenuPresenterFactory is registered as Scoped despite its name. MenuPresenter is therefore
    // shared within the scope, just like MainMenu above.
    definition = MenuPresenterFactory.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(MenuPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // EventDetailPresenter is scoped, so one instance serves every request within a scope
    // instance. Any state it keeps is visible to every consumer in that scope.
    definition = EventDetailPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(EventDetailPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // AccountDetailsFields is scoped: one instance per scope instance, shared by every consumer
    // that resolves it there.
    definition = e$a$1$7.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountDetailsFields.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Factory pattern: Kind.Factory must be paired with FactoryInstanceFactory. Every request
    // builds a new object, so two consumers never share this view model's state.
    definition = AccountWidgetViewModelDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    // The BeanDefinition still carries the scope qualifier. Even a factory entry is therefore
    // reachable only through this scope, never through the root scope.
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountWidgetViewModel.class), null, definition, kind, secondaryTypes);
    // Uses the local qualifier read just above. It is the same value the scoped blocks fetch
    // directly, so both kinds of key share one shape.
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    // FactoryInstanceFactory calls the definition lambda on every get and caches nothing. For
    // example, two gets of AccountWidgetViewModel in one scope return two different objects, while
    // two gets of MainPresenter return the same one.
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    // The same no-override rule applies to factories. A factory and a scoped definition of one
    // class in this scope would collide.
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // AccountDetailsViewModel is a factory while AccountDetailsFields above is scoped. Several
    // view model instances can therefore coexist in one scope, each resolving the same shared
    // fields object if its lambda asks for it.
    definition = AccountDetailsViewModelDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountDetailsViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // AccountSummaryPresenter and AccountInfoPresenter come from the investing packages rather
    // than the main view packages. They still share this scope and its lifetime.
    definition = e$a$1$10.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountSummaryPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = e$a$1$11.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountInfoPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // HistoryPresenter and HelpPresenter are plain scoped entries with no qualifier. A second,
    // named variant of either would need its own qualifier to get a distinct key.
    definition = HistoryPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(HistoryPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = HelpPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(HelpPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Scoped, while SettingsViewModel further down is a factory. The classes come from different
    // packages, so their keys differ despite the similar names.
    definition = SettingsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SettingsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // A factory, unlike most presenters in this scope, so each screen that asks gets its own
    // instance.
    definition = e$a$1$16.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ProductsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // SettingsItemPresenter is scoped, so every consumer that resolves it in one scope instance
    // shares the same presenter.
    definition = SettingsItemPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SettingsItemPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = IndicatorsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(IndicatorsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Two different classes are named IndicatorsPresenter. This entry is the one from the
    // indicatorsettings package, written out in full because the chart.indicators one is imported.
    // Keys use the full class name, so both register without clashing.
    definition = IndicatorSettingsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(com.lorrerel.view.main.chart.indicatorsettings.IndicatorsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // To add another entry, copy a whole block and change only the holder and the class. Changing
    // the kind without the matching instance factory, or the reverse, leaves the BeanDefinition
    // and the factory out of step.
    definition = DrawingsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DrawingsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = ChartSettingPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ChartSettingPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // The class given to the BeanDefinition decides the key, not the holder that supplies the
    // lambda. Here that class is PortfolioItemsPresenter, registered as scoped.
    definition = e$a$1$22.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PortfolioItemsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // TradingIdeasPresenter (scoped) and TradingIdeaPresenter (factory, below) differ by one
    // letter. They are separate keys with different lifetimes, so check which one a consumer
    // requests.
    definition = TradingIdeasPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(TradingIdeasPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // DashboardPresenter is scoped. Each definition resolves its own dependencies at first use, so
    // a dependency cycle between scoped entries would only show up on that first request, not
    // while this method runs.
    definition = e$a$1$25.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DashboardPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // IdeasFeedPresenter is scoped and sits beside TradingIdeasPresenter above. Both keep a single
    // instance per scope instance.
    definition = e$a$1$26.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(IdeasFeedPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // A factory, so every request gets a fresh presenter, while the ideas list presenter above is
    // shared across the scope.
    definition = TradingIdeaPresenterDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(TradingIdeaPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // Scoped rather than factory, so whatever state it holds stays for as long as the activity
    // scope does.
    definition = e$a$1$28.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // AccountsPresenter is scoped, like AccountSummaryPresenter and AccountInfoPresenter.
    // AccountWidgetViewModel and AccountDetailsViewModel are the account-related entries
    // registered as factories.
    definition = e$a$1$29.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AccountsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // A factory, so each request starts from a new instance.
    definition = SettingsViewModelFactory.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // OrdersViewModelFactory is another holder whose name says Factory while the kind is Scoped.
    // OrdersViewModel is cached per scope instance.
    definition = OrdersViewModelFactory.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(OrdersViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Delegate-package PortfolioPresenter is a factory, while PortfolioItemsPresenter above is
    // scoped. Both are keyed by their own class.
    definition = PortfolioPresenterFactory.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PortfolioPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // OrderListPresenter is a factory, so each request gets its own presenter. By contrast,
    // OrdersPresenter above is a single scoped instance.
    definition = OrderListPresenterFactory.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(OrderListPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // AlertsViewModelFactory and HomeViewModelFactory below are both registered as Scoped. The
    // word Factory in these holder names says nothing about the lifetime.
    definition = AlertsViewModelFactory.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AlertsViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // HomeViewModel is scoped, so the object built by the first request keeps whatever it holds
    // for the whole life of the scope instance.
    definition = HomeViewModelFactory.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(HomeViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = AlertsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AlertsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    // Alert creation and alert operations are factories, while AlertsPresenter and AlertsViewModel
    // above are scoped. Each create or operation request starts clean.
    definition = CreateAlertPresenterDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(CreateAlertPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // This factory block has the same shape as the CreateAlertPresenter one above. Only the holder
    // and the class change.
    definition = AlertOperationPresenterDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AlertOperationPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // NewsFeedsPresenter is scoped, while NewsContentPresenter and DepthViewModel from the news
    // packages are factories. The feed presenter is shared, and each content or depth request gets
    // a new object.
    definition = NewsFeedsPresenterDefinition.INSTANCE;
    kind = Kind.Scoped;
    scopeQualifier = scopeDsl.getScopeQualifier();
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(NewsFeedsPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeDsl.getScopeQualifier());
    instanceFactory = new ScopedInstanceFactory(beanDefinition);
    scopeDsl.getModule().saveMapping(mapping, instanceFactory, false);
    new Pair(scopeDsl.getModule(), instanceFactory);

    definition = DepthViewModelFactory.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DepthViewModel.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    definition = NewsContentPresenterDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(NewsContentPresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // QuotePresenter is a factory: every consumer gets its own presenter, and the scope keeps no
    // cached copy of it.
    definition = QuotePresenterDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(QuotePresenter.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // A factory: each request builds a separate editor instance.
    definition = OrderEditorDefinition.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(OrderEditor.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);

    // ProfileRenderer is the last entry. Like OrderEditor, it is a factory, so a new renderer is
    // built on every request.
    definition = ProfileRendererFactory.INSTANCE;
    module = scopeDsl.getModule();
    scopeQualifier = scopeDsl.getScopeQualifier();
    kind = Kind.Factory;
    secondaryTypes = CollectionsKt.emptyList();
    beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ProfileRenderer.class), null, definition, kind, secondaryTypes);
    mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier);
    instanceFactory = new FactoryInstanceFactory(beanDefinition);
    module.saveMapping(mapping, instanceFactory, false);
    new Pair(module, instanceFactory);
  }
  
  /**
   * Bridge for the untyped Function1 contract. The cast throws ClassCastException for anything
   * other than a ScopeDSL, and Unit is returned because the typed invoke has no result.
   */
  @Override
  public Object invoke(Object o)
  {
    // A null argument passes this cast and is then rejected with an exception by the parameter
    // check at the top of the typed invoke, before anything is registered.
    invoke((ScopeDSL) o);
    // Function1 requires an Object result, so the Unit singleton stands in for the absence of a
    // value.
    return Unit.INSTANCE;
  }
}
