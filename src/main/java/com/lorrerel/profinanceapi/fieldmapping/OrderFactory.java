package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.OrderMessage;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for order record
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_ORDER_ID}
 * {@link FieldId#FIELD_INSTRUMENT_ID}
 * {@link FieldId#FIELD_QUANTITY}
 * {@link FieldId#FIELD_PRICE}
 * {@link FieldId#FIELD_PRICE}
 * {@link FieldId#FIELD_STOP_PRICE}
 * {@link FieldId#FIELD_COMMENT}
 * {@link FieldId#FIELD_CLIENT_ORDER_ID}
 * {@link FieldId#FIELD_ORDER_TYPE}
 * {@link FieldId#FIELD_CREATION_TIME}
 * {@link FieldId#FIELD_EXPIRATION_DATE}
 * {@link FieldId#FIELD_TRAILING_OFFSET}
 * {@link FieldId#FIELD_PRICE}
 * {@link FieldId#FIELD_SYMBOL}
 * {@link FieldId#FIELD_TIME_IN_FORCE}
 * {@link FieldId#FIELD_TRIGGER_PRICE}
 * {@link FieldId#FIELD_EXTERNAL_ID}
 * {@link FieldId#FIELD_FILLED_QUANTITY}
 * {@link FieldId#FIELD_ROUTE_ID}
 * {@link FieldId#FIELD_PARENT_ORDER_ID}
 * {@link FieldId#FIELD_ORDER_STATUS}
 * {@link FieldId#FIELD_STOP_LOSS_PRICE}
 * {@link FieldId#FIELD_LEVERAGE}
 * {@link FieldId#FIELD_TAKE_PROFIT_PRICE}
 * {@link FieldId#FIELD_POSITION_ID}
 * {@link FieldId#FIELD_LAST_UPDATE_TIME}
 * {@link FieldId#FIELD_SIDE}
 * {@link FieldId#FIELD_STOP_LOSS_SIDE}
 * {@link FieldId#FIELD_TAKE_PROFIT_SIDE}
 * {@link FieldId#FIELD_ORDER_ACTION}
 * {@link FieldId#FIELD_ORIGIN}
 * {@link FieldId#FIELD_PRECISION}
 * {@link FieldId#FIELD_STOP_LOSS_PRICE_TYPE}
 * {@link FieldId#FIELD_TAKE_PROFIT_PRICE_TYPE}
 * {@link FieldId#FIELD_OPTION_TYPE}
 */
public final class OrderFactory extends MarketOperationMapper {
    /**
     * Builds an order message. Every order field is optional; an absent one is passed on as null
     * or left at the message's own default.
     */
    @Override
    @NotNull
    public Message create(@NotNull FieldElement fields) {
        OrderMessage message = new OrderMessage();
        // Runs before the order setters below, so any property that fillMessage also sets ends up
        // with the value read here; order type is only overwritten when the field is present.
        fillMessage(message, fields);
        message.setOrderId(fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_ID, null));
        message.setInstrumentId(fields.getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, null));
        message.setQuantity(fields.getUnnecessaryFieldValue(FieldId.FIELD_QUANTITY, null));
        message.setPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_PRICE, null));
        // Price, open price and initial price are all read from the same FIELD_PRICE value, so the
        // three always match.
        message.setOpenPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_PRICE, null));
        message.setStopPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_STOP_PRICE, null));
        message.setComment(fields.getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, null));
        message.setClientOrderId(fields.getUnnecessaryFieldValue(FieldId.FIELD_CLIENT_ORDER_ID, null));
        Byte orderType = fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_TYPE, null);
        if (orderType != null) {
            message.setOrderType(orderType.intValue());
        }
        message.setCreationTime(fields.getUnnecessaryFieldValue(FieldId.FIELD_CREATION_TIME, null));
        message.setExpirationDate(fields.getUnnecessaryFieldValue(FieldId.FIELD_EXPIRATION_DATE, null));
        message.setTrailingOffset(fields.getUnnecessaryFieldValue(FieldId.FIELD_TRAILING_OFFSET, null));
        // Third read of FIELD_PRICE; see open price above.
        message.setInitialPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_PRICE, null));
        message.setSymbol(fields.getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL, null));
        message.setTimeInForce(fields.getUnnecessaryFieldValue(FieldId.FIELD_TIME_IN_FORCE, null));
        message.setTriggerPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_TRIGGER_PRICE, null));
        message.setExternalId(fields.getUnnecessaryFieldValue(FieldId.FIELD_EXTERNAL_ID, null));
        message.setFilledQuantity(fields.getUnnecessaryFieldValue(FieldId.FIELD_FILLED_QUANTITY, null));
        message.setRouteId(fields.getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, null));
        message.setParentOrderId(fields.getUnnecessaryFieldValue(FieldId.FIELD_PARENT_ORDER_ID, null));
        message.setOrderStatus(fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_STATUS, null));
        message.setStopLossPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_STOP_LOSS_PRICE, null));
        message.setLeverage(fields.getUnnecessaryFieldValue(FieldId.FIELD_LEVERAGE, null));
        message.setTakeProfitPrice(fields.getUnnecessaryFieldValue(FieldId.FIELD_TAKE_PROFIT_PRICE, null));
        message.setPositionId(fields.getUnnecessaryFieldValue(FieldId.FIELD_POSITION_ID, null));
        message.setLastUpdateTime(fields.getUnnecessaryFieldValue(FieldId.FIELD_LAST_UPDATE_TIME, null));
        // The raw side values, null when absent, go to OrderSide.fromValue to become enum values.
        message.setSide(OrderSide.Companion.fromValue(fields.getUnnecessaryFieldValue(FieldId.FIELD_SIDE, null)));
        message.setStopLossSide(OrderSide.Companion.fromValue(fields.getUnnecessaryFieldValue(FieldId.FIELD_STOP_LOSS_SIDE, null)));
        message.setTakeProfitSide(OrderSide.Companion.fromValue(fields.getUnnecessaryFieldValue(FieldId.FIELD_TAKE_PROFIT_SIDE, null)));
        // Action, origin and precision are set only when present, so an absent field keeps
        // whatever value OrderMessage starts with.
        Byte tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_ORDER_ACTION, null);
        if (tmp != null) {
            message.setOrderAction(tmp.intValue());
        }
        tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_ORIGIN, null);
        if (tmp != null) {
            message.setOrigin(tmp.intValue());
        }
        Integer tmp2 = fields.getUnnecessaryFieldValue(FieldId.FIELD_PRECISION, null);
        if (tmp2 != null) {
            message.setPrecision(tmp2.intValue());
        }
        tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_STOP_LOSS_PRICE_TYPE, null);
        // The byte is used as a SlTpPriceType ordinal. A value at or beyond the number of constants
        // is ignored and the stop loss price type stays unset.
        if (tmp != null && tmp.intValue() < SlTpPriceType.values().length) {
            message.setStopLossPriceType(SlTpPriceType.values()[(int) tmp.byteValue()]);
        }
        tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_TAKE_PROFIT_PRICE_TYPE, null);
        // Same ordinal lookup for the take profit price type.
        if (tmp != null && tmp.intValue() < SlTpPriceType.values().length) {
            message.setTakeProfitPriceType(SlTpPriceType.values()[(int) tmp.byteValue()]);
        }
        tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_OPTION_TYPE, null);
        // Same ordinal lookup, against OptionType; a value out of its range leaves the option type
        // unset.
        if (tmp != null && tmp.intValue() < OptionType.values().length) {
            message.setOptionType(com.lorrerel.profinanceapi.b.format.OptionType.values()[(int) tmp.byteValue()]);
        }
        return message;
    }

}
