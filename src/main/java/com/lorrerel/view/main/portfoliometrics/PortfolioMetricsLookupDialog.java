/*
 * A dialog that lets the user search metrics by title and tick them on or off. onViewCreated wires
 * the back button and the search field, then builds the list, whose adapter shares the presenter's
 * filtered list. The presenter filters that list and calls back through refreshList and
 * showPlaceholder. The search stream is subscribed in onResume and cleared in onPause, so text
 * typed while the dialog is paused is never filtered. The back button clears the search text and
 * dismisses the dialog.
 */
package com.lorrerel.view.main.portfoliometrics;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.binding.FragmentPortfolioMetricsLookupBinding;
import com.lorrerel.mvp.BaseMvpDialogFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.Placeholder;

public final class PortfolioMetricsLookupDialog extends BaseMvpDialogFragment implements PortfolioMetricsLookupView {
    /**
     * Describes the binding property; it is passed to the binding delegate on every read in
     * getBinding.
     */
    static final KProperty<Object>[] delegatedProperties;
    public static final Factory factory;
    /**
     * Produces the view binding from the fragment's view through
     * PortfolioMetricsLookupBindFunction.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate;
    private LinearLayoutManager layoutManager;
    /**
     * Resolved from the fragment's scope on the first getPresenter call; later calls return that
     * same presenter.
     */
    private final Lazy presenterLazy;
    private PortfolioMetricsAdapter rvAdapter;

    static {
        KProperty<Object>[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(PortfolioMetricsLookupDialog.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentPortfolioMetricsLookupBinding;", 0));
        delegatedProperties = kPropertyArr;
        factory = new Factory(null);
    }

    public PortfolioMetricsLookupDialog() {
        super(R.layout.fragment_portfolio_metrics_lookup);
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) PortfolioMetricsLookupBindFunction.INSTANCE);
        this.presenterLazy = LazyKt.lazy((Function0<PortfolioMetricsLookupPresenter>) () -> (PortfolioMetricsLookupPresenter) getScope().get(Reflection.getOrCreateKotlinClass(PortfolioMetricsLookupPresenter.class), null, null));
    }

    private final FragmentPortfolioMetricsLookupBinding getBinding() {
        return (FragmentPortfolioMetricsLookupBinding) this.bindingDelegate.getValue((Fragment) this, delegatedProperties[0]);
    }

    /**
     * Needs the view to exist, so it runs from onViewCreated; refreshList depends on the adapter
     * field set here.
     */
    private final void setupRecyclerView() {
        // Not reversed.
        this.layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        // A checked row is forwarded to the presenter, which sets the metric's flag and passes the
        // metric on.
        Function1<MetricHeader, Unit> onCheck = metric -> {
            getPresenter().onMetricChecked(metric);
            return Unit.INSTANCE;
        };
        Function1<MetricHeader, Unit> onUncheck = metric -> {
            getPresenter().onMetricUnchecked(metric);
            return Unit.INSTANCE;
        };
        // The adapter receives the presenter's filtered list itself, so a new filter result shows
        // after refreshList without giving the adapter a new list.
        PortfolioMetricsAdapter portfolioMetricsAdapter = new PortfolioMetricsAdapter(getPresenter().getFilteredMetrics(), onCheck, onUncheck);
        // Stable ids come from the items' hash codes in the adapter.
        portfolioMetricsAdapter.setHasStableIds(true);
        this.rvAdapter = portfolioMetricsAdapter;
        // A fixed size means a change in item count does not re-measure the RecyclerView itself;
        // with no item animator, notifyDataSetChanged redraws rows without change animations.
        getBinding().lookupList.setHasFixedSize(true);
        getBinding().lookupList.setItemAnimator(null);
        RecyclerView recyclerView = getBinding().lookupList;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
            linearLayoutManager = null;
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        // mask 30 leaves all parameters after the drawable at their default values
        getBinding().lookupList.addItemDecoration((RecyclerView.ItemDecoration) new ExcludingDividerDecoration(getAppContext().getDrawable(R.drawable.divider_list), 0, null, null, java.util.Collections.emptyList()));
        RecyclerView recyclerView2 = getBinding().lookupList;
        PortfolioMetricsAdapter portfolioMetricsAdapter2 = this.rvAdapter;
        if (portfolioMetricsAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortfolioMetricsLookupRvAdapter");
            portfolioMetricsAdapter2 = null;
        }
        recyclerView2.setAdapter(portfolioMetricsAdapter2);
    }

    protected PortfolioMetricsLookupPresenter getPresenter() {
        return (PortfolioMetricsLookupPresenter) this.presenterLazy.getValue();
    }

