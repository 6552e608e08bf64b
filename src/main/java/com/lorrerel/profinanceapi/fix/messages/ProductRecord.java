package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.b.format.DocumentRef;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 729.
 */
public final class ProductRecord extends FieldElement {

    public ProductRecord() {
        setMessageType(729);
    }

    @Override
    public FieldElement newInstance() {
        return new ProductRecord();
    }

    /** What the ids refer to (the type field). */
    public final DocumentRef getRef() {
        return DocumentRef.fromCode(getFieldValue(FieldId.FIELD_TYPE));
    }

    /** The instrument ids: the id list, comma separated. */
    public final int[] getIds() {
        return ints(getUnnecessaryFieldValue(FieldId.FIELD_ID_LIST, ""));
    }

    /** The instrument group ids: the field id list, comma separated. */
    public final int[] getInstrumentGroupIds() {
        return ints(getUnnecessaryFieldValue(FieldId.FIELD_FIELD_ID_LIST, ""));
    }

    /** Flag bits 0-5: data source, delay, snapshot, level 1, market depth, level 3. */
    private Boolean flag(int bit) {
        Number flags = getFieldValue(FieldId.FIELD_FLAGS);
        return flags == null ? null : (flags.intValue() & (1 << bit)) != 0;
    }

    public final Boolean isDataSource() {
        return flag(0);
    }

    public final Boolean isDelay() {
        return flag(1);
    }

    public final Boolean isSnapshot() {
        return flag(2);
    }

    public final Boolean isLevel1() {
        return flag(3);
    }

    public final Boolean isMarketDepth() {
        return flag(4);
    }

    public final Boolean isLevel3() {
        return flag(5);
    }

    /** The trading exchanges: the name field, comma separated. */
    public final String[] getNames() {
        String text = getUnnecessaryFieldValue(FieldId.FIELD_NAME, "");
        return text.isEmpty() ? new String[0] : text.split(",");
    }

    private static int[] ints(String text) {
        if (text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
