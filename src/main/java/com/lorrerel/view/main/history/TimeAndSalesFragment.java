/*
 * Shows a time-and-sales list of trades in a RecyclerView, with a placeholder and a button that
 * opens a symbol lookup dialog. The HistoryPresenter is resolved lazily from the fragment's scope
 * and receives the optional symbol id in onViewCreated. The list is then built around the
 * presenter's own history list, so changes to it appear only after refreshAdapter or scrollToTop
 * notify the adapter. Results from the lookup dialog come back through a fragment result listener
 * and turn into addSymbol or removeSymbol calls. subscribeEvents runs in onResume and onStop runs
 * in onPause.
 */
package com.lorrerel.view.main.history;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentTimeAndSalesBinding;
import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.investing.ui.lookup.SectionType;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.lookup.LookupFragment;

import java.util.List;
import java.util.Set;

public final class TimeAndSalesFragment extends BaseMvpLayoutFragment implements TimeAndSalesView {

	/**
	 * Property metadata for the binding delegate; getBinding passes element 0 to the delegate's
	 * getValue.
	 */
	static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(TimeAndSalesFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentTimeAndSalesBinding;", 0))};

	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

	/**
	 * The delegate builds the binding through BindingFunction, which calls
	 * FragmentTimeAndSalesBinding.bind on a View, so getBinding needs the fragment's view to
	 * exist.
	 */
	private final FragmentAutoClearedValueBinding binding = FragmentKt.autoClearedBinding((Fragment) this, BindingFunction.INSTANCE);

	/**
	 * The scope lookup runs on the first getPresenter call, and that same presenter is returned on
	 * every later call.
	 */
	private final Lazy presenter = LazyKt.lazy((Function0) new PresenterInitializer());
	/**
	 * Both adapter-related fields are set only in setupRecyclerView; readers check them and throw
	 * UninitializedPropertyAccessException if it has not run.
	 */
	private LinearLayoutManager mLayoutManager;
	private TimeAndSalesAdapter mTimeAndSalesRvAdapter;

	/* Resolves the presenter from the fragment's scope on first access. */
	private final class PresenterInitializer extends Lambda implements Function0 {
		PresenterInitializer() {
			super(0);
		}

		public final HistoryPresenter createPresenter() {
			return (HistoryPresenter) TimeAndSalesFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(HistoryPresenter.class), null, null);
		}

		@Override
		public Object invoke() {
			return createPresenter();
		}
	}

	public TimeAndSalesFragment() {
		super(R.layout.fragment_time_and_sales);
	}

	/**
	 * A result bundle may carry an add, a remove, both or neither; each id present goes to the
	 * presenter, add before remove, and the request key is ignored.
	 */
	private static final void onSelectionResult(TimeAndSalesFragment timeAndSalesFragment, String str, Bundle bundle) {
		Intrinsics.checkNotNullParameter(timeAndSalesFragment, "this$0");
		Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		SymbolId parseAddSymbol = LookupFragment.Companion.parseAddSymbol(bundle);
		if (parseAddSymbol != null) {
			timeAndSalesFragment.getPresenter().addSymbol(parseAddSymbol);
		}
		SymbolId parseRemoveSymbol = LookupFragment.Companion.parseRemoveSymbol(bundle);
		if (parseRemoveSymbol != null) {
			timeAndSalesFragment.getPresenter().removeSymbol(parseRemoveSymbol);
		}
	}

	/**
	 * The clicked view is ignored; every click asks the presenter to show the selected symbols.
	 */
	private static final void onButtonClick(TimeAndSalesFragment timeAndSalesFragment, View view) {
		Intrinsics.checkNotNullParameter(timeAndSalesFragment, "this$0");
		timeAndSalesFragment.getPresenter().showSelectedSymbols();
	}

	private final FragmentTimeAndSalesBinding getBinding() {
		return (FragmentTimeAndSalesBinding) this.binding.getValue((Fragment) this, delegatedProperties[0]);
	}

	/**
	 * Reads the binding, so it must run after the view exists; the adapter gets the presenter's
	 * list itself, not a copy taken here.
	 */
	private final void setupRecyclerView() {
		// The list is not reversed, so index 0 is drawn at the top.
		this.mLayoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
		this.mTimeAndSalesRvAdapter = new TimeAndSalesAdapter(getPresenter().getHistoryItems());
		RecyclerView recyclerView = getBinding().timeAndSalesList;
		LinearLayoutManager linearLayoutManager = this.mLayoutManager;
		if (linearLayoutManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
			linearLayoutManager = null;
		}
		recyclerView.setLayoutManager(linearLayoutManager);
		// Tells RecyclerView that item changes never change its own size, so it can skip relayout
		// of itself on inserts and updates.
		getBinding().timeAndSalesList.setHasFixedSize(true);
		RecyclerView recyclerView2 = getBinding().timeAndSalesList;
		TimeAndSalesAdapter timeAndSalesAdapter = this.mTimeAndSalesRvAdapter;
		if (timeAndSalesAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTimeAndSalesRvAdapter");
			timeAndSalesAdapter = null;
		}
		recyclerView2.setAdapter(timeAndSalesAdapter);
		getBinding().timeAndSalesList.addItemDecoration((RecyclerView.ItemDecoration) new ExcludingDividerDecoration(getAppContext().getDrawable(R.drawable.divider_list), 0, null, null, CollectionsKt.emptyList()));
	}

