/*
 * Lazily creates a view binding for a fragment's current view and drops it when that view's
 * lifecycle is destroyed, so the next view gets a fresh binding. getValue builds the binding from
 * requireView() on first access, then registers this object on the view lifecycle owner. onDestroy
 * clears the cached value.
 */
package com.lorrerel.utils.extension;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentAutoClearedValueBinding<T extends androidx.viewbinding.ViewBinding> implements androidx.lifecycle.DefaultLifecycleObserver {

    private final kotlin.jvm.functions.Function1<View, T> binder;
    /**
     * Null until the first read, and null again after each view destruction.
     */
    private T value;

    public FragmentAutoClearedValueBinding(kotlin.jvm.functions.Function1<? super View, ? extends T> binder) {
        Intrinsics.checkNotNullParameter(binder, "binder");
        this.binder = (kotlin.jvm.functions.Function1<View, T>) binder;
    }

    private final void bindLifecycle(Fragment thisRef, T value) {
        // Removing first keeps this observer registered only once on the current view lifecycle.
        thisRef.getViewLifecycleOwner().getLifecycle().removeObserver(this);
        this.value = value;
        thisRef.getViewLifecycleOwner().getLifecycle().addObserver(this);
    }

    public T getValue(Fragment thisRef, kotlin.reflect.KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        T value = this.value;
        if (value == null) {
            kotlin.jvm.functions.Function1<View, T> binder = this.binder;
            // Valid only while the fragment has a view; requireView throws otherwise.
            View view = thisRef.requireView();
            Intrinsics.checkNotNullExpressionValue(view, "thisRef.requireView()");
            value = binder.invoke(view);
            // If the view lifecycle is already destroyed, the binding is returned but not cached,
            // so each later read builds a new one.
            if (thisRef.getViewLifecycleOwner().getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.DESTROYED) {
                bindLifecycle(thisRef, value);
            }
        }
        return value;
    }

    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        androidx.lifecycle.DefaultLifecycleObserver.super.onDestroy(owner);
        // Dropping the binding releases the destroyed view, and the next read binds the new view.
        this.value = null;
    }
}
