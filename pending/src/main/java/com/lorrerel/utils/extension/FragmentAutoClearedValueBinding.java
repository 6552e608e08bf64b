package com.lorrerel.utils.extension;

import android.view.View;

import androidx.fragment.app.Fragment;

import c.g.b.l;

/**
 * Holds a view binding created from the fragment's view and drops it when the view lifecycle ends,
 * so a recreated view gets a fresh binding.
 */
public final class FragmentAutoClearedValueBinding<T extends androidx.k.a_2> implements androidx.lifecycle.d_2 {

    private final c.g.a.b_2<View, T> binder;
    private T value;

    public FragmentAutoClearedValueBinding(c.g.a.b_2<? super View, ? extends T> binder) {
        l.e(binder, "binder");
        this.binder = (c.g.a.b_2<View, T>) binder;
    }

    private final void bindLifecycle(Fragment thisRef, T value) {
        thisRef.getViewLifecycleOwner().getLifecycle().b(this);
        this.value = value;
        thisRef.getViewLifecycleOwner().getLifecycle().a(this);
    }

    /**
     * The binding is built on first access and cached. requireView() throws if this runs while the
     * fragment has no view.
     */
    public T getValue(Fragment thisRef, c.k.g<?> property) {
        l.e(thisRef, "thisRef");
        l.e(property, "property");
        T value = this.value;
        if (value == null) {
            c.g.a.b_2<View, T> binder = this.binder;
            View view = thisRef.requireView();
            l.c(view, "thisRef.requireView()");
            value = binder.invoke(view);
            bindLifecycle(thisRef, value);
        }
        return (T) value;
    }

    @Override
    public void f(androidx.lifecycle.p owner) {
        l.e(owner, "owner");
        androidx.lifecycle.d_2.super.f(owner);
        // Clearing the cache here makes the next getValue bind to the new view instead of
        // returning one for a destroyed view.
        this.value = null;
    }
}
