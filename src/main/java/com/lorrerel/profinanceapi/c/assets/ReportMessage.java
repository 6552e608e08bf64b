/*
 * Reads and writes one part of a tabular report (type 473). The text field holds the header,
 * column names joined by tabs, and the body field holds the rows, one per line with cells joined
 * by tabs. isLast reads the last flag and gives false when it is absent.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Protocol message, code 473.
 */
public final class ReportMessage extends Message {

    public ReportMessage() {
        setMessageType(473);
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    public final boolean isLast() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LAST, false);
    }

    /** The column names: the text field, tab separated. */
    public final List<String> getColumns() {
        String text = getUnnecessaryFieldValue(FieldId.FIELD_TEXT, "");
        // An empty or absent header gives an empty list rather than one empty name; the -1 limit
        // keeps trailing empty columns, so "a\tb\t" yields [a, b, ""].
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\t", -1)));
    }

    public final void setColumns(List<String> columns) {
        setFieldValue(FieldId.FIELD_TEXT, String.join("\t", columns));
    }

    /** The rows of this part: the body, one row a line, cells tab separated. */
    public final List<List<String>> getRows() {
        String body = getUnnecessaryFieldValue(FieldId.FIELD_BODY, "");
        List<List<String>> rows = new ArrayList<>();
        if (!body.isEmpty()) {
            // Same rule per row: "x\ty\n" yields [[x, y], [""]], because the trailing newline
            // keeps a final empty line.
            for (String line : body.split("\n", -1)) {
                rows.add(new ArrayList<>(Arrays.asList(line.split("\t", -1))));
            }
        }
        return rows;
    }

    public final void setRows(List<List<String>> rows) {
        StringBuilder body = new StringBuilder();
        for (List<String> row : rows) {
            // Adds a newline only between rows, so the body has no trailing newline; a lone empty
            // row writes an empty body, which getRows reads back as no rows.
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(String.join("\t", row));
        }
        setFieldValue(FieldId.FIELD_BODY, body.toString());
    }
}
