/*
 * RecyclerView adapter for the chart side menu in which every position uses a single view type.
 * The binder for that type comes from a map that SideMenuFactories builds lazily around the click
 * callback. Creating holders, full binding and partial rebinding all go through that same
 * SideMenuItemBinder.
 */
package com.lorrerel.view.main.chart.sidemenu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.ChartSideMenuItem;
import com.lorrerel.utils.enums.ChartSideObject;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.view.delegates.SideMenuItemBinder;

import java.util.List;
import java.util.Map;

public final class ChartSideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public static final ChartSideMenuAdapter.Companion Companion = new ChartSideMenuAdapter.Companion((DefaultConstructorMarker)null);
   private final List<ChartSideObject> items;
   /**
    * Built on the first call to getFactories and then reused for the adapter's whole life.
    */
   private final Lazy factoriesDelegate;

   public ChartSideMenuAdapter(List<ChartSideObject> chartSideMenuList, Function1<? super ChartSideMenuItem, Unit> onClick) {
      Intrinsics.checkNotNullParameter(chartSideMenuList, "chartSideMenuList");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      this.items = chartSideMenuList;
      this.factoriesDelegate = LazyKt.lazy((Function0)(new SideMenuFactories(onClick)));
   }

   private final Map<Integer, SideMenuItemBinder> getFactories() {
      return (Map)this.factoriesDelegate.getValue();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Object binder = this.getFactories().get(this.getItemViewType(position));
      // A missing binder throws here instead of leaving the row unbound.
      Intrinsics.checkNotNull(binder);
      ((SideMenuItemBinder)binder).bind(holder, this.items.get(position));
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      // Empty payloads mean a full rebind, which falls back to the two-argument overload.
      if (!payloads.isEmpty()) {
         // A leading payload of 0 asks for a partial rebind; other payloads are ignored.
         if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
            SideMenuItemBinder binder = this.getFactories().get(this.getItemViewType(position));
            // Unlike the full bind, a missing binder here is skipped without an error.
            if (binder != null) {
               binder.bind(holder, this.items.get(position), payloads);
            }
         }
      } else {
         this.onBindViewHolder(holder, position);
      }

   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Object binder = this.getFactories().get(viewType);
      // Throws if the view type has no binder; since getItemViewType always returns the one
      // registered key, the lookup finds the map's single entry.
      Intrinsics.checkNotNull(binder);
      return ((SideMenuItemBinder)binder).createViewHolder(parent);
   }

   @Override
   public int getItemViewType(int position) {
      // The same type for every position, so the position argument is ignored.
      return ViewType.CHART_SIDE_MENU.getKey();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
