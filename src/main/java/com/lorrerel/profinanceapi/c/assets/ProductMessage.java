/*
 * Describes one product of type 125. Name, description, note and similar values are read straight
 * from message fields. Conditions and definitions are built from group elements of a matching
 * type. Several values (id, cancelable) can be overridden locally and fall back to the message
 * field while unset. Count, lot size, slippage, signature, reference and the enabled and flagged
 * flags exist only as local fields.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.ProductProperty;
import com.lorrerel.profinanceapi.fix.messages.ProductRecord;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 125.
 */
public final class ProductMessage extends Message {

    /**
     * Sets the type to 125 for every instance.
     */
    public ProductMessage() {
        setMessageType(125);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    /**
     * Read from the message field; it is unrelated to getEnabled, which reads a local field.
     */
    public final Boolean getActive() {
        return getFieldValue(FieldId.FIELD_ACTIVE);
    }

    /** The product's conditions (its type 728 elements). */
    public final List<ProductProperty> getProperties() {
        // Builds a new list on each call, so changes to the result never reach the message.
        List<ProductProperty> properties = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            ProductProperty property = new ProductProperty();
            // The new ProductProperty serves to supply the type to compare; non-matching elements
            // are skipped.
            if (element.getMessageType() == property.getMessageType()) {
                property.copyFrom(element);
                properties.add(property);
            }
        }
        return properties;
    }

    /** What the product is (ProductDataType's order in the product type field); null when not said. */
    public final com.lorrerel.profinanceapi.b.format.ProductDataType getOrderType() {
        // The product type field holds an ordinal of ProductDataType.
        Number type = getFieldValue(FieldId.FIELD_PRODUCT_TYPE);
        // A number outside the enum's range throws ArrayIndexOutOfBoundsException instead of
        // returning null.
        return type == null ? null : com.lorrerel.profinanceapi.b.format.ProductDataType.values()[type.intValue()];
    }

    /**
     * Starts empty; getRecords copies it first and then adds the matching group elements.
     */
    private List<ProductRecord> records = new java.util.ArrayList<>();

    /** The product's definitions (its type 729 elements): the instruments it covers and the data it gives. */
    public final List<ProductRecord> getRecords() {
        // Copying into a new list keeps the stored records apart from the group-derived ones added
        // below, whatever the caller later does with the result.
        List<ProductRecord> found = new java.util.ArrayList<>(records);
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            ProductRecord record = new ProductRecord();
            // Only elements whose type equals a ProductRecord's are copied; any other element is
            // ignored.
            if (element.getMessageType() == record.getMessageType()) {
                record.copyFrom(element);
                found.add(record);
            }
        }
        return found;
    }

    public final String getNote() {
        return getFieldValue(FieldId.FIELD_NOTE);
    }

    public final Double getMaxPrice() {
        return getFieldValue(FieldId.FIELD_MAX_PRICE);
    }

    private Integer productId;

    /** The product's id: as set, else the id field of the message. */
    public final Integer getProductId() {
        // A locally set id wins. For example, with nothing set and an id field of 42 this gives
        // 42; after setProductId(7) it gives 7.
        if (productId == null) {
            // Read as a Number and narrowed with intValue, so any numeric width stored in the
            // field is accepted.
            Number id = getFieldValue(FieldId.FIELD_ID);
            return id == null ? null : id.intValue();
        }
        return productId;
    }

    public final void setProductId(Integer productId) {
        this.productId = productId;
    }

    private Integer count;

    /** The product's count (0 until set). */
    public final Integer getCount() {
        // Reads 0 both before any set and after setCount(null).
        return count == null ? 0 : count;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    private Integer lotSize;

    public final Integer getLotSize() {
        return lotSize;
    }

    public final void setLotSize(Integer lotSize) {
        this.lotSize = lotSize;
    }

    private Double slippage;

    public final Double getSlippage() {
        return slippage;
    }

    public final void setSlippage(Double slippage) {
        this.slippage = slippage;
    }

    /**
     * The array is stored and returned as the same reference, so changes made by the caller show
     * through.
     */
    private byte[] signature;

    public final byte[] getSignature() {
        return signature;
    }

    public final void setSignature(byte[] signature) {
        this.signature = signature;
    }

    private Boolean cancelable;

    /** Whether the user may switch the product on and off: as set, else the message's field. */
    public final Boolean getCancelable() {
        // A local value, even false, hides the message field; the field is read only while the
        // local value is null.
        return cancelable != null ? cancelable : getFieldValue(FieldId.FIELD_CANCELABLE);
    }

    /** The product's group (its group name, e.g. NOTIFICATION for the notification settings), null if none. */
    public final com.lorrerel.profinanceapi.core.types.ProductGroupType getGroupType() {
        String group = getFieldValue(FieldId.FIELD_GROUP_NAME);
        // valueOf needs an exact, case-sensitive constant name; any other string throws
        // IllegalArgumentException.
        return group == null ? null : com.lorrerel.profinanceapi.core.types.ProductGroupType.valueOf(group);
    }

    public final void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    private String reference;

    public final String getReference() {
        return reference;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Local only; it is never read from the message, unlike getActive.
     */
    private Boolean enabled;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    private Boolean flagged;

    public final Boolean getFlagged() {
        return flagged;
    }

    public final void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }
}
