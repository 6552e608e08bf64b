/*
 * Assembles a sectioned list of margin details for an order, with each header (InfoSection)
 * followed by its rows (OrderField). The constructor reads three pipe-separated string resources
 * naming the sections, the risk rows and the commission rows, dropping names that do not resolve.
 * buildInfos walks the configured sections in order. For RISK it asks RiskCalculator for a row per
 * risk type, and for FEE it asks CommissionBuilder for a row per commission field. A section
 * appears only when it has at least one row. The result mixes headers and rows in one untyped
 * list, so consumers must check each element's type.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Commission;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MarginInfoProvider {
    private final RiskCalculator riskInfoMaker;
    private final CommissionBuilder commissionInfoMaker;
    /**
     * The order of this list decides the order of the sections in the output.
     */
    private final List<MarginGroupField> marginInfos;
    private final List<RiskType> riskInfos;
    private final List<CommissionField> commissionInfos;

    public MarginInfoProvider(RiskCalculator riskInfoMaker, CommissionBuilder commissionInfoMaker) {
        this.riskInfoMaker = riskInfoMaker;
        this.commissionInfoMaker = commissionInfoMaker;
        // All three lists are parsed the same way, and unknown names are dropped so the config can
        // list fields that do not resolve.
        List<String> marginNames = StringsKt.split(ResourceStrings.instance.getString(R.string.default_margin_info_section), new char[]{'|'}, false, 0);
        List<MarginGroupField> margins = new ArrayList<>();
        for (String name : marginNames) {
            MarginGroupField field = MarginGroupField.Companion.fromName(name);
            if (field != null) {
                margins.add(field);
            }
        }
        this.marginInfos = margins;

        List<String> riskNames = StringsKt.split(ResourceStrings.instance.getString(R.string.default_risk_info), new char[]{'|'}, false, 0);
        List<RiskType> risks = new ArrayList<>();
        for (String name : riskNames) {
            RiskType field = RiskType.Companion.fromName(name);
            if (field != null) {
                risks.add(field);
            }
        }
        this.riskInfos = risks;

        List<String> commissionNames = StringsKt.split(ResourceStrings.instance.getString(R.string.default_commission_info), new char[]{'|'}, false, 0);
        List<CommissionField> commissions = new ArrayList<>();
        for (String name : commissionNames) {
            CommissionField field = CommissionField.Companion.find(name);
            if (field != null) {
                commissions.add(field);
            }
        }
        this.commissionInfos = commissions;
    }

    private final List<OrderField> buildRiskInfos(Order order, Account account, AccountAsset accountGroup, OrderMessage orderMessage, Commission commission) {
        // Pre-sized to the number of risk types. calculate may still return null for a type.
        Collection cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.riskInfos, 10));
        for (RiskType field : this.riskInfos) {
            cells.add(this.riskInfoMaker.calculate(field, order, account, accountGroup, orderMessage, commission));
        }

        // filterNotNull removes the risk types that produced no row. The result is a mutable copy.
        return CollectionsKt.toMutableList((Collection) CollectionsKt.filterNotNull(cells));
    }

    /**
     * Every commission row receives the whole list of order messages, not only the current one.
     */
    private final List<OrderField> buildFeeInfos(AccountAsset accountGroup, Commission commission, List<OrderMessage> orderMessages) {
        Collection<OrderField> cells = new ArrayList<>();
        for (CommissionField field : this.commissionInfos) {
            OrderField cell = this.commissionInfoMaker.createRow(field, accountGroup, commission, orderMessages);
            if (cell != null) {
                cells.add(cell);
            }
        }

        return CollectionsKt.toMutableList(cells);
    }

    /**
     * Returns an empty list when the order has no account, the account has no asset group, or the
     * group has no asset type. It also returns an empty list when orderMessage is null or has no
     * commission for that asset type.
     */
    public final List<Object> buildInfos(Order order, OrderMessage orderMessage, List<OrderMessage> orderMessages) {
        List<Object> arrayList = new ArrayList<>();
        Account account = order.getAccount();
        if (account == null)
            return arrayList;
        AccountAsset accountGroup = OrderExtensionsKt.getAssetAccountGroup(order);
        if (accountGroup == null)
            return arrayList;
        AssetType assetType = accountGroup.getAssetType();
        if (assetType == null)
            return arrayList;
        if (orderMessage != null) {
            // The commission is chosen per asset type of the order's account group, so the same
            // message can give different fees for different groups.
            Commission commission = orderMessage.getCommission(assetType);
            if (commission != null) {
                for (MarginGroupField field : marginInfos) {
                    String groupName = null;
                    InfoSection header;
                    List<OrderField> cells;
                    switch (field) {
                        case RISK: {
                            List<OrderField> riskCells = buildRiskInfos(order, account, accountGroup, orderMessage, commission);
                            // An empty row list is turned into null so the else branch can skip
                            // the whole section with continue.
                            List<OrderField> nonEmptyCells = !riskCells.isEmpty() ? riskCells : null;
                            if (nonEmptyCells != null) {
                                AssetType groupAssetType = accountGroup.getAssetType();
                                // The header reads as the section title, a space and the asset
                                // type name. For example, a title "Risk" and an asset type "USD"
                                // give "Risk USD".
                                groupName = groupAssetType != null ? groupAssetType.getName() : groupName;
                                cells = nonEmptyCells;
                                // The view id tags the header so the risk section can be told
                                // apart from the fee section.
                                header = new InfoSection(ResourceStrings.instance.getString(field.getStrResId()) + ' ' + groupName, R.id.id_margin_group_risk);
                            } else continue;
                            break;
                        }
                        case FEE: {
                            List<OrderField> feeCells = buildFeeInfos(accountGroup, commission, orderMessages);
                            List<OrderField> nonEmptyCells = !feeCells.isEmpty() ? feeCells : null;
                            if (nonEmptyCells != null) {
                                AssetType groupAssetType = accountGroup.getAssetType();
                                groupName = groupAssetType != null ? groupAssetType.getName() : groupName;
                                cells = nonEmptyCells;
                                header = new InfoSection(ResourceStrings.instance.getString(field.getStrResId()) + ' ' + groupName, R.id.id_margin_group_fee);
                            } else continue;
                            break;
                        }
                        // Any other section value adds nothing and skips to the next section.
                        default:
                            continue;
                    }
                    // The header is added before its rows, so each section's rows follow its title
                    // directly.
                    arrayList.add(header);
                    arrayList.addAll(cells);
                }
            }
        }
        return arrayList;
    }

}
