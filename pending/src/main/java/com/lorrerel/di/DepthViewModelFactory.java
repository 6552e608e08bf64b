package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.news.depth.DepthViewModel;

/**
 * Builds a new DepthViewModel on every call from the scope's Context alone. params is unused.
 */
final class DepthViewModelFactory extends m<DepthViewModel> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, DepthViewModel> {
    public static final DepthViewModelFactory INSTANCE = new DepthViewModelFactory();

    DepthViewModelFactory() {
        super(2);
    }

    @Override
    public final DepthViewModel a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$factory");
        l.e(params, "it");
        return new DepthViewModel(org.koin.android.b.b.b_2.a(scope));
    }
}
