/*
 * Screen that lists the chart and alert settings in a RecyclerView; its view binding, presenter
 * and adapter are each created on first use. The presenter is resolved from the fragment's scope,
 * the adapter is built from the presenter's item list, and onViewCreated attaches that adapter to
 * the list. While the fragment is resumed, the presenter listens for settings changes and calls
 * onSettingsChanged, which rebinds every row. onPause clears that subscription and onResume adds
 * it again, so updates arrive only between the two.
 */
package com.lorrerel.view.main.chart.sidemenu.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentChartSettingBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.main.settings.SettingsAdapter;

import java.util.List;

public final class ChartSettingFragment extends BaseMvpLayoutFragment implements ChartSettingView {
   /**
    * Property metadata for the binding delegate; getBinding passes its only entry on every access.
    */
   static final KProperty<Object>[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1((PropertyReference1)(new PropertyReference1Impl(ChartSettingFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentChartSettingBinding;", 0)))};
   public static final ChartSettingFragment.Companion Companion = new ChartSettingFragment.Companion((DefaultConstructorMarker)null);
   private final FragmentAutoClearedValueBinding bindingHolder;
   private final Lazy presenterProviderDelegate;
   private final Lazy adapterProviderDelegate;

   public ChartSettingFragment() {
      super(R.layout.fragment_chart_setting);
      // The binding is created through ChartSettingBinder and held by the viewBinding delegate,
      // which getBinding reads on every access.
      this.bindingHolder = FragmentKt.viewBinding((Fragment)this, (Function1)ChartSettingBinder.INSTANCE);
      this.presenterProviderDelegate = LazyKt.lazy((Function0)(new Function0() {
         public final ChartSettingPresenter createPresenter() {
            // Looks the presenter up by class in the fragment's scope, with no qualifier or
            // parameters; the lazy wrapper keeps the first result.
            return (ChartSettingPresenter)ChartSettingFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(ChartSettingPresenter.class), null, null);
         }

         @Override
         public Object invoke() {
            return this.createPresenter();
         }
      }));
      this.adapterProviderDelegate = LazyKt.lazy((Function0)(new Function0() {
         public final SettingsAdapter createAdapter() {
            FragmentManager childFragmentManager = ChartSettingFragment.this.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            // The first adapter access also resolves the presenter, and the adapter receives the
            // presenter's list a single time.
            List items = ChartSettingFragment.this.getChartPresenter().getItems();
            SettingsAdapter adapter = new SettingsAdapter(childFragmentManager, items);
            // Set while the adapter is being built, before setupRecycler attaches it, because
            // RecyclerView refuses to change stable ids once the adapter has observers.
            adapter.setHasStableIds(true);
            return adapter;
         }

         @Override
         public Object invoke() {
            return this.createAdapter();
         }
      }));
   }

   private final FragmentChartSettingBinding getBinding() {
      return (FragmentChartSettingBinding)this.bindingHolder.getValue((Fragment)this, delegatedProperties[0]);
   }

   private final SettingsAdapter getAdapter() {
      return (SettingsAdapter)this.adapterProviderDelegate.getValue();
   }

   private final void setupRecycler() {
      // Tells the list that adapter changes do not change its own size, so it need not re-measure
      // itself for them.
      this.getBinding().settingsList.setHasFixedSize(true);
      // With no item animator, the full notifyDataSetChanged refresh plays no change animations.
      this.getBinding().settingsList.setItemAnimator(null);
      RecyclerView settingsList = this.getBinding().settingsList;
      Drawable divider = this.getContext2().getDrawable(R.drawable.divider_list);
      settingsList.addItemDecoration((RecyclerView.ItemDecoration)(new ExcludingDividerDecoration(divider, 0, null, null, java.util.Collections.emptyList())));
      // Not reversed.
      this.getBinding().settingsList.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getAppContext(), LinearLayoutManager.VERTICAL, false)));
      // The adapter, and with it the presenter, is created here if nothing touched it earlier.
      this.getBinding().settingsList.setAdapter((RecyclerView.Adapter)this.getAdapter());
   }

   protected ChartSettingPresenter getChartPresenter() {
      return (ChartSettingPresenter)this.presenterProviderDelegate.getValue();
   }

   @Override
   public void setupToolbar() {
   }

   @Override
   public Presenter getPresenter() {
      return (Presenter)this.getChartPresenter();
   }

   @Override
   public void onSettingsChanged() {
      // Rebinds every row; the item list itself is not replaced.
      this.getAdapter().notifyDataSetChanged();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Clears the presenter's subscriptions so no settings events reach the view while paused;
      // the container can still be reused, so the next onResume subscribes again.
      this.getChartPresenter().dispose();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.getChartPresenter().subscribeToUpdates();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Runs once per created view, after the superclass has handled onViewCreated.
      this.setupRecycler();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final ChartSettingFragment newInstance() {
         return new ChartSettingFragment();
      }
   }
}
