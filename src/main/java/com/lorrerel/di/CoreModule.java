/*
 * Registers 38 types with a Koin module in the root scope: 29 as singletons and 9 as factories.
 * Each type is keyed by its own class, with no name qualifier and no secondary types.
 * invoke(Module) is the body Koin runs on the module being built; invoke(Object) is the untyped
 * Function1 entry that casts its argument and delegates to it. Every block takes the same steps in
 * the same order: read a definition object, wrap it in a BeanDefinition, derive the index key from
 * that definition, wrap the definition in an instance factory and save the mapping. Singleton
 * blocks then also queue their factory for eager creation when the module asks for it. The blocks
 * share no state except the module they write to, so a saveMapping call that throws stops the run
 * and keeps the mappings already saved.
 */
package com.lorrerel.di;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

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
final class CoreModule extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Shared instance of this module body. The constructor is package-private, so only classes in
     * com.lorrerel.di can create others.
     */
    public static final CoreModule INSTANCE = new CoreModule();

    /**
     * Runs once to create INSTANCE. The class has no field other than INSTANCE, so the
     * registration body depends only on the Module passed to it and can be applied to more than
     * one module.
     */
    CoreModule() {
        // Passes arity 1 to the Kotlin Lambda base, which matches the single Module parameter that
        // Function1 takes here.
        super(1);
    }

    /**
     * Does all the work in one straight pass with no loops; its only branches are the eager checks
     * in the singleton blocks. It returns nothing. Its effect is the 38 key-to-factory mappings it
     * leaves in module, plus up to 29 eager entries. Calling it twice on the same module would try
     * to save every key a second time, and every save disallows overriding.
     */
    public final void invoke(org.koin.core.module.Module module) {
        // The parameter name is the one Kotlin gives the receiver of a lambda with receiver. The
        // check runs before the first BeanDefinition exists, so a null module is refused before
        // anything is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Each block starts by reading the shared INSTANCE of its definition class. That object
        // becomes the fourth BeanDefinition argument, the code Koin calls to construct the
        // registered type, so construction logic lives there and not in this method.
        AccountSummaryBuilderDefinition accountSummaryBuilderDefinition = AccountSummaryBuilderDefinition.INSTANCE;
        // The first registration, AccountSummaryBuilder, is a singleton: Koin builds it when it is
        // first needed and hands the same object to each later lookup under its key.
        org.koin.core.definition.Kind kind1 = org.koin.core.definition.Kind.Singleton;
        // This is the scope qualifier, not a name qualifier. Every block passes the root scope's
        // qualifier here, so all 38 types are defined in the root scope rather than in any
        // narrower scope.
        org.koin.core.qualifier.Qualifier qualifier1 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The empty list fills the secondary-types slot, so this bean is indexed only under its
        // own class. A lookup by a supertype or by an interface it implements finds no mapping
        // from this block.
        List emptyList1 = CollectionsKt.emptyList();
        // The name on the next line is built from beanDefinition1.getPrimaryType(), so the BeanDefinition has
        // to be created before the name. The class literal given to Reflection.b must match the
        // Definition object in the same block, or a type would be registered with another type's
        // definition.
        org.koin.core.definition.BeanDefinition beanDefinition1 = new org.koin.core.definition.BeanDefinition(qualifier1, Reflection.getOrCreateKotlinClass(AccountSummaryBuilder.class), null, accountSummaryBuilderDefinition, kind1, emptyList1);
        // The key combines three inputs: the primary type read back from the definition, the null
        // name qualifier and the root scope qualifier. The name qualifier is null in every block,
        // so two blocks for the same class would produce the same key.
        String beanName1 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition1.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        // In every block of this method, SingleInstanceFactory goes with Kind.Singleton and
        // FactoryInstanceFactory goes with Kind.Factory. To change a type's kind, change the Kind
        // constant and the factory class together, and add or drop the module.get_createdAtStart() check to match.
        org.koin.core.instance.SingleInstanceFactory instanceFactory1 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition1);
        // The false argument disallows overriding: Koin rejects a second mapping under a key that
        // already exists in this module. The key, not the local variable name, decides which
        // factory a later lookup of AccountSummaryBuilder reaches.
        module.saveMapping(beanName1, instanceFactory1, false);
        // Only the Singleton blocks have this check; the Factory blocks skip it. When module.get_createdAtStart()
        // is true, the same instanceFactory1 passed to Module.a just above is also appended to
        // module.getEagerInstances(). A new singleton block needs both steps to match its neighbours, and the
        // appends happen in the order the blocks are written.
        if (module.get_createdAtStart()) {
            // Koin creates the factories in this collection when the application starts instead of
            // at first lookup. With the flag set, a failure inside AccountSummaryBuilder's
            // definition would therefore surface at startup.
            module.getEagerInstances().add(instanceFactory1);
        }
        new Pair(module, instanceFactory1);
        // QuoteCellFormatterDefinition supplies the construction code for the second registration.
        // In this block the qualifier is read before the kind; the three reads are independent of
        // each other, so their order has no effect on the result.
        QuoteCellFormatterDefinition quoteCellFormatterDefinition = QuoteCellFormatterDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier2 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // QuoteCellFormatter is the first Factory block. It is registered through
        // FactoryInstanceFactory and is never appended to module.getEagerInstances(), whatever module.get_createdAtStart() returns.
        org.koin.core.definition.Kind kind2 = org.koin.core.definition.Kind.Factory;
        List emptyList2 = CollectionsKt.emptyList();
        // Kind.Factory together with FactoryInstanceFactory means Koin runs
        // quoteCellFormatterDefinition on every resolution and keeps no copy. Two lookups of
        // QuoteCellFormatter therefore return two distinct objects.
        org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(QuoteCellFormatter.class), null, quoteCellFormatterDefinition, kind2, emptyList2);
        // Factory blocks pass their stored qualifier variable as the scope argument, while
        // singleton blocks call getRootScopeQualifier() a second time. Both supply the root scope
        // qualifier, so the keys are formed the same way in both kinds of block.
        String beanName2 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifier2);
        // The factory wraps beanDefinition2, the same definition the key was derived from.
        // Wrapping another block's definition here would map the QuoteCellFormatter key to another
        // type's construction code.
        org.koin.core.instance.FactoryInstanceFactory factory2 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition2);
        // This is the second mapping saved. A duplicate QuoteCellFormatter key from an earlier
        // block in this method would be rejected here and would stop the run before
        // QuoteInfoProvider is registered.
        module.saveMapping(beanName2, factory2, false);
        new Pair(module, factory2);
        // QuoteInfoProvider returns to the singleton shape of the first block, including the
        // separate getRootScopeQualifier() call when its key is built.
        QuoteInfoProviderDefinition quoteInfoProviderDefinition = QuoteInfoProviderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind3 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier3 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList3 = CollectionsKt.emptyList();
        // With Kind.Singleton, quoteInfoProviderDefinition runs when the instance is first needed.
        // The resulting object is then held by instanceFactory3 and returned by each later lookup.
        org.koin.core.definition.BeanDefinition beanDefinition3 = new org.koin.core.definition.BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(QuoteInfoProvider.class), null, quoteInfoProviderDefinition, kind3, emptyList3);
        String beanName3 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory3 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition3);
        // If this mapping were rejected as a duplicate, the exception would leave
        // AccountSummaryBuilder and QuoteCellFormatter registered, and AccountRepository and every
        // later type missing from module.
        module.saveMapping(beanName3, instanceFactory3, false);
        if (module.get_createdAtStart()) {
            // With the flag set, QuoteInfoProvider is the second singleton this method offers to
            // the eager collection. QuoteCellFormatter, registered between the two, is not added.
            module.getEagerInstances().add(instanceFactory3);
        }
        new Pair(module, instanceFactory3);
        // AccountRepositoryDefinition holds the construction code for the fourth registration, the
        // second factory after QuoteCellFormatter.
        AccountRepositoryDefinition accountRepositoryDefinition = AccountRepositoryDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier4 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // AccountRepository is registered with Kind.Factory, so it gets no module.getEagerInstances() append.
        // Moving it to Kind.Singleton needs the full singleton pattern used by the blocks around
        // it.
        org.koin.core.definition.Kind kind4 = org.koin.core.definition.Kind.Factory;
        List emptyList4 = CollectionsKt.emptyList();
        // As a factory, AccountRepository is built anew for each resolution. Types that resolve it
        // separately receive separate objects and share no per-instance data through it.
        org.koin.core.definition.BeanDefinition beanDefinition4 = new org.koin.core.definition.BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(AccountRepository.class), null, accountRepositoryDefinition, kind4, emptyList4);
        String beanName4 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifier4);
        org.koin.core.instance.FactoryInstanceFactory factory4 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition4);
        // This is the fourth mapping saved. factory4 holds no cached instance: it builds an object
        // only when a lookup asks for one and keeps none afterwards.
        module.saveMapping(beanName4, factory4, false);
        new Pair(module, factory4);
        // SymbolCellFactory is the third factory and comes straight after AccountRepository, so
        // the two registrations in a row add nothing to the eager collection.
        SymbolCellFactoryDefinition symbolCellFactoryDefinition = SymbolCellFactoryDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier5 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind kind5 = org.koin.core.definition.Kind.Factory;
        List emptyList5 = CollectionsKt.emptyList();
        // The key is derived from the class literal, while construction comes from
        // symbolCellFactoryDefinition. The two must describe the same type for a lookup of
        // SymbolCellFactory to return a SymbolCellFactory.
        org.koin.core.definition.BeanDefinition beanDefinition5 = new org.koin.core.definition.BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(SymbolCellFactory.class), null, symbolCellFactoryDefinition, kind5, emptyList5);
        String beanName5 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, qualifier5);
        org.koin.core.instance.FactoryInstanceFactory factory5 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition5);
        // No eager check follows, so module.get_createdAtStart() has no effect on when
        // SymbolCellFactory is created.
        module.saveMapping(beanName5, factory5, false);
        new Pair(module, factory5);
        // WatchlistInfoProviderDefinition starts the sixth registration. Its locals carry the
        // suffix 6, except the instance factory variable.
        WatchlistInfoProviderDefinition watchlistInfoProviderDefinition = WatchlistInfoProviderDefinition.INSTANCE;
        // Singleton again. The module.get_createdAtStart() check below appends this block's factory, which is
        // stored in the variable named instanceFactory5.
        org.koin.core.definition.Kind kind6 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier6 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList6 = CollectionsKt.emptyList();
        // Reflection.getOrCreateKotlinClass turns the Java class into the Kotlin class object that
        // BeanDefinition stores as its primary type. That primary type is what the key on the next
        // line is read from.
        org.koin.core.definition.BeanDefinition beanDefinition6 = new org.koin.core.definition.BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(WatchlistInfoProvider.class), null, watchlistInfoProviderDefinition, kind6, emptyList6);
        String beanName6 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        // This variable is named instanceFactory5 but wraps beanDefinition6 for
        // WatchlistInfoProvider. The registration and the module.getEagerInstances() append below must use it, not
        // factory5 from the SymbolCellFactory block.
        org.koin.core.instance.SingleInstanceFactory instanceFactory5 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition6);
        // beanName6 is computed from beanDefinition6, and instanceFactory5 wraps the same
        // beanDefinition6, so the key and the factory saved here agree even though their suffixes
        // differ.
        module.saveMapping(beanName6, instanceFactory5, false);
        if (module.get_createdAtStart()) {
            // With the flag set, WatchlistInfoProvider is the third singleton offered to the eager
            // collection, after AccountSummaryBuilder and QuoteInfoProvider.
            module.getEagerInstances().add(instanceFactory5);
        }
        new Pair(module, instanceFactory5);
        // PositionFormatterDefinition supplies the seventh registration, which is also the fourth
        // factory, after QuoteCellFormatter, AccountRepository and SymbolCellFactory.
        PositionFormatterDefinition positionFormatterDefinition = PositionFormatterDefinition.INSTANCE;
        // PositionFormatter is a Factory block placed between singleton blocks. Keep its
        // registration free of the module.getEagerInstances() append.
        org.koin.core.qualifier.Qualifier qualifier7 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind kind7 = org.koin.core.definition.Kind.Factory;
        List emptyList7 = CollectionsKt.emptyList();
        // Each resolution of PositionFormatter runs positionFormatterDefinition again, so its
        // construction cost is paid on every lookup rather than once.
        org.koin.core.definition.BeanDefinition beanDefinition7 = new org.koin.core.definition.BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(PositionFormatter.class), null, positionFormatterDefinition, kind7, emptyList7);
        String beanName7 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, qualifier7);
        org.koin.core.instance.FactoryInstanceFactory factory7 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition7);
        // Saved like the other factories, with no module.get_createdAtStart() branch after it.
        module.saveMapping(beanName7, factory7, false);
        new Pair(module, factory7);
        // PositionGroupInfoMaker is the eighth registration and the first of two singletons in a
        // row.
        PositionGroupInfoMakerDefinition positionGroupInfoMakerDefinition = PositionGroupInfoMakerDefinition.INSTANCE;
        // PositionGroupInfoMaker and PositionPanelInfo both follow the singleton pattern, each
        // with its own module.get_createdAtStart() check.
        org.koin.core.definition.Kind kind8 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier8 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList8 = CollectionsKt.emptyList();
        // One PositionGroupInfoMaker object is built when it is first needed and is then reused
        // for each lookup under beanName8.
        org.koin.core.definition.BeanDefinition beanDefinition8 = new org.koin.core.definition.BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(PositionGroupInfoMaker.class), null, positionGroupInfoMakerDefinition, kind8, emptyList8);
        String beanName8 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory8 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition8);
        module.saveMapping(beanName8, instanceFactory8, false);
        if (module.get_createdAtStart()) {
            // With the flag set, PositionGroupInfoMaker is the fourth singleton offered to the
            // eager collection.
            module.getEagerInstances().add(instanceFactory8);
        }
        new Pair(module, instanceFactory8);
        // PositionPanelInfo is the ninth registration and the second of the singleton pair. As in
        // most singleton blocks, the kind is read before the qualifier.
        PositionPanelInfoDefinition positionPanelInfoDefinition = PositionPanelInfoDefinition.INSTANCE;
        org.koin.core.definition.Kind kind9 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier9 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList9 = CollectionsKt.emptyList();
        // As with its neighbour, a single PositionPanelInfo object is created for this key, and
        // each lookup in the root scope receives that same object.
        org.koin.core.definition.BeanDefinition beanDefinition9 = new org.koin.core.definition.BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(PositionPanelInfo.class), null, positionPanelInfoDefinition, kind9, emptyList9);
        String beanName9 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory9 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition9);
        module.saveMapping(beanName9, instanceFactory9, false);
        if (module.get_createdAtStart()) {
            // With the flag set, PositionPanelInfo is the fifth singleton offered to the eager
            // collection, straight after PositionGroupInfoMaker.
            module.getEagerInstances().add(instanceFactory9);
        }
        new Pair(module, instanceFactory9);
        // AssetValueFormatterDefinition supplies the tenth registration, the fifth factory.
        AssetValueFormatterDefinition assetValueFormatterDefinition = AssetValueFormatterDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier10 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // AssetValueFormatter is registered with Kind.Factory, while AssetInfoProvider right after
        // it is a singleton. The two blocks differ in kind, factory class, bean name argument and
        // module.getEagerInstances() handling.
        org.koin.core.definition.Kind kind10 = org.koin.core.definition.Kind.Factory;
        List emptyList10 = CollectionsKt.emptyList();
        // A new AssetValueFormatter is built for each lookup, so any two dependents hold separate
        // formatter objects.
        org.koin.core.definition.BeanDefinition beanDefinition10 = new org.koin.core.definition.BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(AssetValueFormatter.class), null, assetValueFormatterDefinition, kind10, emptyList10);
        String beanName10 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition10.getPrimaryType(), null, qualifier10);
        org.koin.core.instance.FactoryInstanceFactory factory10 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition10);
        // No eager check follows, so this module never queues AssetValueFormatter for creation at
        // startup.
        module.saveMapping(beanName10, factory10, false);
        new Pair(module, factory10);
        // AssetInfoProvider, the eleventh registration, is the sixth singleton and the last one
        // before the run of four factories.
        AssetInfoProviderDefinition assetInfoProviderDefinition = AssetInfoProviderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind11 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier11 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList11 = CollectionsKt.emptyList();
        // The definition is stored with Kind.Singleton, so the AssetInfoProvider object created on
        // the first lookup is the one every later lookup receives.
        org.koin.core.definition.BeanDefinition beanDefinition11 = new org.koin.core.definition.BeanDefinition(qualifier11, Reflection.getOrCreateKotlinClass(AssetInfoProvider.class), null, assetInfoProviderDefinition, kind11, emptyList11);
        String beanName11 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition11.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory11 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition11);
        module.saveMapping(beanName11, instanceFactory11, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the sixth eager append. The next one comes only with
            // OrderPanelInfo, five registrations later, because blocks twelve to fifteen are
            // factories.
            module.getEagerInstances().add(instanceFactory11);
        }
        new Pair(module, instanceFactory11);
        // SymbolInfoRowsDefinition supplies the twelfth registration, the first of the four
        // consecutive factories.
        SymbolInfoRowsDefinition symbolInfoRowsDefinition = SymbolInfoRowsDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier12 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // This block starts a run of four Factory registrations: SymbolInfoRows,
        // SymbolInfoSectionBuilder, OrderRowFactory and TradeCellFactory. None of them touches
        // module.getEagerInstances().
        org.koin.core.definition.Kind kind12 = org.koin.core.definition.Kind.Factory;
        List emptyList12 = CollectionsKt.emptyList();
        // SymbolInfoRows gets a new object on every resolution, and FactoryInstanceFactory keeps
        // no reference to it afterwards.
        org.koin.core.definition.BeanDefinition beanDefinition12 = new org.koin.core.definition.BeanDefinition(qualifier12, Reflection.getOrCreateKotlinClass(SymbolInfoRows.class), null, symbolInfoRowsDefinition, kind12, emptyList12);
        String beanName12 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition12.getPrimaryType(), null, qualifier12);
        org.koin.core.instance.FactoryInstanceFactory factory12 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition12);
        // After this twelfth mapping the module holds six singletons and six factories: blocks 1,
        // 3, 6, 8, 9 and 11 are singletons, and blocks 2, 4, 5, 7, 10 and 12 are factories.
        module.saveMapping(beanName12, factory12, false);
        new Pair(module, factory12);
        // SymbolInfoSectionBuilder, the thirteenth registration, is the second factory in the run
        // of four.
        SymbolInfoSectionBuilderDefinition symbolInfoSectionBuilderDefinition = SymbolInfoSectionBuilderDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier13 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind kind13 = org.koin.core.definition.Kind.Factory;
        List emptyList13 = CollectionsKt.emptyList();
        // Each lookup builds a new SymbolInfoSectionBuilder from
        // symbolInfoSectionBuilderDefinition, with nothing cached in factory13.
        org.koin.core.definition.BeanDefinition beanDefinition13 = new org.koin.core.definition.BeanDefinition(qualifier13, Reflection.getOrCreateKotlinClass(SymbolInfoSectionBuilder.class), null, symbolInfoSectionBuilderDefinition, kind13, emptyList13);
        String beanName13 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition13.getPrimaryType(), null, qualifier13);
        org.koin.core.instance.FactoryInstanceFactory factory13 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition13);
        // The thirteenth mapping is saved with overriding disallowed and without an eager check.
        module.saveMapping(beanName13, factory13, false);
        new Pair(module, factory13);
        // OrderRowFactory, the fourteenth registration, is the third factory in the run.
        OrderRowFactoryDefinition orderRowFactoryDefinition = OrderRowFactoryDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier14 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind kind14 = org.koin.core.definition.Kind.Factory;
        List emptyList14 = CollectionsKt.emptyList();
        // As a factory, OrderRowFactory is constructed once per resolution rather than once per
        // Koin instance.
        org.koin.core.definition.BeanDefinition beanDefinition14 = new org.koin.core.definition.BeanDefinition(qualifier14, Reflection.getOrCreateKotlinClass(OrderRowFactory.class), null, orderRowFactoryDefinition, kind14, emptyList14);
        String beanName14 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition14.getPrimaryType(), null, qualifier14);
        org.koin.core.instance.FactoryInstanceFactory factory14 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition14);
        module.saveMapping(beanName14, factory14, false);
        new Pair(module, factory14);
        // TradeCellFactory, the fifteenth registration, is the last factory in this method; once
        // it is saved, all 9 factory registrations are done.
        TradeCellFactoryDefinition tradeCellFactoryDefinition = TradeCellFactoryDefinition.INSTANCE;
        org.koin.core.qualifier.Qualifier qualifier15 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind kind15 = org.koin.core.definition.Kind.Factory;
        List emptyList15 = CollectionsKt.emptyList();
        // A new TradeCellFactory object is created each time it is resolved.
        org.koin.core.definition.BeanDefinition beanDefinition15 = new org.koin.core.definition.BeanDefinition(qualifier15, Reflection.getOrCreateKotlinClass(TradeCellFactory.class), null, tradeCellFactoryDefinition, kind15, emptyList15);
        String beanName15 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition15.getPrimaryType(), null, qualifier15);
        org.koin.core.instance.FactoryInstanceFactory factory15 = new org.koin.core.instance.FactoryInstanceFactory(beanDefinition15);
        // After this mapping the module holds 15 keys, 6 singletons and 9 factories. The remaining
        // 23 blocks add only singletons.
        module.saveMapping(beanName15, factory15, false);
        new Pair(module, factory15);
        // OrderPanelInfoDefinition starts the final stretch, registrations 16 to 38.
        OrderPanelInfoDefinition orderPanelInfoDefinition = OrderPanelInfoDefinition.INSTANCE;
        // From here to the end of the method every block is Kind.Singleton, and each has a
        // module.get_createdAtStart() check.
        org.koin.core.definition.Kind kind16 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier16 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList16 = CollectionsKt.emptyList();
        // OrderPanelInfo is built once, when first needed, and is held by instanceFactory16 for
        // later lookups.
        org.koin.core.definition.BeanDefinition beanDefinition16 = new org.koin.core.definition.BeanDefinition(qualifier16, Reflection.getOrCreateKotlinClass(OrderPanelInfo.class), null, orderPanelInfoDefinition, kind16, emptyList16);
        String beanName16 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition16.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory16 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition16);
        module.saveMapping(beanName16, instanceFactory16, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the seventh eager append. Each of the 22 blocks after it
            // adds one more, for 29 in total, one per singleton block in this method.
            module.getEagerInstances().add(instanceFactory16);
        }
        new Pair(module, instanceFactory16);
        // CommissionBuilder is registration 17, the eighth singleton.
        CommissionBuilderDefinition commissionBuilderDefinition = CommissionBuilderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind17 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier17 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList17 = CollectionsKt.emptyList();
        // One CommissionBuilder object serves every lookup under beanName17.
        org.koin.core.definition.BeanDefinition beanDefinition17 = new org.koin.core.definition.BeanDefinition(qualifier17, Reflection.getOrCreateKotlinClass(CommissionBuilder.class), null, commissionBuilderDefinition, kind17, emptyList17);
        String beanName17 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition17.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory17 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition17);
        module.saveMapping(beanName17, instanceFactory17, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the eighth eager append.
            module.getEagerInstances().add(instanceFactory17);
        }
        new Pair(module, instanceFactory17);
        // RiskCalculator is registration 18.
        RiskCalculatorDefinition riskCalculatorDefinition = RiskCalculatorDefinition.INSTANCE;
        org.koin.core.definition.Kind kind18 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier18 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList18 = CollectionsKt.emptyList();
        // As a singleton, RiskCalculator is constructed once from riskCalculatorDefinition, and
        // later lookups reuse that object.
        org.koin.core.definition.BeanDefinition beanDefinition18 = new org.koin.core.definition.BeanDefinition(qualifier18, Reflection.getOrCreateKotlinClass(RiskCalculator.class), null, riskCalculatorDefinition, kind18, emptyList18);
        String beanName18 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition18.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory18 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition18);
        module.saveMapping(beanName18, instanceFactory18, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the ninth eager append.
            module.getEagerInstances().add(instanceFactory18);
        }
        new Pair(module, instanceFactory18);
        // MarginInfoProvider is registration 19.
        MarginInfoProviderDefinition marginInfoProviderDefinition = MarginInfoProviderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind19 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier19 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList19 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition19 = new org.koin.core.definition.BeanDefinition(qualifier19, Reflection.getOrCreateKotlinClass(MarginInfoProvider.class), null, marginInfoProviderDefinition, kind19, emptyList19);
        String beanName19 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition19.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory19 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition19);
        module.saveMapping(beanName19, instanceFactory19, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the tenth eager append.
            module.getEagerInstances().add(instanceFactory19);
        }
        new Pair(module, instanceFactory19);
        // InstrumentCache is registration 20 and the last of the symbol-info singletons before the
        // portfolio types.
        InstrumentCacheDefinition instrumentCacheDefinition = InstrumentCacheDefinition.INSTANCE;
        org.koin.core.definition.Kind kind20 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier20 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList20 = CollectionsKt.emptyList();
        // As a singleton, a single InstrumentCache object serves each lookup under beanName20.
        org.koin.core.definition.BeanDefinition beanDefinition20 = new org.koin.core.definition.BeanDefinition(qualifier20, Reflection.getOrCreateKotlinClass(InstrumentCache.class), null, instrumentCacheDefinition, kind20, emptyList20);
        String beanName20 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition20.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory20 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition20);
        module.saveMapping(beanName20, instanceFactory20, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the eleventh eager append.
            module.getEagerInstances().add(instanceFactory20);
        }
        new Pair(module, instanceFactory20);
        // The portfolio metrics types, imported from com.lorrerel.core.portfolio.metrics,
        // are registered in this same module as the symbol info types. They are appended to
        // module.getEagerInstances() in this order when module.get_createdAtStart() is true.
        PortfolioPerformanceRowMapperDefinition portfolioPerformanceRowMapperDefinition = PortfolioPerformanceRowMapperDefinition.INSTANCE;
        // PortfolioPerformanceRowMapper is registration 21, the first of eight portfolio types in
        // blocks 21 to 28, all of them singletons.
        org.koin.core.definition.Kind kind21 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier21 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList21 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition21 = new org.koin.core.definition.BeanDefinition(qualifier21, Reflection.getOrCreateKotlinClass(PortfolioPerformanceRowMapper.class), null, portfolioPerformanceRowMapperDefinition, kind21, emptyList21);
        String beanName21 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition21.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory21 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition21);
        module.saveMapping(beanName21, instanceFactory21, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twelfth eager append.
            module.getEagerInstances().add(instanceFactory21);
        }
        new Pair(module, instanceFactory21);
        // PortfolioAssetPresenter is registration 22.
        PortfolioAssetPresenterDefinition portfolioAssetPresenterDefinition = PortfolioAssetPresenterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind22 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier22 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList22 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition22 = new org.koin.core.definition.BeanDefinition(qualifier22, Reflection.getOrCreateKotlinClass(PortfolioAssetPresenter.class), null, portfolioAssetPresenterDefinition, kind22, emptyList22);
        String beanName22 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition22.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory22 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition22);
        module.saveMapping(beanName22, instanceFactory22, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the thirteenth eager append.
            module.getEagerInstances().add(instanceFactory22);
        }
        new Pair(module, instanceFactory22);
        // PortfolioRowFactory is registration 23. It is registered with Kind.Singleton, so a
        // single PortfolioRowFactory object is shared by every lookup.
        PortfolioRowFactoryDefinition portfolioRowFactoryDefinition = PortfolioRowFactoryDefinition.INSTANCE;
        org.koin.core.definition.Kind kind23 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier23 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList23 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition23 = new org.koin.core.definition.BeanDefinition(qualifier23, Reflection.getOrCreateKotlinClass(PortfolioRowFactory.class), null, portfolioRowFactoryDefinition, kind23, emptyList23);
        String beanName23 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition23.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory23 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition23);
        module.saveMapping(beanName23, instanceFactory23, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the fourteenth eager append.
            module.getEagerInstances().add(instanceFactory23);
        }
        new Pair(module, instanceFactory23);
        // PortfolioReturnsPresenter is registration 24.
        PortfolioReturnsPresenterDefinition portfolioReturnsPresenterDefinition = PortfolioReturnsPresenterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind24 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier24 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList24 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition24 = new org.koin.core.definition.BeanDefinition(qualifier24, Reflection.getOrCreateKotlinClass(PortfolioReturnsPresenter.class), null, portfolioReturnsPresenterDefinition, kind24, emptyList24);
        String beanName24 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition24.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory24 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition24);
        module.saveMapping(beanName24, instanceFactory24, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the fifteenth eager append.
            module.getEagerInstances().add(instanceFactory24);
        }
        new Pair(module, instanceFactory24);
        // PortfolioGrowthRowFactory is registration 25 and, like PortfolioRowFactory, uses the
        // singleton kind with SingleInstanceFactory.
        PortfolioGrowthRowFactoryDefinition portfolioGrowthRowFactoryDefinition = PortfolioGrowthRowFactoryDefinition.INSTANCE;
        org.koin.core.definition.Kind kind25 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier25 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList25 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition25 = new org.koin.core.definition.BeanDefinition(qualifier25, Reflection.getOrCreateKotlinClass(PortfolioGrowthRowFactory.class), null, portfolioGrowthRowFactoryDefinition, kind25, emptyList25);
        String beanName25 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition25.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory25 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition25);
        module.saveMapping(beanName25, instanceFactory25, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the sixteenth eager append.
            module.getEagerInstances().add(instanceFactory25);
        }
        new Pair(module, instanceFactory25);
        // PortfolioGrowsPresenter is registration 26. Its class literal and definition object both
        // use the name as it stands.
        PortfolioGrowsPresenterDefinition portfolioGrowsPresenterDefinition = PortfolioGrowsPresenterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind26 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier26 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList26 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition26 = new org.koin.core.definition.BeanDefinition(qualifier26, Reflection.getOrCreateKotlinClass(PortfolioGrowsPresenter.class), null, portfolioGrowsPresenterDefinition, kind26, emptyList26);
        String beanName26 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition26.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory26 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition26);
        module.saveMapping(beanName26, instanceFactory26, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the seventeenth eager append.
            module.getEagerInstances().add(instanceFactory26);
        }
        new Pair(module, instanceFactory26);
        // PortfolioMetricsBuilder is registration 27.
        PortfolioMetricsBuilderDefinition portfolioMetricsBuilderDefinition = PortfolioMetricsBuilderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind27 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier27 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList27 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition27 = new org.koin.core.definition.BeanDefinition(qualifier27, Reflection.getOrCreateKotlinClass(PortfolioMetricsBuilder.class), null, portfolioMetricsBuilderDefinition, kind27, emptyList27);
        String beanName27 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition27.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory27 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition27);
        module.saveMapping(beanName27, instanceFactory27, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the eighteenth eager append.
            module.getEagerInstances().add(instanceFactory27);
        }
        new Pair(module, instanceFactory27);
        // PortfolioMetricsPresenter is registration 28, the last of the portfolio types.
        PortfolioMetricsPresenterDefinition portfolioMetricsPresenterDefinition = PortfolioMetricsPresenterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind28 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier28 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList28 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition28 = new org.koin.core.definition.BeanDefinition(qualifier28, Reflection.getOrCreateKotlinClass(PortfolioMetricsPresenter.class), null, portfolioMetricsPresenterDefinition, kind28, emptyList28);
        String beanName28 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition28.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory28 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition28);
        module.saveMapping(beanName28, instanceFactory28, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the nineteenth eager append, which closes the portfolio
            // group.
            module.getEagerInstances().add(instanceFactory28);
        }
        new Pair(module, instanceFactory28);
        // The crosshair formatter is registered before the chart crosshair provider. Both are
        // singletons, so when module.get_createdAtStart() is true they reach module.getEagerInstances() in that order.
        CrosshairInfoFormatterDefinition crosshairInfoFormatterDefinition = CrosshairInfoFormatterDefinition.INSTANCE;
        // CrosshairInfoFormatter is registration 29.
        org.koin.core.definition.Kind kind29 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier29 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList29 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition29 = new org.koin.core.definition.BeanDefinition(qualifier29, Reflection.getOrCreateKotlinClass(CrosshairInfoFormatter.class), null, crosshairInfoFormatterDefinition, kind29, emptyList29);
        String beanName29 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition29.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory29 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition29);
        module.saveMapping(beanName29, instanceFactory29, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twentieth eager append.
            module.getEagerInstances().add(instanceFactory29);
        }
        new Pair(module, instanceFactory29);
        // ChartCrosshairInfoProvider is registration 30.
        ChartCrosshairInfoProviderDefinition chartCrosshairInfoProviderDefinition = ChartCrosshairInfoProviderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind30 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier30 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList30 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition30 = new org.koin.core.definition.BeanDefinition(qualifier30, Reflection.getOrCreateKotlinClass(ChartCrosshairInfoProvider.class), null, chartCrosshairInfoProviderDefinition, kind30, emptyList30);
        String beanName30 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition30.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory30 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition30);
        module.saveMapping(beanName30, instanceFactory30, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-first eager append.
            module.getEagerInstances().add(instanceFactory30);
        }
        new Pair(module, instanceFactory30);
        // WatchlistStore is registration 31. It has its own key, separate from
        // WatchlistInfoProvider, which was registered in block six.
        WatchlistStoreDefinition watchlistStoreDefinition = WatchlistStoreDefinition.INSTANCE;
        org.koin.core.definition.Kind kind31 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier31 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList31 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition31 = new org.koin.core.definition.BeanDefinition(qualifier31, Reflection.getOrCreateKotlinClass(WatchlistStore.class), null, watchlistStoreDefinition, kind31, emptyList31);
        String beanName31 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition31.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory31 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition31);
        module.saveMapping(beanName31, instanceFactory31, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-second eager append.
            module.getEagerInstances().add(instanceFactory31);
        }
        new Pair(module, instanceFactory31);
        // AccountStatementMapper is registration 32. Unlike AccountRepository, which is a factory,
        // it is a singleton.
        AccountStatementMapperDefinition accountStatementMapperDefinition = AccountStatementMapperDefinition.INSTANCE;
        org.koin.core.definition.Kind kind32 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier32 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList32 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition32 = new org.koin.core.definition.BeanDefinition(qualifier32, Reflection.getOrCreateKotlinClass(AccountStatementMapper.class), null, accountStatementMapperDefinition, kind32, emptyList32);
        String beanName32 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition32.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory32 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition32);
        module.saveMapping(beanName32, instanceFactory32, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-third eager append.
            module.getEagerInstances().add(instanceFactory32);
        }
        new Pair(module, instanceFactory32);
        // InstrumentInfoFormatter is registration 33.
        InstrumentInfoFormatterDefinition instrumentInfoFormatterDefinition = InstrumentInfoFormatterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind33 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier33 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList33 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition33 = new org.koin.core.definition.BeanDefinition(qualifier33, Reflection.getOrCreateKotlinClass(InstrumentInfoFormatter.class), null, instrumentInfoFormatterDefinition, kind33, emptyList33);
        String beanName33 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition33.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory33 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition33);
        module.saveMapping(beanName33, instanceFactory33, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-fourth eager append.
            module.getEagerInstances().add(instanceFactory33);
        }
        new Pair(module, instanceFactory33);
        // InstrumentStatFormatter is registration 34.
        InstrumentStatFormatterDefinition instrumentStatFormatterDefinition = InstrumentStatFormatterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind34 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier34 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList34 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition34 = new org.koin.core.definition.BeanDefinition(qualifier34, Reflection.getOrCreateKotlinClass(InstrumentStatFormatter.class), null, instrumentStatFormatterDefinition, kind34, emptyList34);
        String beanName34 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition34.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory34 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition34);
        module.saveMapping(beanName34, instanceFactory34, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-fifth eager append.
            module.getEagerInstances().add(instanceFactory34);
        }
        new Pair(module, instanceFactory34);
        // IpoInfoMaker is registration 35.
        IpoInfoMakerDefinition ipoInfoMakerDefinition = IpoInfoMakerDefinition.INSTANCE;
        org.koin.core.definition.Kind kind35 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier35 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList35 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition35 = new org.koin.core.definition.BeanDefinition(qualifier35, Reflection.getOrCreateKotlinClass(IpoInfoMaker.class), null, ipoInfoMakerDefinition, kind35, emptyList35);
        String beanName35 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition35.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory35 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition35);
        module.saveMapping(beanName35, instanceFactory35, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-sixth eager append.
            module.getEagerInstances().add(instanceFactory35);
        }
        new Pair(module, instanceFactory35);
        // InstrumentInfoBuilder is registration 36.
        InstrumentInfoBuilderDefinition instrumentInfoBuilderDefinition = InstrumentInfoBuilderDefinition.INSTANCE;
        org.koin.core.definition.Kind kind36 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier36 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList36 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition36 = new org.koin.core.definition.BeanDefinition(qualifier36, Reflection.getOrCreateKotlinClass(InstrumentInfoBuilder.class), null, instrumentInfoBuilderDefinition, kind36, emptyList36);
        String beanName36 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition36.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory36 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition36);
        module.saveMapping(beanName36, instanceFactory36, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-seventh eager append.
            module.getEagerInstances().add(instanceFactory36);
        }
        new Pair(module, instanceFactory36);
        // InfoMakerRouter is registered after IpoInfoMaker and InstrumentInfoBuilder, so when
        // module.get_createdAtStart() is true its factory follows theirs in module.getEagerInstances().
        InfoMakerRouterDefinition infoMakerRouterDefinition = InfoMakerRouterDefinition.INSTANCE;
        // InfoMakerRouter is registration 37.
        org.koin.core.definition.Kind kind37 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier37 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList37 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition37 = new org.koin.core.definition.BeanDefinition(qualifier37, Reflection.getOrCreateKotlinClass(InfoMakerRouter.class), null, infoMakerRouterDefinition, kind37, emptyList37);
        String beanName37 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition37.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory37 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition37);
        module.saveMapping(beanName37, instanceFactory37, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-eighth eager append.
            module.getEagerInstances().add(instanceFactory37);
        }
        new Pair(module, instanceFactory37);
        // MarketOperationFormatter is registration 38, the last block in the method.
        MarketOperationFormatterDefinition marketOperationFormatterDefinition = MarketOperationFormatterDefinition.INSTANCE;
        org.koin.core.definition.Kind kind38 = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier38 = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList38 = CollectionsKt.emptyList();
        org.koin.core.definition.BeanDefinition beanDefinition38 = new org.koin.core.definition.BeanDefinition(qualifier38, Reflection.getOrCreateKotlinClass(MarketOperationFormatter.class), null, marketOperationFormatterDefinition, kind38, emptyList38);
        String beanName38 = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition38.getPrimaryType(), null, org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier());
        org.koin.core.instance.SingleInstanceFactory instanceFactory38 = new org.koin.core.instance.SingleInstanceFactory(beanDefinition38);
        // This is the thirty-eighth and final mapping. If it is saved without error, every type
        // imported above has exactly one key in module.
        module.saveMapping(beanName38, instanceFactory38, false);
        if (module.get_createdAtStart()) {
            // With the flag set, this is the twenty-ninth and last eager append, so this module
            // adds exactly 29 singleton factories to the eager collection.
            module.getEagerInstances().add(instanceFactory38);
        }
        new Pair(module, instanceFactory38);
    }

    /**
     * Bridge for the untyped Function1 call. obj is cast to org.koin.core.module.Module, so any other type
     * throws ClassCastException before anything is registered.
     */
    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Delegates to the typed overload, which does all the registration; this method adds only
        // the cast and the Unit result.
        invoke((org.koin.core.module.Module) obj);
        // The registration returns nothing, so callers of the untyped form always get Unit.INSTANCE back.
        return Unit.INSTANCE;
    }
}
