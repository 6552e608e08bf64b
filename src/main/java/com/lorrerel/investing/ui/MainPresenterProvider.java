/*
 * Initializer for the activity's lazy mainPresenter: each invoke constructs a new MainMenuRouter,
 * and the Lazy wrapping the shared INSTANCE keeps the first one per activity.
 */
package com.lorrerel.investing.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.MainMenuRouter;

final class MainPresenterProvider extends Lambda implements Function0 {

    public static final MainPresenterProvider INSTANCE = new MainPresenterProvider();

    MainPresenterProvider() {
        super(0);
    }

    public final MainMenuRouter createMainPresenter() {
        return new MainMenuRouter();
    }

    @Override
    public Object invoke() {
        return createMainPresenter();
    }
}
