/*
 * Holds one Handler on the main Looper and a reference to the main thread, both captured once when
 * the class loads. ThreadUtilsKt uses them to compare threads and to post work.
 */
package com.lorrerel.utils;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class MainThread {
    @NotNull
    public static final MainThread INSTANCE = new MainThread();
    @NotNull
    private static final Handler handler = new Handler(Looper.getMainLooper());
    @NotNull
    private static final Thread mainThread;

    private MainThread() {
    }

    public final Handler getHandler() {
        return handler;
    }

    public final Thread getMainThread() {
        return mainThread;
    }

    static {
        Thread thread = Looper.getMainLooper().getThread();
        Intrinsics.checkNotNullExpressionValue(thread, "getMainLooper().thread");
        mainThread = thread;
    }
}
