/*
 * Decides whether one symbol's row is visible by checking the shared lookup data's current filters
 * each time the row asks.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

final class MatchesFilterPredicate extends Lambda implements Function0 {
   final SymbolLookupFactory factory;
   final LookupData lookupData;
   final SymbolInfo symbol;

   MatchesFilterPredicate(SymbolLookupFactory factory, SymbolInfo symbol, LookupData lookupData) {
      super(0);
      this.factory = factory;
      this.symbol = symbol;
      this.lookupData = lookupData;
   }

   public final Boolean matches() {
      // Both tests must pass: the matcher must accept the symbol for the search text, exchanges,
      // instrument types and hidden set, and its id must be in addedSymbolIds, so a matching
      // symbol that was never added stays hidden.
      return SymbolLookupFactory.getFilterSymbolsUseCase(this.factory).matches(this.symbol, this.lookupData.getSearchText(), this.lookupData.getExchanges(), this.lookupData.getInstrumentTypes(), this.lookupData.getHiddenSymbolSet()) && this.lookupData.getAddedSymbolIds().contains(this.symbol.getSymbolId());
   }

   @Override
   public Object invoke() {
      return this.matches();
   }
}
