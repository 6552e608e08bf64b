/*
 * Turns the fragment's argument Bundle back into typed values, with one static reader for each key
 * that AlgorithmArgsBuilder writes. Most readers fall back to a default when the fragment has no
 * arguments, when the key is absent, or when the stored object has another type. The defaults are
 * Integer.MAX_VALUE, false, FULL_SYMBOL_NAME, DOWN, empty strings, an empty array and a new
 * DefaultAlgorithmFilter. The two placeholder readers work differently. They return null only when
 * there is no Bundle at all.
 */
package com.lorrerel.investing.ui.algorithm;

import android.os.Bundle;

import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.utils.enums.ColumnSortDirection;

import java.io.Serializable;

public final class AlgorithmFragmentArgsKt {
    public static final RankingType getAlgorithmType(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("BUNDLE_KEY_ALGORITHM_TYPE") : null;
        // A missing key, or a value of another type, gives null here because there is no default
        // ranking type.
        return serializable instanceof RankingType ? (RankingType) serializable : null;
    }

    public static final InstrumentColumn[] getAlgorithmData(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("BUNDLE_KEY_ALGORITHM_DATA") : null;
        InstrumentColumn[] algorithmData = serializable instanceof InstrumentColumn[] ? (InstrumentColumn[]) serializable : null;
        // The result is never null. Absent data gives a zero-length array, so callers can iterate
        // it or pass it to Arrays.asList without a check.
        return algorithmData == null ? new InstrumentColumn[0] : algorithmData;
    }

    public static final int getMaxCount(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        // An unset count becomes the largest int rather than Bundle.getInt's usual 0.
        return arguments != null ? arguments.getInt("BUNDLE_KEY_MAX_COUNT", Integer.MAX_VALUE) : Integer.MAX_VALUE;
    }

    public static final boolean isPreview(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments.getBoolean("BUNDLE_KEY_PREVIEW", false) : false;
    }

    public static final InstrumentColumn getSortBy(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("BUNDLE_KEY_SORT_BY") : null;
        InstrumentColumn sortBy = serializable instanceof InstrumentColumn ? (InstrumentColumn) serializable : null;
        // The instanceof test also turns a null entry into the default. For example, a Bundle
        // without BUNDLE_KEY_SORT_BY sorts by FULL_SYMBOL_NAME.
        return sortBy == null ? InstrumentColumn.FULL_SYMBOL_NAME : sortBy;
    }

    public static final ColumnSortDirection getSortDirection(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("BUNDLE_KEY_SORT_DIRECTION") : null;
        ColumnSortDirection sortDirection = serializable instanceof ColumnSortDirection ? (ColumnSortDirection) serializable : null;
        return sortDirection == null ? ColumnSortDirection.DOWN : sortDirection;
    }

    public static final String getTitle(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            String title = arguments.getString("BUNDLE_KEY_TITLE");
            if (title != null) {
                return title;
            }
        }
        // This covers both cases, a fragment with no arguments and a missing title, so the caller
        // never gets null.
        return "";
    }

    public static final String getTooltip(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            String tooltip = arguments.getString("BUNDLE_KEY_TOOLTIP");
            if (tooltip != null) {
                return tooltip;
            }
        }
        return "";
    }

    public static final Integer getPlaceholderText(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        // Bundle.getInt returns 0 for a missing key. So if arguments exist but no placeholder text
        // was set, this returns 0 and not null.
        return arguments != null ? Integer.valueOf(arguments.getInt("BUNDLE_KEY_PLACEHOLDER_TEXT")) : null;
    }

    public static final Integer getPlaceholderIcon(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        // As with the text, an unset icon yields 0 whenever arguments exist, and null only when
        // the Bundle is absent.
        return arguments != null ? Integer.valueOf(arguments.getInt("BUNDLE_KEY_PLACEHOLDER_ICON")) : null;
    }

    public static final AlgorithmFilter getFilter(InvestingAlgorithmFragment fragment) {
        Bundle arguments = fragment.getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("BUNDLE_KEY_FILTER") : null;
        AlgorithmFilter filter = serializable instanceof AlgorithmFilter ? (AlgorithmFilter) serializable : null;
        // A fresh default filter is built on every call in which none was stored.
        return filter == null ? new AlgorithmFilter.DefaultAlgorithmFilter() : filter;
    }
}
