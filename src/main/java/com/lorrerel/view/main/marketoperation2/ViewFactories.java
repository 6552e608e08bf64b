/*
 * Builds the map from view type to AdapterDelegate that MarketOperationAdapter loads on first use.
 * Each key matches a number returned by getItemViewType, so a new row kind needs an entry here and
 * a branch there, or onCreateViewHolder fails on the missing delegate. Types 1, 2 and 7 share the
 * list layout. Types 2 and 7 also get ListItemBinder and ListValueItemBinder, which pass the row
 * to DialogManager.createChoiceItem. The singleton holds no state; every invoke builds a new map,
 * but the adapter's Lazy calls it only once.
 */
package com.lorrerel.view.main.marketoperation2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.listitems.ChoiceItemAdapter;
import com.lorrerel.view.listitems.CheckRowDelegate;
import com.lorrerel.view.listitems.DetailItemAdapter;
import com.lorrerel.view.listitems.EditRowDelegate;
import com.lorrerel.view.listitems.InputTextViewFactory;
import com.lorrerel.view.listitems.SliderItemAdapter;
import com.lorrerel.view.listitems.SymbolRowDelegate;

final class ViewFactories extends Lambda implements Function0 {
   public static final ViewFactories INSTANCE = new ViewFactories();

   ViewFactories() {
      super(0);
   }

   @NotNull
   public final Map<Integer, AdapterDelegate> createFactories() {
      return MapsKt.mapOf(new Pair[]{TuplesKt.to(3, new InputTextViewFactory(R.layout.element_simple_market_operation_input_text)), TuplesKt.to(2, new ChoiceItemAdapter(R.layout.element_simple_market_operation_list, (Function1)ListItemBinder.INSTANCE)), TuplesKt.to(7, new DetailItemAdapter(R.layout.element_simple_market_operation_list, (Function1)ListValueItemBinder.INSTANCE)), TuplesKt.to(4, new CheckRowDelegate(R.layout.element_simple_market_operation_input_text_plus_profit)), TuplesKt.to(5, new EditRowDelegate(R.layout.element_simple_market_operation_input_quantity)), TuplesKt.to(6, new SliderItemAdapter(R.layout.element_simple_market_operation_side)), TuplesKt.to(1, new SymbolRowDelegate(R.layout.element_simple_market_operation_list))});
   }

   @Override
   public Object invoke() {
      return this.createFactories();
   }
}
