/*
 * Builds the InfoRow cell for one portfolio growth entry, picking its content by PortfolioSortKey:
 * DATE shows the entry's timestamp as a date, and PORTFOLIO_BALANCE shows its value as an
 * account-currency amount. createRow then adds the sort key's title and resource ids to the built
 * cell. The context is only used to resolve text colour attributes. Balances read AccountInfo from
 * the AppSettings session at call time.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.TimestampedValue;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public class PortfolioGrowthRowFactory {

    private final Context context;

    public PortfolioGrowthRowFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }


    private InfoRow buildDateCell(TimestampedValue portfolioGrowthData) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));

        // java.util.Date reads the timestamp as milliseconds since the epoch, and the result is
        // printed with the ddMMyyyy pattern.
        String dateStr = DateUtilsKt.formatWithPattern$default(new Date(portfolioGrowthData.getTimestamp()), DatePattern.ddMMyyyy, null, null, 6, null);
        cell.setText(dateStr);
        return cell;
    }

    private InfoRow buildBalanceCell(TimestampedValue portfolioGrowthData) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        AccountInfo account = AppSettings.INSTANCE.getSession().getAccountInfo();
        // The digit count comes from the account's decimal places and the text is then passed
        // through CurrencyFormatter; because the callback is null, the cell gets only the primary
        // text colour set below.
        String balance = NumberExtensionsKt.formatNumber(portfolioGrowthData.getValue(), account.getDecimalPlaces(), null);
        String balanceText = CurrencyFormatter.format(balance, account, DetailLevel.SIMPLE);

        cell.setText(balanceText);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return cell;
    }

    public final OrderField createRow(PortfolioSortKey sortKey, TimestampedValue portfolioGrowthData) {
        Intrinsics.checkNotNullParameter(portfolioGrowthData, "portfolioGrowthData");
        InfoRow cell;
        // A null key gives an untitled blank cell instead of failing, but the growth entry itself
        // must still be non-null.
        if(sortKey == null){
            cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        } else {

            switch (sortKey) {
                case DATE: {
                    cell = buildDateCell(portfolioGrowthData);
                    // The title, key id and value id all come from the same enum constant, which
                    // keeps the labels and view ids paired with the sort key.
                    cell.setTitle(ResourceStrings.instance.getString(sortKey.getStrResId()));
                    cell.setKeyId(sortKey.getKeyResId());
                    cell.setValueId(sortKey.getValueResId());
                    break;
                }
                case PORTFOLIO_BALANCE: {
                    cell = buildBalanceCell(portfolioGrowthData);
                    cell.setTitle(ResourceStrings.instance.getString(sortKey.getStrResId()));
                    cell.setKeyId(sortKey.getKeyResId());
                    cell.setValueId(sortKey.getValueResId());
                    break;
                }

                default:
                    cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                    break;
            }
        }
        return cell;
    }
}
