/*
 * Stores plan messages in the executor's plan cache and resolves commission, cross-rate, spread
 * and symbol-plan lookups from it. Most store methods replace the entry under its id.
 * storeSymbolPlan instead merges into an existing entry. Commission lookups share findPlanList,
 * which tries the plan's per-type list, then walks up the account parent chain, then falls back to
 * the -1 account entry. getPlanItems keeps only items of type 31 and 32, while
 * buildCommissionModules keeps every other type and groups their rates by commission type id.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.commission.CommissionGroup;
import com.lorrerel.profinanceapi.commission.CommissionInfo;
import com.lorrerel.profinanceapi.trading.IndexEntry;
import com.lorrerel.profinanceapi.trading.NoteEntry;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.fix.assets.CommissionRuleMessage;
import com.lorrerel.profinanceapi.c.assets.GroupEntry;
import com.lorrerel.profinanceapi.c.assets.LimitInfo;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.fix.assets.SymbolPlanMessage;
import com.lorrerel.profinanceapi.fix.messages.CommissionItem;
import com.lorrerel.profinanceapi.fix.messages.CommissionRate;
import com.lorrerel.profinanceapi.fix.messages.RatePlanItem;
import com.lorrerel.profinanceapi.fix.messages.RuleItem;
import com.lorrerel.profinanceapi.fix.messages.SymbolPlanItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

public final class PlanRepository {

    public static final Companion Companion = new Companion(null);

    /**
     * Returns null when no plan exists for groupId. Example: account 7 has parent 3, and the plan
     * has no list for the type and none for 7 but has one for 3, so the list for 3 is returned. If
     * an account is missing from accountsById, the -1 entry is returned.
     */
    private final List<CommissionItem> findPlanList(int groupId, int type, int account) {
        GroupEntry plan = ServerApi.Instance.getExecutor().getPlanCache().getCommissionPlans().get(groupId);
        List<CommissionItem> list = null;
        if (plan != null) {
            HashMap<Integer, List<CommissionItem>> byType = plan.getByType();
            if (byType != null) {
                list = byType.get(type);
            }
        }
        if (list != null) {
            return list;
        }
        int i = account;
        DataCache cache = ServerApi.Instance.getExecutor().getCache();
        // walk up the account hierarchy until a plan for the account is found
        while (true) {
            List<CommissionItem> list2 = null;
            if (plan != null) {
                HashMap<Integer, List<CommissionItem>> byAccount = plan.getByAccount();
                if (byAccount != null) {
                    list2 = byAccount.get(i);
                }
            }
            if (list2 != null) {
                return list2;
            }
            AccountEntry accountEntry = cache.getAccountsById().get(i);
            if (accountEntry == null) {
                if (plan != null) {
                    HashMap<Integer, List<CommissionItem>> byAccount = plan.getByAccount();
                    if (byAccount != null) {
                        return byAccount.get(-1);
                    }
                }
                return null;
            }
            // The loop ends only on a match or when the next id is not found in accountsById.
            i = accountEntry.getParentId();
        }
    }

    public final RuleItem findCrossRatePlan(long id, int groupId, int adapterId) {
        IndexEntry entry = ServerApi.Instance.getExecutor().getPlanCache().getIndexEntries().get(id);
        if (entry != null) {
            // Precedence is group, then adapter, then default. Example: with no item for group 5
            // but one for adapter 2, the adapter 2 item is returned.
            return entry.getByGroupId().get(groupId) != null ? entry.getByGroupId().get(groupId) : entry.getByAdapterId().get(adapterId) != null ? entry.getByAdapterId().get(adapterId) : entry.getDefault();
        }
        return null;
    }

    /**
     * Reads the cross-rate plan map that storeCrossRatePlan fills. An unknown type falls back to
     * the item stored under -1, which may itself be null.
     */
    public final RatePlanItem findSpreadPlan(long id, int type) {
        LimitInfo plan = ServerApi.Instance.getExecutor().getPlanCache().getCrossRatePlans().get(id);
        if (plan != null) {
            RatePlanItem item = plan.getItems().get(type);
            if (item != null) {
                return item;
            }
            return plan.getItems().get(-1);
        }
        return null;
    }

    public final ArrayList<CommissionItem> getPlanItems(int groupId, int type, int account) {
        ArrayList<CommissionItem> arrayList = new ArrayList<>();
        GroupEntry plan = ServerApi.Instance.getExecutor().getPlanCache().getCommissionPlans().get(groupId);
        if (plan == null) {
            return arrayList;
        }
        // The cast requires the stored list to be an ArrayList at runtime, or a ClassCastException
        // is thrown.
        ArrayList<CommissionItem> list = (ArrayList<CommissionItem>) findPlanList(groupId, type, account);
        if (list != null) {
            Iterator<CommissionItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                CommissionItem item = iterator.next();
                // Only types 31 and 32 are kept here. buildCommissionModules takes exactly the
                // complement.
                if (item.getType() == 31 || item.getType() == 32) {
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }

    public final void storeCrossRatePlan(LimitInfo limitInfo) {
        Intrinsics.checkNotNullParameter(limitInfo, "crossRatePlanMessage");
        ServerApi.Instance.getExecutor().getPlanCache().getCrossRatePlans().put(limitInfo.getId(), limitInfo);
    }

    public final void storeSymbolPlan(SymbolPlanMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // An existing entry is updated in place, so items from earlier messages with other keys
        // are kept.
        NoteEntry entry = ServerApi.Instance.getExecutor().getPlanCache().getNoteEntries().get(message.getId());

        if (entry == null) {
            entry = new NoteEntry();
        }

        entry.setId(message.getId());
        String name = message.getName();
        if (name == null) {
            // A message without a name keeps the name the entry already had.
            name = entry.getName();
        }
        entry.setName(name);
        Iterator<SymbolPlanItem> it = message.getItems().iterator();
        while (it.hasNext()) {
            SymbolPlanItem symbolInfo = it.next();
            Integer countryId = symbolInfo.getCountryId();
            Integer portId = symbolInfo.getPortId();
            // A country id takes precedence over a port id, and both go into the same map, so a
            // country and a port with the same number overwrite each other. An item with neither
            // becomes the default, and the last such item wins.
            if (countryId != null) {
                entry.getItems().put(countryId, symbolInfo);
            } else if (portId != null) {
                entry.getItems().put(portId, symbolInfo);
            } else {
                entry.setDefault(symbolInfo);
            }
        }
        ServerApi.Instance.getExecutor().getPlanCache().getNoteEntries().put(message.getId(), entry);
    }

    public final void storeSpreadPlan(MarkupSet markupSet) {
        Intrinsics.checkNotNullParameter(markupSet, "spreadPlanMessage");
        ServerApi.Instance.getExecutor().getPlanCache().getSpreadPlans().put(markupSet.getId(), markupSet);
    }

    public final void storeCommissionPlan(GroupEntry groupEntry) {
        Intrinsics.checkNotNullParameter(groupEntry, "commissionPlanMessage");
        ServerApi.Instance.getExecutor().getPlanCache().getCommissionPlans().put(groupEntry.getId(), groupEntry);
    }

    public final void storeCommissionRule(CommissionRuleMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");

        // A fresh entry is built, so any previous entry with this id is fully replaced rather than
        // merged.
        IndexEntry entry = new IndexEntry();
        entry.setId(message.getId());
        entry.setName(message.getName());

        // the item bound to neither a group nor an adapter is the default one and must exist
        RuleItem commissionModuleEntry = null;
        for (RuleItem candidate : message.getItems()) {
            if (candidate.getGroupId() == null && candidate.getAdapterId() == null) {
                commissionModuleEntry = candidate;
                break;
            }
        }
        // Thrown before the cache is touched, so a message without a default item leaves the
        // previous entry in place.
        if (commissionModuleEntry == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        entry.setDefault(commissionModuleEntry);
        Iterator<RuleItem> it = message.getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RuleItem item = it.next();
            Integer adapter = item.getAdapterId();
            if (adapter != null) {
                int adapterId = adapter;
                // An item with both an adapter and a group id is indexed in both maps. Later items
                // with the same key overwrite earlier ones.
                entry.getByAdapterId().put(adapterId, item);
            }
        }
        Iterator<RuleItem> it2 = message.getItems().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            RuleItem item2 = it2.next();
            Integer group = item2.getGroupId();
            if (group != null) {
                int groupId = group;
                entry.getByGroupId().put(groupId, item2);
            }
        }
        ServerApi.Instance.getExecutor().getPlanCache().getIndexEntries().put(entry.getId(), entry);
    }

    /**
     * Arguments reach findPlanList in order as its groupId, type and account. With no plan under
     * the first argument, the result has a null comment and no groups.
     */
    public final CommissionInfo buildCommissionModules(int type, int id, int filter) {
        if (ServerApi.Instance.getExecutor().getPlanCache().getCommissionPlans().get(type) == null) {
            return new CommissionInfo(null, CollectionsKt.emptyList());
        }
        List<CommissionItem> list = findPlanList(type, id, filter);

        Map<Integer, CommissionItem> itemsByType = new HashMap<>();

        if (list != null) {
            for (CommissionItem item : list) {
                if (!(item.getType() == 31 || item.getType() == 32)) {
                    // Keyed by item type, so a later item of the same type replaces an earlier
                    // one.
                    itemsByType.put(item.getType(), item);
                }
            }
        }

        // A TreeMap, so the returned groups are ordered by ascending commission type id.
        Map<Integer, CommissionGroup> hashMap = new TreeMap<>();
        String comment = null;
        for (CommissionItem item2 : itemsByType.values()) {

            Iterable<CommissionRate> iterable = item2.getRates();

            CharSequence charSequence = item2.getComment();
            // Reset for each item, so the returned comment is the one from the last item visited,
            // in HashMap iteration order.
            comment = null;

            charSequence = charSequence == null ? null : charSequence.length() > 0 ? charSequence : null ;
            if (charSequence != null) {
                comment = charSequence.toString();
            }
            boolean isListEmpty = false;
            Iterable<CommissionRate> iterable2 = iterable;
            // An iterable that is not a Collection is treated as non-empty and simply iterated.
            if (iterable instanceof Collection) {
                isListEmpty = ((Collection) iterable).isEmpty();
            }
            // items with a non-empty comment contribute no commission modules
            if (!(isListEmpty || comment != null)) {
                for (CommissionRate rate : iterable2) {
                    CommissionGroup group = hashMap.get(rate.getComTypeId());
                    if (group == null) {
                        group = new CommissionGroup();
                        hashMap.put(rate.getComTypeId(), group);
                        group.setComTypeId(rate.getComTypeId());
                        group.setDescription(rate.getDescription());
                        // The description and value type come from the first rate and item that
                        // create the group. Later rates are only added to it.
                        group.setValueType(item2.getValueType());
                    }
                    group.add(rate);
                }
            }
        }
        Collection<CommissionGroup> values = hashMap.values();
        Intrinsics.checkNotNullExpressionValue(values, "commissionModuleViaComTypeID.values");
        for (CommissionGroup group2 : values) {
            // Called once per group, after all rates have been added.
            group2.complete();
        }
        return new CommissionInfo(comment, values);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
