package com.lorrerel.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the resettable values (AdapterDelegate) of a screen, an adapter or the settings, so they
 * can be dropped together: after clear, reset or dispose, each is built again on its next read.
 */
public final class DisposableBag {
    private final List<AdapterDelegate<?>> delegates = new ArrayList<>();

    final synchronized void register(AdapterDelegate<?> delegate) {
        this.delegates.add(delegate);
    }

    public final synchronized void reset() {
        for (AdapterDelegate<?> delegate : this.delegates) {
            delegate.reset();
        }
    }

    public final void clear() {
        reset();
    }

    public final void dispose() {
        reset();
    }
}
