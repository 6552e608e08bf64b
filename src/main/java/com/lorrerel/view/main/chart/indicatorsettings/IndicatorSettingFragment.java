/*
 * Screen that edits the selected chart indicator's settings in a vertical RecyclerView. When the
 * view is created, setupRecyclerView attaches a stable-ID IndicatorSettingAdapter, and the
 * presenter then loads the property list into it through showIndicators. When the view is
 * destroyed, the keyboard is hidden, the adapter is detached and the presenter applies the edits,
 * all before the base teardown.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.FragmentIndicatorsSettingBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class IndicatorSettingFragment extends BaseMvpLayoutFragment implements IndicatorsView {

    public static final Factory Companion = new Factory(null);
    /**
     * Set in setupRecyclerView; reading it earlier throws an uninitialized-property exception.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Set in setupRecyclerView; showIndicators throws if it is called before that.
     */
    private IndicatorSettingAdapter adapter;
    private final FragmentAutoClearedValueBinding bindingProperty = FragmentKt.viewBinding(this, IndicatorSettingBindingFunction.INSTANCE);
    /**
     * Resolves IndicatorsPresenter from the fragment's scope on first access and keeps it.
     */
    private final Lazy presenterHolder = LazyKt.lazy((Function0) new PresenterProvider());

    public IndicatorSettingFragment() {
        super(R.layout.fragment_indicators_setting);
    }

    private final FragmentIndicatorsSettingBinding getBinding() {
        return (FragmentIndicatorsSettingBinding) this.bindingProperty.getValue(this, bindingProperties[0]);
    }

    protected IndicatorsPresenter getIndicatorsPresenter() {
        return (IndicatorsPresenter) this.presenterHolder.getValue();
    }

    private final void setupRecyclerView() {
        // The layout is not reversed.
        this.layoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false);
        IndicatorSettingAdapter indicatorSettingAdapter = new IndicatorSettingAdapter();
        // Stable IDs must be enabled before the adapter is attached, because RecyclerView rejects
        // the change once the adapter has observers.
        indicatorSettingAdapter.setHasStableIds(true);
        this.adapter = indicatorSettingAdapter;
        // Content changes don't alter the list's own size, so RecyclerView can skip relayout of
        // the parent on updates.
        getBinding().indicatorSettingList.setHasFixedSize(true);
        IndicatorSettingAdapter indicatorSettingAdapter2 = null;
        // No item animator, so updates from setItems show without change animations.
        getBinding().indicatorSettingList.setItemAnimator(null);

        RecyclerView recyclerView = getBinding().indicatorSettingList;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLinearManager");
            linearLayoutManager = null;
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = getBinding().indicatorSettingList;
        IndicatorSettingAdapter indicatorSettingAdapter3 = this.adapter;
        if (indicatorSettingAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIndicatorSettingAdapter");
        } else {
            indicatorSettingAdapter2 = indicatorSettingAdapter3;
        }
        recyclerView2.setAdapter(indicatorSettingAdapter2);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void showIndicators(List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "indicatorsProperty");
        IndicatorSettingAdapter indicatorSettingAdapter = this.adapter;
        if (indicatorSettingAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIndicatorSettingAdapter");
            indicatorSettingAdapter = null;
        }
        indicatorSettingAdapter.setItems(list);
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) getIndicatorsPresenter();
    }

    @Override
    public void onDestroyView() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        FragmentKt.hideKeyboard(requireActivity);
        getBinding().indicatorSettingList.setAdapter(null);
        getIndicatorsPresenter().applyChanges();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The adapter must exist before loadProperties, because the presenter answers through
        // showIndicators.
        setupRecyclerView();
        getIndicatorsPresenter().loadProperties();
    }

    static final KProperty<?>[] bindingProperties = {
            (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(
                    IndicatorSettingFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentIndicatorsSettingBinding;", 0))
    };

    /**
     * Backs presenterHolder: looks up IndicatorsPresenter in the fragment's scope by Kotlin class,
     * with no qualifier and no parameters.
     */
    private final class PresenterProvider extends Lambda implements Function0 {
        PresenterProvider() {
            super(0);
        }

        public final IndicatorsPresenter resolvePresenter() {
            return (IndicatorsPresenter) IndicatorSettingFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(IndicatorsPresenter.class), null, null);
        }

        @Override
        public Object invoke() {
            return resolvePresenter();
        }
    }

    /**
     * Companion holder whose create() builds a new fragment; the marker constructor only delegates
     * to the private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final IndicatorSettingFragment create() {
            return new IndicatorSettingFragment();
        }
    }
}
