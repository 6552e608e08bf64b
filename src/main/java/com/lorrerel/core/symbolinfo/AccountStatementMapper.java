/*
 * Turns one AccountStatement into a single titled display row for a chosen AccountStatementField.
 * buildField dispatches to one private builder per field, and each builder returns an InfoRow, or
 * null when the row should be hidden. Most builders return null unless the statement's type is
 * TRADING, and valueDate requires DEPOSIT. buildField then sets the view ids and the title on any
 * non-null row, and gives it the scheme's primary text color if no value color was set. The
 * ColorScheme passed to the constructor supplies every row color.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.ui.color.scheme.ColorScheme;
import com.lorrerel.profinanceapi.b.format.CashMovementType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountStatement;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.core.resources.ResourceStrings;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class AccountStatementMapper {

    private final ColorScheme colors;
    private final Context context;

    public AccountStatementMapper(ColorScheme colors, Context context) {
        this.colors = colors;
        this.context = context;
    }


    /**
     * Returns null for every non-TRADING statement, even one that has a description; for TRADING
     * the symbol's bracketed name wins over the description.
     */
    private InfoRow instrumentName(AccountStatement accountStatement) {
        String description = null;
        
        SymbolInfo symbolInfo = accountStatement.getSymbolInfo();
        if (symbolInfo != null) {
            description = symbolInfo.getBracketedName();
        }
        // Fall back to the statement's own description when the symbol gives no name
        if (description == null) {
            description = accountStatement.getDescription();
        }

        Boolean trading = accountStatement.getType() == CashMovementType.TRADING;
        if (!trading) {
            description = null;
        }

        if (description == null) {
            return null;
        }

        InfoRow data = new InfoRow();
        data.setValue(description);
        data.setValueColor(colors.getSymbolNameColor());

        return data;
    }

    /**
     * Hidden only when the statement has no account; the value is the account name with no color
     * set, so buildField later applies the primary text color.
     */
    private InfoRow accountName(AccountStatement accountStatement) {
        Account account = accountStatement.getAccount();
        if (account == null) {
            return null;
        }

        InfoRow accountData = new InfoRow();
        accountData.setValue(account.getName());
        return accountData;
    }

    /**
     * Hidden unless the type is TRADING and a quantity is present.
     */
    private InfoRow quantity(AccountStatement accountStatement) {
        InfoRow data = new InfoRow();

        Double quantity = accountStatement.getQuantity();

        quantity = accountStatement.getType() == CashMovementType.TRADING ? quantity : null;
        if (quantity == null) {
            return null;
        }

        double value = quantity;

        SymbolInfo info = accountStatement.getSymbolInfo();
        // Quantity is shown in units: lots multiplied by the symbol's lot size
        String quantityRep = info != null ? NumberFormatter.formatQuantity(new BigDecimal(String.valueOf(value))
                .multiply(info.getEffectiveLotSize()), info) : String.valueOf(quantity);
        data.setValueColor(colors.getAccountStatementInfoQuantityColor());

        data.setValue(quantityRep);

        return data;
    }

    /**
     * The value shown is the statement's currency string, and only for TRADING statements.
     */
    private InfoRow fxRate(AccountStatement accountStatement) {
        String fxRate = accountStatement.getCurrency();
        fxRate = accountStatement.getType() == CashMovementType.TRADING ? fxRate : null;
        if(fxRate == null){
            return null;
        }
        InfoRow data = new InfoRow();
        data.setValue(fxRate);

        return data;
    }

    private InfoRow openPrice(AccountStatement accountStatement) {

        // The open price is read from the statement's profit field.
        Double openPrice = accountStatement.getProfit();
        openPrice = accountStatement.getType() == CashMovementType.TRADING ? openPrice : null;
        if(openPrice == null){
            return null;
        }
        double price = openPrice;

        InfoRow data = new InfoRow();
        SymbolInfo info = accountStatement.getSymbolInfo();
        // Symbol-specific formatting is used when symbol info exists; without it, or if
        // formatPrice returns null, the plain Double text is shown.
        String openPriceStr = info != null ? info.formatPrice(price, true, true, DetailLevel.SIMPLE) : null;
        if (openPriceStr == null) {
            openPriceStr = String.valueOf(openPrice);
        }
        data.setValue(openPriceStr);
        return data;
    }

    private InfoRow closePrice(AccountStatement accountStatement) {

        // Mirrors openPrice, but reads the close price from the statement's loss field.
        Double closePrice = accountStatement.getLoss();
        closePrice = accountStatement.getType() == CashMovementType.TRADING ? closePrice : null;
        if(closePrice == null){
            return null;
        }
        double price = closePrice;

        InfoRow data = new InfoRow();
        SymbolInfo info = accountStatement.getSymbolInfo();
        String closePriceStr = info != null ? info.formatPrice(price, true, true, DetailLevel.SIMPLE) : null;
        if (closePriceStr == null) {
            closePriceStr = String.valueOf(closePrice);
        }
        data.setValue(closePriceStr);
        return data;
    }

    /**
     * Always produces a row, whatever the statement type.
     */
    private InfoRow operationId(AccountStatement accountStatement) {
        InfoRow data = new InfoRow();
        data.setValue(String.valueOf(accountStatement.getId()));
        return data;
    }

    /**
     * Always produces a row; the label comes from TradeLabels for the statement's
     * CashMovementType.
     */
    private InfoRow operationType(AccountStatement accountStatement) {
        String operationType = TradeLabels.Companion.getAccountOperationName(accountStatement.getType());
        InfoRow data = new InfoRow();
        data.setValue(operationType);

        return data;
    }

    private InfoRow amountValue(AccountStatement accountStatement) {
        // Looks up the asset type in the shared server data cache, keyed by the statement's
        // reference string.
        Map<String, AssetType> assets = ServerApi.Instance.getExecutor().getDataCache().getAssetTypesByName();
        AssetType asset = assets.get(accountStatement.getReference());
        // Without a known asset, the precision is taken from the amount itself
        String amountText = accountStatement.getAmount();
        // A missing or unparseable amount such as "abc" becomes 0.0, so this row is never hidden.
        Double amount = amountText != null ? StringsKt.toDoubleOrNull(amountText) : null;
        double value = amount != null ? amount : 0.0;
        int decimals = asset != null ? asset.getPrecision() :
                NumberChecks.countDecimals(value, 1, 0);
        InfoRow data = new InfoRow();
        data.setValue(CurrencyFormatter.formatWithCurrency(
                NumberExtensionsKt.formatNumber(value, decimals, null),
                accountStatement.getReference(), DetailLevel.SIMPLE)
        );
        // The value color is picked from the parsed amount by ColorScheme.colorFor.
        data.setValueColor(colors.colorFor(value));
        return data;
    }

    /**
     * Hidden when the flags are null or the type is not TRADING; the flags integer gives both the
     * buy/sell label and the color.
     */
    private InfoRow side(AccountStatement accountStatement) {
        Integer side = accountStatement.getFlags();
        if (side == null) {
            return null;
        }

        int sideVal = side;

        side = accountStatement.getType() == CashMovementType.TRADING ? side : null;
        if(side == null){
            return null;
        }

        InfoRow data = new InfoRow();
        data.setValue(TradeLabels.Companion.getBuySellName(sideVal));
        data.setValueColor(colors.colorFor(sideVal));
        return data;
    }

    private InfoRow valueDate(AccountStatement accountStatement) {
        Date valueDate = accountStatement.getValueDate();
        // Shown only for DEPOSIT statements that carry a value date.
        valueDate = valueDate != null && accountStatement.getType() == CashMovementType.DEPOSIT ? valueDate : null;
        if(valueDate == null){
            return null;
        }
        InfoRow data = new InfoRow();
        data.setValue(DateUtilsKt.formatDateTime$default(valueDate, DateStyle.SHORT, DateStyle.SHORT, null, null, 12, null));
        return data;
    }

    /**
     * Always shown; when the open date is missing the current time is used instead.
     */
    private InfoRow createDate(AccountStatement accountStatement) {
        InfoRow data = new InfoRow();
        Date date = accountStatement.getOpenDate();
        if (date == null) {
            date = new Date();
        }
        data.setValue(DateUtilsKt.formatDateTime$default(date, DateStyle.SHORT, DateStyle.SHORT, null, null, 12, null));
        return data;
    }

    private InfoRow dateRelative(AccountStatement accountStatement) {
        InfoRow data = new InfoRow();

        Date date = accountStatement.getOpenDate();
        if (date == null) {
            date = new Date();
        }

        // Unlike the other date rows, this calls formatDateTime directly with explicit nulls
        // rather than the $default variant, whose mask of 12 lets the callee's defaults replace
        // those two null arguments.
        data.setValue(DateUtilsKt.formatDateTime(date, DateStyle.SHORT, DateStyle.SHORT, null, null));
        return data;
    }

    /**
     * TRADING only, and the date shown is the statement's close date, or the current time when it
     * is missing.
     */
    private InfoRow tradeOpeningDate(AccountStatement accountStatement) {
        if (accountStatement.getType() != CashMovementType.TRADING) {
            return null;
        }

        InfoRow data = new InfoRow();
        Date date = accountStatement.getCloseDate();

        if (date == null) {
            date = new Date();
        }

        data.setValue(DateUtilsKt.formatDateTime$default(date, DateStyle.SHORT, DateStyle.SHORT, null, null, 12, null));
        return data;
    }

    /**
     * A null field makes the switch throw NullPointerException, and a null return means the row
     * should not be shown.
     */
    public final OrderField buildField(AccountStatementField accountStatementInfoData, AccountStatement accountStatement) {
        InfoRow data;
        switch (accountStatementInfoData) {
            case ACCOUNT:
                data = accountName(accountStatement);
                break;
            case INSTRUMENT_NAME:
                data = instrumentName(accountStatement);
                break;
            case OPERATION_TYPE:
                data = operationType(accountStatement);
                break;
            // VALUE and AMOUNT render the same amount row and differ only in title and view ids.
            case VALUE: case AMOUNT:
                data = amountValue(accountStatement);
                break;
            case SIDE:
                data = side(accountStatement);
                break;
            case VALUE_DATE:
                data = valueDate(accountStatement);
                break;
            case CREATE_DATE:
                data = createDate(accountStatement);
                break;
            case DATE_RELATIVE:
                data = dateRelative(accountStatement);
                break;
            case OPERATION_ID:
                data = operationId(accountStatement);
                break;
            case OPEN_PRICE:
                data = openPrice(accountStatement);
                break;

            case CLOSE_PRICE:
                data = closePrice(accountStatement);
                break;

            case TRADE_OPENING_DATE:
                data = tradeOpeningDate(accountStatement);
                break;

            case FX_RATE:
                data = fxRate(accountStatement);
                break;

            case QUANTITY:
                data = quantity(accountStatement);
                break;

                // Every current constant has a case, so this throw is reached only by a constant
                // added without a matching branch.
                default:
                    throw new NoWhenBranchMatchedException();
        }

        if (data != null) {
            data.setViewIds(accountStatementInfoData.getKeyResId(), accountStatementInfoData.getValueResId());
        }

        if (data != null) {
            // The title is resolved through the ResourceStrings singleton, not through the stored
            // context.
            String name = ResourceStrings.instance.getString(accountStatementInfoData.getStrResId());
            data.setTitle(name);
        }
        // -1 means no color was set for the value
        if (data != null && data.getValueColor() == -1) {
            // Covers builders that never set a color, such as accountName, fxRate and operationId.
            data.setValueColor(this.colors.getPrimaryTextColor());
        }
        // A null row casts to null; a non-null InfoRow must also be an OrderField, or this throws
        // ClassCastException.
        return (OrderField) data;
    }
}
