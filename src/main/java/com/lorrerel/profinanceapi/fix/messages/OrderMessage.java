/*
 * Order message of type 29 that works in both directions: fillFromOrder copies an Order and the
 * chosen operation and margin modes into outgoing fields, and the getters read the server's
 * answer, such as margins, lot limits, cash after trade and commission rows in group 91.
 * calculateCommission converts each commission row into the account asset through the shared
 * currency converter and returns per-type and overall totals as negative costs. The getters named
 * for buy and sell read the same field. The swap values live in plain fields that only
 * fillFromOrder sets, not in message fields.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.b.format.MarginWarningMode;
import com.lorrerel.profinanceapi.b.format.OperationMode;
import com.lorrerel.profinanceapi.trading.Commission;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderMessage extends FieldElement {
    public OrderMessage() {
        setMessageType(29);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new OrderMessage();
    }

    /**
     * For each row, the row's asset name (empty when the cache has no asset or no name) and the
     * account asset name pick a cross rate; amount times rate is negated and added both to the
     * total and to the map entry for its commission type. E.g. rows of 2 and 3 of the same type at
     * rate 1.5 give -3 and -4.5, so that type and the total both come to -7.5.
     */
    public final Commission calculateCommission(AssetType accountAsset) {
        Intrinsics.checkNotNullParameter(accountAsset, "accountAsset");
        // LinkedHashMap keeps commission types in the order their first row appears.
        Map mutableMap = new LinkedHashMap();
        double total = 0.0d;
        for (CommissionItem item : getPositions()) {
            int assetId = item.getAssetId();
            double amount = item.getAmount();
            CommissionType commissionType = item.getCommissionType();
            // Both the asset lookup and the converter are fetched from the global
            // ServerApi.Instance executor on every row.
            AssetType instrument = ServerApi.Instance.getExecutor().getDataCache().getAssets().get(assetId);
            CurrencyConverter converter = ServerApi.Instance.getExecutor().getCurrencyConverter();
            String str = "";
            if (instrument != null) {
                String name = instrument.getName();
                if (name != null) {
                    str = name;
                }
            }
            double value = amount * converter.getCrossRate(str, accountAsset.getName());
            // Skipping zero keeps a zero result as 0.0 instead of -0.0.
            if (value != 0.0d) {
                value *= -1;
            }
            total += value;
            Double previous = (Double) mutableMap.get(commissionType);
            if (previous == null) {
                previous = Double.valueOf(0.0d);
            }
            mutableMap.put(commissionType, Double.valueOf(previous.doubleValue() + value));
        }
        return new Commission(mutableMap, total);
    }

    public final double getAmount() {
        Object value = getFieldValue(FieldId.FIELD_AMOUNT);
        // A missing amount field makes the null check throw before the cast.
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_AMOUNT)");
        return ((Number) value).doubleValue();
    }

    public final Double getMaxLot() {
        // Passing null as the default lets these optional getters give null when the server leaves
        // the field out.
        return getFieldValueOrDefault(FieldId.FIELD_MAX_LOT, null);
    }

    public final Double getMaintenanceMargin() {
        return getFieldValueOrDefault(FieldId.FIELD_MAINTENANCE_MARGIN, null);
    }

    public final Double getWarningMargin() {
        return getFieldValueOrDefault(FieldId.FIELD_WARNING_MARGIN, null);
    }

    public final Double getInitialMargin() {
        return getFieldValueOrDefault(FieldId.FIELD_INITIAL_MARGIN, null);
    }

    public final Double getAfterTradeCash() {
        return getFieldValueOrDefault(FieldId.FIELD_AFTER_TRADE_CASH, null);
    }

    public final Double getStopPrice() {
        return getFieldValueOrDefault(FieldId.FIELD_STOP_PRICE, null);
    }

    public final Double getMaintenanceMarginAfterTrade() {
        return getFieldValueOrDefault(FieldId.FIELD_MAINTENANCE_MARGIN_AFTER_TRADE, null);
    }

    public final String getComment() {
        return getFieldValueOrDefault(FieldId.FIELD_COMMENT, null);
    }

    public final Double getInitialMarginAfterTrade() {
        return getFieldValueOrDefault(FieldId.FIELD_INITIAL_MARGIN_AFTER_TRADE, null);
    }

    public final Double getMinLot() {
        return getFieldValueOrDefault(FieldId.FIELD_MIN_LOT, null);
    }

    public final List<CommissionItem> getPositions() {
        // Only entries of type CommissionItem are kept; with no group 91 the list is empty, so
        // calculateCommission then returns an empty map and a total of 0.
        List groups = getGroups(91);
        List list = null;
        if (groups != null) {
            Collection collection = new ArrayList();
            for (Object group : groups) {
                if (group instanceof CommissionItem) {
                    collection.add(group);
                }
            }
            list = (List) collection;
        }
        return list != null ? list : CollectionsKt.emptyList();
    }

    public final byte getOperationType() {
        Object value = getFieldValue(FieldId.FIELD_OPERATION_TYPE);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_OPERATION_TYPE)");
        return ((Number) value).byteValue();
    }

    public final void setOrderStatus(byte value) {
        setFieldValue(FieldId.FIELD_ORDER_STATUS, Byte.valueOf(value));
    }

    public final void setAmount(double value) {
        setFieldValue(FieldId.FIELD_AMOUNT, Double.valueOf(value));
    }

    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, Integer.valueOf(value));
    }

    public final void setOrderId(long value) {
        setFieldValue(FieldId.FIELD_ORDER_ID, Long.valueOf(value));
    }

    public final void setPlatformId(byte value) {
        setFieldValue(FieldId.FIELD_PLATFORM_ID, Byte.valueOf(value));
    }

    public final void setOperationType(byte value) {
        setFieldValue(FieldId.FIELD_OPERATION_TYPE, Byte.valueOf(value));
    }

    public final void setCommission(double value) {
        setFieldValue(FieldId.FIELD_COMMISSION, Double.valueOf(value));
    }

    public final void setLeverage(short value) {
        setFieldValue(FieldId.FIELD_LEVERAGE_SHORT, Short.valueOf(value));
    }

    public final void setRouteId(int value) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, Integer.valueOf(value));
    }

    public final void setOrderType(byte value) {
        setFieldValue(FieldId.FIELD_ORDER_TYPE, Byte.valueOf(value));
    }

    public final void setOrderAmount(double value) {
        setFieldValue(FieldId.FIELD_ORDER_AMOUNT, Double.valueOf(value));
    }

    public final void setOperationMode(byte value) {
        setFieldValue(FieldId.FIELD_OPERATION_MODE, Byte.valueOf(value));
    }

    public final void setMarginMode(byte value) {
        setFieldValue(FieldId.FIELD_MARGIN_MODE, Byte.valueOf(value));
    }

    public final void setLimitPrice(double value) {
        setFieldValue(FieldId.FIELD_LIMIT_PRICE, Double.valueOf(value));
    }

    public final void setPrice(double value) {
        setFieldValue(FieldId.FIELD_PRICE, Double.valueOf(value));
    }

    public final void fillFromOrder(Order order, OperationMode operationMode, MarginWarningMode marginMode) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(operationMode, "operationMode");
        Intrinsics.checkNotNullParameter(marginMode, "marginMode");
        setRouteId(order.getSymbolId().getRouteId());
        com.lorrerel.profinanceapi.trading.SymbolInfo symbol = order.getMarketInfo();
        // Without market info the swap fields are left as they were, which is null on a fresh
        // message.
        if (symbol != null) {
            swapBuy = symbol.getSwapBuy();
            swapSell = symbol.getSwapSell();
        }
        setAccountId(order.getAccountId());
        setOrderId(order.getOrderId());
        // Status and platform go out as single bytes: the status enum's ordinal and the platform
        // id, both narrowed by the cast.
        setOrderStatus((byte) order.getStatus().ordinal());
        setPlatformId((byte) order.getPlatform().getId());
        setOrderAmount(order.getOrderAmount().doubleValue());
        setOperationMode((byte) operationMode.getKey());
        setOrderType((byte) order.getOrderType());
        setMarginMode((byte) marginMode.getKey());
        // When the order has a commission it is sent in the commission field; otherwise the amount
        // field carries the order's trigger price instead.
        BigDecimal commission = NumberChecks.toBigDecimal(order.getCommission());
        if (commission != null) {
            setCommission(commission.doubleValue());
        } else {
            setAmount(order.getTriggerPrice().doubleValue());
        }
        // Fallback price: the trailing distance, raised for type 23 to the commission amount when
        // that is larger, e.g. distance 5 and amount 7 give 7. It is sent only when
        // computeTriggerPrice returns null.
        BigDecimal trailingDistance = BigDecimal.valueOf(order.getTrailingDistance());
        BigDecimal commissionAmount = order.getCommissionAmount();
        if (commissionAmount != null) {
            // only order type 23 takes the larger of the two values
            if (order.getOrderType() != 23) {
                commissionAmount = null;
            }
            if (commissionAmount != null) {
                trailingDistance = trailingDistance.compareTo(commissionAmount) > 0 ? trailingDistance : commissionAmount;
            }
        }
        BigDecimal triggerPrice = order.computeTriggerPrice();
        setPrice((triggerPrice != null ? triggerPrice : trailingDistance).doubleValue());
        BigDecimal commissionAmount2 = order.getCommissionAmount();
        if (commissionAmount2 != null) {
            // only sent for order type 4
            if (order.getOrderType() != 4) {
                commissionAmount2 = null;
            }
            if (commissionAmount2 != null) {
                // The value sent as the limit price is the order's commission amount.
                setLimitPrice(commissionAmount2.doubleValue());
            }
        }
        // The buy mode maps to operation type 0, and every other mode maps to 1.
        if (operationMode == OperationMode.OPERATION_MODE_BUY) {
            setOperationType((byte) 0);
        } else {
            setOperationType((byte) 1);
        }
        // A null sequence number leaves the leverage field unset; otherwise its value is sent as
        // the leverage.
        Short sequenceNumber = order.getSequenceNumber();
        if (sequenceNumber != null) {
            setLeverage(sequenceNumber.shortValue());
        }
    }

    // The order check's figures under the names the order and risk rows read them. The message
    // answers for the order's own side, so the buy and sell names read the same field.

    public final Commission getCommission(AssetType accountAsset) {
        // Runs the full calculation on every call, reading the asset cache and converter anew each
        // time.
        return calculateCommission(accountAsset);
    }

    public final Double getInitMarginBuy() {
        return getInitialMargin();
    }

    public final Double getInitMarginSell() {
        return getInitialMargin();
    }

    public final Double getMaintMarginBuy() {
        return getMaintenanceMargin();
    }

    public final Double getMaintMarginSell() {
        return getMaintenanceMargin();
    }

    public final Double getWarnMarginBuy() {
        return getWarningMargin();
    }

    public final Double getWarnMarginSell() {
        return getWarningMargin();
    }

    /** The margin the order takes. */
    public final Double getBuyAmount() {
        return getInitialMargin();
    }

    public final Double getSellAmount() {
        return getInitialMargin();
    }

    public final Double getFundsAfterTrade() {
        return getAfterTradeCash();
    }

    /** The quantity the server expects to fill, null when it gives none. */
    public final Double getApproximateQuantity() {
        return getFieldValueOrDefault(FieldId.FIELD_QUANTITY, null);
    }

    /** The name of the account asset the figures are in, null when the message has none. */
    public final String getAssetName() {
        // An absent asset id field gives null before any cache lookup, and an id the shared cache
        // lacks gives null as well.
        Integer assetId = getFieldValueOrDefault(FieldId.FIELD_ASSET_ID, null);
        if (assetId == null) {
            return null;
        }
        AssetType asset = ServerApi.Instance.getExecutor().getDataCache().getAssets().get(assetId);
        return asset != null ? asset.getName() : null;
    }

    /**
     * Assigned only in fillFromOrder from the order's symbol info, so a message that was never
     * filled from an order returns null from both getters.
     */
    private Double swapBuy;
    private Double swapSell;

    /** The swap of the order's symbol, taken when the message is filled from the order (null when none). */
    public final Double getSwapBuy() {
        return swapBuy;
    }

    public final Double getSwapSell() {
        return swapSell;
    }
}
