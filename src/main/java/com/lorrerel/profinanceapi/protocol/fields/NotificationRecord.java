/*
 * Group element 720 describing one notification. Date, unread flag, title and message are read
 * from the group's own fields. Notification id, broker message id, product id, display type,
 * response cases and custom buttons are plain Java fields, filled only through their setters and
 * not held in the field set.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.fix.messages.ButtonItem;

import com.lorrerel.profinanceapi.b.format.ContentType;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 720.
 */
public final class NotificationRecord extends FieldGroup {

    public NotificationRecord() {
        setMessageType(720);
    }

    @Override
    public FieldElement newInstance() {
        return new NotificationRecord();
    }

    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final Boolean isUnread() {
        return getFieldValue(FieldId.FIELD_UNREAD);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    public final String getMessage() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }

    /**
     * A plain field that stays 0 until setNotificationId is called; unlike the four getters above,
     * it is not read from the group's fields.
     */
    private long notificationId;

    public final long getNotificationId() {
        return notificationId;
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

    private ContentType displayType;

    public final ContentType getDisplayType() {
        return displayType;
    }

    public final void setDisplayType(ContentType displayType) {
        this.displayType = displayType;
    }

    /**
     * Starts as an empty array, so readers see no null unless a caller sets one. The setter keeps
     * the array it is given, not a copy, and the getter hands out that same array.
     */
    private String[] brokerResponseCases = new String[0];

    public final String[] getBrokerResponseCases() {
        return brokerResponseCases;
    }

    public final void setBrokerResponseCases(String[] brokerResponseCases) {
        this.brokerResponseCases = brokerResponseCases;
    }

    /**
     * Also starts empty and is shared by reference: adding to the returned list changes this
     * record.
     */
    private java.util.List<ButtonItem> customButtons = new java.util.ArrayList<>();

    public final java.util.List<ButtonItem> getCustomButtons() {
        return customButtons;
    }

    public final void setCustomButtons(java.util.List<ButtonItem> customButtons) {
        this.customButtons = customButtons;
    }
}
