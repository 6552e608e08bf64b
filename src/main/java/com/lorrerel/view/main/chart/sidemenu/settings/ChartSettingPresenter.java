/*
 * Presenter for the chart settings screen. It builds one flat list of rows from the chart and
 * alert settings sections and tells its view to refresh when a settings change event arrives. The
 * list is built once, in the constructor, and is not rebuilt afterwards. subscribeToUpdates and
 * dispose open and close the event subscription, and the view is looked up when each event
 * arrives, so a missing view is simply skipped.
 */
package com.lorrerel.view.main.chart.sidemenu.settings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.view.main.settings2.AlertsSettings;
import com.lorrerel.view.main.settings2.ChartSettingsSection;
import com.lorrerel.view.main.settings2.SettingsSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChartSettingPresenter extends BasePresenter<ChartSettingView> {
   private final List<ViewObject<?>> items;
   private final CompositeDisposable disposables;

   public ChartSettingPresenter(ChartSettingsSection chartSettings, AlertsSettings chartAlertSettings) {
      Intrinsics.checkNotNullParameter(chartSettings, "chartSettings");
      Intrinsics.checkNotNullParameter(chartAlertSettings, "chartAlertSettings");
      List sections = (List)CollectionsKt.listOf(new SettingsSection[]{(SettingsSection)chartSettings, (SettingsSection)chartAlertSettings});
      Iterable source = (Iterable)sections;
      Collection target = (Collection)(new ArrayList());

      for(Object section : source) {
         // Hidden sections are dropped before any header is added.
         if (((SettingsSection)section).isVisible()) {
            target.add(section);
         }
      }

      source = (Iterable)((List)target);
      // Sized to the number of visible sections, since the source is a list.
      target = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));

      // Each visible section contributes its header followed by its items; empty sections add nothing.
      for(SettingsSection section : (Iterable<SettingsSection>)source) {
         // Copied into a mutable list so the header can be put in front without touching the
         // section's own list.
         List sectionItems = CollectionsKt.toMutableList((Collection)section.getItems());
         if (!sectionItems.isEmpty()) {
            ListUtilsKt.insertFirst(sectionItems, section.getHeader());
         }

         target.add(sectionItems);
      }

      // For example, a visible chart section with 3 items and a hidden alert section give 4 rows:
      // the chart header followed by its 3 items.
      this.items = CollectionsKt.flatten((Iterable)((List)target));
      this.disposables = new CompositeDisposable();
   }

   public final List<ViewObject<?>> getItems() {
      return this.items;
   }

   public final void dispose() {
      // Disposes the current subscriptions but leaves the container usable, so subscribeToUpdates
      // can add to it again.
      this.disposables.clear();
   }

   public final void subscribeToUpdates() {
      CompositeDisposable disposables = this.disposables;
      Observable observable = EventBus.INSTANCE.listen(SettingsChangedEvent.class);
      // Events are delivered on the Android main thread, where the view callback refreshes the
      // adapter.
      observable = observable.observeOn(AndroidSchedulers.mainThread());
      Function1 listener = (Function1)(new ChartSettingPresenter.ChangeListener());
      // Each call adds another subscription, so calling it twice without dispose in between makes
      // every event refresh the view twice.
      disposables.add(observable.subscribe(event -> {
         invokeListener(listener, event);
      }));
   }

   /**
    * Bridge that lets the inner listener reach the inherited getView.
    */
   public static final ChartSettingView access$getView(ChartSettingPresenter presenter) {
      return presenter.getView();
   }

   private static final void invokeListener(Function1 tmp0, Object event) {
      Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
      tmp0.invoke(event);
   }

   private final class ChangeListener extends Lambda implements Function1 {
      ChangeListener() {
         super(1);
      }

      public final void handleEvent(SettingsChangedEvent event) {
         ChartSettingView view = ChartSettingPresenter.access$getView(ChartSettingPresenter.this);
         // When there is no view at the moment the event arrives, the event is dropped.
         if (view != null) {
            view.onSettingsChanged();
         }

      }

      @Override
      public Object invoke(Object event) {
         this.handleEvent((SettingsChangedEvent)event);
         return Unit.INSTANCE;
      }
   }
}
