/*
 * Captures a text view's current text color as a six-digit hex string, together with a content
 * description supplied by the caller. Both are kept in Gson-named fields ("textColor" and
 * "contentDescription"), which stay empty strings until setFromView runs.
 */
package com.lorrerel.core.ui.accessibility.text;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.google.gson.annotations.SerializedName;
import com.lorrerel.core.model.JsonModel;

import java.util.Arrays;

public final class TextAccessibilityState extends JsonModel {
    @SerializedName("textColor")
    private String textColor = "";

    @SerializedName("contentDescription")
    private String contentDescription = "";

    public final void setFromView(TextView view, CharSequence realContentDescription) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(realContentDescription, "realContentDescription");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The mask 0xFFFFFF drops the alpha byte, and %06X zero-pads to six uppercase hex digits.
        // For example, a color of 0x800000FF becomes "#0000FF".
        String colorHex = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(view.getCurrentTextColor() & 16777215)}, 1));
        Intrinsics.checkNotNullExpressionValue(colorHex, "format(format, *args)");
        this.textColor = colorHex;
        // The caller's description is stored rather than the view's own, so the two can differ.
        this.contentDescription = realContentDescription.toString();
    }

    public final String getContentDescription() {
        return this.contentDescription;
    }
}
