/*
 * Confirm callback for the trade password dialog. It calls handleClick on the button with the same
 * view that opened the prompt.
 */
package com.lorrerel.investing.customView;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClickRunnable extends Lambda implements Function0 {

    final InvestingAlertButtonAlternative alternative;

    final View view;

    ClickRunnable(InvestingAlertButtonAlternative alternative,View view2) {
        super(0);
        this.alternative = alternative;
        this.view=view2;
    }

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
        alternative.handleClick(view);
    }


}
