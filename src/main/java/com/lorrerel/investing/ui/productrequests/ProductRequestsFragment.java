/*
 * Shows a list of requests for a chosen calendar period, lets the user switch the period from a
 * list dialog, and asks for confirmation before cancelling a request. The presenter is resolved
 * lazily from a Koin scope on first use. The adapter is built lazily through a delegate that
 * receives the DisposableBag, and its builder also configures the RecyclerView, so the view
 * binding must exist when getAdapter is first called. onViewCreated shows the placeholder, sets
 * the first period on the presenter and asks it to reload. The presenter then drives the screen
 * through setLoading, setEmptyState, refreshList and showOrder, and it is subscribed only between
 * onResume and onPause.
 */
package com.lorrerel.investing.ui.productrequests;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.binding.InvestingFragmentProductRequestsBinding;
import com.lorrerel.investing.dialogs.ConfirmDialog;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.dialogs.ListDialogBuilder;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.EntitlementExtensionsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.dialogs.DialogScope;
import com.lorrerel.view.main.orders.OrdersPresenter;
import com.lorrerel.view.main.orders.OrdersView;
import com.lorrerel.view.main.orders.ProductRequestsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ProductRequestsFragment extends BaseMvpLayoutFragment implements OrdersView {
    /**
     * Holds the adapter built by AdapterProvider; the delegate is given lifecycleHolder, which
     * onDestroyView disposes.
     */
    private final AdapterDelegate adapterDelegate;
    /**
     * Built from BindingFunction and read only through getBinding with delegates[0].
     */
    private final FragmentAutoClearedValueBinding bindingDelegate;
    private final DisposableBag lifecycleHolder;
    private final Lazy presenter;
    /**
     * The five periods offered in the dialog, in display order; onViewCreated uses the first one,
     * TODAY, as the starting period.
     */
    private final List<CalendarPeriod> periods = CollectionsKt.mutableListOf(new CalendarPeriod[]{CalendarPeriod.TODAY, CalendarPeriod.LAST_WEEK, CalendarPeriod.LAST_1M, CalendarPeriod.LAST_3M, CalendarPeriod.LAST_6M});
    /**
     * Property descriptors passed to the delegates' getValue: index 0 goes with the binding and
     * index 1 with the adapter, so this order must match getBinding and getAdapter.
     */
    static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(ProductRequestsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentProductRequestsBinding;", 0)), Reflection.property1(new PropertyReference1Impl(ProductRequestsFragment.class, "adapter", "getAdapter()Lcom/lorrerel/view/main/products/requests/ProductRequestsAdapter;", 0))};
    public static final Companion Companion = new Companion(null);

    /**
     * Initializer for the presenter Lazy, which runs it at most once, on the first
     * providePresenter call.
     */
    static final class PresenterProvider extends Lambda implements Function0 {
        final ProductRequestsFragment fragment;

        PresenterProvider(ProductRequestsFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        public final OrdersPresenter invoke() {
            // The presenter lives in the "PRODUCTS" scope, tied to this fragment's scope.
            Scope scope = ComponentCallbackExtKt.getKoin(this.fragment).getOrCreateScope("PRODUCTS", QualifierKt.named("PRODUCTS"), null);
            // With the scope linked, Koin also searches the fragment's own scope when resolving
            // the dependencies of OrdersPresenter.
            scope.linkTo(new Scope[]{this.fragment.getScope()});
            return (OrdersPresenter) scope.get(Reflection.getOrCreateKotlinClass(OrdersPresenter.class), null, null);
        }
    }

    static final class AdapterProvider extends Lambda implements Function0 {
        final ProductRequestsFragment fragment;

        AdapterProvider(ProductRequestsFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        public final ProductRequestsAdapter invoke() {
            // The adapter keeps whatever getOrders returned. refreshList never passes a new list
            // and only notifies, so updates can reach the screen only through this same object.
            ProductRequestsAdapter adapter = new ProductRequestsAdapter(this.fragment.providePresenter().getOrders(), R.layout.investing_element_product_request, new ItemClickHandler(this.fragment));
            ProductRequestsFragment fragment = this.fragment;
            adapter.setHasStableIds(true);
            // Runs the first time getAdapter is called, so the binding must already be attached;
            // before onViewCreated or after onDestroyView there is no view to configure.
            ProductRequestsFragment.bindingOf(fragment).list.setHasFixedSize(true);
            // With the animator removed, the full refreshes from notifyDataSetChanged redraw
            // without change animations.
            ProductRequestsFragment.bindingOf(fragment).list.setItemAnimator(null);
            // reverseLayout is false.
            ProductRequestsFragment.bindingOf(fragment).list.setLayoutManager(new LinearLayoutManager(fragment.getAppContext(), LinearLayoutManager.VERTICAL, false));
            // Mask 30 (binary 11110) makes the second through fifth constructor arguments take
            // their defaults, so only the divider drawable is applied explicitly.
            ProductRequestsFragment.bindingOf(fragment).list.addItemDecoration(new ExcludingDividerDecoration(fragment.getAppContext().getDrawable(R.drawable.divider_list), 0, null, null, null, 30, null));
            // The adapter is attached here, inside the lazy builder, so the list is filled only
            // once something first reads getAdapter.
            ProductRequestsFragment.bindingOf(fragment).list.setAdapter(adapter);
            return adapter;
        }

        static final class ItemClickHandler extends Lambda implements Function1 {
            final ProductRequestsFragment fragment;

            ItemClickHandler(ProductRequestsFragment fragment) {
                super(1);
                this.fragment = fragment;
            }

            /**
             * The adapter reports a click with an int, and it is forwarded unchanged to the
             * presenter's showOrder(int).
             */
            public final void invoke(int product) {
                this.fragment.providePresenter().showOrder(product);
            }

            @Override
            public Object invoke(Object obj) {
                // The generic entry point unboxes the argument as a Number; any other type throws
                // ClassCastException.
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments, and the fragment reads nothing from a Bundle, so each instance
         * starts on the first period.
         */
        public final ProductRequestsFragment newInstance() {
            return new ProductRequestsFragment();
        }
    }

    public ProductRequestsFragment() {
        super(R.layout.investing_fragment_product_requests);
        // Only the initializer is stored here; the Koin scope lookup waits until providePresenter
        // is first called.
        this.presenter = LazyKt.lazy(new PresenterProvider(this));
        // The binding is created from the fragment's view by BindingFunction and read only through
        // getBinding.
        this.bindingDelegate = FragmentKt.autoClearedBinding(this, BindingFunction.INSTANCE);
        this.lifecycleHolder = new DisposableBag();
        // AdapterProvider runs only when getAdapter is first read, not in the constructor.
        this.adapterDelegate = AdapterDelegateFactory.create(this.lifecycleHolder, new AdapterProvider(this));
    }

    // Accessors used by the lambda classes.
    public static final List<CalendarPeriod> getPeriods(ProductRequestsFragment fragment) {
        return fragment.periods;
    }

    public static final InvestingFragmentProductRequestsBinding bindingOf(ProductRequestsFragment fragment) {
        return fragment.getBinding();
    }

    /**
     * Every caller goes through the same Lazy, so the lifecycle callbacks, the dialog lambdas and
     * the base class all share one presenter instance.
     */
    protected OrdersPresenter providePresenter() {
        return (OrdersPresenter) this.presenter.getValue();
    }

    private final InvestingFragmentProductRequestsBinding getBinding() {
        return (InvestingFragmentProductRequestsBinding) this.bindingDelegate.getValue(this, delegates[0]);
    }

    public final ProductRequestsAdapter getAdapter() {
        return (ProductRequestsAdapter) this.adapterDelegate.getValue(this, delegates[1]);
    }

    @Override
    public void initViews() {
        // The title texts, the period label and its compound drawable tint all take the theme's
        // single text color.
        getBinding().titleText.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        getBinding().subtitleText.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        getBinding().hintText.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        getBinding().periodView.setTextColor(ThemeManager.instance.getColorTheme().getTextColor());
        TextViewCompat.setCompoundDrawableTintList(getBinding().periodView, ColorStateList.valueOf(ThemeManager.instance.getColorTheme().getTextColor()));
    }

    @Override
    public void refreshList() {
        // Rebinds every row. This is the only refresh path, which is why stable ids are on and the
        // item animator is off.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(boolean state) {
        RecyclerView recyclerView = getBinding().list;
        // When state is true the list is gone
        // and the placeholder is shown.
        recyclerView.setVisibility(!state ? View.VISIBLE : View.GONE);
        Placeholder placeholder = getBinding().placeholder;
        // The placeholder always takes the opposite visibility to the list.
        placeholder.setVisibility(!state ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        // Both this method and setEmptyState set the list's visibility, so the last call wins. For
        // example, setEmptyState(true) followed by setLoading(false) leaves the list visible while
        // the placeholder is still shown.
        RecyclerView recyclerView = getBinding().list;
        recyclerView.setVisibility(!loading ? View.VISIBLE : View.GONE);
        ProgressBar progressBar = getBinding().progressLoad;
        progressBar.setVisibility(!loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public Presenter getPresenter() {
        // Lets the MVP base class work with the same lazily created presenter.
        return providePresenter();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is destroyed, so whatever the adapter delegate registered in the bag
        // is disposed together with the view.
        this.lifecycleHolder.dispose();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause limits presenter updates to the time the
        // fragment is resumed.
        providePresenter().subscribe();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        providePresenter().unsubscribe();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the placeholder shown until the presenter reports a loading or list state.
        setEmptyState(true);
        // first() would throw NoSuchElementException on an empty list; periods always holds five
        // entries, so the starting period is TODAY.
        providePresenter().setPeriod(CollectionsKt.first(this.periods));
        // The label comes from the presenter after setPeriod, using the same toString text that
        // the dialog titles and PeriodSelected use.
        getBinding().periodView.setText(providePresenter().getPeriod().toString());
        // Each tap opens a new period dialog through onPeriodClick; the clicked view itself is not
        // used.
        getBinding().periodView.setOnClickListener(clicked -> onPeriodClick(this, clicked));
        // Reload comes after setPeriod, the same order PeriodSelected keeps, so the new period is
        // in place before orders are requested.
        providePresenter().reloadOrders();
    }

    private static final void onPeriodClick(ProductRequestsFragment fragment, View view) {
        // DialogManager receives a builder lambda and applies it to the list dialog it creates.
        DialogManager.INSTANCE.showList(new ChoiceItemsBuilder(fragment));
    }

    static final class ChoiceItemsBuilder extends Lambda implements Function1 {
        final ProductRequestsFragment fragment;

        ChoiceItemsBuilder(ProductRequestsFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * Wires the dialog's titles, items, current selection and selection callback, each of
         * which reads the fragment when the dialog calls it.
         */
        public final void invoke(ListDialogBuilder<CalendarPeriod> builder) {
            builder.setTitles(new PeriodTitles(this.fragment));
            builder.setItems(new PeriodValues(this.fragment));
            builder.setSelected(new SelectedPeriod(this.fragment));
            builder.setOnSelect(new PeriodSelected(this.fragment));
        }

        @Override
        public Object invoke(Object obj) {
            invoke((ListDialogBuilder<CalendarPeriod>) obj);
            return Unit.INSTANCE;
        }

        public static final class PeriodTitles extends Lambda implements Function1 {
            final ProductRequestsFragment fragment;

            PeriodTitles(ProductRequestsFragment fragment) {
                super(1);
                this.fragment = fragment;
            }

            public final List<String> invoke(DialogScope scope) {
                Iterable<CalendarPeriod> periods = ProductRequestsFragment.getPeriods(this.fragment);
                // For a collection, collectionSizeOrDefault returns its size, which is 5 here; the
                // fallback of 10 applies only to other iterables.
                Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(periods, 10));
                for (CalendarPeriod period : periods) {
                    // Titles are added in the same order as periods, so title at position 0 is the
                    // TODAY label, position 1 is LAST_WEEK, and so on.
                    titles.add(period.toString());
                }
                return (List<String>) titles;
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((DialogScope) obj);
            }
        }

        public static final class PeriodValues extends Lambda implements Function1 {
            final ProductRequestsFragment fragment;

            PeriodValues(ProductRequestsFragment fragment) {
                super(1);
                this.fragment = fragment;
            }

            public final List<CalendarPeriod> invoke(DialogScope scope) {
                // Returns the same list that PeriodTitles reads, so the items and titles stay
                // aligned by position.
                return ProductRequestsFragment.getPeriods(this.fragment);
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((DialogScope) obj);
            }
        }

        public static final class SelectedPeriod extends Lambda implements Function1 {
            final ProductRequestsFragment fragment;

            SelectedPeriod(ProductRequestsFragment fragment) {
                super(1);
                this.fragment = fragment;
            }

            public final CalendarPeriod invoke(DialogScope scope) {
                // The dialog marks the presenter's current period as selected, not necessarily the
                // label text on screen.
                return this.fragment.providePresenter().getPeriod();
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((DialogScope) obj);
            }
        }

        public static final class PeriodSelected extends Lambda implements Function1 {
            final ProductRequestsFragment fragment;

            PeriodSelected(ProductRequestsFragment fragment) {
                super(1);
                this.fragment = fragment;
            }

            public final void invoke(CalendarPeriod it) {
                // Sets the period, updates the label, then reloads, so the reload happens after
                // the new period is set.
                this.fragment.providePresenter().setPeriod(it);
                this.fragment.getBinding().periodView.setText(it.toString());
                this.fragment.providePresenter().reloadOrders();
            }

            @Override
            public Object invoke(Object obj) {
                // The cast assumes the dialog passes back one of the CalendarPeriod items from
                // PeriodValues.
                invoke((CalendarPeriod) obj);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Function reference to the generated bind method, which autoClearedBinding uses to build the
     * binding from the fragment's view.
     */
    static final class BindingFunction extends FunctionReferenceImpl implements Function1 {
        public static final BindingFunction INSTANCE = new BindingFunction();

        BindingFunction() {
            super(1, InvestingFragmentProductRequestsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentProductRequestsBinding;", 0);
        }

        public final InvestingFragmentProductRequestsBinding invoke(View view) {
            // Builds the binding for the given view; the view comes from the fragment's layout,
            // investing_fragment_product_requests.
            return InvestingFragmentProductRequestsBinding.bind(view);
        }

        @Override
        public Object invoke(Object obj) {
            return invoke((View) obj);
        }
    }

    static final class ConfirmationBuilder extends Lambda implements Function1 {
        /**
         * The filter whose request is being cancelled; both the message and the confirm action
         * read from it.
         */
        final OrderFilter product;
        final ProductRequestsFragment fragment;

        ConfirmationBuilder(OrderFilter product, ProductRequestsFragment fragment) {
            super(1);
            this.product = product;
            this.fragment = fragment;
        }

        public final void invoke(ConfirmDialog dialog) {
            // The title needs nothing from the filter, so a single shared instance is used.
            dialog.setTitle(CancelTitle.INSTANCE);
            dialog.appendMessage(new CancelMessage(this.product));
            // Cancelling happens only through this confirm callback; closing the dialog any other
            // way calls nothing on the presenter.
            dialog.setOnConfirm(new CancelAction(this.product, this.fragment));
        }

        @Override
        public Object invoke(Object obj) {
            invoke((ConfirmDialog) obj);
            return Unit.INSTANCE;
        }

        public static final class CancelTitle extends Lambda implements Function1 {
            /**
             * A stateless singleton, so every confirmation dialog shares it.
             */
            public static final CancelTitle INSTANCE = new CancelTitle();

            CancelTitle() {
                super(1);
            }

            public final String invoke(DialogScope scope) {
                // The title text comes from the string resource each time the dialog asks for it.
                return ResourceStrings.instance.getString(R.string.fragment_entitlement_cancel_request);
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((DialogScope) obj);
            }
        }

        public static final class CancelMessage extends Lambda implements Function1 {
            final OrderFilter product;

            CancelMessage(OrderFilter product) {
                super(1);
                this.product = product;
            }

            /**
             * The resource string is used as a format pattern with three arguments, in this order:
             * date, action text and symbol name. Its placeholders must follow that order.
             */
            public final String invoke(DialogScope scope) {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String bodyString = ResourceStrings.instance.getString(R.string.fragment_entitlement_do_you_want_cancel_request);
                Object[] objArr = new Object[3];
                Date date = this.product.getExpiry();
                // Mask 12: the last two formatting arguments take their defaults.
                objArr[0] = DateUtilsKt.formatDateTime$default(date == null ? new Date() : date, DateStyle.SHORT, DateStyle.MEDIUM, null, null, 12, null);
                // The action text is derived from the filter's source type by
                // getEntitlementActionText.
                objArr[1] = EntitlementExtensionsKt.getEntitlementActionText(this.product.getSourceType());
                objArr[2] = this.product.getSymbolName();
                // String.format uses the default locale. Arrays.copyOf passes a copy of the three
                // arguments.
                return String.format(bodyString, Arrays.copyOf(objArr, objArr.length));
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((DialogScope) obj);
            }
        }

        public static final class CancelAction extends Lambda implements Function0 {
            final OrderFilter product;
            final ProductRequestsFragment fragment;

            CancelAction(OrderFilter product, ProductRequestsFragment fragment) {
                super(0);
                this.product = product;
                this.fragment = fragment;
            }

            public final void cancelRequest() {
                // closeOrder is given the value returned by the captured filter's getMaxCount, not
                // the filter itself.
                this.fragment.providePresenter().closeOrder(this.product.getMaxCount());
            }

            @Override
            public Object invoke() {
                // The confirm callback returns Unit after cancelRequest, which is what the
                // Function0 contract expects.
                cancelRequest();
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public void showOrder(OrderFilter product) {
        // Mask 1 makes the boolean argument take its default, so the false passed here is not
        // applied. The ConfirmationBuilder then fills in the title, message and confirm action.
        DialogManager.showFull$default(DialogManager.INSTANCE, false, new ConfirmationBuilder(product, this), 1, null);
    }
}
