/*
 * Turns an instrument-type field element into an AccountEntry that is cached per instrument type
 * id and updated in place by later calls. Each call overwrites the name and super id, replaces the
 * property map with the key/value pairs from group 11, and merges price levels from group 63 into
 * the entry's existing ones. The cache lives in the mapper instance, so callers must reuse the
 * same instance for updates to land on one object.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.trading.PriceLevel;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.fix.messages.PriceLevelDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class InstrumentMapper implements FieldsMapper {
    /**
     * Owned by this mapper and never cleared, so the entry created for a type id is returned again
     * for every later message with that id.
     */
    private final HashMap<Integer, AccountEntry> instrumentsByType = new HashMap<>();

    // Adds a price level for every entry whose id is not known yet
    private final void addInstruments(List<PriceLevelDto> priceLevelDtos, AccountEntry accountEntry) {
        if (priceLevelDtos != null) {
            for (PriceLevelDto priceLevelDto : priceLevelDtos) {
                // The first level seen for an id wins: a later message repeating id 7 with other
                // values leaves the stored level unchanged.
                if (accountEntry.getPriceLevels().get(priceLevelDto.getId()) == null) {
                    PriceLevel priceLevel = new PriceLevel(priceLevelDto.getId(), priceLevelDto.getValues(), null);
                    accountEntry.getPriceLevels().put(priceLevel.getId(), priceLevel);
                }
            }
        }
    }

    @Override
    public Message create(FieldElement fields) {
        Integer instrumentTypeId = (Integer) fields.getFieldValue(FieldId.INSTRUMENT_TYPE_ID);
        AccountEntry accountEntry = this.instrumentsByType.get(instrumentTypeId);
        if (accountEntry == null) {
            accountEntry = new AccountEntry();
            this.instrumentsByType.put(instrumentTypeId, accountEntry);
            accountEntry.setInstrumentTypeId(instrumentTypeId.intValue());
        }
        Object name = fields.getFieldValue(FieldId.FIELD_NAME);
        accountEntry.setName((String) name);
        Object superId = fields.getFieldValue(FieldId.FIELD_SUPER_ID);
        accountEntry.setSuperId(((Number) superId).intValue());
        // A fresh map on each call means properties from an earlier message for the same type are
        // discarded, unlike price levels, which accumulate.
        accountEntry.setProperties(new ConcurrentHashMap<String, String>());
        List<FieldSet> propertyGroups = fields.getFieldGroups(11);
        if (propertyGroups != null) {
            for (FieldSet fieldSet : propertyGroups) {
                ConcurrentHashMap<String, String> properties = accountEntry.getProperties();
                if (properties != null) {
                    String key = (String) fieldSet.getFieldValue(FieldId.FIELD_KEY);
                    String value = (String) fieldSet.getFieldValue(FieldId.FIELD_VALUE);
                    // Within one message, a repeated key keeps the value from the later group.
                    properties.put(key, value);
                }
            }
        }
        List<FieldSet> priceLevelGroups = fields.getFieldGroups(63);
        List priceLevels;
        if (priceLevelGroups != null) {
            Iterable iterable = priceLevelGroups;
            ArrayList arrayList = new ArrayList();
            // Only PriceLevelDto elements are kept. priceLevels stays null when the group is
            // absent, so addInstruments is skipped.
            Iterator groupIterator = iterable.iterator();
            while (groupIterator.hasNext()) {
                Object next = groupIterator.next();
                if (next instanceof PriceLevelDto) {
                    arrayList.add(next);
                }
            }
            priceLevels = (List) arrayList;
        } else {
            priceLevels = null;
        }
        List<PriceLevelDto> list = priceLevels;
        if (list != null) {
            addInstruments(list, accountEntry);
        }
        return accountEntry;
    }
}
