package com.lorrerel.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.Set;

/**
 * An HTML tag handler that drops the given tags with everything inside them (scripts, styles,
 * images), so only the readable text of a page remains.
 */
public final class IgnoredTagHandler implements Html.TagHandler {
    private final Set<String> ignoredTags;
    private final Deque<Integer> starts = new ArrayDeque<>();

    public IgnoredTagHandler(Set<String> ignoredTags) {
        this.ignoredTags = ignoredTags;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!this.ignoredTags.contains(tag.toLowerCase(Locale.ROOT))) {
            return;
        }
        if (opening) {
            this.starts.push(output.length());
        } else if (!this.starts.isEmpty()) {
            int start = this.starts.pop();
            if (start < output.length()) {
                output.delete(start, output.length());
            }
        }
    }
}
