/*
 * Shows indicators grouped by type in an expandable list and turns taps on list items into
 * presenter calls. When the view is created, it builds the adapter over the presenter's shared
 * indicators map, attaches it, installs a group-click listener that swaps arrow icons, and expands
 * every group. The presenter is resolved lazily from the fragment's scope, and the view binding
 * comes from a delegate that uses IndicatorsBinder. refreshIndicators only notifies the adapter,
 * so the presenter must change the map before calling it. Every method that reads the adapter
 * throws if setupIndicatorsAdapter has not run yet.
 */
package com.lorrerel.view.main.chart.indicators;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.core.cells.IndicatorClickData;
import com.lorrerel.binding.FragmentIndicatorsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;

public final class IndicatorsFragment extends BaseMvpLayoutFragment implements IndicatorsView {
   /**
    * Holds the reference to the "binding" property; entry 0 is handed to the delegate on every
    * getBinding call.
    */
   private static final KProperty[] propertyDelegates;
   public static final IndicatorsFragment.Factory Factory;
   private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.autoClearedBinding((Fragment)this, (Function1)IndicatorsBinder.INSTANCE);
   /**
    * Assigned only in setupIndicatorsAdapter; every reader throws an uninitialized-property
    * exception while it is still null.
    */
   private IndicatorsExpandableAdapter mIndicatorsExpandableRvAdapter;
   /**
    * Resolved on first use, so the scope lookup happens after construction rather than inside the
    * constructor.
    */
   private final Lazy presenterLazy;

   static {
      KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1((PropertyReference1)new PropertyReference1Impl(IndicatorsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentIndicatorsBinding;", 0))};
      propertyDelegates = delegatedProperties;
      Factory = new IndicatorsFragment.Factory((DefaultConstructorMarker)null);
   }

   public IndicatorsFragment() {
      super(R.layout.fragment_indicators);
      this.presenterLazy = LazyKt.lazy((Function0)(new Function0() {
         public final IndicatorsPresenter invoke() {
            // The presenter is looked up in the fragment's scope by class alone, with no qualifier
            // and no parameters.
            return (IndicatorsPresenter)IndicatorsFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(IndicatorsPresenter.class), null, null);
         }
      }));
   }

   /**
    * The click arrives before the list toggles the group, so an expanded group, which is about to
    * collapse, gets the right arrow, and a collapsed group gets the down arrow.
    */
   private static final boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
      if (listView.isGroupExpanded(groupPosition)) {
         ((ImageView)groupView.findViewById(R.id.imgIndicator)).setImageResource(R.drawable.ic_arrow_right);
      } else {
         ((ImageView)groupView.findViewById(R.id.imgIndicator)).setImageResource(R.drawable.ic_arrow_down);
      }

      // Returning false leaves the click unconsumed, so the list still expands or collapses the
      // group itself.
      return false;
   }

   private final FragmentIndicatorsBinding getBinding() {
      return (FragmentIndicatorsBinding)this.bindingDelegate.getValue((Fragment)this, propertyDelegates[0]);
   }

   /**
    * Gives the adapter the presenter's map object itself, not a copy built here, so later
    * presenter changes to that map reach the list through a notify alone.
    */
   private final void setupIndicatorsAdapter() {
      this.mIndicatorsExpandableRvAdapter = new IndicatorsExpandableAdapter((Function1)(new Function1() {
         public Object invoke(Object data) {
            this.invoke((IndicatorClickData)data);
            return Unit.INSTANCE;
         }

         public final void invoke(IndicatorClickData indicatorClickData) {
            Intrinsics.checkNotNullParameter(indicatorClickData, "indicatorClickData");
            // Type codes map to actions: 0 adds the indicator when no position is given and
            // otherwise selects it, 1 selects, 2 removes, 3 adds. Any other code is ignored.
            switch(indicatorClickData.getType()) {
            case 0:
               IndicatorsFragment.this.getIndicatorsPresenter().onIndicatorSelected(indicatorClickData.getIndicator(), indicatorClickData.getPosition());
               break;
            case 1:
               IndicatorsFragment.this.getIndicatorsPresenter().updateIndicator(indicatorClickData.getPosition());
               break;
            case 2:
               IndicatorsFragment.this.getIndicatorsPresenter().removeIndicator(indicatorClickData.getPosition());
               break;
            case 3:
               IndicatorsFragment.this.getIndicatorsPresenter().addIndicator(indicatorClickData.getIndicator());
            }

         }
      }));
      IndicatorsExpandableAdapter storedAdapter = this.mIndicatorsExpandableRvAdapter;
      IndicatorsExpandableAdapter adapter = storedAdapter;
      if (storedAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicatorsExpandableRvAdapter");
         adapter = null;
      }

      adapter.setIndicators(this.getIndicatorsPresenter().getIndicatorsMap());
      ExpandableListView listView = this.getBinding().containerExpantableListIndicators;
      storedAdapter = this.mIndicatorsExpandableRvAdapter;
      adapter = storedAdapter;
      if (storedAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicatorsExpandableRvAdapter");
         adapter = null;
      }

      listView.setAdapter((ExpandableListAdapter)adapter);
   }

   protected IndicatorsPresenter getIndicatorsPresenter() {
      return (IndicatorsPresenter)this.presenterLazy.getValue();
   }

   @Override
   public Presenter getPresenter() {
      return (Presenter)this.getIndicatorsPresenter();
   }

   @Override
   public void setupToolbar() {
      this.getIndicatorsPresenter().onDestroy();
   }

   /**
    * Expands groups 0 through groupCount-1 one at a time; with an empty adapter the loop does
    * nothing.
    */
   public void expandAllGroups() {
      Object storedAdapter = this.mIndicatorsExpandableRvAdapter;
      Object adapter = storedAdapter;
      if (storedAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicatorsExpandableRvAdapter");
         adapter = null;
      }

      int groupCount = ((IndicatorsExpandableAdapter)adapter).getGroupCount();

      for(int group = 0; group < groupCount; ++group) {
         this.getBinding().containerExpantableListIndicators.expandGroup(group);
      }

   }

   @Override
   public void refreshIndicators() {
      IndicatorsExpandableAdapter storedAdapter = this.mIndicatorsExpandableRvAdapter;
      IndicatorsExpandableAdapter adapter = storedAdapter;
      if (storedAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicatorsExpandableRvAdapter");
         adapter = null;
      }

      adapter.notifyDataSetChanged();
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The adapter must exist before expandAllGroups runs, because that method reads the
      // adapter's group count.
      this.setupIndicatorsAdapter();
      this.getBinding().containerExpantableListIndicators.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
         public final boolean onGroupClick(ExpandableListView listView, View groupView, int groupPosition, long id) {
            return IndicatorsFragment.onGroupClick(listView, groupView, groupPosition, id);
         }
      });
      this.expandAllGroups();
   }

   /**
    * Produces new fragments with no arguments; callers use the static Factory instance, built
    * through the marker constructor.
    */
   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      public final IndicatorsFragment create() {
         return new IndicatorsFragment();
      }
   }
}
