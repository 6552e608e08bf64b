/*
 * Builds a BalanceMessage from a flat record in which every field is optional. A record with none
 * of them yields account id -1, sequence id -1, date 0, and zero available funds and maintenance
 * margin.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.BalanceMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for balance record
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_ACCOUNT_ID}
 * {@link FieldId#FIELD_SEQUANCE_ID}
 * {@link FieldId#FIELD_DATE}
 * {@link FieldId#FIELD_AVAILABLE_FUNDS}
 * {@link FieldId#FIELD_MAINTANCE_MARGIN}
 */
public final class BalanceFactory implements FieldsMapper {
    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        BalanceMessage message = new BalanceMessage();
        // The int default -1 is unboxed by the cast; the sequence id below uses a long -1 to match
        // its type.
        message.setAccountId((int) fields.getUnnecessaryFieldValue(FieldId.FIELD_ACCOUNT_ID, -1));
        message.setSequenceId(fields.getUnnecessaryFieldValue(FieldId.FIELD_SEQUANCE_ID, -1L));
        message.setDate(fields.getUnnecessaryFieldValue(FieldId.FIELD_DATE, 0L));
        message.setAvailableFunds(fields.getUnnecessaryFieldValue(FieldId.FIELD_AVAILABLE_FUNDS, 0.0));
        message.setMaintenanceMargin(fields.getUnnecessaryFieldValue(FieldId.FIELD_MAINTANCE_MARGIN, 0.0));

        return message;
    }

}
