package com.lorrerel.investing.ui;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.Fragment;

import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Initializer that resolves InvestingPresenter by class in its activity's scope. A null qualifier
 * and null parameters select the default binding with no arguments.
 */
public final class PresenterProvider extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;

    final Qualifier qualifier;

    final Function0 parameters;

    public PresenterProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);

        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Every invoke performs a fresh lookup. A single shared presenter comes from wrapping this
        // in a Lazy, as InvestingActivity does.
        // the presenter is InvestingActivity's: a screen asks its activity's scope
        if (componentCallbacks instanceof Fragment) {
            componentCallbacks = ((Fragment) componentCallbacks).requireActivity();
        }
        return ((AndroidScopeComponent) componentCallbacks).getScope().get(Reflection.getOrCreateKotlinClass(InvestingPresenter.class), qualifier, parameters);
    }
}