	protected HistoryPresenter getPresenter() {
		return (HistoryPresenter) this.presenter.getValue();
	}

	@Override
	public void showSymbolLookup(List<SymbolId> list) {
		Intrinsics.checkNotNullParameter(list, "symbolIds");
		// The lookup offers every instrument type except INDICIES.
		Set instrumentTypes = ArraysKt.toMutableSet(InstrumentType.values());
		instrumentTypes.remove(InstrumentType.INDICIES);
		// The dialog is shown on the activity's fragment manager, the same manager the listener
		// below is registered on.
		LookupFragment.Companion.createArgs(PressAction.SELECT, CollectionsKt.emptyList(), CollectionsKt.listOf(SectionType.ALL), list, CollectionsKt.emptyList(), (InstrumentType[]) instrumentTypes.toArray(new InstrumentType[0]), Integer.MAX_VALUE, new DefaultLocalisation(), true).show(requireActivity().getSupportFragmentManager(), "ActiveTradingLookupFragment");
		// Tied to the view lifecycle owner, results arrive only while the view is at least started
		// and the listener goes away when the view is destroyed; registering again for this key
		// replaces the earlier listener.
		requireActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY", getViewLifecycleOwner(), (requestKey, bundle) -> onSelectionResult(this, requestKey, bundle));
	}

	@Override
	public void setPlaceholderVisible(boolean z) {
		// VISIBLE when true, GONE rather than INVISIBLE when false, so the hidden placeholder
		// takes no layout space.
		Placeholder placeholder = getBinding().placeholder;
		Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
		((View) placeholder).setVisibility(z ? View.VISIBLE : View.GONE);
	}

	public Presenter getBasePresenter() {
		return (Presenter) getPresenter();
	}

	/**
	 * This screen sets no toolbar.
	 */
	@Override
	public void setupToolbar() {
	}

	/**
	 * Redraws every row, since the adapter cannot tell which entries of the shared list changed.
	 */
	@Override
	public void refreshAdapter() {
		TimeAndSalesAdapter timeAndSalesAdapter = this.mTimeAndSalesRvAdapter;
		if (timeAndSalesAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTimeAndSalesRvAdapter");
			timeAndSalesAdapter = null;
		}
		timeAndSalesAdapter.notifyDataSetChanged();
	}

	/**
	 * Index 0 is drawn at the top, so this announces exactly one new row at the front before
	 * scrolling to an edge; calling it for a row added elsewhere, or for several rows, leaves the
	 * displayed rows out of step with the list.
	 */
	@Override
	public void scrollToTop() {
		TimeAndSalesAdapter timeAndSalesAdapter = this.mTimeAndSalesRvAdapter;
		if (timeAndSalesAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTimeAndSalesRvAdapter");
			timeAndSalesAdapter = null;
		}
		timeAndSalesAdapter.notifyItemInserted(0);
		RecyclerView recyclerView = getBinding().timeAndSalesList;
		Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.timeAndSalesList");
		RecyclerViewExtensionsKt.scrollToEdge$default(recyclerView, false, 1, (Object) null);
	}

	/**
	 * onStop here pairs with subscribeEvents in onResume, so presenter events are wired only
	 * between resume and pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		getPresenter().onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		getPresenter().subscribeEvents();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		// the symbol handed to the screen, which the presenter lists when it attaches
		getPresenter().setSymbolId(getArguments() == null ? null : new SymbolId(getArguments().getString("symbolId")));
		super.onViewCreated(view, bundle);
		// The adapter only exists from here on, so refreshAdapter or scrollToTop called earlier
		// would throw.
		setupRecyclerView();
		getBinding().button.setOnClickListener(clickedView -> onButtonClick(this, clickedView));
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/** The screen of the symbol's trades (the depth screen's title hands it), or of the symbols subscribed when null. */
		public final TimeAndSalesFragment newInstance(SymbolId symbolId) {
			TimeAndSalesFragment fragment = new TimeAndSalesFragment();
			if (symbolId != null) {
				Bundle arguments = new Bundle();
				// Stored as toString and rebuilt with new SymbolId(String) in onViewCreated, so
				// those two must round-trip.
				arguments.putString("symbolId", symbolId.toString());
				fragment.setArguments(arguments);
			}
			return fragment;
		}
	}
}
