/*
 * Gathers the settings for one algorithm list screen into a single Bundle, and
 * AlgorithmFragmentArgsKt reads the values back under the same literal keys. The public
 * constructor runs the caller's init function on the new builder, and each chained setter stores
 * one value. getArgs then hands over the Bundle that was filled.
 */
package com.lorrerel.investing.ui.algorithm;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.utils.enums.ColumnSortDirection;

import java.io.Serializable;

public final class AlgorithmArgsBuilder {
    public static final Companion Companion = new Companion(null);
    private final Bundle args = new Bundle();

    private AlgorithmArgsBuilder() {}

    /**
     * The init function runs inside the constructor, so every setter it calls has already run when
     * the builder is returned.
     */
    public AlgorithmArgsBuilder(Function1<? super AlgorithmArgsBuilder, Unit> init) {
        this();
        init.invoke(this);
    }

    public final Bundle getArgs() {
        // This is the field itself and not a copy, so a setter called after this still changes
        // what the caller holds.
        return args;
    }

    public final AlgorithmArgsBuilder setMaxCount(int maxCount) {
        args.putInt("BUNDLE_KEY_MAX_COUNT", maxCount);
        return this;
    }

    public final AlgorithmArgsBuilder setSortBy(InstrumentColumn init) {
        args.putSerializable("BUNDLE_KEY_SORT_BY", init);
        return this;
    }

    public final AlgorithmArgsBuilder setAlgorithmType(RankingType init) {
        args.putSerializable("BUNDLE_KEY_ALGORITHM_TYPE", init);
        return this;
    }

    public final AlgorithmArgsBuilder setFilter(AlgorithmFilter init) {
        // The cast is checked when it runs, so a filter whose class is not Serializable throws
        // ClassCastException here.
        args.putSerializable("BUNDLE_KEY_FILTER", (Serializable) init);
        return this;
    }

    public final AlgorithmArgsBuilder setSortDirection(ColumnSortDirection init) {
        args.putSerializable("BUNDLE_KEY_SORT_DIRECTION", init);
        return this;
    }

    public final AlgorithmArgsBuilder setTitle(String init) {
        args.putString("BUNDLE_KEY_TITLE", init);
        return this;
    }

    public final AlgorithmArgsBuilder setPreview(boolean init) {
        args.putBoolean("BUNDLE_KEY_PREVIEW", init);
        return this;
    }

    /**
     * The reader accepts the value only as an InstrumentColumn[], so it must stay an array. A call
     * with no arguments stores an empty array.
     */
    public final AlgorithmArgsBuilder setAlgorithmData(InstrumentColumn... init) {
        args.putSerializable("BUNDLE_KEY_ALGORITHM_DATA", init);
        return this;
    }

    /**
     * Stored as a plain int; the fragment passes it to ResourceStrings.getString.
     */
    public final AlgorithmArgsBuilder setPlaceholderText(int init) {
        args.putInt("BUNDLE_KEY_PLACEHOLDER_TEXT", init);
        return this;
    }

    public final AlgorithmArgsBuilder setTooltip(String init) {
        args.putString("BUNDLE_KEY_TOOLTIP", init);
        return this;
    }

    /**
     * The fragment passes this int to the placeholder's setImageResource.
     */
    public final AlgorithmArgsBuilder setPlaceholderIcon(int init) {
        args.putInt("BUNDLE_KEY_PLACEHOLDER_ICON", init);
        return this;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
