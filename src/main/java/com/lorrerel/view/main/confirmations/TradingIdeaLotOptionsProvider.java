package com.lorrerel.view.main.confirmations;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.util.List;

final class TradingIdeaLotOptionsProvider extends Lambda implements Function1 {
   final TradingIdeaPresenter presenter;

   TradingIdeaLotOptionsProvider(TradingIdeaPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   /**
    * Values behind the lot picker rows. This must apply exactly what TradingIdeaLotTitlesProvider applies to
    * getLotOptions, or titles and values drift apart.
    */
   public final List<Short> lotItems(PopupDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "$this$itemsValue");
      return CollectionsKt.sorted((Iterable)TradingIdeaPresenter.getLotOptions(presenter));
   }

   @Override
   public Object invoke(Object receiver) {
      return lotItems((PopupDialog) receiver);
   }
}
