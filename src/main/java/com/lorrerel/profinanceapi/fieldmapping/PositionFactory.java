/*
 * Builds a MarkupSet from a record: its id, description and counter account id, plus one Markup
 * for each MarkupEntry in group 27. Each markup is filed under its instrument id when that is
 * positive, else under its asset type id when positive; otherwise it becomes the set's default
 * markup, and the last such entry wins.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.b.format.ExpiryType;
import com.lorrerel.profinanceapi.b.format.FixStatus;
import com.lorrerel.profinanceapi.trading.Markup;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.fix.messages.MarkupEntry;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Factory for markup set message
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_ID}
 * {@link FieldId#FIELD_DESCRIPTION}
 * {@link FieldId#FIELD_COUNTER_ACCOUNT_ID}
 */
public final class PositionFactory implements FieldsMapper {
    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        MarkupSet message = new MarkupSet();
        // The id is read as a Number so any integer width is accepted, then narrowed to int.
        message.setId((int) ((Number) fields.getFieldValue(FieldId.FIELD_ID)).longValue());
        message.setDescription(fields.getUnnecessaryFieldValue(FieldId.FIELD_DESCRIPTION, ""));
        // An absent counter account id is stored as -1.
        message.setCounterAccountId(fields.getUnnecessaryFieldValue(FieldId.FIELD_COUNTER_ACCOUNT_ID, -1));

        List entries = fields.getGroup(27);
        if (entries != null) {
            for (Object item : entries) {
                // only entries of the expected kind are taken from the group
                if (!(item instanceof MarkupEntry)) {
                    continue;
                }
                MarkupEntry entry = (MarkupEntry) item;
                Markup pos = new Markup();

                // The instrument id takes precedence: when both ids are positive, only the
                // instrument id is copied, so the entry is filed as an instrument markup.
                if (entry.getInstrumentId() > 0) {
                    pos.setInstrumentId(entry.getInstrumentId());
                } else if (entry.getAssetTypeId() > 0) {
                    pos.setAssetTypeId(entry.getAssetTypeId());
                }

                // The fix status is used as a FixStatus ordinal. A value at or beyond the number
                // of constants falls back to NOT_FIXED instead of indexing past the array.
                pos.setFixStatus(entry.getFixStatus() < FixStatus.values().length ? FixStatus.values()[entry.getFixStatus()] : FixStatus.NOT_FIXED);
                pos.setBidMarkup(entry.getBidMarkup());
                pos.setAskMarkup(entry.getAskMarkup());
                pos.setLastMarkup(entry.getLastMarkup());
                pos.setExpiryType(ExpiryType.Companion.fromValue(entry.getExpiryType()));

                // The check runs on the Markup's ids, which were set from the entry's ids above.
                // It follows the same precedence, and the map key is the entry's id.
                if (pos.getInstrumentId() > 0) {
                    message.getInstrumentMarkups().put(entry.getInstrumentId(), pos);
                } else if (pos.getAssetTypeId() > 0) {
                    message.getAssetTypeMarkups().put(entry.getAssetTypeId(), pos);
                } else {
                    message.setDefaultMarkup(pos);
                }
            }
        }

        return message;
    }
}
