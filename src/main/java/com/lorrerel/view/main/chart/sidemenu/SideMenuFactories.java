/*
 * Lazy initializer for the side menu adapter's binder map: invoking it builds a one-entry map from
 * the side menu view type key to a SideMenuItemBinder that holds the click callback. Each invoke
 * makes a new binder, so it is the adapter's lazy wrapper that keeps a single instance.
 */
package com.lorrerel.view.main.chart.sidemenu;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.ChartSideMenuItem;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.view.delegates.SideMenuItemBinder;

import java.util.Map;

final class SideMenuFactories extends Lambda implements Function0 {
   final Function1<ChartSideMenuItem, Unit> onClick;

   SideMenuFactories(Function1<? super ChartSideMenuItem, Unit> onClick) {
      super(0);
      this.onClick = (Function1<ChartSideMenuItem, Unit>)onClick;
   }

   public final Map<Integer, SideMenuItemBinder> invoke() {
      return MapsKt.mapOf(TuplesKt.to(Integer.valueOf(ViewType.CHART_SIDE_MENU.getKey()), new SideMenuItemBinder(this.onClick)));
   }
}
