package com.lorrerel.di;

import c.Pair;
import c.Unit;
import c.a.CollectionsKt;
import c.g.b.Intrinsics;
import c.g.b.Lambda;
import c.g.b.Reflection;

import com.lorrerel.core.portfolio.metrics.PortfolioAssetPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioGrowsPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioGrowthRowFactory;
import com.lorrerel.core.portfolio.metrics.PortfolioMetricsBuilder;
import com.lorrerel.core.portfolio.metrics.PortfolioMetricsPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioPerformanceRowMapper;
import com.lorrerel.core.portfolio.metrics.PortfolioReturnsPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioRowFactory;
import com.lorrerel.core.symbolinfo.AccountRepository;
import com.lorrerel.core.symbolinfo.AccountStatementMapper;
import com.lorrerel.core.symbolinfo.AccountSummaryBuilder;
import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.core.symbolinfo.ChartCrosshairInfoProvider;
import com.lorrerel.core.symbolinfo.CommissionBuilder;
import com.lorrerel.core.symbolinfo.CrosshairInfoFormatter;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentCache;
import com.lorrerel.core.symbolinfo.InstrumentInfoBuilder;
import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import com.lorrerel.core.symbolinfo.InstrumentStatFormatter;
import com.lorrerel.core.symbolinfo.IpoInfoMaker;
import com.lorrerel.core.symbolinfo.MarginInfoProvider;
import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.core.symbolinfo.OrderRowFactory;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.core.symbolinfo.PositionGroupInfoMaker;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.core.symbolinfo.RiskCalculator;
import com.lorrerel.core.symbolinfo.SymbolCellFactory;
import com.lorrerel.core.symbolinfo.SymbolInfoRows;
import com.lorrerel.core.symbolinfo.SymbolInfoSectionBuilder;
import com.lorrerel.core.symbolinfo.TradeCellFactory;
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider;
import com.lorrerel.core.symbolinfo.WatchlistStore;

import java.util.List;

/**
 * Koin module with services for the Core module (symbol info and account summary builders).
 */
final class CoreModule extends Lambda implements c.g.a.Function1 {
    /**
     * Shared instance of this module body. The constructor is package-private, so only classes in
     * com.lorrerel.di can create others.
     */
    public static final CoreModule INSTANCE = new CoreModule();

    /**
     * The 1 matches the one argument that invoke takes.
     */
    CoreModule() {
        super(1);
    }

