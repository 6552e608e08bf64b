package com.lorrerel.view.customViews;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;

/**
 * Tells a listener each number typed into a NumberInputText (the value within its bounds); text
 * that is not a number yet is not reported.
 */
public final class InputBinder {
    private InputBinder() {
    }

    public static void bind(final NumberInputText input, final Function1<? super BigDecimal, ?> listener) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal number = input.getNumber();
                if (number != null) {
                    listener.invoke(number);
                }
            }
        });
    }

    /** The market-operation rows' form: only what is typed into the input while it has focus (a row's bind sets its text, which is no edit). */
    public static void setOnValueChangeListener(NumberInputText input, Function1<? super BigDecimal, ?> listener) {
        bind(input, number -> input.isFocused() ? listener.invoke(number) : null);
    }

    public static void setOnNumberChangedListener(NumberInputText input, Function1<? super BigDecimal, ?> listener) {
        bind(input, listener);
    }

    public static void doOnValueChanged(NumberInputText input, Function1<? super BigDecimal, ?> listener) {
        bind(input, listener);
    }
}
