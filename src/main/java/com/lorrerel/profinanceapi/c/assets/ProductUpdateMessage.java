package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ApprovalStatus;

import com.lorrerel.profinanceapi.b.format.MatchMode;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 129.
 */
public final class ProductUpdateMessage extends Message {

    public ProductUpdateMessage() {
        setMessageType(129);
    }

    /** The history request the update answers, 0 for a live one (a number, so ProductSubscriptions compares it by value). */
    public final int getRequestId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_REQUEST_ID, (Number) 0).intValue();
    }

    public final Boolean isRemoved() {
        return getFieldValue(FieldId.FIELD_REMOVED);
    }

    private Integer productId;

    /** The product the request is for: as set, else the message's subscription id. */
    public final Integer getProductId() {
        if (productId == null) {
            Number id = getFieldValue(FieldId.FIELD_SUBSCRIPTION_ID);
            return id == null ? null : id.intValue();
        }
        return productId;
    }

    public final void setProductId(Integer productId) {
        this.productId = productId;
    }

    private MatchMode matchMode;

    /** Subscribe, unsubscribe or cancel: as set, else the message's mode (MatchMode's order). */
    public final MatchMode getMatchMode() {
        if (matchMode == null) {
            Number mode = getFieldValue(FieldId.FIELD_MATCH_MODE);
            return mode == null ? null : MatchMode.values()[mode.intValue()];
        }
        return matchMode;
    }

    public final void setMatchMode(MatchMode matchMode) {
        this.matchMode = matchMode;
    }

    private ApprovalStatus approvalStatus;

    /** Where the request stands: as set, else the message's status (ApprovalStatus's order). */
    public final ApprovalStatus getApprovalStatus() {
        if (approvalStatus == null) {
            Number status = getFieldValue(FieldId.FIELD_STATUS);
            return status == null ? null : ApprovalStatus.values()[status.intValue()];
        }
        return approvalStatus;
    }

    public final void setApprovalStatus(ApprovalStatus approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    private Long timestamp;

    public final Long getTimestamp() {
        return timestamp != null ? timestamp : getFieldValue(FieldId.FIELD_TIME);
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private String tag;

    /** The request's comment: as set, else the message's ("" without one; a ProductRequest's comment is never null). */
    public final String getTag() {
        return tag != null ? tag : getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, "");
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
