/*
 * Handles a tap on one lookup row by recording the selection in the shared lookup data and then
 * notifying the caller's callback with the tapped symbol.
 */
package com.lorrerel.investing.ui.lookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.investing.ui.options.lookup.InstrumentSelection;
import com.lorrerel.investing.ui.options.lookup.LookupData;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

final class InstrumentClickAction extends Lambda implements Function0 {
   final ContentItem contentItem;
   final LookupData data;
   final Function1<SymbolInfo, Unit> onPress;
   final SymbolInfo instrument;

   InstrumentClickAction(LookupData lookupData, ContentItem item, Function1<? super SymbolInfo, Unit> onPressInstrument, SymbolInfo symbol) {
      super(0);
      this.data = lookupData;
      this.contentItem = item;
      this.onPress = (Function1<SymbolInfo, Unit>) onPressInstrument;
      this.instrument = symbol;
   }

   public final InstrumentSelection selectInstrument() {
      // Order matters: selectItem runs first and its result is kept, then the item key is
      // remembered, then onPress receives the symbol, and invoke returns the earlier selection
      // result.
      InstrumentSelection res = this.data.selectItem(this.contentItem);
      this.data.rememberSelection(this.contentItem.getKey());
      this.onPress.invoke(this.instrument);
      return res;
   }

   @Override
   public Object invoke() {
      return this.selectInstrument();
   }
}
