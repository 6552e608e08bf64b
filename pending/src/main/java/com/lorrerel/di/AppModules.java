package com.lorrerel.di;

import org.koin.b.b_2;
import org.koin.core.module.Module;

public final class AppModules {
    // Mask 1: the first argument takes its default value.
    private static final Module coreModule = b_2.a(false, CoreModule.INSTANCE, 1, null);

    /**
     * Always returns the one Module built when this class is initialized.
     */
    public static final Module getCoreModule() {
        return coreModule;
    }
}
