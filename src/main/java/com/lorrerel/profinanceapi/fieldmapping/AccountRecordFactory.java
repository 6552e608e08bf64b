/*
 * Builds an AccountMessage from one received field record: the account id and account operation id
 * are read without defaults, optional fields each fall back to their own default (null, empty
 * text, false or the message's current value), status is resolved from one of two fields, and
 * every nested group element becomes an Asset. The account id is set first because each Asset
 * created in the loop copies it from the message.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.c.assets.AccountMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Asset;
import java.math.BigDecimal;
import org.jetbrains.annotations.NotNull;

import java.util.Date;

/**
 * Factory for account record
 * <p>
 * Fields used:
 * {@link FieldId#FIELD_ACCOUNT_ID}
 * {@link FieldId#FIELD_GROUP_ID}
 * {@link FieldId#FIELD_USER_ID}
 * {@link FieldId#FIELD_COMMENT}
 * {@link FieldId#FIELD_COUNTER_ID}
 * {@link FieldId#FIELD_CREATION_TIME}
 * {@link FieldId#FIELD_ACCOUNT_OPERATION_ID}
 * {@link FieldId#FIELD_BALANCE}
 * {@link FieldId#FIELD_CREATION_TIME}
 * {@link FieldId#FIELD_CREDIT}
 * {@link FieldId#FIELD_PROFIT}
 * {@link FieldId#FIELD_ACCOUNT_STATUS}
 * {@link FieldId#FIELD_STATUS}
 * {@link FieldId#FIELD_PRODUCT_TYPE}
 * {@link FieldId#FIELD_CURRENCY}
 * {@link FieldId#FIELD_TRADING_MODE}
 * {@link FieldId#FIELD_RISK_PLAN_ID}
 * {@link FieldId#FIELD_CLIENT_TYPE}
 * {@link FieldId#FIELD_CUSTOM_PARAMETERS}
 * {@link FieldId#FIELD_IS_REMOVED}
 */
public final class AccountRecordFactory implements FieldsMapper {
    @NotNull
    @Override
    public Message create(@NotNull FieldElement fields) {
        AccountMessage message = new AccountMessage();
        // A field read with getFieldValue gets no default, unlike the getUnnecessaryFieldValue
        // reads below. The (int) cast unboxes the value to a primitive int.
        message.setAccountId((int) fields.getFieldValue(FieldId.FIELD_ACCOUNT_ID));
        message.setGroupId(fields.getUnnecessaryFieldValue(FieldId.FIELD_GROUP_ID, null));
        message.setUserId(fields.getUnnecessaryFieldValue(FieldId.FIELD_USER_ID, null));
        message.setComment(fields.getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, ""));
        // The default is the value the new AccountMessage already holds, so an absent field leaves
        // the counter id unchanged.
        message.setCounterId(fields.getUnnecessaryFieldValue(FieldId.FIELD_COUNTER_ID, message.getCounterId()));

        Long tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_CREATION_TIME, null);
        // The field is a millisecond count for java.util.Date; an absent field gives a null date,
        // not the epoch.
        message.setCreationDate(tmp == null ? null : new Date(tmp));
        message.setAccountOperationId((long) fields.getFieldValue(FieldId.FIELD_ACCOUNT_OPERATION_ID));
        message.setBalance(fields.getUnnecessaryFieldValue(FieldId.FIELD_BALANCE, null));

        tmp = fields.getUnnecessaryFieldValue(FieldId.FIELD_CREATION_TIME, null);
        message.setOpenDate(tmp == null ? null : new Date(tmp));
        message.setCredit(fields.getUnnecessaryFieldValue(FieldId.FIELD_CREDIT, null));
        // the account's open P/L (AccountInfo's equity is balance, credit and this)
        message.setProfit(fields.getUnnecessaryFieldValue(FieldId.FIELD_PROFIT, null));

        // status comes from the short field, else from the byte field, else stays as it is
        Integer id = null;
        Byte tmp2 = null;
        // The account-status field is read as a Short and the status field as a Byte; both are
        // widened to int so one setter takes either.
        Short tmp3 = fields.getUnnecessaryFieldValue(FieldId.FIELD_ACCOUNT_STATUS, null);
        if (tmp3 != null) {
            id = (int) tmp3;
        }
        if (id == null) {
            tmp2 = fields.getUnnecessaryFieldValue(FieldId.FIELD_STATUS, null);
            if (tmp2 != null) {
                id = (int) tmp2;
            }
            if (id == null) {
                id = message.getStatus();
            }
        }

        message.setStatus(id);
        // When the field is absent, the byte value of GENERAL's ordinal stands in and goes through
        // fromValue the same way a received byte would.
        message.setProductType(ProductType.Companion.fromValue(fields.getUnnecessaryFieldValue(FieldId.FIELD_PRODUCT_TYPE, (byte)ProductType.GENERAL.ordinal())));

        message.setCurrency(fields.getUnnecessaryFieldValue(FieldId.FIELD_CURRENCY, null));
        message.setTradingMode(fields.getUnnecessaryFieldValue(FieldId.FIELD_TRADING_MODE, null));
        message.setRiskPlanId(fields.getUnnecessaryFieldValue(FieldId.FIELD_RISK_PLAN_ID, null));
        message.setQuantity(fields.getUnnecessaryFieldValue(FieldId.FIELD_QUANTITY, null));
        message.setClientType(fields.getUnnecessaryFieldValue(FieldId.FIELD_CLIENT_TYPE, null));
        message.setCustomParameters(fields.getUnnecessaryFieldValue(FieldId.FIELD_CUSTOM_PARAMETERS, null));
        // An absent flag means the account is not marked removed.
        message.setRemoved(fields.getUnnecessaryFieldValue(FieldId.FIELD_IS_REMOVED, false));
        // each element of the record is a holding of the account: its name, instrument, exchange and quantity
        for (FieldElement holding : fields.getGroups()) {
            Asset asset = new Asset();
            asset.setAccountId(message.getAccountId());
            asset.setName(holding.getFieldValue(FieldId.FIELD_NAME));
            // Route and symbol ids are read as Number with 0 defaults, so any numeric width that
            // arrives is converted with intValue or longValue; a holding without them gets
            // SymbolId(0, 0).
            asset.setSymbolId(new SymbolId(holding.getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                    holding.getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0L).longValue()));
            asset.setExchange(holding.getFieldValue(FieldId.FIELD_EXCHANGE));
            // The quantity is read as a Number and taken as a double, with 0.0 when absent.
            double quantity = holding.getUnnecessaryFieldValue(FieldId.FIELD_QUANTITY, (Number) 0.0).doubleValue();
            // BigDecimal.valueOf goes through Double.toString, so 2.5 becomes exactly 2.5 and 0.1
            // stays 0.1, not its binary expansion. The available quantity starts equal to this
            // start-of-day quantity.
            asset.setSodQuantity(BigDecimal.valueOf(quantity));
            asset.setAvailableQuantity(quantity);
            message.getAssets().add(asset);
        }

        return message;
    }

}
