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
   final LookupData $lookupData;
   final Function1<SymbolInfo, Unit> $onPressInstrument;
   final SymbolInfo $symbol;

   InstrumentClickAction(LookupData lookupData, ContentItem item, Function1<? super SymbolInfo, Unit> onPressInstrument, SymbolInfo symbol) {
      super(0);
      this.$lookupData = lookupData;
      this.contentItem = item;
      this.$onPressInstrument = (Function1<SymbolInfo, Unit>) onPressInstrument;
      this.$symbol = symbol;
   }

   /**
    * The selection is made and its key remembered before the caller's callback runs, so the
    * callback sees the updated LookupData; the selectItem result is returned only after the
    * callback.
    */
   public final InstrumentSelection selectInstrument() {
      InstrumentSelection res = this.$lookupData.selectItem(this.contentItem);
      this.$lookupData.rememberSelection(this.contentItem.getKey());
      this.$onPressInstrument.invoke(this.$symbol);
      return res;
   }

   @Override
   public Object invoke() {
      return this.selectInstrument();
   }
}
