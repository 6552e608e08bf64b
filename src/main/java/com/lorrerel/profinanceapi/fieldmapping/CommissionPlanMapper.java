/*
 * Builds a GroupEntry describing a commission plan from one decoded field element. The plan id is
 * required. Every other scalar value (fees, percentages, currency ids, counter-account ids and the
 * transfer/withdrawal flags) is read as optional with a boxed zero fallback, then unboxed through
 * Number into the setter's primitive type. When the repeating group with code 28 is present, its
 * CommissionEntry elements are split into two maps, one keyed by instrument id and one keyed by
 * instrument type id, and both maps are attached to the entry.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.c.assets.GroupEntry;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.fix.messages.CommissionEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state, so one instance can serve any number of calls, and each call returns a new
 * GroupEntry.
 */
public final class CommissionPlanMapper implements FieldsMapper {
    @Override
    public Message create(FieldElement fields) {
        GroupEntry groupEntry = new GroupEntry();
        Object commissionPlanId = fields.getFieldValue(FieldId.FIELD_COMMISSION_PLAN_ID);
        // The plan id is read without a fallback, so a null value here makes intValue() throw
        // NullPointerException.
        groupEntry.setCommissionPlanId(((Number) commissionPlanId).intValue());
        // The fallback's boxed type matches the setter (Double here, Byte for the flags, Integer
        // for the ids). The cast goes through Number, so a field stored as any numeric wrapper is
        // accepted and converted.
        Object transferValue = fields.getUnnecessaryFieldValue(FieldId.FIELD_TRANSFER_VALUE, Double.valueOf(0.0d));
        groupEntry.setTransferValue(((Number) transferValue).doubleValue());
        Object forTransfer = fields.getUnnecessaryFieldValue(FieldId.FIELD_TRANSFER, (byte) 0);
        // byteValue() keeps only the low eight bits, so a stored value outside -128..127 wraps
        // instead of failing.
        groupEntry.setForTransfer(((Number) forTransfer).byteValue());
        Object forWithdrawal = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL, (byte) 0);
        groupEntry.setForWithdrawal(((Number) forWithdrawal).byteValue());
        Object depositPercentage = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COMMISSION_PERCENTAGE, Double.valueOf(0.0d));
        groupEntry.setDepositCommissionPercentage(((Number) depositPercentage).doubleValue());
        Object withdrawalPercentage = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COMMISSION_PERCENTAGE, Double.valueOf(0.0d));
        groupEntry.setWithdrawalCommissionPercentage(((Number) withdrawalPercentage).doubleValue());
        Object depositFixedFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COMMISSION_FIXED_FEE, Double.valueOf(0.0d));
        groupEntry.setDepositCommissionFixedFee(((Number) depositFixedFee).doubleValue());
        Object withdrawalFixedFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COMMISSION_FIXED_FEE, Double.valueOf(0.0d));
        groupEntry.setWithdrawalCommissionFixedFee(((Number) withdrawalFixedFee).doubleValue());
        Object depositCurrencyId = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COMMISSION_CURRENCY_ID, 0);
        groupEntry.setDepositCommissionCurrencyId(((Number) depositCurrencyId).intValue());
        Object withdrawalCurrencyId = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COMMISSION_CURRENCY_ID, 0);
        groupEntry.setWithdrawalCommissionCurrencyId(((Number) withdrawalCurrencyId).intValue());
        Object depositMinFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COMMISSION_MIN_FEE, Double.valueOf(0.0d));
        groupEntry.setDepositCommissionMinFee(((Number) depositMinFee).doubleValue());
        Object withdrawalMinFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COMMISSION_MIN_FEE, Double.valueOf(0.0d));
        groupEntry.setWithdrawalCommissionMinFee(((Number) withdrawalMinFee).doubleValue());
        Object depositMaxFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COMMISSION_MAX_FEE, Double.valueOf(0.0d));
        groupEntry.setDepositCommissionMaxFee(((Number) depositMaxFee).doubleValue());
        Object withdrawalMaxFee = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COMMISSION_MAX_FEE, Double.valueOf(0.0d));
        groupEntry.setWithdrawalCommissionMaxFee(((Number) withdrawalMaxFee).doubleValue());
        Object depositCounterAccountId = fields.getUnnecessaryFieldValue(FieldId.FIELD_DEPOSIT_COUNTER_ACCOUNT_ID, 0);
        groupEntry.setDepositCounterAccountId(((Number) depositCounterAccountId).intValue());
        Object withdrawalCounterAccountId = fields.getUnnecessaryFieldValue(FieldId.FIELD_WITHDRAWAL_COUNTER_ACCOUNT_ID, 0);
        groupEntry.setWithdrawalCounterAccountId(((Number) withdrawalCounterAccountId).intValue());
        // A null result means the group is absent, and in that case neither map is set on the
        // entry.
        List<FieldSet> groups = fields.getFieldGroups(28);
        if (groups != null) {
            Iterable iterable = groups;
            ArrayList arrayList = new ArrayList();
            // Keeps only elements that are CommissionEntry instances; any other FieldSet in the
            // group is dropped without error.
            Iterator groupIterator = iterable.iterator();
            while (groupIterator.hasNext()) {
                Object next = groupIterator.next();
                if (next instanceof CommissionEntry) {
                    arrayList.add(next);
                }
            }
            List list = (List) arrayList;
            HashMap<Integer, List<CommissionEntry>> byInstrument = new HashMap<>();
            HashMap<Integer, List<CommissionEntry>> byInstrumentType = new HashMap<>();
            // Entries with a non-negative instrument id are grouped by it, all others by instrument type
            Iterator entryIterator = list.iterator();
            while (entryIterator.hasNext()) {
                CommissionEntry commissionEntry = (CommissionEntry) entryIterator.next();
                // Example: entries with instrument ids 5, 5 and -1 (type 3) give byInstrument {5:
                // [first, second]} and byInstrumentType {3: [third]}. An instrument id of 0 counts
                // as non-negative and goes to byInstrument.
                if (commissionEntry.getInstrumentId() >= 0) {
                    List<CommissionEntry> instrumentEntries = byInstrument.get(Integer.valueOf(commissionEntry.getInstrumentId()));
                    // A list is created on the first use of each key, so each key holds its
                    // entries in group order and duplicates are kept.
                    if (instrumentEntries == null) {
                        instrumentEntries = new ArrayList<>();
                        byInstrument.put(Integer.valueOf(commissionEntry.getInstrumentId()), instrumentEntries);
                    }
                    instrumentEntries.add(commissionEntry);
                } else {
                    List<CommissionEntry> typeEntries = byInstrumentType.get(Integer.valueOf(commissionEntry.getInstrumentTypeId()));
                    if (typeEntries == null) {
                        typeEntries = new ArrayList<>();
                        byInstrumentType.put(Integer.valueOf(commissionEntry.getInstrumentTypeId()), typeEntries);
                    }
                    typeEntries.add(commissionEntry);
                }
            }
            // Both maps are set even when empty, for example when the group exists but holds no
            // CommissionEntry elements.
            groupEntry.setEntriesByInstrumentType(byInstrumentType);
            groupEntry.setEntriesByInstrument(byInstrument);
        }
        return groupEntry;
    }
}
