package com.lorrerel.profinanceapi.protocol.fields;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of typed fields with its message type and its group elements (see {@link FieldId} for the
 * frame layout). Messages, records and group elements all extend it.
 */
public class FieldElement {
    private int messageType;
    private final Map<FieldId, Object> fields = new LinkedHashMap<>();
    private final List<FieldElement> elements = new ArrayList<>();

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /** A new empty element of the same class; the codec builds received elements with it. */
    public FieldElement newInstance() {
        FieldElement element = new FieldElement();
        element.setMessageType(messageType);
        return element;
    }

    /** The field's value, or null when it is absent. */
    @SuppressWarnings("unchecked")
    public final <T> T getFieldValue(FieldId id) {
        return (T) fields.get(id);
    }

    /** The field's value, or the given default when it is absent. */
    @SuppressWarnings("unchecked")
    public final <T> T getUnnecessaryFieldValue(FieldId id, T defaultValue) {
        Object value = fields.get(id);
        return value != null ? (T) value : defaultValue;
    }

    public final <T> T getFieldValueOrDefault(FieldId id, T defaultValue) {
        return getUnnecessaryFieldValue(id, defaultValue);
    }

    public final Object get(FieldId id) {
        return fields.get(id);
    }

    /** Sets a field; null removes it. */
    public final void setFieldValue(FieldId id, Object value) {
        if (value == null) {
            fields.remove(id);
        } else {
            fields.put(id, value);
        }
    }

    public final boolean hasField(FieldId id) {
        return fields.containsKey(id);
    }

    public final Map<FieldId, Object> getFields() {
        return fields;
    }

    /** Adds an element to the group numbered by the element's type. */
    public final void addElement(FieldElement element) {
        elements.add(element);
    }

    /** Every group element, in the order they were added. */
    public final List<FieldElement> getGroups() {
        return elements;
    }

    /** The elements of group n, or null when there are none. */
    @SuppressWarnings("unchecked")
    public final <T> List<T> getGroups(int n) {
        List<T> group = null;
        for (FieldElement element : elements) {
            if (element.getMessageType() == n) {
                if (group == null) {
                    group = new ArrayList<>();
                }
                group.add((T) element);
            }
        }
        return group;
    }

    public final <T> List<T> getGroup(int n) {
        return getGroups(n);
    }

    public final <T> List<T> getFieldGroups(int n) {
        return getGroups(n);
    }

    /** Copies the fields and elements of another set into this one. */
    public final void copyFrom(FieldElement other) {
        fields.putAll(other.fields);
        elements.addAll(other.elements);
    }
}