    /**
     * Registers 38 types into module, one block per type, in the order written. Each class appears
     * exactly once. 29 use Kind.Singleton and 9 use Kind.Factory: QuoteCellFormatter,
     * AccountRepository, SymbolCellFactory, PositionFormatter, AssetValueFormatter,
     * SymbolInfoRows, SymbolInfoSectionBuilder, OrderRowFactory and TradeCellFactory.
     */
    public final void invoke(org.koin.a.g.Module module) {
        // Intrinsics.e is called with module and its parameter name before any registration.
        // Nothing is added to module until it returns.
        Intrinsics.e(module, "$this$module");
        // Each Definition is read from its INSTANCE field, so the module is given one shared
        // object per type rather than a new one each time invoke runs.
        AccountSummaryBuilderDefinition accountSummaryBuilderDefinition = AccountSummaryBuilderDefinition.INSTANCE;
        org.koin.a.c.Kind kind1 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier1 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList1 = CollectionsKt.a();
        // The name on the next line is built from beanDefinition1.b(), so the BeanDefinition has
        // to be created before the name. The class literal given to Reflection.b must match the
        // Definition object in the same block, or a type would be registered with another type's
        // definition.
        org.koin.a.c.BeanDefinition beanDefinition1 = new org.koin.a.c.BeanDefinition(qualifier1, Reflection.b(AccountSummaryBuilder.class), null, accountSummaryBuilderDefinition, kind1, emptyList1);
        // Singleton blocks pass a fresh ScopeRegistry.a.a() call as the last argument here instead
        // of their qualifier variable. Factory blocks pass their qualifier variable. If a type
        // ever gets a qualifier of its own, this argument has to change with it, because it is not
        // taken from qualifier1.
        String beanName1 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition1.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        // In every block of this method, SingleInstanceFactory goes with Kind.Singleton and
        // FactoryInstanceFactory goes with Kind.Factory. To change a type's kind, change the Kind
        // constant and the factory class together, and add or drop the module.a() check to match.
        org.koin.a.e.SingleInstanceFactory instanceFactory1 = new org.koin.a.e.SingleInstanceFactory(beanDefinition1);
        // Every registration in this method passes the same trailing false, 4, null. beanName1 and
        // instanceFactory1 must come from the same block, so that each name is registered with the
        // factory built from its own BeanDefinition.
        org.koin.a.g.Module.a(module, beanName1, instanceFactory1, false, 4, null);
        // Only the Singleton blocks have this check; the Factory blocks skip it. When module.a()
        // is true, the same instanceFactory1 passed to Module.a just above is also appended to
        // module.b(). A new singleton block needs both steps to match its neighbours, and the
        // appends happen in the order the blocks are written.
        if (module.a()) {
            module.b().add(instanceFactory1);
        }
        new Pair(module, instanceFactory1);
        QuoteCellFormatterDefinition quoteCellFormatterDefinition = QuoteCellFormatterDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier2 = org.koin.a.j.ScopeRegistry.a.a();
        // QuoteCellFormatter is the first Factory block. It is registered through
        // FactoryInstanceFactory and is never appended to module.b(), whatever module.a() returns.
        org.koin.a.c.Kind kind2 = org.koin.a.c.Kind.Factory;
        List emptyList2 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition2 = new org.koin.a.c.BeanDefinition(qualifier2, Reflection.b(QuoteCellFormatter.class), null, quoteCellFormatterDefinition, kind2, emptyList2);
        // Factory blocks name the bean from their own qualifier variable, unlike the singleton
        // blocks, which call ScopeRegistry.a.a() again here.
        String beanName2 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition2.b(), null, qualifier2);
        org.koin.a.e.FactoryInstanceFactory factory2 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition2);
        org.koin.a.g.Module.a(module, beanName2, factory2, false, 4, null);
        new Pair(module, factory2);
        QuoteInfoProviderDefinition quoteInfoProviderDefinition = QuoteInfoProviderDefinition.INSTANCE;
        org.koin.a.c.Kind kind3 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier3 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList3 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition3 = new org.koin.a.c.BeanDefinition(qualifier3, Reflection.b(QuoteInfoProvider.class), null, quoteInfoProviderDefinition, kind3, emptyList3);
        String beanName3 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition3.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory3 = new org.koin.a.e.SingleInstanceFactory(beanDefinition3);
        org.koin.a.g.Module.a(module, beanName3, instanceFactory3, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory3);
        }
        new Pair(module, instanceFactory3);
        AccountRepositoryDefinition accountRepositoryDefinition = AccountRepositoryDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier4 = org.koin.a.j.ScopeRegistry.a.a();
        // AccountRepository is registered with Kind.Factory, so it gets no module.b() append.
        // Moving it to Kind.Singleton needs the full singleton pattern used by the blocks around
        // it.
        org.koin.a.c.Kind kind4 = org.koin.a.c.Kind.Factory;
        List emptyList4 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition4 = new org.koin.a.c.BeanDefinition(qualifier4, Reflection.b(AccountRepository.class), null, accountRepositoryDefinition, kind4, emptyList4);
        String beanName4 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition4.b(), null, qualifier4);
        org.koin.a.e.FactoryInstanceFactory factory4 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition4);
        org.koin.a.g.Module.a(module, beanName4, factory4, false, 4, null);
        new Pair(module, factory4);
        SymbolCellFactoryDefinition symbolCellFactoryDefinition = SymbolCellFactoryDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier5 = org.koin.a.j.ScopeRegistry.a.a();
        org.koin.a.c.Kind kind5 = org.koin.a.c.Kind.Factory;
        List emptyList5 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition5 = new org.koin.a.c.BeanDefinition(qualifier5, Reflection.b(SymbolCellFactory.class), null, symbolCellFactoryDefinition, kind5, emptyList5);
        String beanName5 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition5.b(), null, qualifier5);
        org.koin.a.e.FactoryInstanceFactory factory5 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition5);
        org.koin.a.g.Module.a(module, beanName5, factory5, false, 4, null);
        new Pair(module, factory5);
        WatchlistInfoProviderDefinition watchlistInfoProviderDefinition = WatchlistInfoProviderDefinition.INSTANCE;
        // Singleton again. The module.a() check below appends this block's factory, which is
        // stored in the variable named instanceFactory5.
        org.koin.a.c.Kind kind6 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier6 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList6 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition6 = new org.koin.a.c.BeanDefinition(qualifier6, Reflection.b(WatchlistInfoProvider.class), null, watchlistInfoProviderDefinition, kind6, emptyList6);
        String beanName6 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition6.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        // This variable is named instanceFactory5 but wraps beanDefinition6 for
        // WatchlistInfoProvider. The registration and the module.b() append below must use it, not
        // factory5 from the SymbolCellFactory block.
        org.koin.a.e.SingleInstanceFactory instanceFactory5 = new org.koin.a.e.SingleInstanceFactory(beanDefinition6);
        org.koin.a.g.Module.a(module, beanName6, instanceFactory5, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory5);
        }
        new Pair(module, instanceFactory5);
        PositionFormatterDefinition positionFormatterDefinition = PositionFormatterDefinition.INSTANCE;
        // PositionFormatter is a Factory block placed between singleton blocks. Keep its
        // registration free of the module.b() append.
        org.koin.a.i.Qualifier qualifier7 = org.koin.a.j.ScopeRegistry.a.a();
        org.koin.a.c.Kind kind7 = org.koin.a.c.Kind.Factory;
        List emptyList7 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition7 = new org.koin.a.c.BeanDefinition(qualifier7, Reflection.b(PositionFormatter.class), null, positionFormatterDefinition, kind7, emptyList7);
        String beanName7 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition7.b(), null, qualifier7);
        org.koin.a.e.FactoryInstanceFactory factory7 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition7);
        org.koin.a.g.Module.a(module, beanName7, factory7, false, 4, null);
        new Pair(module, factory7);
        PositionGroupInfoMakerDefinition positionGroupInfoMakerDefinition = PositionGroupInfoMakerDefinition.INSTANCE;
        // PositionGroupInfoMaker and PositionPanelInfo both follow the singleton pattern, each
        // with its own module.a() check.
        org.koin.a.c.Kind kind8 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier8 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList8 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition8 = new org.koin.a.c.BeanDefinition(qualifier8, Reflection.b(PositionGroupInfoMaker.class), null, positionGroupInfoMakerDefinition, kind8, emptyList8);
        String beanName8 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition8.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory8 = new org.koin.a.e.SingleInstanceFactory(beanDefinition8);
        org.koin.a.g.Module.a(module, beanName8, instanceFactory8, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory8);
        }
        new Pair(module, instanceFactory8);
        PositionPanelInfoDefinition positionPanelInfoDefinition = PositionPanelInfoDefinition.INSTANCE;
        org.koin.a.c.Kind kind9 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier9 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList9 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition9 = new org.koin.a.c.BeanDefinition(qualifier9, Reflection.b(PositionPanelInfo.class), null, positionPanelInfoDefinition, kind9, emptyList9);
        String beanName9 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition9.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory9 = new org.koin.a.e.SingleInstanceFactory(beanDefinition9);
        org.koin.a.g.Module.a(module, beanName9, instanceFactory9, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory9);
        }
        new Pair(module, instanceFactory9);
        AssetValueFormatterDefinition assetValueFormatterDefinition = AssetValueFormatterDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier10 = org.koin.a.j.ScopeRegistry.a.a();
        // AssetValueFormatter is registered with Kind.Factory, while AssetInfoProvider right after
        // it is a singleton. The two blocks differ in kind, factory class, bean name argument and
        // module.b() handling.
        org.koin.a.c.Kind kind10 = org.koin.a.c.Kind.Factory;
        List emptyList10 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition10 = new org.koin.a.c.BeanDefinition(qualifier10, Reflection.b(AssetValueFormatter.class), null, assetValueFormatterDefinition, kind10, emptyList10);
        String beanName10 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition10.b(), null, qualifier10);
        org.koin.a.e.FactoryInstanceFactory factory10 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition10);
        org.koin.a.g.Module.a(module, beanName10, factory10, false, 4, null);
        new Pair(module, factory10);
        AssetInfoProviderDefinition assetInfoProviderDefinition = AssetInfoProviderDefinition.INSTANCE;
        org.koin.a.c.Kind kind11 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier11 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList11 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition11 = new org.koin.a.c.BeanDefinition(qualifier11, Reflection.b(AssetInfoProvider.class), null, assetInfoProviderDefinition, kind11, emptyList11);
        String beanName11 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition11.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory11 = new org.koin.a.e.SingleInstanceFactory(beanDefinition11);
        org.koin.a.g.Module.a(module, beanName11, instanceFactory11, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory11);
        }
        new Pair(module, instanceFactory11);
        SymbolInfoRowsDefinition symbolInfoRowsDefinition = SymbolInfoRowsDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier12 = org.koin.a.j.ScopeRegistry.a.a();
        // This block starts a run of four Factory registrations: SymbolInfoRows,
        // SymbolInfoSectionBuilder, OrderRowFactory and TradeCellFactory. None of them touches
        // module.b().
        org.koin.a.c.Kind kind12 = org.koin.a.c.Kind.Factory;
        List emptyList12 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition12 = new org.koin.a.c.BeanDefinition(qualifier12, Reflection.b(SymbolInfoRows.class), null, symbolInfoRowsDefinition, kind12, emptyList12);
        String beanName12 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition12.b(), null, qualifier12);
        org.koin.a.e.FactoryInstanceFactory factory12 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition12);
        org.koin.a.g.Module.a(module, beanName12, factory12, false, 4, null);
        new Pair(module, factory12);
        SymbolInfoSectionBuilderDefinition symbolInfoSectionBuilderDefinition = SymbolInfoSectionBuilderDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier13 = org.koin.a.j.ScopeRegistry.a.a();
        org.koin.a.c.Kind kind13 = org.koin.a.c.Kind.Factory;
        List emptyList13 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition13 = new org.koin.a.c.BeanDefinition(qualifier13, Reflection.b(SymbolInfoSectionBuilder.class), null, symbolInfoSectionBuilderDefinition, kind13, emptyList13);
        String beanName13 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition13.b(), null, qualifier13);
        org.koin.a.e.FactoryInstanceFactory factory13 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition13);
        org.koin.a.g.Module.a(module, beanName13, factory13, false, 4, null);
        new Pair(module, factory13);
        OrderRowFactoryDefinition orderRowFactoryDefinition = OrderRowFactoryDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier14 = org.koin.a.j.ScopeRegistry.a.a();
        org.koin.a.c.Kind kind14 = org.koin.a.c.Kind.Factory;
        List emptyList14 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition14 = new org.koin.a.c.BeanDefinition(qualifier14, Reflection.b(OrderRowFactory.class), null, orderRowFactoryDefinition, kind14, emptyList14);
        String beanName14 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition14.b(), null, qualifier14);
        org.koin.a.e.FactoryInstanceFactory factory14 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition14);
        org.koin.a.g.Module.a(module, beanName14, factory14, false, 4, null);
        new Pair(module, factory14);
        TradeCellFactoryDefinition tradeCellFactoryDefinition = TradeCellFactoryDefinition.INSTANCE;
        org.koin.a.i.Qualifier qualifier15 = org.koin.a.j.ScopeRegistry.a.a();
        org.koin.a.c.Kind kind15 = org.koin.a.c.Kind.Factory;
        List emptyList15 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition15 = new org.koin.a.c.BeanDefinition(qualifier15, Reflection.b(TradeCellFactory.class), null, tradeCellFactoryDefinition, kind15, emptyList15);
        String beanName15 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition15.b(), null, qualifier15);
        org.koin.a.e.FactoryInstanceFactory factory15 = new org.koin.a.e.FactoryInstanceFactory(beanDefinition15);
        org.koin.a.g.Module.a(module, beanName15, factory15, false, 4, null);
        new Pair(module, factory15);
        OrderPanelInfoDefinition orderPanelInfoDefinition = OrderPanelInfoDefinition.INSTANCE;
        // From here to the end of the method every block is Kind.Singleton, and each has a
        // module.a() check.
        org.koin.a.c.Kind kind16 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier16 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList16 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition16 = new org.koin.a.c.BeanDefinition(qualifier16, Reflection.b(OrderPanelInfo.class), null, orderPanelInfoDefinition, kind16, emptyList16);
        String beanName16 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition16.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory16 = new org.koin.a.e.SingleInstanceFactory(beanDefinition16);
        org.koin.a.g.Module.a(module, beanName16, instanceFactory16, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory16);
        }
        new Pair(module, instanceFactory16);
        CommissionBuilderDefinition commissionBuilderDefinition = CommissionBuilderDefinition.INSTANCE;
        org.koin.a.c.Kind kind17 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier17 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList17 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition17 = new org.koin.a.c.BeanDefinition(qualifier17, Reflection.b(CommissionBuilder.class), null, commissionBuilderDefinition, kind17, emptyList17);
        String beanName17 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition17.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory17 = new org.koin.a.e.SingleInstanceFactory(beanDefinition17);
        org.koin.a.g.Module.a(module, beanName17, instanceFactory17, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory17);
        }
        new Pair(module, instanceFactory17);
        RiskCalculatorDefinition riskCalculatorDefinition = RiskCalculatorDefinition.INSTANCE;
        org.koin.a.c.Kind kind18 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier18 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList18 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition18 = new org.koin.a.c.BeanDefinition(qualifier18, Reflection.b(RiskCalculator.class), null, riskCalculatorDefinition, kind18, emptyList18);
        String beanName18 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition18.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory18 = new org.koin.a.e.SingleInstanceFactory(beanDefinition18);
        org.koin.a.g.Module.a(module, beanName18, instanceFactory18, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory18);
        }
        new Pair(module, instanceFactory18);
        MarginInfoProviderDefinition marginInfoProviderDefinition = MarginInfoProviderDefinition.INSTANCE;
        org.koin.a.c.Kind kind19 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier19 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList19 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition19 = new org.koin.a.c.BeanDefinition(qualifier19, Reflection.b(MarginInfoProvider.class), null, marginInfoProviderDefinition, kind19, emptyList19);
        String beanName19 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition19.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory19 = new org.koin.a.e.SingleInstanceFactory(beanDefinition19);
        org.koin.a.g.Module.a(module, beanName19, instanceFactory19, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory19);
        }
        new Pair(module, instanceFactory19);
        InstrumentCacheDefinition instrumentCacheDefinition = InstrumentCacheDefinition.INSTANCE;
        org.koin.a.c.Kind kind20 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier20 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList20 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition20 = new org.koin.a.c.BeanDefinition(qualifier20, Reflection.b(InstrumentCache.class), null, instrumentCacheDefinition, kind20, emptyList20);
        String beanName20 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition20.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory20 = new org.koin.a.e.SingleInstanceFactory(beanDefinition20);
        org.koin.a.g.Module.a(module, beanName20, instanceFactory20, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory20);
        }
        new Pair(module, instanceFactory20);
        // The portfolio metrics types, imported from com.lorrerel.core.portfolio.metrics,
        // are registered in this same module as the symbol info types. They are appended to
        // module.b() in this order when module.a() is true.
        PortfolioPerformanceRowMapperDefinition portfolioPerformanceRowMapperDefinition = PortfolioPerformanceRowMapperDefinition.INSTANCE;
        org.koin.a.c.Kind kind21 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier21 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList21 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition21 = new org.koin.a.c.BeanDefinition(qualifier21, Reflection.b(PortfolioPerformanceRowMapper.class), null, portfolioPerformanceRowMapperDefinition, kind21, emptyList21);
        String beanName21 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition21.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory21 = new org.koin.a.e.SingleInstanceFactory(beanDefinition21);
        org.koin.a.g.Module.a(module, beanName21, instanceFactory21, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory21);
        }
        new Pair(module, instanceFactory21);
        PortfolioAssetPresenterDefinition portfolioAssetPresenterDefinition = PortfolioAssetPresenterDefinition.INSTANCE;
        org.koin.a.c.Kind kind22 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier22 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList22 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition22 = new org.koin.a.c.BeanDefinition(qualifier22, Reflection.b(PortfolioAssetPresenter.class), null, portfolioAssetPresenterDefinition, kind22, emptyList22);
        String beanName22 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition22.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory22 = new org.koin.a.e.SingleInstanceFactory(beanDefinition22);
        org.koin.a.g.Module.a(module, beanName22, instanceFactory22, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory22);
        }
        new Pair(module, instanceFactory22);
        PortfolioRowFactoryDefinition portfolioRowFactoryDefinition = PortfolioRowFactoryDefinition.INSTANCE;
        org.koin.a.c.Kind kind23 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier23 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList23 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition23 = new org.koin.a.c.BeanDefinition(qualifier23, Reflection.b(PortfolioRowFactory.class), null, portfolioRowFactoryDefinition, kind23, emptyList23);
        String beanName23 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition23.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory23 = new org.koin.a.e.SingleInstanceFactory(beanDefinition23);
        org.koin.a.g.Module.a(module, beanName23, instanceFactory23, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory23);
        }
        new Pair(module, instanceFactory23);
        PortfolioReturnsPresenterDefinition portfolioReturnsPresenterDefinition = PortfolioReturnsPresenterDefinition.INSTANCE;
        org.koin.a.c.Kind kind24 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier24 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList24 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition24 = new org.koin.a.c.BeanDefinition(qualifier24, Reflection.b(PortfolioReturnsPresenter.class), null, portfolioReturnsPresenterDefinition, kind24, emptyList24);
        String beanName24 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition24.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory24 = new org.koin.a.e.SingleInstanceFactory(beanDefinition24);
        org.koin.a.g.Module.a(module, beanName24, instanceFactory24, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory24);
        }
        new Pair(module, instanceFactory24);
        PortfolioGrowthRowFactoryDefinition portfolioGrowthRowFactoryDefinition = PortfolioGrowthRowFactoryDefinition.INSTANCE;
        org.koin.a.c.Kind kind25 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier25 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList25 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition25 = new org.koin.a.c.BeanDefinition(qualifier25, Reflection.b(PortfolioGrowthRowFactory.class), null, portfolioGrowthRowFactoryDefinition, kind25, emptyList25);
        String beanName25 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition25.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory25 = new org.koin.a.e.SingleInstanceFactory(beanDefinition25);
        org.koin.a.g.Module.a(module, beanName25, instanceFactory25, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory25);
        }
        new Pair(module, instanceFactory25);
        PortfolioGrowsPresenterDefinition portfolioGrowsPresenterDefinition = PortfolioGrowsPresenterDefinition.INSTANCE;
        org.koin.a.c.Kind kind26 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier26 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList26 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition26 = new org.koin.a.c.BeanDefinition(qualifier26, Reflection.b(PortfolioGrowsPresenter.class), null, portfolioGrowsPresenterDefinition, kind26, emptyList26);
        String beanName26 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition26.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory26 = new org.koin.a.e.SingleInstanceFactory(beanDefinition26);
        org.koin.a.g.Module.a(module, beanName26, instanceFactory26, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory26);
        }
        new Pair(module, instanceFactory26);
        PortfolioMetricsBuilderDefinition portfolioMetricsBuilderDefinition = PortfolioMetricsBuilderDefinition.INSTANCE;
        org.koin.a.c.Kind kind27 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier27 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList27 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition27 = new org.koin.a.c.BeanDefinition(qualifier27, Reflection.b(PortfolioMetricsBuilder.class), null, portfolioMetricsBuilderDefinition, kind27, emptyList27);
        String beanName27 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition27.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory27 = new org.koin.a.e.SingleInstanceFactory(beanDefinition27);
        org.koin.a.g.Module.a(module, beanName27, instanceFactory27, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory27);
        }
        new Pair(module, instanceFactory27);
        PortfolioMetricsPresenterDefinition portfolioMetricsPresenterDefinition = PortfolioMetricsPresenterDefinition.INSTANCE;
        org.koin.a.c.Kind kind28 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier28 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList28 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition28 = new org.koin.a.c.BeanDefinition(qualifier28, Reflection.b(PortfolioMetricsPresenter.class), null, portfolioMetricsPresenterDefinition, kind28, emptyList28);
        String beanName28 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition28.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory28 = new org.koin.a.e.SingleInstanceFactory(beanDefinition28);
        org.koin.a.g.Module.a(module, beanName28, instanceFactory28, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory28);
        }
        new Pair(module, instanceFactory28);
        // The crosshair formatter is registered before the chart crosshair provider. Both are
        // singletons, so when module.a() is true they reach module.b() in that order.
        CrosshairInfoFormatterDefinition crosshairInfoFormatterDefinition = CrosshairInfoFormatterDefinition.INSTANCE;
        org.koin.a.c.Kind kind29 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier29 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList29 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition29 = new org.koin.a.c.BeanDefinition(qualifier29, Reflection.b(CrosshairInfoFormatter.class), null, crosshairInfoFormatterDefinition, kind29, emptyList29);
        String beanName29 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition29.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory29 = new org.koin.a.e.SingleInstanceFactory(beanDefinition29);
        org.koin.a.g.Module.a(module, beanName29, instanceFactory29, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory29);
        }
        new Pair(module, instanceFactory29);
        ChartCrosshairInfoProviderDefinition chartCrosshairInfoProviderDefinition = ChartCrosshairInfoProviderDefinition.INSTANCE;
        org.koin.a.c.Kind kind30 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier30 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList30 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition30 = new org.koin.a.c.BeanDefinition(qualifier30, Reflection.b(ChartCrosshairInfoProvider.class), null, chartCrosshairInfoProviderDefinition, kind30, emptyList30);
        String beanName30 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition30.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory30 = new org.koin.a.e.SingleInstanceFactory(beanDefinition30);
        org.koin.a.g.Module.a(module, beanName30, instanceFactory30, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory30);
        }
        new Pair(module, instanceFactory30);
        WatchlistStoreDefinition watchlistStoreDefinition = WatchlistStoreDefinition.INSTANCE;
        org.koin.a.c.Kind kind31 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier31 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList31 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition31 = new org.koin.a.c.BeanDefinition(qualifier31, Reflection.b(WatchlistStore.class), null, watchlistStoreDefinition, kind31, emptyList31);
        String beanName31 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition31.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory31 = new org.koin.a.e.SingleInstanceFactory(beanDefinition31);
        org.koin.a.g.Module.a(module, beanName31, instanceFactory31, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory31);
        }
        new Pair(module, instanceFactory31);
        AccountStatementMapperDefinition accountStatementMapperDefinition = AccountStatementMapperDefinition.INSTANCE;
        org.koin.a.c.Kind kind32 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier32 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList32 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition32 = new org.koin.a.c.BeanDefinition(qualifier32, Reflection.b(AccountStatementMapper.class), null, accountStatementMapperDefinition, kind32, emptyList32);
        String beanName32 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition32.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory32 = new org.koin.a.e.SingleInstanceFactory(beanDefinition32);
        org.koin.a.g.Module.a(module, beanName32, instanceFactory32, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory32);
        }
        new Pair(module, instanceFactory32);
        InstrumentInfoFormatterDefinition instrumentInfoFormatterDefinition = InstrumentInfoFormatterDefinition.INSTANCE;
        org.koin.a.c.Kind kind33 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier33 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList33 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition33 = new org.koin.a.c.BeanDefinition(qualifier33, Reflection.b(InstrumentInfoFormatter.class), null, instrumentInfoFormatterDefinition, kind33, emptyList33);
        String beanName33 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition33.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory33 = new org.koin.a.e.SingleInstanceFactory(beanDefinition33);
        org.koin.a.g.Module.a(module, beanName33, instanceFactory33, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory33);
        }
        new Pair(module, instanceFactory33);
        InstrumentStatFormatterDefinition instrumentStatFormatterDefinition = InstrumentStatFormatterDefinition.INSTANCE;
        org.koin.a.c.Kind kind34 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier34 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList34 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition34 = new org.koin.a.c.BeanDefinition(qualifier34, Reflection.b(InstrumentStatFormatter.class), null, instrumentStatFormatterDefinition, kind34, emptyList34);
        String beanName34 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition34.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory34 = new org.koin.a.e.SingleInstanceFactory(beanDefinition34);
        org.koin.a.g.Module.a(module, beanName34, instanceFactory34, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory34);
        }
        new Pair(module, instanceFactory34);
        IpoInfoMakerDefinition ipoInfoMakerDefinition = IpoInfoMakerDefinition.INSTANCE;
        org.koin.a.c.Kind kind35 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier35 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList35 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition35 = new org.koin.a.c.BeanDefinition(qualifier35, Reflection.b(IpoInfoMaker.class), null, ipoInfoMakerDefinition, kind35, emptyList35);
        String beanName35 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition35.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory35 = new org.koin.a.e.SingleInstanceFactory(beanDefinition35);
        org.koin.a.g.Module.a(module, beanName35, instanceFactory35, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory35);
        }
        new Pair(module, instanceFactory35);
        InstrumentInfoBuilderDefinition instrumentInfoBuilderDefinition = InstrumentInfoBuilderDefinition.INSTANCE;
        org.koin.a.c.Kind kind36 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier36 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList36 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition36 = new org.koin.a.c.BeanDefinition(qualifier36, Reflection.b(InstrumentInfoBuilder.class), null, instrumentInfoBuilderDefinition, kind36, emptyList36);
        String beanName36 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition36.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory36 = new org.koin.a.e.SingleInstanceFactory(beanDefinition36);
        org.koin.a.g.Module.a(module, beanName36, instanceFactory36, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory36);
        }
        new Pair(module, instanceFactory36);
        // InfoMakerRouter is registered after IpoInfoMaker and InstrumentInfoBuilder, so when
        // module.a() is true its factory follows theirs in module.b().
        InfoMakerRouterDefinition infoMakerRouterDefinition = InfoMakerRouterDefinition.INSTANCE;
        org.koin.a.c.Kind kind37 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier37 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList37 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition37 = new org.koin.a.c.BeanDefinition(qualifier37, Reflection.b(InfoMakerRouter.class), null, infoMakerRouterDefinition, kind37, emptyList37);
        String beanName37 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition37.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory37 = new org.koin.a.e.SingleInstanceFactory(beanDefinition37);
        org.koin.a.g.Module.a(module, beanName37, instanceFactory37, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory37);
        }
        new Pair(module, instanceFactory37);
        // Last registration. A new type added after this block should copy the Singleton or
        // Factory pattern whole, including its own numbered variables, so it does not reuse a
        // factory from an earlier block.
        MarketOperationFormatterDefinition marketOperationFormatterDefinition = MarketOperationFormatterDefinition.INSTANCE;
        org.koin.a.c.Kind kind38 = org.koin.a.c.Kind.Singleton;
        org.koin.a.i.Qualifier qualifier38 = org.koin.a.j.ScopeRegistry.a.a();
        List emptyList38 = CollectionsKt.a();
        org.koin.a.c.BeanDefinition beanDefinition38 = new org.koin.a.c.BeanDefinition(qualifier38, Reflection.b(MarketOperationFormatter.class), null, marketOperationFormatterDefinition, kind38, emptyList38);
        String beanName38 = org.koin.a.c.BeanDefinitionKt.a(beanDefinition38.b(), null, org.koin.a.j.ScopeRegistry.a.a());
        org.koin.a.e.SingleInstanceFactory instanceFactory38 = new org.koin.a.e.SingleInstanceFactory(beanDefinition38);
        org.koin.a.g.Module.a(module, beanName38, instanceFactory38, false, 4, null);
        if (module.a()) {
            module.b().add(instanceFactory38);
        }
        new Pair(module, instanceFactory38);
    }

    /**
     * Bridge for the untyped Function1 call. obj is cast to org.koin.a.g.Module, so any other type
     * throws ClassCastException before anything is registered.
     */
    @Override // c.g.a.Function1
    public Object invoke(Object obj) {
        invoke((org.koin.a.g.Module) obj);
        // The registration returns nothing, so callers of the untyped form always get Unit.a back.
        return Unit.a;
    }
}
