/*
 * Shows the order-entry ticket as a dialog. It reads order parameters from its arguments Bundle
 * and hands them to a TicketPresenter, then acts as that presenter's view, updating prices,
 * buttons, errors, loading state and a list of market operations. Companion.newInstance writes the
 * arguments and onViewCreated reads them back, checking containsKey so that an absent number
 * reaches the presenter as null rather than 0. The presenter and its Koin scope are created lazily
 * on first use, and the scope is closed in onDestroyView. An optional margin panel, switched on by
 * a boolean resource, hosts a MarginInfoFragment whose visibility hint follows a top sheet.
 */
package com.lorrerel.view.main.orderentry;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.OrderEntryBinding;
import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.investing.ui.lookup.SectionType;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.behaviors.TopSheetBehavior;
import com.lorrerel.view.main.delegate.MarginInfoFragment;
import com.lorrerel.view.main.lookup.LookupFragment;
import com.lorrerel.view.main.market.operations.OrderEntryAdapter;
import com.lorrerel.view.main.quote.QuoteFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class OrderEntryFragment extends BaseMvpDialogFragment
        implements OrderEntryView {

    /**
     * View binding built through OrderEntryBinderFunction. It is read only through getBinding,
     * which passes delegatedProperties[0] as the property key, so it must be accessed while the
     * fragment has a view.
     */
    private final FragmentAutoClearedValueBinding binding = FragmentKt.viewBinding((Fragment)this, (Function1) OrderEntryBinderFunction.INSTANCE); 
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{ Reflection.property1((PropertyReference1) new PropertyReference1Impl(OrderEntryFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentOrderEntryBinding;", 0)) };
    /**
     * Lazily resolves the TicketPresenter from a Koin scope that it creates on first access; see
     * the constructor.
     */
    private final Lazy presenter;
    /**
     * Lazily builds the list adapter over the presenter's items, so the first access also forces
     * the presenter to be created.
     */
    private final Lazy adapter;
    /**
     * Buttons that showError hides and hideError shows again. It starts as an empty list, so
     * before showAddCancelOnly or showSendOrderOnly runs, the error calls only toggle the error
     * text.
     */
    private List buttonsToToggle;
    /**
     * Stays null unless setupMarginInfo runs with the margin resource enabled; updateMarginOrder
     * and the sheet callbacks then do nothing.
     */
    private MarginInfoFragment marginInfoFragment;
    /**
     * Set in onAttach and may be null, in which case notifyOrderSelected does nothing.
     */
    private OrderListener orderListener;
    public static final OrderEntryFragment.Companion Companion = new OrderEntryFragment.Companion((DefaultConstructorMarker)null);

    private final OrderEntryBinding getBinding() {
        return (OrderEntryBinding)this.binding.getValue((Fragment)this, delegatedProperties[0]);
    }

    private final OrderEntryAdapter getAdapter() {
        return (OrderEntryAdapter)this.adapter.getValue();
    }

    /**
     * Turns off item animations, adds a divider decoration, lays the list out vertically and
     * attaches the lazy adapter. onViewCreated calls it only after applyOrderParams, and only when
     * a symbol id argument is present.
     */
    private final void setupMarketOperationList() {
        this.getBinding().marketOperationList.setItemAnimator((RecyclerView.ItemAnimator)null);
        (this.getBinding().marketOperationList).addItemDecoration((RecyclerView.ItemDecoration)(new ExcludingDividerDecoration(this.getContext().getDrawable( R.drawable.divider_list), 0, null, null, null, 30, null)));
        (this.getBinding().marketOperationList).setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getAppContext(), LinearLayoutManager.VERTICAL, false)));
        (this.getBinding().marketOperationList).setAdapter((RecyclerView.Adapter)this.getAdapter());
    }

    /**
     * Does nothing unless the boolean resource show_order_entry_margin is true. When it is, the
     * list gets a peek height, the margin container is shown, a fresh MarginInfoFragment is added
     * into it through the child fragment manager, and a top-sheet callback is attached.
     */
    private final void setupMarginInfo() {

        if (this.getContext().getResources().getBoolean(R.bool.show_order_entry_margin)) {
            RecyclerView marketOperationList = this.getBinding().marketOperationList;
            Intrinsics.checkNotNullExpressionValue(marketOperationList, "binding.marketOperationList");
            ViewExtensions.setPeekHeight((View)marketOperationList, this.getContext().getResources().getDimensionPixelOffset(R.dimen.order_entry_margin_peek_height));
            ConstraintLayout menuMargin = this.getBinding().includeMarginInfo.containerLayout;
            Intrinsics.checkNotNullExpressionValue(menuMargin, "binding.includeMarginInfoToOrderEntry.menuMargin");
            ((View)menuMargin).setVisibility(View.VISIBLE);
            MarginInfoFragment created = MarginInfoFragment.Companion.create();
            this.marginInfoFragment = created;
            MarginInfoFragment fragment = this.marginInfoFragment;
            if (fragment != null) {

                FragmentManager childFragmentManager = this.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                FrameLayout container = this.getBinding().includeMarginInfo.marginInfoContainer;

                Intrinsics.checkNotNullExpressionValue(container, "binding.includeMarginInf…Entry.containerMarginInfo");
                FragmentKt.addFragmentToView(childFragmentManager, (View)container, (Fragment)fragment);

            }

            // The callback reads marginInfoFragment at each event rather than capturing it, so it
            // uses whichever instance the field holds at that moment.
            TopSheetBehavior.from((View)this.getBinding().includeMarginInfo.containerLayout).setCallback((TopSheetBehavior.TopSheetCallback)(new TopSheetBehavior.TopSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                    // Only STATE_COLLAPSED clears the visibility hint. Other states leave it as
                    // onSlide last set it.
                    if (newState == TopSheetBehavior.STATE_COLLAPSED) {
                        MarginInfoFragment marginFragment = OrderEntryFragment.this.marginInfoFragment;
                        if (marginFragment != null) {
                            marginFragment.setUserVisibleHint(false);
                        }
                    }

                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset, Boolean reverse) {
                    Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                    double offset = (double)slideOffset;
                    double threshold = 0.01;
                    if (offset > threshold) {
                        MarginInfoFragment marginFragment = OrderEntryFragment.this.marginInfoFragment;
                        if (marginFragment != null) {
                            marginFragment.setUserVisibleHint(true);
                        }
                    }

                }
            }));
        }

    }

    /**
     * Moves focus to the main layout, taking it off any input field, before asking the presenter
     * to send the operation.
     */
    private final void onSendButtonClick(View it) {
        this.getBinding().mainLayout.requestFocus();
        this.getPresenter().requestOperation();
    }

    /**
     * Same focus step as the send button, then asks the presenter to subscribe orders.
     */
    private final void onAddButtonClick(View it) {
        this.getBinding().mainLayout.requestFocus();
        this.getPresenter().subscribeOrders();
    }

    /**
     * Cancel, the back button (via onLookupClick) and setupToolbar all end in the same presenter
     * call, showEmptyState.
     */
    private final void onCancelButtonClick(View it) {
        this.getPresenter().showEmptyState();
    }

    private final void onLookupClick(View it) {
        this.getPresenter().showEmptyState();
    }

    private final void onSnapshotClick(View it) {
        this.getPresenter().onCreateOrderClick();
    }

    /**
     * Receives the lookup dialog's result registered in showSymbolLookup. If parseAddSymbol yields
     * no symbol, the result is ignored and the presenter is not called.
     */
    private final void onLookupResult(String requestKey, Bundle bundle) {
        SymbolId symbolId = LookupFragment.Companion.parseAddSymbol(bundle);
        if (symbolId != null) {
            this.getPresenter().onSymbolSelected(symbolId);
        }
    }

    protected TicketPresenter getPresenter() {
        return (TicketPresenter)this.presenter.getValue();
    }

    @Override
    public Presenter getBasePresenter() {
        return (Presenter)this.getPresenter();
    }

    @Override
    public void showDataSource(SymbolId symbolId) {
        Object fragment = this.getChildFragmentManager().findFragmentById(R.id.containerDataSource);
        Object found;
        if (fragment instanceof QuoteFragment) {
            found = fragment;
        } else {
            found = null;
        }

        QuoteFragment quoteFragment = (QuoteFragment)found;
        if (quoteFragment != null) {
            quoteFragment.loadSymbol(symbolId);
        } else {
            quoteFragment = QuoteFragment.Companion.create(symbolId,  R.layout.fragment_data_source_oe);
            if (quoteFragment != null) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.containerDataSource, (Fragment)quoteFragment, "SnapshotFragment");
                transaction.commit();
            }
        }

    }

    @Override
    public void showSnapshot(SymbolId symbolId) {
        // Navigation happens only when the host activity is MainActivity; under any other host the
        // call is silently ignored.
        if (this.getActivity() instanceof com.lorrerel.view.main.MainActivity) {
            ((com.lorrerel.view.main.MainActivity) this.getActivity()).getMainNavigator().showSnapshot(symbolId);
        }
    }

    @Override
    public void showSymbolLookup() {
        // every symbol type except indices can be picked
        Set types = ArraysKt.toMutableSet(InstrumentType.values());
        types.remove(InstrumentType.INDICIES);
        // Opens the lookup in the activity's fragment manager with PressAction.OPEN, only the ALL
        // section and the filtered instrument types.
        LookupFragment.Companion.createArgs(PressAction.OPEN, CollectionsKt.emptyList(), CollectionsKt.listOf(SectionType.ALL), CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                (InstrumentType[]) types.toArray(new InstrumentType[0]), Integer.MAX_VALUE, new DefaultLocalisation(), true)
                .show(this.requireActivity().getSupportFragmentManager(), "ActiveTradingLookupFragment");
        // The listener is tied to this fragment's view lifecycle, so it is removed when the view
        // is destroyed. Registering again for "REQUEST_KEY" replaces the previous listener on that
        // fragment manager.
        this.requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("REQUEST_KEY", this.getViewLifecycleOwner(), (requestKey, bundle) -> this.onLookupResult(requestKey, bundle));
    }

    @Override
    public void updateMarginOrder(Order order) {
        MarginInfoFragment fragment = this.marginInfoFragment;
        if (fragment != null) {
            fragment.updateOrder(order);
        }

    }

    @Override
    public void notifyOrderSelected(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        OrderListener listener = this.orderListener;
        if (listener != null) {
            listener.onOrderSelected(order);
        }

    }

    @Override
    public void setSymbolName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.getBinding().txtOrderEntryTitle.setText((CharSequence)value);
    }

    @Override
    public void setDelayDataVisible(boolean value) {
        TextView delayData = this.getBinding().txtDelayData;
        Intrinsics.checkNotNullExpressionValue(delayData, "binding.txtDelayData");
        ((View)delayData).setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBidPrice(String value, boolean animation) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView bidText = this.getBinding().txtBid;

        bidText.setText((CharSequence)value);
        TextView bidTextAgain = this.getBinding().txtBid;

        bidTextAgain.setText((CharSequence)value);
        // Splitting "1.23" gives two parts, and "1" gives one part, which is treated as having no
        // decimals. Only the second part is checked, so "1.2.3456" is judged by "2".
        List parts = StringsKt.split((CharSequence)value, new String[]{"."}, false, 0);
        if (parts.size() <= 1) {
            parts = null;
        }

        if (parts != null) {
            String decimals = (String)parts.get(1);
            if (decimals != null && decimals.length() > 3) {
                TextView priceText = this.getBinding().txtBid;
                SpannableString spannable = new SpannableString((CharSequence)value);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(this.requireContext().getResources().getDimensionPixelSize(R.dimen.order_entry_ask_bid_upper_text_size));
                // The span covers the third- and second-to-last characters. For "1.23456" (length
                // 7) it covers indices 4 to 6, which is "45", and the last "6" keeps the normal
                // size.
                spannable.setSpan(sizeSpan, value.length() - 3, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText((CharSequence)spannable);
            }
        }

    }

    @Override
    public void setAskPrice(String value, boolean animation) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView askText = this.getBinding().txtAsk;

        askText.setText((CharSequence)value);
        List parts = StringsKt.split((CharSequence)value, new String[]{"."}, false, 0);
        if (parts.size() <= 1) {
            parts = null;
        }

        if (parts != null) {
            String decimals = (String)parts.get(1);
            if (decimals != null && decimals.length() > 3) {
                TextView priceText = this.getBinding().txtAsk;
                SpannableString spannable = new SpannableString((CharSequence)value);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(this.requireContext().getResources().getDimensionPixelSize(R.dimen.order_entry_ask_bid_upper_text_size));
                spannable.setSpan(sizeSpan, value.length() - 3, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText((CharSequence)spannable);
            }
        }

    }

    @Override
    public void setSnapshotVisible(boolean enabled) {
        TextView snapshot = this.getBinding().btnSnapshot;
        Intrinsics.checkNotNullExpressionValue(snapshot, "binding.btnSnapshot");
        ((View)snapshot).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSnapshotEnabled(boolean enabled) {
        TextView snapshot;
        if (enabled) {
            snapshot = this.getBinding().btnSnapshot;
            snapshot.setAlpha(1.0F);
        } else {
            snapshot = this.getBinding().btnSnapshot;
            snapshot.setAlpha(0.5F);
        }

    }

    @Override
    public void setupToolbar() {
        this.getPresenter().showEmptyState();
    }

    @Override
    public void hideError() {

        Iterator iterator = this.buttonsToToggle.iterator();

        while(iterator.hasNext()) {
            View button = (View)iterator.next();
            button.setVisibility(View.VISIBLE);
        }

        TextView errorText = this.getBinding().txtError;
        Intrinsics.checkNotNullExpressionValue(errorText, "binding.txtError");
        ((View)errorText).setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Iterator iterator = this.buttonsToToggle.iterator();

        while(iterator.hasNext()) {
            View button = (View)iterator.next();
            button.setVisibility(View.GONE);
        }

        TextView errorText = this.getBinding().txtError;
        Intrinsics.checkNotNullExpressionValue(errorText, "binding.txtError");
        ((View)errorText).setVisibility(View.VISIBLE);
        this.getBinding().txtError.setText((CharSequence)message);
    }

    @Override
    public void hideLoading() {
        ProgressBar progress = this.getBinding().progressLoad;
        Intrinsics.checkNotNullExpressionValue(progress, "binding.progressLoad");
        ((View)progress).setVisibility(View.GONE);
        ConstraintLayout mainLayout = this.getBinding().mainLayout;
        Intrinsics.checkNotNullExpressionValue(mainLayout, "binding.mainLayout");
        ((View)mainLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ConstraintLayout mainLayout = this.getBinding().mainLayout;
        Intrinsics.checkNotNullExpressionValue(mainLayout, "binding.mainLayout");
        ((View)mainLayout).setVisibility(View.INVISIBLE);
        ProgressBar progress = this.getBinding().progressLoad;
        Intrinsics.checkNotNullExpressionValue(progress, "binding.progressLoad");
        ((View) progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddCancelOnly() {
        View[] views = new View[2];
        CustomAlertButton button = this.getBinding().btnAddOrder;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnAddOrder");
        views[0] = (View)button;
        button = this.getBinding().btnCancel;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnCancel");
        views[1] = (View)button;
        this.buttonsToToggle = CollectionsKt.listOf(views);
        CustomAlertButton sendButton = this.getBinding().btnSendOrder;
        Intrinsics.checkNotNullExpressionValue(sendButton, "binding.btnSendOrder");
        ((View)sendButton).setVisibility(View.GONE);
    }

    @Override
    public void showSendOrderOnly() {
        View[] views = new View[1];
        CustomAlertButton button = this.getBinding().btnSendOrder;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnSendOrder");
        views[0] = (View)button;
        this.buttonsToToggle = CollectionsKt.listOf(views);
        CustomAlertButton hidden = this.getBinding().btnAddOrder;
        Intrinsics.checkNotNullExpressionValue(hidden, "binding.btnAddOrder");
        ((View)hidden).setVisibility(View.GONE);
        hidden = this.getBinding().btnCancel;
        Intrinsics.checkNotNullExpressionValue(hidden, "binding.btnCancel");
        ((View)hidden).setVisibility(View.GONE);
    }

    @Override
    public void showBuyStyle() {
        CustomAlertButton button = this.getBinding().btnSendOrder;
        if (button != null) {
            button.setBackgroundResId( R.drawable.btn_round_buy);
        }

        button = this.getBinding().btnAddOrder;
        if (button != null) {
            button.setBackgroundResId( R.drawable.btn_round_buy);
        }

    }

    @Override
    public void showSellStyle() {
        CustomAlertButton button = this.getBinding().btnSendOrder;
        if (button != null) {
            button.setBackgroundResId( R.drawable.btn_round_sell);
        }

        button = this.getBinding().btnAddOrder;
        if (button != null) {
            button.setBackgroundResId( R.drawable.btn_round_sell);
        }

    }

    @Override
    public void focusInput() {
        this.getBinding().mainLayout.requestFocus();
    }

    @Override
    public void closeView() {
        this.dismiss();
    }

    @Override
    public void refreshAdapter() {
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        final WeakReference weak = ViewExtensionsKt.weakRef((View)this.getBinding().marketOperationList);
        this.getBinding().marketOperationList.post((Runnable)(new Runnable() {
            public final void run() {
                final RecyclerView list = (RecyclerView)weak.get();
                if (list != null) {
                    RecyclerViewExtensionsKt.scrollToEdge(list, true);
                }

            }
        }));
    }

    @Override
    public void scrollToBottom() {
        final WeakReference weak = ViewExtensionsKt.weakRef((View)this.getBinding().marketOperationList);
        this.getBinding().marketOperationList.post((Runnable)(new Runnable() {
            public final void run() {
                final RecyclerView list = (RecyclerView)weak.get();
                if (list != null) {
                    RecyclerViewExtensionsKt.scrollToEdge(list, false);
                }

            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Looked up on each attach, so it follows the current host. A null result leaves order
        // selections unreported.
        this.orderListener = FragmentKt.findListener((Fragment)this, OrderListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, because a style set later has no effect.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public void onDestroyView() {
        this.getPresenter().unsubscribe();
        org.koin.core.scope.Scope scope = org.koin.android.ext.android.ComponentCallbackExtKt.getKoin((ComponentCallbacks)this).getScopeOrNull("MARKET_OPERATION_ORDER_ENTRY");
        if (scope != null) {
            scope.close();
        }
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null), null, null, 6, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window pans to keep the focused field visible instead of resizing.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }

        CustomAlertButton button = this.getBinding().btnSendOrder;
        if (button != null) {
            button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    OrderEntryFragment.this.onSendButtonClick(it);
                }
            }));
        }

        button = this.getBinding().btnAddOrder;
        if (button != null) {
            button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    OrderEntryFragment.this.onAddButtonClick(it);
                }
            }));
        }

        button = this.getBinding().btnCancel;
        if (button != null) {
            button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    OrderEntryFragment.this.onCancelButtonClick(it);
                }
            }));
        }

        this.getBinding().btnBack.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                OrderEntryFragment.this.onLookupClick(it);
            }
        }));
        this.getBinding().btnSnapshot.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                OrderEntryFragment.this.onSnapshotClick(it);
            }
        }));

        this.setupMarginInfo();
        Bundle arguments = this.getArguments();
        if (arguments != null) {

            String symbolID = arguments.getString(ParamKey.SYMBOL_ID.getKey());

            if (symbolID != null) {
                arguments = this.getArguments();
                if (arguments != null) {
                    // getInt returns 0 when the key is missing, and no containsKey check is done
                    // here. newInstance always writes PANEL_ID.
                    int panelId = arguments.getInt(ParamKey.PANEL_ID.getKey());
                    Bundle args;
                    Bundle keyArgs;

                    Double price;
                    args = this.getArguments();
                    if (args != null) {
                        // Bundle.getDouble returns 0.0 for a missing key, so containsKey decides
                        // between a real value and null. For example, a stored 0.0 stays 0.0,
                        // while an absent key becomes null. The same pattern repeats for each
                        // optional number below.
                        price = args.getDouble(ParamKey.PRICE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.PRICE.getKey())) {
                            price = null;
                        }
                    } else {
                        price = null;
                    }

                    Double sl_price;
                    args = this.getArguments();
                    if (args != null) {
                        sl_price = args.getDouble(ParamKey.SL_PRICE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.SL_PRICE.getKey())) {
                            sl_price = null;
                        }
                    } else {
                        sl_price = null;
                    }

                    Long sl_offset;
                    args = this.getArguments();
                    if (args != null) {
                        sl_offset = args.getLong(ParamKey.SL_OFFSET.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.SL_OFFSET.getKey())) {
                            sl_offset = null;
                        }
                    } else {
                        sl_offset = null;
                    }

                    Double tp_price;
                    args = this.getArguments();
                    if (args != null) {
                        tp_price = args.getDouble(ParamKey.TP_PRICE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.TP_PRICE.getKey())) {
                            tp_price = null;
                        }
                    } else {
                        tp_price = null;
                    }

                    Long tp_offset;
                    args = this.getArguments();
                    if (args != null) {
                        tp_offset = args.getLong(ParamKey.TP_OFFSET.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.TP_OFFSET.getKey())) {
                            tp_offset = null;
                        }
                    } else {
                        tp_offset = null;
                    }

                    Integer operation_type;
                    args = this.getArguments();
                    if (args != null) {
                        operation_type = args.getInt(ParamKey.OPERATION_TYPE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.OPERATION_TYPE.getKey())) {
                            operation_type = null;
                        }
                    } else {
                        operation_type = null;
                    }

                    Integer order_type;
                    args = this.getArguments();
                    if (args != null) {
                        order_type = args.getInt(ParamKey.ORDER_TYPE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.ORDER_TYPE.getKey())) {
                            order_type = null;
                        }
                    } else {
                        order_type = null;
                    }

                    Integer user_id;
                    args = this.getArguments();
                    if (args != null) {
                        user_id = args.getInt(ParamKey.ACCOUNT_ID.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.ACCOUNT_ID.getKey())) {
                            user_id = null;
                        }
                    } else {
                        user_id = null;
                    }

                    Serializable quantitySerializable;
                    args = this.getArguments();
                    if (args != null) {
                        // The quantity is kept only if the stored value is a BigDecimal and the
                        // key exists; any other type becomes null.
                        quantitySerializable = args.getSerializable(ParamKey.QUANTITY.getKey());
                    } else {
                        quantitySerializable = null;
                    }
                    BigDecimal quantiy;
                    if (quantitySerializable instanceof BigDecimal) {
                        quantiy = (BigDecimal) quantitySerializable;
                    } else {
                        quantiy = null;
                    }
                    if (quantiy != null) {
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.QUANTITY.getKey())) {
                            quantiy = null;
                        }
                    } else {
                        quantiy = null;
                    }

                    Integer product_type;
                    args = this.getArguments();
                    if (args != null) {
                        // newInstance stores the ProductType ordinal here, so this is an index
                        // into that enum, not the object.
                        product_type = args.getInt(ParamKey.PRODUCT_TYPE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.PRODUCT_TYPE.getKey())) {
                            product_type = null;
                        }
                    } else {
                        product_type = null;
                    }

                    Integer order_entry_type;
                    args = this.getArguments();
                    if (args != null) {
                        order_entry_type = args.getInt(ParamKey.OE_BUTTONS_TYPE_TYPE.getKey());
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.OE_BUTTONS_TYPE_TYPE.getKey())) {
                            order_entry_type = null;
                        }
                    } else {
                        order_entry_type = null;
                    }

                    Serializable orderSerializable;
                    args = this.getArguments();
                    if (args != null) {
                        // The full order is passed through only when the stored value is an Order
                        // instance.
                        orderSerializable = args.getSerializable(ParamKey.FULL_ORDER_PARAM.getKey());
                    } else {
                        orderSerializable = null;
                    }
                    Order fullOrder;
                    if (orderSerializable instanceof Order) {
                        fullOrder = (Order) orderSerializable;
                    } else {
                        fullOrder = null;
                    }
                    if (fullOrder != null) {
                        keyArgs = this.getArguments();
                        if (keyArgs == null || !keyArgs.containsKey(ParamKey.FULL_ORDER_PARAM.getKey())) {
                            fullOrder = null;
                        }
                    } else {
                        fullOrder = null;
                    }

                    // Order matters here: events are subscribed and the weak fragment reference is
                    // set before applyOrderParams, and the list is attached only after the params
                    // are applied.
                    this.getPresenter().subscribeEvents();
                    this.getPresenter().setTargetFragment(ViewExtensionsKt.weakRef((Fragment)this));
                    this.getPresenter().applyOrderParams(symbolID, panelId, price,
                           quantiy, product_type, operation_type, order_type,
                            user_id, order_entry_type, fullOrder, sl_price,
                            sl_offset, tp_price, tp_offset);

                    this.setupMarketOperationList();

                }
            }
        }

    }

    public static final class Companion {
        /**
         * Kotlin default-argument bridge. Each set mask bit replaces one argument with its
         * default: 256 sets order_entry_type to 0, and 2048, 4096, 8192 and 16384 set sl_price,
         * sl_offset, tp_price and tp_offset to null. For example, mask 2304 (256|2048) gives
         * order_entry_type 0 and sl_price null. No other bits are checked.
         */
        public static OrderEntryFragment newInstance$default(OrderEntryFragment.Companion companion, String symbolIDString, ClientPanel clientPanel, Double price, Integer operationType, Integer orderType, Integer user_id, BigDecimal quantiy, ProductType product_type, Integer order_entry_type, String targetScreenTag, Order fullOrder, Double sl_price, Long sl_offset, Double tp_price, Long tp_offset, int mask, Object marker) {
            return companion.newInstance(symbolIDString, clientPanel, price, operationType, orderType, user_id, quantiy, product_type, (mask & 256) != 0 ? Integer.valueOf(0) : order_entry_type, targetScreenTag, fullOrder, (mask & 2048) != 0 ? (Double)null : sl_price, (mask & 4096) != 0 ? (Long)null : sl_offset, (mask & 8192) != 0 ? (Double)null : tp_price, (mask & 16384) != 0 ? (Long)null : tp_offset);
        }

        /**
         * Writes only non-null optional values, so a missing key is how onViewCreated learns a
         * value was null. The symbol id, panel id and target screen tag are always written, and
         * the three non-null parameters throw if given null.
         */
        public final OrderEntryFragment newInstance(String symbolIDString, ClientPanel clientPanel, Double price, Integer operationType, Integer orderType, Integer user_id, BigDecimal quantiy, ProductType product_type, Integer order_entry_type, String targetScreenTag, Order fullOrder, Double sl_price, Long sl_offset, Double tp_price, Long tp_offset) {
            Intrinsics.checkNotNullParameter(symbolIDString, "symbolIDString");
            Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
            Intrinsics.checkNotNullParameter(targetScreenTag, "targetScreenTag");
            Bundle args = new Bundle();
            if (price != null) {
                args.putDouble(ParamKey.PRICE.getKey(), ((Number)price).doubleValue());
            }

            if (user_id != null) {
                args.putInt(ParamKey.ACCOUNT_ID.getKey(), ((Number)user_id).intValue());
            }

            if (quantiy != null) {
                args.putSerializable(ParamKey.QUANTITY.getKey(), (Serializable)quantiy);
            }

            args.putString(ParamKey.SYMBOL_ID.getKey(), symbolIDString);
            args.putInt(ParamKey.PANEL_ID.getKey(), clientPanel.getId());
            if (operationType != null) {
                args.putInt(ParamKey.OPERATION_TYPE.getKey(), ((Number)operationType).intValue());
            }

            if (orderType != null) {
                args.putInt(ParamKey.ORDER_TYPE.getKey(), ((Number)orderType).intValue());
            }

            if (product_type != null) {
                // Stored as the enum ordinal, so reordering ProductType changes how saved
                // arguments are read back.
                args.putInt(ParamKey.PRODUCT_TYPE.getKey(), product_type.ordinal());
            }

            if (order_entry_type != null) {
                args.putInt(ParamKey.OE_BUTTONS_TYPE_TYPE.getKey(), ((Number)order_entry_type).intValue());
            }

            if (sl_price != null) {
                double it = sl_price.doubleValue();
                args.putDouble(ParamKey.SL_PRICE.getKey(), it);
            }

            if (sl_offset != null) {
                long it = sl_offset.longValue();
                args.putLong(ParamKey.SL_OFFSET.getKey(), it);
            }

            if (tp_price != null) {
                double it = tp_price.doubleValue();
                args.putDouble(ParamKey.TP_PRICE.getKey(), it);
            }

            if (tp_offset != null) {
                long it = tp_offset.longValue();
                args.putLong(ParamKey.TP_OFFSET.getKey(), it);
            }

            if (fullOrder != null) {
                args.putSerializable(ParamKey.FULL_ORDER_PARAM.getKey(), (Serializable)fullOrder);
            }

            args.putString(ParamKey.TARGET_SCREEN_TAG.getKey(), targetScreenTag);
            OrderEntryFragment instance = new OrderEntryFragment();
            instance.setArguments(args);
            return instance;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Receives orders from notifyOrderSelected. The implementation is found in onAttach.
     */
    public interface OrderListener {
        void onOrderSelected(Order order);
    }



    /**
     * Passes the layout to the base class. buttonsToToggle starts empty, and both lazies are only
     * declared here, so no Koin lookup happens until first use.
     */
    public OrderEntryFragment() {
        super( R.layout.fragment_order_entry);
        this.buttonsToToggle = (List)(new ArrayList());
        this.presenter = LazyKt.lazy((Function0)(new Function0() {
            public final TicketPresenter invoke() {
                // getOrCreateScope makes repeated lookups share one scope id, which onDestroyView
                // closes by that same id. Linking to the fragment's own scope lets the presenter's
                // dependencies also resolve from it.
                org.koin.core.scope.Scope scope = org.koin.android.ext.android.ComponentCallbackExtKt.getKoin((ComponentCallbacks)OrderEntryFragment.this).getOrCreateScope("MARKET_OPERATION_ORDER_ENTRY", (org.koin.core.qualifier.Qualifier)org.koin.core.qualifier.QualifierKt.named("MARKET_OPERATION_ORDER_ENTRY"), null);
                scope.linkTo(new org.koin.core.scope.Scope[]{OrderEntryFragment.this.getScope()});
                return (TicketPresenter)scope.get(Reflection.getOrCreateKotlinClass(TicketPresenter.class), null, null);
            }
        }));
        this.adapter = LazyKt.lazy((Function0)(new Function0() {
            public final OrderEntryAdapter invoke() {
                // The adapter wraps the presenter's item list, so refreshAdapter shows whatever
                // that list holds. Enabling selection lets rows be selected.
                OrderEntryAdapter orderEntryAdapter = new OrderEntryAdapter(OrderEntryFragment.this.getPresenter().getItems());
                orderEntryAdapter.setSelectable(true);
                return orderEntryAdapter;
            }
        }));
    }
}
