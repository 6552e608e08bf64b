package com.lorrerel.view.main.notifications.slider;

import c.g.a.Function0;
import c.g.b.Lambda;
import c.g.b.Reflection;

import com.lorrerel.view.main.notifications.di.AppContainer;

/**
 * Supplies the dialog's presenter. The lazy delegate calls it at most once per fragment instance.
 */
final class PresenterFactory extends Lambda implements Function0<NotificationsSliderPresenter> {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    PresenterFactory() {
        super(0);
    }

    @Override
    public final NotificationsSliderPresenter invoke() {
        // The lookup is keyed by the presenter's class. The cast throws if something of another
        // type comes back.
        return (NotificationsSliderPresenter) AppContainer.Companion.getInstance().b(Reflection.getOrCreateKotlinClass(NotificationsSliderPresenter.class), null, null);
    }
}
