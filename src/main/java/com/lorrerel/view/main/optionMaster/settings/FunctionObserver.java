/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each new value to it, with
 * equality and hashing based on the wrapped function.
 */
package com.lorrerel.view.main.optionMaster.settings;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // The result of the function is discarded.
        function.invoke(obj);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return (Function) function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers around the same function are equal and share a hash code, and an observer
        // that does not expose a function delegate is never equal.
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
