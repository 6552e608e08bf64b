package com.lorrerel.utils;

import kotlin.jvm.functions.Function0;

/**
 * Creates resettable values and registers them with the bag that resets them.
 */
public final class AdapterDelegateFactory {
    private AdapterDelegateFactory() {
    }

    public static <T> AdapterDelegate<T> create(DisposableBag bag, Function0<? extends T> initializer) {
        AdapterDelegate<T> delegate = new AdapterDelegate<>(initializer);
        bag.register(delegate);
        return delegate;
    }

    public static <T> AdapterDelegate<T> delegateOf(DisposableBag bag, Function0<? extends T> initializer) {
        return create(bag, initializer);
    }
}
