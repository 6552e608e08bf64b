/*
 * Text view whose content description is passed through Accessibility.createContentDescription. It
 * falls back to the view's own description and then to an empty string. The extra constructor
 * mimics Kotlin default arguments by swapping omitted values for defaults.
 */
package com.lorrerel.investing.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.model.Accessibility;
import com.lorrerel.core.ui.accessibility.text.TextAccessibilityState;

public final class InvestingTextView extends AppCompatTextView {
    @Override
    public CharSequence getContentDescription() {
        // A null base description is passed to the accessibility helper as an empty string.
        TextAccessibilityState state = Accessibility.Companion.createContentDescription(this, super.getContentDescription() != null ?
                super.getContentDescription() : "");
        String value = state != null ? state.getContentDescription() : null;
        // The chain ends at an empty string, so this getter never returns null.
        return value !=null ? value : super.getContentDescription()!=null ? super.getContentDescription() : "";
    }

    public InvestingTextView(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public InvestingTextView(Context context, AttributeSet attrs) {
        // Flags 4 marks only defStyleAttr as omitted, so the synthetic constructor keeps attrs and
        // uses style 0.
        this(context, attrs, 0,4,null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Applies default values for the arguments marked as omitted in the flag mask.
    public InvestingTextView(Context context,AttributeSet attrs, int defaultStyleAttr,int flags, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0. For example,
        // flags 6 would yield (context, null, 0).
        this(context, (flags&2)!=0?null:attrs, (flags&4)!=0? 0:defaultStyleAttr);
    }
}
