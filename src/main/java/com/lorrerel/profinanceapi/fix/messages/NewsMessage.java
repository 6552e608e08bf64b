/*
 * Reads a news message of type 10. Its scalar values (id, route, date, theme, source and text)
 * come from its field values, and its attached items come from group 3. Each scalar getter fails
 * with an exception when its field is absent, while getItems falls back to an empty list.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.trading.NewsItem;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NewsMessage extends FieldElement {

    public NewsMessage() {
        setMessageType(10);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new NewsMessage();
    }

    public final long getNewsId() {
        // The stored value is cast through Number, so whatever numeric width the decoder stored is
        // converted to long here.
        Object value = getFieldValue(FieldId.FIELD_NEWS_ID);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_NEWS_ID)");
        return ((Number) value).longValue();
    }

    public final int getRouteId() {
        Object value = getFieldValue(FieldId.FIELD_ROUTE_ID);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_ROUTE_ID)");
        return ((Number) value).intValue();
    }

    public final long getDate() {
        Object value = getFieldValue(FieldId.FIELD_DATE);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_DATE)");
        return ((Number) value).longValue();
    }

    public final String getTheme() {
        Object value = getFieldValue(FieldId.FIELD_THEME);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_THEME)");
        return (String) value;
    }

    public final String getSource() {
        Object value = getFieldValue(FieldId.FIELD_SOURCE);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_SOURCE)");
        return (String) value;
    }

    public final String getText() {
        // A text of exactly "#" is read as no text and turned into an empty string; any other
        // value, including a missing one, goes on to the null check below.
        if (Intrinsics.areEqual(getFieldValue(FieldId.FIELD_TEXT), "#")) {
            return "";
        }
        Object value = getFieldValue(FieldId.FIELD_TEXT);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_TEXT)");
        return (String) value;
    }

    public final List<NewsItem> getItems() {
        // Keeps only entries that are NewsItem objects, in their group order; when group 3 is
        // absent the result is an empty list rather than null.
        List groups = getGroups(3);
        List list = null;
        if (groups != null) {
            Collection collection = new ArrayList();
            for (Object group : groups) {
                if (group instanceof NewsItem) {
                    collection.add(group);
                }
            }
            list = (List) collection;
        }
        return list != null ? list : CollectionsKt.emptyList();
    }
}
