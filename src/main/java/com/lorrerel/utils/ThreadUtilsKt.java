/*
 * Helpers that schedule Function0 actions. runOnMainThread runs an action immediately when already
 * on the main thread and posts it otherwise. runDelayed posts to the calling thread's Looper after
 * a delay. runOnMainThreadDelayed always posts to the main thread.
 */
package com.lorrerel.utils;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ThreadUtilsKt {


    public static final void runOnMainThread(@NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // On the main thread the action finishes before this call returns; from any other thread
        // it is only queued.
        if (Intrinsics.areEqual(MainThread.INSTANCE.getMainThread(), Thread.currentThread())) {
            action.invoke();
        } else {
            MainThread.INSTANCE.getHandler().post(() -> {
                action.invoke();
                return;
            });
        }

    }


    public static final void runDelayed(long time, @NotNull TimeUnit timeUnit, @NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        Intrinsics.checkNotNullParameter(action, "action");
        (new Handler()).postDelayed(() -> {
            action.invoke();
        }, timeUnit.toMillis(time));
    }

    public static void runDelayed$default(long time, TimeUnit timeUnit, Function0 action, int mask, Object marker) {
        // Only the time unit has a default. For example, runDelayed(300) with mask bit 2 waits 300
        // milliseconds.
        runDelayed(time, (mask & 2) != 0 ? TimeUnit.MILLISECONDS : timeUnit, action);
    }


    public static final void runOnMainThreadDelayed(long time, @NotNull TimeUnit timeUnit, @NotNull Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        Intrinsics.checkNotNullParameter(action, "action");
        // The action is posted even when this is called on the main thread, unlike
        // runOnMainThread, so it never runs inline.
        MainThread.INSTANCE.getHandler().postDelayed(() -> {
            action.invoke();
        }, timeUnit.toMillis(time));
    }
}
