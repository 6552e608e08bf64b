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

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    public final Boolean isRemoved() {
        return getFieldValue(FieldId.FIELD_REMOVED);
    }

    private Integer productId;

    public final Integer getProductId() {
        return productId;
    }

    public final void setProductId(Integer productId) {
        this.productId = productId;
    }

    private MatchMode matchMode;

    public final MatchMode getMatchMode() {
        return matchMode;
    }

    public final void setMatchMode(MatchMode matchMode) {
        this.matchMode = matchMode;
    }

    private ApprovalStatus approvalStatus;

    public final ApprovalStatus getApprovalStatus() {
        return approvalStatus;
    }

    public final void setApprovalStatus(ApprovalStatus approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    private Long timestamp;

    public final Long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private String tag;

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
