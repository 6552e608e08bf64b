/*
 * Supplies the empty StringBuilder for InputDialog's lazy body builder; each invoke makes a new
 * builder, and Lazy keeps the first.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InputDialogMessageFactory extends Lambda implements Function0 {
    public static final InputDialogMessageFactory instance = new InputDialogMessageFactory();

    InputDialogMessageFactory() {
        super(0);
    }

    public final StringBuilder create() {
        return new StringBuilder();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
