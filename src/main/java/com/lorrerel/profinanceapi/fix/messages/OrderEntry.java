/*
 * Wraps a group element of message type 723, set in the constructor, and reads its fields through
 * typed getters. getLevels walks the child groups and keeps only those whose type matches an
 * OrderAttribute, copying each into a new OrderAttribute. Shares, company name and listing date
 * can be overridden locally: a non-null value set here wins over the field, and setting null makes
 * the getter read the field again.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Group element, type 723.
 */
public final class OrderEntry extends FieldElement {

    public OrderEntry() {
        setMessageType(723);
    }

    /**
     * Gives a new empty element of the same type, so code holding only a FieldElement can create
     * another type 723 element.
     */
    @Override
    public FieldElement newInstance() {
        return new OrderEntry();
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    /** The price levels of the offer (its OrderAttribute elements). */
    public final List<OrderAttribute> getLevels() {
        List<OrderAttribute> levels = new java.util.ArrayList<>();
        for (FieldElement element : getGroups()) {
            // A new OrderAttribute is made for each child, partly to learn the attribute type to
            // compare against; children of any other type are skipped.
            OrderAttribute attribute = new OrderAttribute();
            if (element.getMessageType() == attribute.getMessageType()) {
                attribute.copyFrom(element);
                levels.add(attribute);
            }
        }
        // A new list is built on every call, so adding to or removing from it leaves the element's
        // groups as they were.
        return levels;
    }

    public final String getExchange() {
        return getFieldValue(FieldId.FIELD_EXCHANGE);
    }

    /** The currency of the offer's prices. */
    public final String getCurrency() {
        return getFieldValue(FieldId.FIELD_CURRENCY);
    }

    public final String getSymbolName() {
        return getFieldValue(FieldId.FIELD_SYMBOL_NAME);
    }

    private Double shares;

    public final Double getShares() {
        // Example: after setShares(100.0) this returns 100.0 whatever the quantity field holds;
        // after setShares(null) it returns the quantity field.
        return shares != null ? shares : getFieldValue(FieldId.FIELD_QUANTITY);
    }

    public final void setShares(Double shares) {
        this.shares = shares;
    }

    private String companyName;

    public final String getCompanyName() {
        return companyName != null ? companyName : getFieldValue(FieldId.FIELD_NAME);
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private Long listingDate;

    public final Long getListingDate() {
        return listingDate != null ? listingDate : getFieldValue(FieldId.FIELD_DATE);
    }

    public final void setListingDate(Long listingDate) {
        this.listingDate = listingDate;
    }
}
