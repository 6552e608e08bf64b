/*
 * Maps asset type records to AssetType objects and caches them by id, so a second record with the
 * same id updates and returns the object built for the first record instead of a new one.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Factory for asset type record
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_ID}
 * {@link FieldId#FIELD_NAME}
 * {@link FieldId#FIELD_DESCRIPTION}
 * {@link FieldId#FIELD_MIN_CHANGE}
 * {@link FieldId#FIELD_CUSTOM_PARAMETERS}
 * {@link FieldId#FIELD_MARGIN_TYPE}
 * {@link FieldId#FIELD_SORT_INDEX}
 */
public final class AssetTypeFactory implements FieldsMapper {
    /**
     * The cache is keyed by the record's id; the code here only adds entries and never removes
     * them.
     */
    private final HashMap<Long, AssetType> assetTypes = new HashMap<>();

    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        Long assetTypeID = fields.getFieldValue(FieldId.FIELD_ID);
        AssetType message = assetTypes.get(assetTypeID);

        if (message == null) {
            message = new AssetType();
            assetTypes.put(assetTypeID, message);
        }

        // The long id is narrowed to int, which keeps only its low 32 bits. For example, 5 stays
        // 5.
        message.setId((int) assetTypeID.longValue());
        // The instance may be reused, so an absent optional field resets the property to its
        // default here. It does not keep the value from an earlier record.
        message.setName(fields.getUnnecessaryFieldValue(FieldId.FIELD_NAME, ""));
        message.setDescription(fields.getUnnecessaryFieldValue(FieldId.FIELD_DESCRIPTION, ""));
        // Min change is read without a default, unlike the fields around it.
        message.setMinChange(fields.getFieldValue(FieldId.FIELD_MIN_CHANGE));
        message.setCustomParameters(fields.getUnnecessaryFieldValue(FieldId.FIELD_CUSTOM_PARAMETERS, null));
        message.setMarginType(fields.getUnnecessaryFieldValue(FieldId.FIELD_MARGIN_TYPE, null));
        message.setSortIndex(fields.getUnnecessaryFieldValue(FieldId.FIELD_SORT_INDEX, null));

        return message;
    }

}
