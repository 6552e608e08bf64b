/*
 * Shows the alerts in a RecyclerView next to a placeholder and leaves the data and the actions to
 * AlertsPresenter, which is resolved lazily from the fragment's scope. onViewCreated builds the
 * adapter over the presenter's alert list with four row callbacks, wires the create button, and
 * then lets the presenter choose between the list and the placeholder. The presenter calls back
 * through refreshList, selectPosition, showAlerts and showEmptyState; these rebind the whole
 * adapter and switch which of the two views is visible.
 */
package com.lorrerel.view.main.alerts;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.AlertsListBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;

/**
 * The price alerts list (MainNavigator.showAlerts): the cached alerts with play/stop, edit and
 * delete on each row, a placeholder when there are none, and a button that opens a new alert.
 * AlertsPresenter loads the list and keeps it current from the alert events.
 */
public final class AlertsFragment extends BaseMvpLayoutFragment implements AlertsView {

    /**
     * The property reference through which the binding delegate is read; getBinding passes element
     * 0.
     */
    static final KProperty<Object>[] bindingProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(AlertsFragment.class, "binding",
                    "getBinding()Lcom/lorrerel/binding/AlertsListBinding;", 0))
    };

    public static final class Companion {
        private Companion() {
        }

        public final AlertsFragment newInstance() {
            return new AlertsFragment();
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Resolved from getScope() on first use, not in the constructor, since the scope belongs to
     * the fragment.
     */
    private final Lazy<AlertsPresenter> alertsPresenterDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;
    private AlertsAdapter adapter;

    public AlertsFragment() {
        super(R.layout.alerts_list);
        this.alertsPresenterDelegate = LazyKt.lazy(() -> (AlertsPresenter) getScope()
                .get(Reflection.getOrCreateKotlinClass(AlertsPresenter.class), null, null));
        // The binding is created from the fragment's view with AlertsListBinding.bind.
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) (Function1<View, AlertsListBinding>) AlertsListBinding::bind);
    }

    private AlertsListBinding getBinding() {
        return (AlertsListBinding) this.bindingDelegate.getValue((Fragment) this, bindingProperties[0]);
    }

    private AlertsPresenter getAlertsPresenter() {
        return this.alertsPresenterDelegate.getValue();
    }

    @Override
    public Presenter getPresenter() {
        return getAlertsPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AlertsPresenter presenter = getAlertsPresenter();
        // The row callbacks: one gets the alert and edits it, and the others get a position to
        // select, open or delete.
        this.adapter = new AlertsAdapter(presenter.getAlerts(),
                alert -> {
                    presenter.editAlert(alert);
                    return Unit.INSTANCE;
                },
                position -> {
                    presenter.selectPosition(position);
                    return Unit.INSTANCE;
                },
                position -> {
                    // Looks the alert up by position in the presenter's list at click time. The
                    // long id is narrowed to int, which keeps its low 32 bits.
                    Alert alert = presenter.getAlerts().get(position);
                    presenter.navigateTo((int) alert.getId());
                    return Unit.INSTANCE;
                },
                position -> {
                    presenter.deleteAlert(position);
                    return Unit.INSTANCE;
                });
        getBinding().alertsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        getBinding().alertsList.setAdapter(this.adapter);
        getBinding().btnCreateAlert.setText(getString(R.string.alerts_create));
        // A null id asks for no existing alert.
        getBinding().btnCreateAlert.setOnClickListener(v -> presenter.navigateTo(null));
        // Runs after the adapter is attached, so the refreshList inside either show method reaches
        // it.
        presenter.showEmptyState();
    }

    @Override
    public void setupToolbar() {
        getAlertsPresenter().setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The adapter is null before onViewCreated, so an earlier call does nothing.
     */
    @Override
    public void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectPosition(int position) {
        // Only scrolls; no selection state is kept here.
        getBinding().alertsList.scrollToPosition(position);
    }

    @Override
    public void showAlerts() {
        refreshList();
        getBinding().alertsList.setVisibility(View.VISIBLE);
        getBinding().placeholder.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        refreshList();
        getBinding().alertsList.setVisibility(View.GONE);
        getBinding().placeholder.setVisibility(View.VISIBLE);
    }
}
