/*
 * Supplies the slider presenter to the dialog's lazy delegate by asking AppContainer's shared
 * instance for an object of NotificationsSliderPresenter's Kotlin class, passing the two remaining
 * arguments as null.
 */
package com.lorrerel.view.main.notifications.slider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.view.main.notifications.di.AppContainer;

final class PresenterFactory extends Lambda<NotificationsSliderPresenter> implements Function0<NotificationsSliderPresenter> {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    PresenterFactory() {
        super(0);
    }

    @Override
    public final NotificationsSliderPresenter invoke() {
        return (NotificationsSliderPresenter) AppContainer.Companion.getInstance().get(Reflection.getOrCreateKotlinClass(NotificationsSliderPresenter.class), null, null);
    }
}
