/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by passing each new value to it.
 * Equality and hashing go through the wrapped function, so two wrappers around the same function
 * are equal.
 */
package com.lorrerel.view.main.notifications.slider;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverWrapper<T> implements Observer<T>, FunctionAdapter {
    private final Function1 function;

    ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(T t) {
        this.function.invoke(t);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return (Function) this.function;
    }

    @Override
    public final boolean equals(Object o) {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, not
        // only instances of this class.
        return o instanceof Observer && o instanceof FunctionAdapter ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
