/*
 * Wraps a deferred click on a CustomAlertButton as a no-argument Kotlin function. dispatchClick
 * hands it to TradeUtils.executeOrPrompt as the direct path; running it calls the button's
 * handleClick with the clicked view, after checking that view is non-null.
 */
package com.lorrerel.view.customViews;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ButtonClickAction extends Lambda implements Function0 {
    public void perform() {
        CustomAlertButton target = this.button;
        View clickedView = this.view;
        Intrinsics.checkNotNullExpressionValue(clickedView,"view");
        target.handleClick(clickedView);
    }

    public Object invoke() {
        this.perform();
        return Unit.INSTANCE;
    }

    ButtonClickAction(CustomAlertButton button, View view) {
        super(0);

        this.button = button;
        this.view = view;
    }

    private final CustomAlertButton button;
    private final View view;


}
