/*
 * Gives message mappers a shared step that copies the common market-operation fields from a field
 * element onto a MessageBase. Identifiers, symbol, quantity and price are passed through as read,
 * with a null fallback. Operation type, order type and status are byte codes widened to Integer,
 * and product type is looked up by index in the ProductType enum. Extra data comes from
 * parseExtraData on the same element.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.c.assets.MessageBase;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;

public abstract class MarketOperationMapper extends MessageMapper {
    public final void fillMessage(MessageBase messageBase, FieldElement fields) {
        messageBase.setAccountId(fields.getUnnecessaryFieldValue(FieldId.FIELD_ACCOUNT_ID, null));
        messageBase.setInstrumentId(fields.getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, null));
        messageBase.setOperationId(fields.getUnnecessaryFieldValue(FieldId.FIELD_OPERATION_ID, null));
        messageBase.setOrderId(fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_ID, null));
        messageBase.setSymbol(fields.getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL, null));
        messageBase.setQuantityId(fields.getUnnecessaryFieldValue(FieldId.FIELD_QUANTITY_ID, null));
        messageBase.setPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_PRICE, null));
        // The cast requires the field to be stored as a Byte. When it is null the setter is not
        // called at all, so any value already on messageBase stays.
        Byte operationType = (Byte) fields.getUnnecessaryFieldValue(FieldId.FIELD_OPERATION_TYPE, null);
        if (operationType != null) {
            messageBase.setOperationType(Integer.valueOf(operationType.byteValue()));
        }
        Byte orderType = (Byte) fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_TYPE, null);
        if (orderType != null) {
            messageBase.setOrderType(Integer.valueOf(orderType.byteValue()));
        }
        Byte status = (Byte) fields.getUnnecessaryFieldValue(FieldId.FIELD_STATUS, null);
        if (status != null) {
            messageBase.setStatus(Integer.valueOf(status.byteValue()));
        }
        Byte productType = (Byte) fields.getUnnecessaryFieldValue(FieldId.FIELD_PRODUCT_TYPE, null);
        if (productType != null) {
            // Example: with three ProductType constants, code 2 selects the third one and code 3
            // fails the check, leaving the product type unset.
            if (ProductType.values().length > productType.byteValue()) {
                messageBase.setProductType(ProductType.values()[productType.byteValue()]);
            }
        }
        messageBase.setExtraData(parseExtraData(fields));
    }
}
