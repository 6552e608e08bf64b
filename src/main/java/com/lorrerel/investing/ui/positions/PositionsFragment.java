/*
 * Shows a list of trading positions by wiring a lazily created PositionsAdapter to the
 * positionsList view, and forwards each user action on a row to the presenter. The presenter,
 * binding and adapter are each created on first access through delegates. Creating the adapter
 * also configures the RecyclerView, so the first getAdapter call is what attaches the list. The
 * presenter drives the screen through the PositionsView methods, which either update the adapter
 * or toggle the placeholder. Event subscription follows the resume and pause cycle, and the
 * disposable bag tied to the adapter delegate is disposed when the view is destroyed.
 */
package com.lorrerel.investing.ui.positions;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.binding.InvestingFragmentPositionsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PositionsFragment extends BaseMvpLayoutFragment implements PositionsView {
    /**
     * Property handles passed to the delegates' getValue: index 0 for the binding and index 1 for
     * the adapter.
     */
    static final KProperty<Object>[] propertyDelegates;
    public static final Factory factory = new Factory(null);

    private final Lazy presenterDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;
    private final DisposableBag disposables;
    private final AdapterDelegate adapterDelegate;

    public PositionsFragment() {
        super(R.layout.investing_fragment_positions);
        // Resolved from the fragment scope on the first getPresenter call, then reused for the
        // fragment's lifetime.
        this.presenterDelegate = LazyKt.lazy(new PresenterProvider());
        // Given ViewBinder, which turns the fragment view into an
        // InvestingFragmentPositionsBinding.
        this.bindingDelegate = FragmentKt.autoClearedBinding(this, ViewBinder.instance);
        this.disposables = new DisposableBag();
        // The adapter is built by AdapterProvider on first access. The delegate is tied to
        // disposables, which onDestroyView disposes.
        this.adapterDelegate = AdapterDelegateFactory.create(disposables, new AdapterProvider());
    }

    private final InvestingFragmentPositionsBinding getBinding() {
        return (InvestingFragmentPositionsBinding) bindingDelegate.getValue(this, propertyDelegates[0]);
    }

    private final PositionsAdapter getAdapter() {
        return (PositionsAdapter) adapterDelegate.getValue(this, propertyDelegates[1]);
    }

    protected InvestingPositionsPresenter getPresenter() {
        return (InvestingPositionsPresenter) presenterDelegate.getValue();
    }

    @Override
    public void showPosition(Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Moves the adapter's selection to this position and redraws all rows.
        getAdapter().showPosition(position);
    }

    @Override
    public void showPositions(List<Object> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Replaces the whole list; an empty list leaves no rows, and the placeholder is a separate
        // call.
        getAdapter().setItems(items);
    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        Placeholder placeholder = getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        // GONE also frees the placeholder's layout space.
        placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // All three header texts use the theme's text colour, read at the moment this runs.
        getBinding().symbol.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        getBinding().quantity.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        getBinding().profit.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
    }

    @Override
    public Presenter getMvpPresenter() {
        return (Presenter) getPresenter();
    }

    @Override
    public void initDependencies() {
        // Header labels come from string resources instead of the layout.
        getBinding().symbol.setText(ResourceStrings.instance.getString(R.string.investing_symbol));
        getBinding().quantity.setText(ResourceStrings.instance.getString(R.string.investing_quantity));
        getBinding().profit.setText(ResourceStrings.instance.getString(R.string.investing_profit));
    }

    @Override
    public void scrollToTop() {
        RecyclerView recyclerView = getBinding().positionsList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.positionsList");
        // Hands the list to the extension that notifies visible rows, passing 0 as its second
        // argument.
        RecyclerViewExtensionsKt.notifyVisibleItemsChanged(recyclerView, 0);
    }

    @Override
    public void clearItems() {
        // Does not empty the item list: resetPositions only closes swipe rows, drops the selection
        // and redraws.
        getAdapter().resetPositions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and disposes the bag the adapter delegate was created with.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so presenter events are subscribed only while the fragment is
        // resumed.
        getPresenter().unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().subscribeEvents();
    }

    static {
        // Array order must match the indices used by getBinding and getAdapter.
        propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(PositionsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentPositionsBinding;", 0)), Reflection.property1(new PropertyReference1Impl(PositionsFragment.class, "mInvestingPositionsRvAdapter", "getMInvestingPositionsRvAdapter()Lcom/lorrerel/investing/ui/positions/InvestingPositionsRvAdapter;", 0))};
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates a fresh fragment with no arguments.
         */
        public final PositionsFragment create() {
            return new PositionsFragment();
        }
    }

    /**
     * Function reference to InvestingFragmentPositionsBinding.bind, supplied as the binder for the
     * auto-cleared binding.
     */
    private final static class ViewBinder extends FunctionReferenceImpl implements Function1 {
        public static final ViewBinder instance = new ViewBinder();

        ViewBinder() {
            super(1, InvestingFragmentPositionsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentPositionsBinding;", 0);
        }

        public final InvestingFragmentPositionsBinding bind(View p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            return InvestingFragmentPositionsBinding.bind(p0);
        }

        @Override
        public Object invoke(Object object) {
            // Casts the argument to View; any other type fails with a ClassCastException.
            return bind((View) object);
        }
    }

    private final class AdapterProvider extends Lambda implements Function0 {
        AdapterProvider() {
            super(0);
        }

        /**
         * Builds the adapter and configures positionsList in one step, so the list is set up the
         * first time getAdapter is called.
         */
        public final PositionsAdapter createAdapter() {
            PositionsFragment fragment = PositionsFragment.this;
            PositionsAdapter adapter = new PositionsAdapter(getPresenter().getPositionInfoMaker(), new Function1() {
                @Override
                public Object invoke(Object itemClickData) {
                    invoke((Pair) itemClickData);
                    return Unit.INSTANCE;
                }

                // The first value of the pair is the kind of click on the position item
                public final void invoke(Pair itemClickData) {
                    Intrinsics.checkNotNullParameter(itemClickData, "itemClickData");
                    // Codes 0 and 6 reach onPositionClicked at the bottom. Code 1 closes the
                    // position, 2 opens order entry, 3 exercises, 4 shows it, 5 selects it for
                    // mutable close, and any other code is ignored. For example, (6, item) fails
                    // every equality test, skips the != 6 return, and falls through to
                    // onPositionClicked.
                    if (((Number) itemClickData.getFirst()).intValue() != 0) {
                        if (((Number) itemClickData.getFirst()).intValue() == 3) {
                            // Every action receives the Position unwrapped from the PositionItem
                            // in the pair's second slot.
                            getPresenter().exercisePosition(((PositionItem) itemClickData.getSecond()).getPosition());
                            return;
                        } else if (((Number) itemClickData.getFirst()).intValue() == 4) {
                            getPresenter().showPosition(((PositionItem) itemClickData.getSecond()).getPosition());
                            return;
                        } else if (((Number) itemClickData.getFirst()).intValue() == 1) {
                            getPresenter().closePosition(((PositionItem) itemClickData.getSecond()).getPosition());
                            return;
                        } else if (((Number) itemClickData.getFirst()).intValue() == 2) {
                            getPresenter().goToOrderEntry(((PositionItem) itemClickData.getSecond()).getPosition());
                            return;
                        } else if (((Number) itemClickData.getFirst()).intValue() == 5) {
                            getPresenter().selectForMutableClose(((PositionItem) itemClickData.getSecond()).getPosition());
                            return;
                        } else if (((Number) itemClickData.getFirst()).intValue() != 6) {
                            return;
                        }
                    }
                    getPresenter().onPositionClicked(((PositionItem) itemClickData.getSecond()).getPosition());
                }
            });
            // Must come before setAdapter, because RecyclerView rejects a stable-id change once an
            // observer is registered. The ids come from item hashCodes.
            adapter.setHasStableIds(true);
            // Tells the list that its own size does not change when the adapter contents change.
            PositionsFragment.this.getBinding().positionsList.setHasFixedSize(true);
            // With no item animator, notifyDataSetChanged redraws rows without change animations.
            PositionsFragment.this.getBinding().positionsList.setItemAnimator(null);
            // False keeps items in order from the top.
            PositionsFragment.this.getBinding().positionsList.setLayoutManager(new LinearLayoutManager(fragment.getAppContext(), LinearLayoutManager.VERTICAL, false));
            // The list receives the adapter as soon as it is created, inside the same lazy call.
            PositionsFragment.this.getBinding().positionsList.setAdapter(adapter);
            return adapter;
        }

        @Override
        public Object invoke() {
            return createAdapter();
        }
    }

    private final class PresenterProvider extends Lambda implements Function0 {
        PresenterProvider() {
            super(0);
        }

        public final InvestingPositionsPresenter createPresenter() {
            // Looks up the presenter by class, with no qualifier and no parameters.
            return (InvestingPositionsPresenter) PositionsFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(InvestingPositionsPresenter.class), null, null);
        }

        @Override
        public Object invoke() {
            return createPresenter();
        }
    }
}
