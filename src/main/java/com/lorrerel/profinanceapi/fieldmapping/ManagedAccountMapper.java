/*
 * Builds a new CheckEntry for a managed account from one field element. The MAM fee flag, id,
 * counter-account, user and asset ids are all read without fallbacks and unboxed, so each must be
 * present with a matching wrapper type. Each element of the repeating group with code 42 becomes
 * an AccountFeeEntry, stored in the entry's fee map under its account id.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.CheckEntry;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.fix.messages.AccountFeeEntry;

import java.util.List;

public final class ManagedAccountMapper implements FieldsMapper {
    @Override
    public Message create(FieldElement fields) {
        CheckEntry checkEntry = new CheckEntry();
        Object activateMamFee = fields.getFieldValue(FieldId.FIELD_ACTIVATE_MAM_FEE);
        // The flag is cast to Boolean, not Number, so a numeric value here throws
        // ClassCastException.
        checkEntry.setActivateMamFee(((Boolean) activateMamFee).booleanValue());
        Object id = fields.getFieldValue(FieldId.FIELD_ID);
        // Only id is widened to long; the other ids are narrowed with intValue().
        checkEntry.setId(((Number) id).longValue());
        Object counterAccountId = fields.getFieldValue(FieldId.FIELD_COUNTER_ACCOUNT_ID);
        checkEntry.setCounterAccountId(((Number) counterAccountId).intValue());
        Object userId = fields.getFieldValue(FieldId.FIELD_USER_ID);
        checkEntry.setUserId(((Number) userId).intValue());
        Object assetId = fields.getFieldValue(FieldId.FIELD_ASSET_ID);
        checkEntry.setAssetId(((Number) assetId).intValue());
        List<FieldSet> feeGroups = fields.getFieldGroups(42);
        if (feeGroups != null) {
            for (FieldSet fieldSet : feeGroups) {
                AccountFeeEntry accountFeeEntry = new AccountFeeEntry();
                Object feeType = fieldSet.getFieldValue(FieldId.FIELD_ACCOUNT_MANAGEMENT_FEE_TYPE);
                // byteValue() keeps the low eight bits, so a fee type above 127 wraps to a
                // negative byte.
                accountFeeEntry.setManagementFeeType(((Number) feeType).byteValue());
                Object accountId = fieldSet.getFieldValue(FieldId.FIELD_ACCOUNT_ID);
                accountFeeEntry.setAccountId(((Number) accountId).intValue());
                Object managementFee = fieldSet.getFieldValue(FieldId.FIELD_ACCOUNT_MANAGEMENT_FEE);
                accountFeeEntry.setManagementFee(((Number) managementFee).doubleValue());
                Object performanceFee = fieldSet.getFieldValue(FieldId.FIELD_ACCOUNT_PERFORMANCE_FEE);
                accountFeeEntry.setPerformanceFee(((Number) performanceFee).doubleValue());
                // The key is the account id read from the group itself, not the counter-account or
                // user id read above.
                checkEntry.getAccountFees().put(accountFeeEntry.getAccountId(), accountFeeEntry);
            }
        }
        return checkEntry;
    }
}
