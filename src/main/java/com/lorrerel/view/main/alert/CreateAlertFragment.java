/*
 * Runs a dialog fragment for creating or editing an alert, as the view half of a
 * CreateAlertPresenter. The presenter is taken lazily from the fragment's scope. It supplies the
 * data lists for the header and alert adapters and drives the screen through the view callbacks.
 * onViewCreated reads an optional alert id from the arguments, sets up both lists, attaches this
 * view, passes the id on, and then wires the buttons to presenter actions. onResume subscribes to
 * presenter events and onDestroy releases the presenter. A lookup dialog sends the chosen symbol
 * back through a fragment result listener.
 */
package com.lorrerel.view.main.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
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

import com.lorrerel.binding.FragmentCreateAlertBinding;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.investing.ui.lookup.SectionType;
import com.lorrerel.mvp.BaseMvpSupportFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.SpanningLinearLayoutManager;
import com.lorrerel.view.main.lookup.LookupFragment;
import com.lorrerel.view.main.orderentry.OrderEntryFragment;

import java.util.List;

public final class CreateAlertFragment extends BaseMvpSupportFragment implements CreateAlertView, OrderEntryFragment.OrderListener {
    /**
     * Holds the property description that getBinding passes to the binding delegate's getValue.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(CreateAlertFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentCreateAlertBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Builds the view binding from the fragment's view using BindingFunction.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) BindingFunction.INSTANCE);
    /**
     * Assigned only in setupHeaderList. Before that, refreshHeaders throws an
     * uninitialized-property exception.
     */
    private AlertHeaderFieldAdapter headerAdapter;
    /**
     * Builds the alert list adapter on first use from the presenter's alert items, so the first
     * call also creates the presenter.
     */
    private final Lazy listAdapterLazy;
    private final Lazy presenterLazy;

    public CreateAlertFragment() {
        super(com.lorrerel.velocity.R.layout.fragment_create_alert);
        this.presenterLazy = LazyKt.lazy((Function0) new PresenterInitializer());
        this.listAdapterLazy = LazyKt.lazy((Function0) new ListAdapterInitializer());
    }
    
