package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.alertsmodel.AlertsViewModel;

/**
 * Builds a new AlertsViewModel on every call with no dependencies. Scope and params go unread.
 */
final class AlertsViewModelFactory extends m<AlertsViewModel> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, AlertsViewModel> {
    public static final AlertsViewModelFactory INSTANCE = new AlertsViewModelFactory();

    AlertsViewModelFactory() {
        super(2);
    }

    @Override
    public final AlertsViewModel a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        return new AlertsViewModel();
    }
}
