/*
 * Hands out test and accessibility state objects through the Factory exposed as Companion, but
 * only while AppSettings reports test functions as enabled. Otherwise every method returns null,
 * so callers must check each result. The flag is read on each call, so switching it affects later
 * calls but not objects already handed out.
 */
package com.lorrerel.core.model;

import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.model.chart.ChartState;
import com.lorrerel.core.model.chart.DotsAccessibility;
import com.lorrerel.core.model.chart.PrimaryAccessibility;
import com.lorrerel.core.model.chart.SecondaryAccessibility;
import com.lorrerel.core.model.chart.SeriesAccessibility;
import com.lorrerel.core.common.model.order.DescriptionSource;
import com.lorrerel.core.ui.accessibility.text.TextAccessibilityState;

public final class Accessibility {
    /**
     * The single Factory is built through the marker constructor, since the no-argument one is
     * private.
     */
    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * With the flag off this returns null without reading the view; with it on, a new state is
         * filled from the view and the given description.
         */
        public final TextAccessibilityState createContentDescription(TextView view, CharSequence realContentDescription) {
            if (!AppSettings.INSTANCE.isEnableTestFunctions()) {
                return null;
            }
            TextAccessibilityState textAccessibilityState = new TextAccessibilityState();
            textAccessibilityState.setFromView(view, realContentDescription);
            return textAccessibilityState;
        }

        /**
         * Every call creates a new instance; nothing is cached or shared between callers.
         */
        public final PrimaryAccessibility createPrimaryDelegate() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new PrimaryAccessibility();
            }
            return null;
        }

        public final SecondaryAccessibility createSecondaryDelegate() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new SecondaryAccessibility();
            }
            return null;
        }

        public final DescriptionSource createOrderDelegate() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new DescriptionSource();
            }
            return null;
        }

        /** The heatmap's test helper: what its tiles showed at the last draw. */
        public final DescriptionSource findSource() {
            // Behaves exactly like createOrderDelegate: a fresh DescriptionSource or null.
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new DescriptionSource();
            }
            return null;
        }

        public final DotsAccessibility createDotsDelegate() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new DotsAccessibility();
            }
            return null;
        }

        public final SeriesAccessibility createSeriesDelegate() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new SeriesAccessibility();
            }
            return null;
        }

        /**
         * The returned ChartState starts with empty lists and empty strings until its update and
         * add methods fill it.
         */
        public final ChartState createChartState() {
            if (AppSettings.INSTANCE.isEnableTestFunctions()) {
                return new ChartState();
            }
            return null;
        }
    }
}