    /**
     * Runs from the Runnable that scrollListToTop posts. It calls scrollToEdge with true on the
     * alert list.
     */
    private static final void resetScrollPosition(CreateAlertFragment createAlertFragment) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        RecyclerView recyclerView = createAlertFragment.getBinding().createAlertList;
        if (recyclerView != null) {
            RecyclerViewExtensionsKt.scrollToEdge(recyclerView, true);
        }
    }
    
    /**
     * btnCreateAlert asks the presenter to create the alert.
     */
    private static final void onPrimaryButtonClick(CreateAlertFragment createAlertFragment, View view) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        createAlertFragment.getPresenter().createAlert();
    }
    
    /**
     * The request key argument is ignored. If the bundle yields no SymbolId, nothing is selected.
     */
    private static final void onLookupResult(CreateAlertFragment createAlertFragment, String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        SymbolId symbolId = LookupFragment.Companion.parseAddSymbol(bundle);
        if (symbolId != null) {
            createAlertFragment.getPresenter().selectSymbol(symbolId);
        }
    }
    
    /**
     * btnApply asks the presenter to modify the existing alert.
     */
    private static final void onSecondButtonClick(CreateAlertFragment createAlertFragment, View view) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        createAlertFragment.getPresenter().modifyAlert();
    }
    
    /**
     * btnCancel and btnBack (below) both close through the presenter.
     */
    private static final void onThirdButtonClick(CreateAlertFragment createAlertFragment, View view) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        createAlertFragment.getPresenter().close();
    }

    private static final void onFourthButtonClick(CreateAlertFragment createAlertFragment, View view) {
        Intrinsics.checkNotNullParameter(createAlertFragment, "this$0");
        createAlertFragment.getPresenter().close();
    }

    private final FragmentCreateAlertBinding getBinding() {
        return (FragmentCreateAlertBinding) this.bindingDelegate.getValue((Fragment) this, delegatedProperties[0]);
    }

    /**
     * Disables item animation and fixes the size because the header is redrawn with full
     * notifyDataSetChanged calls. Stable ids come from OrderField.getId.
     */
    private final void setupHeaderList() {
        AlertHeaderFieldAdapter alertHeaderFieldAdapter = new AlertHeaderFieldAdapter(getPresenter().getQuoteFields());
        alertHeaderFieldAdapter.setHasStableIds(true);
        this.headerAdapter = alertHeaderFieldAdapter;
        getBinding().alertHeaderInfoList.setHasFixedSize(true);
        getBinding().alertHeaderInfoList.setItemAnimator(null);
        // Not reversed.
        getBinding().alertHeaderInfoList.setLayoutManager(new SpanningLinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerView = getBinding().alertHeaderInfoList;
        AlertHeaderFieldAdapter alertHeaderFieldAdapter2 = this.headerAdapter;
        // headerAdapter was assigned two lines above, so this branch cannot be taken here.
        if (alertHeaderFieldAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAlertHeaderFieldRvAdapter");
            alertHeaderFieldAdapter2 = null;
        }
        recyclerView.setAdapter(alertHeaderFieldAdapter2);
    }

    private final AlertListAdapter getListAdapter() {
        return (AlertListAdapter) this.listAdapterLazy.getValue();
    }

    private final void setupAlertList() {
        getBinding().createAlertList.setItemAnimator(null);
        // The trailing 30 and nulls are a default-argument mask, so the decoration's remaining
        // parameters take their default values.
        getBinding().createAlertList.addItemDecoration(new ExcludingDividerDecoration(getAppContext()
                .getDrawable(com.lorrerel.velocity.R.drawable.divider_list), 0, null, null, null, 30, null));
        // Not reversed.
        getBinding().createAlertList.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        // This first getListAdapter call creates the adapter, and through it the presenter if it
        // does not exist yet.
        getBinding().createAlertList.setAdapter(getListAdapter());
    }

    /**
     * The first call resolves the presenter from the scope. Later calls return the same instance.
     */
    protected CreateAlertPresenter getPresenter() {
        return (CreateAlertPresenter) this.presenterLazy.getValue();
    }

    /**
     * Applies the same background resource to both the create and apply buttons, whichever of them
     * is in use.
     */
    @Override
    public void setButtonBackground(int i) {
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            customAlertButton.setBackgroundResId(i);
        }
        CustomAlertButton customAlertButton2 = getBinding().btnApply;
        if (customAlertButton2 != null) {
            customAlertButton2.setBackgroundResId(i);
        }
    }

    @Override
    public void onOrderSelected(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        // An order picked in OrderEntryFragment goes straight to the presenter.
        getPresenter().submitOrder(order);
    }

    /**
     * Puts the same error list on both buttons. Passing the default mask 2 leaves the message
     * argument at its default.
     */
    @Override
    public void showErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            CustomAlertButton.showErrorsWithMessage$default(customAlertButton, list, null, 2, null);
        }
        CustomAlertButton customAlertButton2 = getBinding().btnApply;
        if (customAlertButton2 != null) {
            CustomAlertButton.showErrorsWithMessage$default(customAlertButton2, list, null, 2, null);
        }
    }

    @Override
    public void showLoading(boolean z) {
        ProgressBar progressBar = getBinding().progressLoad;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
        // While loading, only the progress bar is VISIBLE. Header, list and buttons are GONE
        // and the reverse applies when loading ends.
        progressBar.setVisibility(z ? View.VISIBLE : View.GONE);
        FrameLayout frameLayout = getBinding().headerBox;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.headerBox");
        frameLayout.setVisibility(!z ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = getBinding().createAlertList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.createAlertList");
        recyclerView.setVisibility(!z ? View.VISIBLE : View.GONE);
        LinearLayout linearLayout = getBinding().buttonsBox;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.buttonsBox");
        linearLayout.setVisibility(!z ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFieldsEnabled(boolean enabled) {
        // Only the alert list is toggled, not the header or the buttons.
        getBinding().createAlertList.setEnabled(enabled);
    }

    @Override
    public void showTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        getBinding().titleView.setText(str);
    }

    @Override
    public Presenter getMvpPresenter() {
        return (Presenter) getPresenter();
    }

    @Override
    public void setupToolbar() {
        getPresenter().close();
    }

    @Override
    public void openLookup() {
        // Opens the lookup dialog on the activity's fragment manager, so its result arrives under
        // "REQUEST_KEY" there too.
        LookupFragment.Companion.createArgs(PressAction.OPEN, CollectionsKt.emptyList(), CollectionsKt.listOf(SectionType.ALL), CollectionsKt.emptyList(), CollectionsKt.emptyList(), InstrumentType.values(), Integer.MAX_VALUE, new DefaultLocalisation(), true).show(requireActivity().getSupportFragmentManager(), "ActiveTradingLookupFragment");
        final CreateAlertFragment createAlertFragment = this;
        // Tying the listener to the view lifecycle owner removes it when the view is destroyed.
        // Calling this again replaces the earlier listener registered under the same key.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY", getViewLifecycleOwner(), new FragmentResultListener() {
            @Override
            public final void onFragmentResult(String str, Bundle bundle) {
                CreateAlertFragment.onLookupResult(createAlertFragment, str, bundle);
            }
        });
    }

    @Override
    public void scrollListToTop() {
        RecyclerView recyclerView = getBinding().createAlertList;
        if (recyclerView != null) {
            final CreateAlertFragment createAlertFragment = this;
            // Posting delays the scroll until the list has handled pending work, such as a layout
            // after refreshList.
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    CreateAlertFragment.resetScrollPosition(createAlertFragment);
                }
            });
        }
    }

    @Override
    public void refreshList() {
        // Rebinds every row, since the adapter gets no finer-grained change information here.
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void showButtons() {
        // showButtons and hideButtons are opposites. One shows the create button and hides the
        // edit row, the other does the reverse.
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            customAlertButton.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = getBinding().editButtons;
        if (linearLayout == null) {
            return;
        }
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle must run before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lorrerel.velocity.R.style.DialogFragment);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base fragment is destroyed.
        getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are subscribed again on every resume, after the base class resumes.
        getPresenter().subscribeEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the dialog each time it starts, after super.onStart, and only if a dialog
            // exists. The mask 6 leaves the last two arguments at their defaults.
            DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null), null, null, 6, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Integer num;
        Bundle arguments;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window resizes to make room for the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        Integer num2 = null;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            // getInt returns 0 when the key is absent, so this value alone cannot tell "no id"
            // from id 0.
            num = Integer.valueOf(arguments2.getInt(ParamKey.ALERT_ID.getKey()));
        } else {
            num = null;
        }
        // The containsKey check tells them apart. newInstance(null) leaves the key out and gives
        // num2 = null. newInstance(0) stores the key and gives num2 = 0.
        if ((num == null || (arguments = getArguments()) == null || !arguments.containsKey(ParamKey.ALERT_ID.getKey())) ? false : true) {
            num2 = num;
        }
        // The lists are set up before attachView. This way headerAdapter exists for any
        // refreshHeaders call made from then on, which would otherwise throw.
        setupHeaderList();
        setupAlertList();
        getPresenter().attachView(this);
        // null means a new alert, and an integer picks the alert to edit.
        getPresenter().onAlertIdChanged(num2);
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            final CreateAlertFragment createAlertFragment = this;
            customAlertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    CreateAlertFragment.onPrimaryButtonClick(createAlertFragment, view2);
                }
            });
        }
        CustomAlertButton customAlertButton2 = getBinding().btnApply;
        if (customAlertButton2 != null) {
            final CreateAlertFragment createAlertFragment2 = this;
            customAlertButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    CreateAlertFragment.onSecondButtonClick(createAlertFragment2, view2);
                }
            });
        }
        CustomAlertButton customAlertButton3 = getBinding().btnCancel;
        if (customAlertButton3 != null) {
            final CreateAlertFragment createAlertFragment3 = this;
            customAlertButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    CreateAlertFragment.onThirdButtonClick(createAlertFragment3, view2);
                }
            });
        }
        final CreateAlertFragment createAlertFragment4 = this;
        getBinding().btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CreateAlertFragment.onFourthButtonClick(createAlertFragment4, view2);
            }
        });
    }

    @Override
    public void hideButtons() {
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            customAlertButton.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = getBinding().editButtons;
        if (linearLayout == null) {
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshHeaders() {
        // Throws if setupHeaderList has not run yet.
        AlertHeaderFieldAdapter alertHeaderFieldAdapter = this.headerAdapter;
        if (alertHeaderFieldAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAlertHeaderFieldRvAdapter");
            alertHeaderFieldAdapter = null;
        }
        alertHeaderFieldAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetButtons() {
        // Clears errors on both action buttons, mirroring showErrors.
        CustomAlertButton customAlertButton = getBinding().btnCreateAlert;
        if (customAlertButton != null) {
            customAlertButton.clearErrors();
        }
        CustomAlertButton customAlertButton2 = getBinding().btnApply;
        if (customAlertButton2 == null) {
            return;
        }
        customAlertButton2.clearErrors();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Resolves CreateAlertPresenter from the fragment's scope by class, with no qualifier or
     * parameters.
     */
    private final class PresenterInitializer extends Lambda implements Function0 {
        PresenterInitializer() {
            super(0);
        }

        public final CreateAlertPresenter createPresenter() {
            return (CreateAlertPresenter) CreateAlertFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(CreateAlertPresenter.class), null, null);
        }

        @Override
        public Object invoke() {
            return createPresenter();
        }
    }

    private final class ListAdapterInitializer extends Lambda implements Function0 {
        ListAdapterInitializer() {
            super(0);
        }

        public final AlertListAdapter createListAdapter() {
            // The adapter holds the presenter's alert item list, so refreshList shows the changes
            // the presenter makes to it.
            AlertListAdapter alertListAdapter = new AlertListAdapter(CreateAlertFragment.this.getPresenter().getAlertItems());
            alertListAdapter.setHasStableIds(true);
            return alertListAdapter;
        }

        @Override
        public Object invoke() {
            return createListAdapter();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * With a null id the key is left out of the arguments, and onViewCreated then passes null
         * to onAlertIdChanged.
         */
        public final CreateAlertFragment newInstance(Integer num) {
            CreateAlertFragment createAlertFragment = new CreateAlertFragment();
            Bundle bundle = new Bundle();
            if (num != null) {
                bundle.putInt(ParamKey.ALERT_ID.getKey(), num.intValue());
            }
            createAlertFragment.setArguments(bundle);
            return createAlertFragment;
        }
    }
}
