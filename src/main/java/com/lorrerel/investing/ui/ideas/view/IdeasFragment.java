/*
 * Shows a list of trading ideas under a tab strip of instrument types, as the view half of an MVP
 * pair. The presenter is resolved lazily from the fragment's scope, and the binding comes from an
 * auto-cleared delegate. The adapter is built on first access, which also wires up the
 * RecyclerView. The presenter drives the screen through the view methods here, and user input
 * flows back through the tab listener and the item click handler. onResume starts the presenter
 * and subscribes it, onPause clears its subscriptions, and onDestroyView disposes the bag the
 * adapter delegate was built on.
 */
package com.lorrerel.investing.ui.ideas.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.IdeasListBinding;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.investing.customView.InvestingInstrumentGroupView;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IdeasFragment extends BaseMvpLayoutFragment implements TradingIdeasView {
   // Metadata of the delegated binding and adapter properties.
   static final KProperty<Object>[] propertyDelegates = new KProperty[]{(KProperty)Reflection.property1((PropertyReference1)(new PropertyReference1Impl(IdeasFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentIdeasBinding;", 0))), (KProperty)Reflection.property1((PropertyReference1)(new PropertyReference1Impl(IdeasFragment.class, "mTradingIdeasRvAdapter", "getMTradingIdeasRvAdapter()Lcom/lorrerel/investing/ui/ideas/ideasList/InvestingIdeasRvAdapter;", 0)))};
   public static final IdeasFragment.Companion Companion = new IdeasFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Holds the presenter until the first getValue; PresenterProvider then queries the scope once,
    * and the result is reused after that.
    */
   private final Lazy presenterLazy;
   /**
    * Index 0 of propertyDelegates describes this property; the delegate builds the binding from
    * the fragment's view with BindingFactory.
    */
   private final FragmentAutoClearedValueBinding bindingDelegate;
   private final DisposableBag disposables;
   /**
    * Built with the disposables bag and AdapterInitializer. The first getAdapter call runs the
    * initializer, which reads both the binding and the presenter.
    */
   private final AdapterDelegate adapterDelegate;

   public IdeasFragment() {
      super(R.layout.investing_fragment_ideas);
      IdeasFragment.PresenterProvider presenterProvider = new IdeasFragment.PresenterProvider();
      this.presenterLazy = LazyKt.lazy(presenterProvider);
      this.bindingDelegate = FragmentKt.autoClearedBinding((Fragment)this, (Function1)BindingFactory.INSTANCE);
      this.disposables = new DisposableBag();
      IdeasFragment.AdapterInitializer adapterInitializer = new IdeasFragment.AdapterInitializer();
      this.adapterDelegate = AdapterDelegateFactory.delegateOf(this.disposables, (Function0)adapterInitializer);
   }

   // Accessor used by the adapter initializer.
   public static final IdeasListBinding access$getBinding(IdeasFragment fragment) {
      return fragment.getBinding();
   }

   private final IdeasListBinding getBinding() {
      // propertyDelegates[0] is the binding property, so this index must stay in step with the
      // array order.
      return (IdeasListBinding)this.bindingDelegate.getValue((Fragment)this, propertyDelegates[0]);
   }

   private final TradingIdeasAdapter getAdapter() {
      // propertyDelegates[1] is the adapter property.
      return (TradingIdeasAdapter)this.adapterDelegate.getValue(this, propertyDelegates[1]);
   }

   protected TradingIdeasPresenter getTradingIdeasPresenter() {
      return (TradingIdeasPresenter)this.presenterLazy.getValue();
   }

   @Override
   public void showItems(List<TradingIdea> items) {
      // Replaces the whole list, sends a full data-change notice so every row rebinds, then
      // scrolls the list to an edge.
      Intrinsics.checkNotNullParameter(items, "items");
      this.getAdapter().replaceItems(items);
      this.getAdapter().notifyDataSetChanged();
      RecyclerView ideasList = this.getBinding().ideasList;
      Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
      RecyclerViewExtensionsKt.scrollToEdge$default(ideasList, false, 1, (Object)null);
   }

   @Override
   public void showSelection(List<? extends InstrumentType> instrumentsType, InstrumentType currentType, Map<InstrumentType, Integer> count) {
      Intrinsics.checkNotNullParameter(instrumentsType, "instrumentsType");
      Intrinsics.checkNotNullParameter(currentType, "currentType");
      Intrinsics.checkNotNullParameter(count, "count");
      // Tabs are cleared first, so a type dropped from instrumentsType keeps no old tab; each
      // listed type then gets its count.
      this.getBinding().tabHost.clearTabs();
      Iterator iterator = ((Iterable)instrumentsType).iterator();

      while(iterator.hasNext()) {
         InstrumentType type = (InstrumentType)iterator.next();
         InvestingInstrumentGroupView tabHost = this.getBinding().tabHost;
         // A type missing from the count map shows 0 rather than failing on a null unboxing. For
         // example, if the map holds only the first listed type with 3, the second listed type
         // gets 0.
         Integer typeCount = count.get(type);
         int tabCount;
         if(typeCount != null) {
            tabCount = typeCount.intValue();
         } else {
            tabCount = 0;
         }

         tabHost.setTabCount(type, tabCount);
      }

      InvestingInstrumentGroupView selectedTabHost = this.getBinding().tabHost;
      Intrinsics.checkNotNullExpressionValue(selectedTabHost, "binding.tabHost");
      // Selection is set only after the loop above has rebuilt every tab; the true flag is passed
      // as is to setSelectedType.
      selectedTabHost.setSelectedType(currentType, true);
   }

   @Override
   public void setEmptyState(boolean visible) {
      // A hidden placeholder is GONE, so it takes no layout space.
      Placeholder placeholder = this.getBinding().placeholder;
      Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
      ((View)placeholder).setVisibility(visible?View.VISIBLE:View.GONE);
   }

   @Override
   public void initViews() {
      // The colors are read from ThemeManager's shared instance when this runs.
      this.getBinding().getRoot().setBackgroundColor(ThemeManager.instance.getBackgroundColor());
      this.getBinding().tabHost.setActiveTabColor(ThemeManager.instance.getActiveTabColor());
      this.getBinding().tabHost.setNormalTabColor(ThemeManager.instance.getNormalTabColor());
   }

   @Override
   public void showAppendedItems(List<TradingIdea> items) {
      Intrinsics.checkNotNullParameter(items, "items");
      // Unlike showItems, this sends no notifyDataSetChanged and does not scroll; only the rows
      // now on screen are refreshed.
      this.getAdapter().replaceItems(items);
      RecyclerView ideasList = this.getBinding().ideasList;
      Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
      RecyclerViewExtensionsKt.refreshVisibleItems(ideasList);
   }

   @Override
   public void setRefreshing(boolean visible) {
      // true shows the tab host, and false sets it to GONE so it takes no layout space.
      InvestingInstrumentGroupView tabHost = this.getBinding().tabHost;
      Intrinsics.checkNotNullExpressionValue(tabHost, "binding.tabHost");
      ((View)tabHost).setVisibility(visible?View.VISIBLE:View.GONE);
   }

   @Override
   public Presenter getPresenter() {
      return (Presenter)this.getTradingIdeasPresenter();
   }

   @Override
   public void setupToolbar() {
      this.getTradingIdeasPresenter().openInstrumentPicker();
   }

   @Override
   public void refreshItems() {
      RecyclerView ideasList = this.getBinding().ideasList;
      Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
      // The Integer 0 is passed to notifyVisibleItemsChanged as its payload argument, and only
      // rows on screen are notified.
      RecyclerViewExtensionsKt.notifyVisibleItemsChanged(ideasList, (Object)Integer.valueOf(0));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Disposes the bag after the base class has torn down the view; the adapter delegate was
      // built on this bag.
      this.disposables.dispose();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Paired with onResume: subscriptions are dropped each time the fragment pauses and set up
      // again when it resumes.
      this.getTradingIdeasPresenter().clearSubscriptions();
   }

   @Override
   public void onResume() {
      super.onResume();
      // the screen's start: its title
      this.getTradingIdeasPresenter().onStart();
      // Runs after onStart on every resume, matched by clearSubscriptions in onPause.
      this.getTradingIdeasPresenter().subscribeToEvents();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // A tab tap goes straight to the presenter as the new instrument type; the listener is set
      // only after super.onViewCreated has run.
      this.getBinding().tabHost.setOnInstrumentGroupListener((InvestingInstrumentGroupView.OnInstrumentGroupListener)(new InvestingInstrumentGroupView.OnInstrumentGroupListener() {
         @Override
         public void onInstrumentSelected(InstrumentType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            IdeasFragment.this.getTradingIdeasPresenter().setInstrumentType(type);
         }
      }));
   }

   // Resolves the presenter from the fragment's scope on first use.
   private final class PresenterProvider extends Lambda implements Function0 {
      PresenterProvider() {
         super(0);
      }

      public final TradingIdeasPresenter create() {
         // Looks the presenter up by its Kotlin class, with no qualifier and no parameters.
         return (TradingIdeasPresenter)IdeasFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(TradingIdeasPresenter.class), null, null);
      }

      @Override
      public Object invoke() {
         return this.create();
      }
   }

   // Creates the ideas adapter and attaches it to the list.
   private final class AdapterInitializer extends Lambda implements Function0 {
      AdapterInitializer() {
         super(0);
      }

      public final TradingIdeasAdapter create() {
         // The adapter reads ideas from the presenter's relay and reports clicks through
         // ItemSelectionHandler; reading the presenter here can trigger its lazy creation.
         TradingIdeasAdapter adapter = new TradingIdeasAdapter(IdeasFragment.this.getTradingIdeasPresenter().getIdeasRelay(), (Function1)new ItemSelectionHandler(IdeasFragment.this));
         IdeasFragment fragment = IdeasFragment.this;
         // Stable ids let the RecyclerView match rows across full notifications. The fixed size
         // setting and the null item animator skip size recalculation and change animations.
         adapter.setHasStableIds(true);
         IdeasFragment.access$getBinding(fragment).ideasList.setHasFixedSize(true);
         IdeasFragment.access$getBinding(fragment).ideasList.setItemAnimator(null);
         // False keeps the normal, non-reversed order.
         IdeasFragment.access$getBinding(fragment).ideasList.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
         IdeasFragment.access$getBinding(fragment).ideasList.setAdapter((RecyclerView.Adapter)adapter);
         // The list is fully wired before the adapter is returned.
         return adapter;
      }

      @Override
      public Object invoke() {
         return this.create();
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final IdeasFragment create() {
         // Each call returns a new fragment built with no arguments.
         return new IdeasFragment();
      }

      /**
       * Forwards to the private constructor; the marker argument is not used.
       */
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
