/*
 * Builds in code a centered placeholder for the chart: a horizontal container holding a spinner
 * and a label, centered in the frame. The spinner gets an animated indeterminate drawable and a
 * square size from a dimension, and the label takes its text size and color from resources and the
 * theme. setHidden and isHidden drive the view's visibility, while the loading flag is only stored
 * and read back.
 */
package com.lorrerel.view.main.chart.proChart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.extension.ThemeExtensionsKt;
import com.lorrerel.velocity.R;

public final class EmptyContentView extends FrameLayout {

    private boolean loading;
    private ProgressBar activityIndicator;
    private TextView emptyLabel;

    /**
     * Constructor for layout inflation. It delegates with defStyle 0, so no default style
     * attribute is looked up.
     */
    public EmptyContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Bits 2 and 4 of mask: attrs and defStyle left at their defaults (null, 0). */
    public EmptyContentView(Context context, AttributeSet attrs, int defStyle, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public EmptyContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkNotNullParameter(context, "context");

        // WRAP_CONTENT with CENTER gravity keeps the container centered in the frame whatever its
        // content width.
        FrameLayout.LayoutParams wrapContentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        LinearLayout spinnerContainer = new LinearLayout(context);
        spinnerContainer.setLayoutParams(wrapContentLayoutParams);
        spinnerContainer.setOrientation(LinearLayout.HORIZONTAL);
        spinnerContainer.setGravity(Gravity.CENTER);
        addView(spinnerContainer);

        activityIndicator = new ProgressBar(context);
        activityIndicator.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.animate_progress_bar));

        // A pixel dimension used for both width and height, so the spinner is square.
        final int size = context.getResources().getDimensionPixelSize(R.dimen.chart_progress_size);

        activityIndicator.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        spinnerContainer.addView(activityIndicator);

        emptyLabel = new TextView(context);
        emptyLabel.setId(R.id.id_simple_chart_empty_content);
        emptyLabel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the
        // size from being scaled a second time.
        emptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.chart_loading_text_size));

        // mask 6: the optional typed value and resolve flag take their defaults
        int color = ThemeExtensionsKt.getColorFromAttr(context, R.attr.color_chart_loading, null, false, 6, null);

        emptyLabel.setTextColor(color);
        emptyLabel.setGravity(Gravity.CENTER);
        spinnerContainer.addView(emptyLabel);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only stored; nothing in this class shows or hides the spinner from this flag.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * INVISIBLE counts as hidden as well as GONE, although setHidden(true) only ever sets GONE and
     * setHidden(false) sets VISIBLE.
     */
    public boolean isHidden() {
        return getVisibility() == View.INVISIBLE || getVisibility() == View.GONE;
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public ProgressBar getActivityIndicator() {
        return activityIndicator;
    }

    public TextView getEmptyLabel() {
        return emptyLabel;
    }

    /**
     * Only the field is replaced: the new view is not added to the container, and the old one
     * stays in the layout.
     */
    public void setActivityIndicator(ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "<set-?>");
        activityIndicator = progressBar;
    }

    public void setEmptyLabel(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        emptyLabel = textView;
    }

}
