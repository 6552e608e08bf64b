/*
 * Turns a fragment's root view into a FragmentNotificationsSliderBinding. The dialog passes the
 * single INSTANCE to FragmentKt.viewBinding as its function from view to binding.
 */
package com.lorrerel.view.main.notifications.slider;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.FragmentNotificationsSliderBinding;

final class Binder extends Lambda<FragmentNotificationsSliderBinding> implements Function1<View, FragmentNotificationsSliderBinding> {
    public static final Binder INSTANCE = new Binder();

    Binder() {
        super(1);
    }

    @Override
    public final FragmentNotificationsSliderBinding invoke(View view) {
        return FragmentNotificationsSliderBinding.bind(view);
    }
}
