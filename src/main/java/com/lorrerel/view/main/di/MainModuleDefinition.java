/*
 * Module declaration lambda that MainModules passes to Koin's module builder; it opens a scope
 * qualified by the MainActivity type and fills it through MainScopeDefinition.
 */
package com.lorrerel.view.main.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.MainActivity;

import org.koin.core.module.Module;
import org.koin.core.qualifier.TypeQualifier;

final class MainModuleDefinition extends Lambda implements Function1 {
    public static final MainModuleDefinition INSTANCE = new MainModuleDefinition();

    MainModuleDefinition() {
        super(1);
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Definitions added here resolve only from a scope created for MainActivity, not from the
        // root scope.
        module.scope(new TypeQualifier(Reflection.getOrCreateKotlinClass(MainActivity.class)), MainScopeDefinition.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }
}
