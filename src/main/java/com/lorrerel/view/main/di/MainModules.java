/*
 * Holds the Koin module for the main screen, built once at class load with createdAtStart false.
 */
package com.lorrerel.view.main.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class MainModules {
    private static final Module mainModule = ModuleDSLKt.module(false, MainModuleDefinition.INSTANCE);

    public static final Module getMainModule() {
        return mainModule;
    }
}
