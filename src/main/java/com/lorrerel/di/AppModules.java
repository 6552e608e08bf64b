package com.lorrerel.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class AppModules {
    // Mask 1: the first argument takes its default value.
    private static final Module coreModule = ModuleDSLKt.module(false, CoreModule.INSTANCE);

    /**
     * Always returns the one Module built when this class is initialized.
     */
    public static final Module getCoreModule() {
        return coreModule;
    }
}
