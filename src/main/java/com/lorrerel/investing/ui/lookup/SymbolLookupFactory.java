/*
 * Builds the "already added" lookup section as a header whose rows are created only when the
 * header calls its items provider. Each row is wired to three functions: an always-true enabled
 * check, a visibility check against the shared LookupData, and a click action that updates that
 * data and calls back with the symbol. The factory's matcher reaches the visibility checks through
 * a static accessor, since the field is private.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.investing.ui.options.model.HeaderItem;
import com.lorrerel.investing.ui.search.SymbolMatcher;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SymbolLookupFactory {
   /**
    * Matcher shared by every visibility predicate this factory creates.
    */
   private final SymbolMatcher filterSymbolsUseCase;

   public SymbolLookupFactory(SymbolMatcher filterSymbolsUseCase) {
      Intrinsics.checkNotNullParameter(filterSymbolsUseCase, "filterSymbolsUseCase");
      this.filterSymbolsUseCase = filterSymbolsUseCase;
   }

   public final HeaderItem buildLookupGroup(LookupData lookupData, final Function1<? super SymbolInfo, Unit> onPressInstrument) {
      Intrinsics.checkNotNullParameter(lookupData, "lookupData");
      Intrinsics.checkNotNullParameter(onPressInstrument, "onPressInstrument");
      // The header gets its title from string resources and carries its own section type and view
      // id.
      HeaderItem group = new HeaderItem(ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.lookup_group_already_added),
            SectionType.ALREADY_ADDED, com.lorrerel.velocity.R.id.id_lookup_group_already_added);
      // Builds one item per demo and regular symbol when the group asks for its items
      final class SymbolsLoader extends Lambda implements Function0 {
         SymbolsLoader() {
            super(0);
         }

         public final List<ContentItem> loadItems() {
            // Demo symbols go in before regular ones, and no duplicates are removed, so a symbol
            // found in both caches yields two rows.
            List allSymbols = (List) new ArrayList<>();
            Collection<SymbolInfo> demoSymbols = ServerApi.Instance.getRepositoryManager().getDataCache().getDemoSymbols().values();
            Intrinsics.checkNotNullExpressionValue(demoSymbols, "ServerApi.repositoryMana…aCache.demoSymbols.values");
            allSymbols.addAll(demoSymbols);
            Collection<SymbolInfo> symbols = ServerApi.Instance.getRepositoryManager().getDataCache().getSymbolMap().values();
            Intrinsics.checkNotNullExpressionValue(symbols, "ServerApi.repositoryMana…ataCache.symbolMap.values");
            allSymbols.addAll(symbols);
            Iterable iterable = (Iterable) allSymbols;
            SymbolLookupFactory factory = SymbolLookupFactory.this;
            LookupData data = lookupData;
            Function1<? super SymbolInfo, Unit> callback = onPressInstrument;
            // The source is an ArrayList, so collectionSizeOrDefault returns its exact size and
            // the fallback of 10 is not used.
            Collection<ContentItem> items = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SymbolInfo symbol : (Iterable<SymbolInfo>) iterable) {
               ContentItem item = new ContentItem(symbol.getSymbolId(), symbol.getName());
               // Each row gets its own predicate and click action bound to that symbol and item,
               // while all of them share the same LookupData and callback.
               item.setEnabledCondition((Function0) AlwaysTrue.INSTANCE);
               item.setVisibleCondition((Function0) new MatchesFilterPredicate(factory, symbol, data));
               item.setOnClick((Function0) new InstrumentClickAction(data, item, callback, symbol));
               items.add(item);
            }
            return (List) items;
         }

         @Override
         public Object invoke() {
            return this.loadItems();
         }
      }

      // Rows are not built here. Each call to the provider reads the server cache again and
      // returns fresh items.
      group.setItemsProvider((Function0) (new SymbolsLoader()));
      return group;
   }

   /**
    * Static accessor that lets MatchesFilterPredicate reach the private matcher.
    */
   public static final SymbolMatcher getFilterSymbolsUseCase(SymbolLookupFactory factory) {
      return factory.filterSymbolsUseCase;
   }
}
