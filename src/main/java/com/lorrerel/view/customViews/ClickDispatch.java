/*
 * Holds a button and the clicked view, and replays the click through handleClick when invoked.
 * showTradePasswordPrompt sets it as the trade password dialog's success callback, so a passed
 * password continues the original click.
 */
package com.lorrerel.view.customViews;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClickDispatch extends Lambda implements Function0 {
     public void perform() {
           button.handleClick(view);
        }

     public Object invoke() {
           this.perform();
           return Unit.INSTANCE;
     }

     ClickDispatch(CustomAlertButton button, View view) {
           super(0);
           this.button = button;
           this.view = view;
     }
     private final CustomAlertButton button;
     private final View view;

}