    @Override
    public void showPlaceholder(boolean show) {
        Placeholder placeholder = getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        ((View) placeholder).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the base MVP fragment the same lazily resolved presenter that getPresenter returns.
     */
    public Presenter getMvpPresenter() {
        return (Presenter) getPresenter();
    }

    @Override
    public void setupToolbar() {
        clearSearchText();
        dismiss();
    }

    public void clearSearchText() {
        Editable text = getBinding().edSearchView.getText();
        // The null check covers a field that has no editable text.
        if (text != null) {
            text.clear();
        }
    }

    @Override
    public void refreshList() {
        // Throws if this is called before setupRecyclerView has created the adapter.
        PortfolioMetricsAdapter portfolioMetricsAdapter = this.rvAdapter;
        if (portfolioMetricsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPortfolioMetricsLookupRvAdapter");
            portfolioMetricsAdapter = null;
        }
        // The whole list is redrawn because each filter pass replaces all of the filtered list's
        // contents.
        portfolioMetricsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate:
        // no title bar, plus the app's dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the search subscription so debounced results stop arriving while the dialog is
        // paused.
        getPresenter().dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again each time the dialog resumes; this pairs with dispose in onPause.
        getPresenter().observeSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then no size is set.
        if (dialog != null) {
            // A tablet sizes the dialog to its dialog width; the heights are the screen's.
            DialogUtilsKt.setDialogSize(dialog, ViewExtensionsKt.isTablet(null), null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getBinding().btnBack.setOnClickListener(view2 -> onBackClicked(this, view2));
        // The touch handler always returns false, so the field still gets its normal focus and
        // cursor handling.
        getBinding().edSearchView.setOnTouchListener((view2, motionEvent) -> onSearchTouched(this, view2, motionEvent));
        CustomEditText customEditText = getBinding().edSearchView;
        Intrinsics.checkNotNullExpressionValue(customEditText, "binding.edSearchView");
        // Every change goes to the presenter. The trailing clear icon is shown only while the text
        // is not empty, and onSearchTouched looks for that icon. For example, typing "r" adds the
        // icon, and deleting the "r" leaves only the search icon.
        Function1<String, Unit> onSearchTextChanged = text -> {
            getPresenter().onSearchTextChanged(text);
            if (text.length() > 0) {
                getBinding().edSearchView.setCompoundDrawablesWithIntrinsicBounds(getAppContext().getResources().getDrawable(R.drawable.ic_search, null), null, getAppContext().getResources().getDrawable(R.drawable.ic_clear, null), null);
            }
            if (text.length() == 0) {
                getBinding().edSearchView.setCompoundDrawablesWithIntrinsicBounds(getAppContext().getResources().getDrawable(R.drawable.ic_search, null), null, null, null);
            }
            return Unit.INSTANCE;
        };
        TextViewExtensionsKt.onTextChanged(customEditText, onSearchTextChanged);
        // The list is built after the listeners are in place.
        setupRecyclerView();
    }

    private static final void onBackClicked(PortfolioMetricsLookupDialog portfolioMetricsLookupDialog, View view) {
        Intrinsics.checkNotNullParameter(portfolioMetricsLookupDialog, "this$0");
        // The back button goes through setupToolbar, which clears the search and dismisses the
        // dialog.
        portfolioMetricsLookupDialog.setupToolbar();
    }

    // Clears the search text when the touch is released over the trailing (clear) icon.
    private static final boolean onSearchTouched(PortfolioMetricsLookupDialog portfolioMetricsLookupDialog, View view, MotionEvent motionEvent) {
        boolean z;
        Intrinsics.checkNotNullParameter(portfolioMetricsLookupDialog, "this$0");
        // The clear fires on ACTION_UP, on release, not on press.
        if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_UP) {
            z = false;
        } else {
            z = true;
        }
        // Index 2 of getCompoundDrawables is the right-hand drawable, and it is null while the
        // field is empty. With a right edge of 1000 and an icon 48 wide, a release at raw x 952 or
        // more counts as a tap on the icon.
        if (z && portfolioMetricsLookupDialog.getBinding().edSearchView.getCompoundDrawables()[2] != null && motionEvent.getRawX() >= portfolioMetricsLookupDialog.getBinding().edSearchView.getRight() - portfolioMetricsLookupDialog.getBinding().edSearchView.getCompoundDrawables()[2].getBounds().width()) {
            // Puts back the search-only icon set, which hides the clear icon at once.
            portfolioMetricsLookupDialog.getBinding().edSearchView.setCompoundDrawablesWithIntrinsicBounds(portfolioMetricsLookupDialog.getContext().getResources().getDrawable(R.drawable.ic_search, null), null, null, null);
            Editable text = portfolioMetricsLookupDialog.getBinding().edSearchView.getText();
            if (text != null) {
                text.clear();
            }
        }
        // Returning false lets the EditText process the same event as usual.
        return false;
    }

    /**
     * Builds fresh dialog instances and is reached through the static factory field.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PortfolioMetricsLookupDialog create() {
            return new PortfolioMetricsLookupDialog();
        }
    }
}
