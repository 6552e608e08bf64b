/*
 * Wraps a broker notice of message type 463. The type, date, unread flag, title, text and id are
 * read from wire fields. The display type, response cases, product and broker ids live only on the
 * object. The button list is filled lazily from the message's 764 group elements. Several getters
 * simply forward to others (getId, getBody, getContentType, getButtons), so each pair always
 * returns the same value. Formatted content is produced only for HTML bodies that contain table
 * headers.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.ButtonItem;

import com.lorrerel.profinanceapi.b.format.ContentType;

import com.lorrerel.profinanceapi.b.format.MessageType;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 463.
 */
public final class BrokerMessage extends Message {

    public BrokerMessage() {
        setMessageType(463);
    }

    /** The kind of the broker message, by its code (MessageType's ordinal). */
    public final MessageType getType() {
        // The wire carries the type as a number that indexes MessageType.values().
        Number code = getFieldValue(FieldId.FIELD_TYPE);
        // The index is range-checked: with a code of 2 the result is the third constant, while a
        // negative code or one past the end gives null instead of an exception.
        return code == null || code.intValue() < 0 || code.intValue() >= MessageType.values().length ? null : MessageType.values()[code.intValue()];
    }

    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final boolean isUnread() {
        // False when the server sent no unread flag.
        return getUnnecessaryFieldValue(FieldId.FIELD_UNREAD, false);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    public final String getMessage() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }

    private long notificationId;

    /** The message's id, as the server sends it (its id field), else the one set. */
    public final long getNotificationId() {
        // A server-sent id wins, and the value passed to setNotificationId only shows when the
        // message has no id field.
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, notificationId);
    }

    public final void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    private Long brokerMessageId;

    public final Long getBrokerMessageId() {
        return brokerMessageId;
    }

    public final void setBrokerMessageId(Long brokerMessageId) {
        this.brokerMessageId = brokerMessageId;
    }

    private int productId;

    public final int getProductId() {
        return productId;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Not read from the wire; it stays TEXT, so getFormattedContent returns "" until
     * setDisplayType(HTML) is called.
     */
    private ContentType displayType = ContentType.TEXT;

    public final ContentType getDisplayType() {
        return displayType;
    }

    public final void setDisplayType(ContentType displayType) {
        this.displayType = displayType;
    }

    /**
     * Starts as an empty array, so the getter returns an array, not null, unless null is set.
     */
    private String[] brokerResponseCases = new String[0];

    public final String[] getBrokerResponseCases() {
        return brokerResponseCases;
    }

    public final void setBrokerResponseCases(String[] brokerResponseCases) {
        this.brokerResponseCases = brokerResponseCases;
    }

    private java.util.List<ButtonItem> customButtons = new java.util.ArrayList<>();

    /** The answer buttons: those set, else the message's button elements (764) as the server sends them. */
    public final java.util.List<ButtonItem> getCustomButtons() {
        // The list is filled only while it is empty. A non-empty list passed to setCustomButtons
        // is returned as is, and a message with no 764 elements is scanned again on each call.
        if (customButtons.isEmpty()) {
            for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
                if (element.getMessageType() == 764) {
                    ButtonItem button = new ButtonItem();
                    // Each group element is copied into a new ButtonItem, which is then added to
                    // the stored list itself.
                    button.copyFrom(element);
                    customButtons.add(button);
                }
            }
        }
        return customButtons;
    }

    public final void setCustomButtons(java.util.List<ButtonItem> customButtons) {
        this.customButtons = customButtons;
    }

    public final long getId() {
        return getNotificationId();
    }

    public final String getBody() {
        return getMessage();
    }

    public final ContentType getContentType() {
        return getDisplayType();
    }

    public final java.util.List<ButtonItem> getButtons() {
        return getCustomButtons();
    }

    /** An HTML body holding tables, rebuilt by BrokerMessageFormatter; otherwise empty. */
    public final String getFormattedContent() {
        String body = getBody();
        // All three conditions must hold: a non-null body, the HTML content type and a "<th" in
        // the body. Each qualifying call builds a new formatter and formats the body again;
        // nothing is cached.
        return body != null && getContentType() == ContentType.HTML && body.contains("<th")
                ? new com.lorrerel.profinanceapi.utils.BrokerMessageFormatter().formatMessage(body) : "";
    }

    /** The investing message dialog's name for the formatted content. */
    public final String getPreparedHtml() {
        return getFormattedContent();
    }
}
