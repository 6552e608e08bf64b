/*
 * Wraps the prompt path of a click as a no-argument Kotlin function. dispatchClick passes it as
 * the second function to TradeUtils.executeOrPrompt; running it opens the trade password dialog
 * for the stored button and view, and a successful entry then replays the click through
 * handleClick.
 */
package com.lorrerel.view.customViews;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TradePasswordAction extends Lambda implements Function0 {
     public void perform() {
            CustomAlertButton target = this.button;
            View clickedView = this.view;
            Intrinsics.checkNotNullExpressionValue(clickedView,"view");
            target.showTradePasswordPrompt(clickedView);
        }
    
     public Object invoke() {
            this.perform();
        
        return Unit.INSTANCE;
     }

     TradePasswordAction(CustomAlertButton button, View view) {
       super(0);

       this.button = button;
       this.view = view;
     }

    private final CustomAlertButton button;
    private final View view;

}
