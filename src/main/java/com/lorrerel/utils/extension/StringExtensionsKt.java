/*
 * String helpers for display and input parsing: highlighting a substring with a color span,
 * turning HTML into plain text, checking URL shape, lenient number parsing and color parsing. The
 * two number parsers normalise input the same way: null becomes empty and commas become dots.
 * Empty, blank, "-" and "-." inputs give zero, and a leading or trailing dot is padded with a zero
 * before parsing.
 */
package com.lorrerel.utils.extension;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.lorrerel.utils.IgnoredTagHandler;

import java.math.BigDecimal;

/**
 * Represents an extension for string.
 */
public final class StringExtensionsKt {
    /**
     * Colors the first occurrence of the substring.
     */
    public static final SpannableString highlightSubstring(String str, String subString, int color) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subString, "subString");
        SpannableString ss = new SpannableString((CharSequence) str);
        // The search is case-sensitive and starts at index 0, so only the first match is colored;
        // for example, "Price 100" with "100" colors indices 6 to 9.
        int beginIndex = kotlin.text.StringsKt.indexOf((CharSequence) str, subString, 0, false);
        if (beginIndex >= 0) {
            ss.setSpan(new ForegroundColorSpan(color), beginIndex, beginIndex + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Represents a strip html.
     *
     * @return string
     */
    public static final String stripHtml(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        // The HTML is converted to styled text, flattened with toString and trimmed of outer
        // whitespace; img, style and script are the tag names handed to IgnoredTagHandler.
        String result = kotlin.text.StringsKt.trim((CharSequence) androidx.core.text.HtmlCompat.fromHtml(str, 63, (Html.ImageGetter) null, (Html.TagHandler) new IgnoredTagHandler(kotlin.collections.SetsKt.setOf(new String[]{"img", "style", "script"}))).toString()).toString();
        kotlin.text.Regex newPattern = new kotlin.text.Regex("\t");
        // Every tab is removed, including tabs inside the text, not only those at its edges.
        return newPattern.replace(result, "");
    }

    /**
     * Represents the valid string.
     *
     * @return valid url flag
     */
    public static final boolean isValidUrl(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        // matches() requires the whole string to be a URL, so "see example.com" fails even though
        // it contains one.
        return Patterns.WEB_URL.matcher(str).matches();
    }

    /**
     * Represents as big decimal or zero.
     *
     * @return big decimal or zero
     */
    public static final BigDecimal toBigDecimalOrZero(String str) {
        String normalized;
        // Commas become dots so that both decimal separators parse; for example, " 1,5 " becomes
        // "1.5" after the trim below.
        String s = kotlin.text.StringsKt.replace(str == null ? "" : str, ',', '.', false);
        if (s == null) {
            normalized = "";
        } else {
            normalized = kotlin.text.StringsKt.trim((CharSequence) s).toString();
        }
        CharSequence charSequence = (CharSequence) normalized;
        int length = charSequence.length();
        boolean endsWithDot = false;
        // These four shapes return ZERO instead of reaching the BigDecimal constructor, which
        // would reject them.
        if (length == 0 || kotlin.text.StringsKt.isBlank(charSequence) || kotlin.jvm.internal.Intrinsics.areEqual((Object) normalized, (Object) "-") || kotlin.jvm.internal.Intrinsics.areEqual((Object) normalized, (Object) new StringBuilder().append('-').append('.').toString())) {
            BigDecimal ZERO = BigDecimal.ZERO;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
            return ZERO;
        } else if (kotlin.text.StringsKt.first(charSequence) == '.' || normalized.length() == 1 && kotlin.text.StringsKt.first(charSequence) == '.') {
            // A leading dot is prefixed with a zero, so ".5" parses as 0.5.
            return new BigDecimal("0" + normalized);
        } else {
            if (kotlin.text.StringsKt.last(charSequence) == '.') {
                endsWithDot = true;
            }
            if (endsWithDot) {
                // A trailing dot gets a zero appended, so "12." becomes "12.0"; any other
                // non-numeric text still makes the constructor throw NumberFormatException.
                return new BigDecimal(normalized + "0");
            }
            return new BigDecimal(normalized);
        }
    }

    /**
     * Represents as double or zero.
     *
     * @return double or zero
     */
    public static final double toDoubleOrZero(String str) {
        String normalized;
        boolean endsWithDot = true;
        // Unlike the BigDecimal variant, this text is not trimmed here; Double.parseDouble ignores
        // outer whitespace itself.
        String it = kotlin.text.StringsKt.replace(str == null ? "" : str, ',', '.', false);
        if (it == null) {
            normalized = "";
        } else {
            normalized = it;
        }
        CharSequence charSequence = (CharSequence) normalized;
        if (charSequence.length() == 0 || kotlin.text.StringsKt.isBlank(charSequence) || kotlin.jvm.internal.Intrinsics.areEqual((Object) normalized, (Object) "-") || kotlin.jvm.internal.Intrinsics.areEqual((Object) normalized, (Object) new StringBuilder().append('-').append('.').toString())) {
            return 0.0d;
        }
        if (kotlin.text.StringsKt.first(charSequence) == '.') {
            // ".5" becomes "0.5", and below a trailing dot gets a zero appended, so "12." becomes
            // "12.0".
            normalized = "0" + normalized;
        } else if (normalized.length() != 1 || kotlin.text.StringsKt.first(charSequence) != '.') {
            if (kotlin.text.StringsKt.last(charSequence) != '.') {
                endsWithDot = false;
            }
            if (endsWithDot) {
                normalized = normalized + "0";
            }
        } else {
            return 0.0d;
        }
        // Input that is still not numeric, such as "abc", makes parseDouble throw
        // NumberFormatException rather than return zero.
        return Double.parseDouble(normalized);
    }

    /**
     * Represents to copy of.
     *
     * @return copy of string
     */
    public static final String copyString(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        // Concatenating onto an empty string gives a string with the same characters as the
        // receiver.
        return new String() + str;
    }

    /**
     * Represents color or null.
     *
     * @return color int or null
     */
    public static final Integer parseColorOrNull(String str) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so "#FF0000" gives
            // opaque red; any exception thrown while parsing becomes null.
            return Integer.valueOf(Color.parseColor(str));
        } catch (Exception unused) {
            return null;
        }
    }
}
