package com.lorrerel.di;

import c.g.b.l;
import c.g.b.m;

import com.lorrerel.view.main.home.HomeViewModel;

/**
 * Builds a new HomeViewModel on every call. It takes nothing from scope or params.
 */
final class HomeViewModelFactory extends m<HomeViewModel> implements c.g.a.m<org.koin.a.k.a_2, org.koin.a.h.a_2, HomeViewModel> {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    HomeViewModelFactory() {
        super(2);
    }

    @Override
    public final HomeViewModel a(org.koin.a.k.a_2 scope, org.koin.a.h.a_2 params) {
        l.e(scope, "$this$scoped");
        l.e(params, "it");
        return new HomeViewModel();
    }
}
