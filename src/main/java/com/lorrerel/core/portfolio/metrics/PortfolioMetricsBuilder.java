/*
 * Turns portfolio metrics, keyed by LegKey, into MetricItem rows made of name and value cells, and
 * also builds a MetricHeader per metric. buildMetric picks the data source: PORTFOLIO_BALANCE
 * reads the account balance, HOLDING_PERIOD_RATE_OF_RETURN reads the current account's price
 * tracker, and every other key reads the server session's metric ranges. A range's lower bound,
 * upper bound and levels become a percent, an amount and asset rows. Built items are kept in
 * metricCache and reused by the next build of the same key, so their cells are overwritten in
 * place. The setter lambdas colour the value cells and reach the context through contextOf.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.AssetItem;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.core.cells.MetricItem;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.LegKey;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.PriceRange;
import com.lorrerel.profinanceapi.trading.PriceTracker;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public class PortfolioMetricsBuilder {

    private final Context context;
    /**
     * Entries are added or overwritten in this class, and removed when a metric's range is absent.
     */
    private final Map<LegKey, MetricItem> metricCache;


    public PortfolioMetricsBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The cache starts empty for each builder, so reuse only happens across calls on the same
        // instance.
        this.metricCache = new LinkedHashMap<>();
    }

    // Gives the value-colouring lambdas access to the context
    public static final Context contextOf(PortfolioMetricsBuilder builder) {
        return builder.context;
    }

    /**
     * Maps the six supported metrics to their localized names; any other LegKey throws
     * NoWhenBranchMatchedException, which also makes buildDetailedMetric throw for that key.
     */
    private final String metricName(LegKey metric) {
        switch (metric) {
            case INVESTED_AMOUNT:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_invested_amount);
            case PORTFOLIO_BALANCE:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_portfolio_balance);
            case HOLDING_PERIOD_RATE_OF_RETURN:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_holding_period_return);
            case MAX_DRAWDOWN:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_max_drawdown);
            case BEST_MONTH:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_best_month);
            case WORST_MONTH:
                return ResourceStrings.instance.getString(R.string.portfolio_manager_metric_worst_month);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * Handles every key that buildMetric does not route elsewhere. The metric's PriceRange, when
     * present, fills a percent primary value from its lower bound, an amount secondary value from
     * its upper bound, and one AssetItem per level. Without a range the item shows the no-value
     * text.
     */
    private final MetricItem buildDetailedMetric(LegKey metric) {
        MetricItem out;

        PriceRange metricRange = ServerApi.Instance.getExecutor().getSession().getMetricRanges().get(metric);
        AccountInfo account = AppSettings.INSTANCE.getSession().getAccountInfo();
        // The cached item is reused only when a range exists, so a missing range always starts
        // from a fresh MetricItem.
        out = metricRange == null ? null : metricCache.get(metric);
        if (out == null) {
            out = new MetricItem(metric);
        }

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setText(metricName(metric));
        cell.setValueId(R.id.id_portfolio_manager_metric_name_id);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));

        out.setNameCell(cell);


        if (metricRange != null) {
            Double lower = metricRange.getLower();
            // If the range exists but lower is null, the primary value is left untouched, so a
            // reused cached item keeps the one from its previous build; upper below works the same
            // way for the secondary value.
            if (lower != null) {
                double percent = ((Number) lower).doubleValue();
                InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                value.setValueId(R.id.id_portfolio_manager_metric_value_percent_id);
                value.setText(NumberExtensionsKt.formatNumberWithMode(percent, 2, new PercentValueSetter(value, this), null) + "%");
                out.setPrimaryValue(value);
            }
        }
        if (metricRange != null) {
            Double upper = metricRange.getUpper();
            if (upper != null) {
                double amount = ((Number) upper).doubleValue();
                InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                value.setValueId(R.id.id_portfolio_manager_metric_value_amount_id);

                // The amount uses the account's decimal places and is then passed through
                // CurrencyFormatter with the account at SIMPLE detail.
                String formatted = NumberExtensionsKt.formatNumber(amount, account.getDecimalPlaces(), new AmountValueSetter(value, this));
                String amountStr = CurrencyFormatter.format(formatted, account, DetailLevel.SIMPLE);

                value.setText(amountStr);
                out.setSecondaryValue(value);
            }
        }
        // The list is cleared before refilling because a reused cached item still holds the assets
        // from its previous build; without this step the list would grow on every call.
        out.getAssets().clear();
        List<AssetItem> assets = out.getAssets();
        List<Quote> levels;
        Collection<AssetItem> assetItems;
        // No range or null levels gives an empty list. Otherwise each quote maps to an AssetItem
        // in order, and collectionSizeOrDefault sizes the new list to the levels' size when they
        // form a Collection, or 10 if not.
        if (metricRange != null && (levels = metricRange.getLevels()) != null) {
            ArrayList<AssetItem> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
            for (Quote quote : levels) {
                mapped.add(createAssetsItem(quote));
            }
            assetItems = mapped;
        } else {
            assetItems = CollectionsKt.emptyList();
        }
        assets.addAll(assetItems);
        // With no range, the primary value shows the no-value text in secondary colour and the
        // item is not stored. A previously cached instance is not reused and is dropped from the cache.
        if (metricRange == null) {
            InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            value.setText(ResourceStrings.instance.getString(R.string.no_value_one));
            value.setValueId(R.id.id_portfolio_manager_metric_value_amount_id);
            value.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_secondary_text, null, false, 6, null));
            out.setPrimaryValue(value);
            metricCache.remove(metric);
        } else {
            // Storing the item lets the next build for this metric reuse and update it.
            metricCache.put(metric, out);
        }
        return out;
    }


    /**
     * Always returns an item: the name cell plus the account balance as the primary value,
     * formatted with the account's decimal places and coloured through BalanceAmountSetter.
     */
    private final MetricItem buildBalanceMetric(LegKey metric) {
        AccountInfo account = AppSettings.INSTANCE.getSession().getAccountInfo();
        // Unlike buildDetailedMetric, this reuses the cached item unconditionally and always
        // stores it back.
        MetricItem out = metricCache.get(metric);
        if (out == null) {
            out = new MetricItem(metric);
        }
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setText(metricName(metric));
        cell.setValueId(R.id.id_portfolio_manager_metric_name_id);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        out.setNameCell(cell);


        InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        value.setValueId(R.id.id_portfolio_manager_metric_value_amount_id);


        // The balance is read from the session's AccountInfo on each call, so every build reflects
        // the balance at that moment.
        String formatted = NumberExtensionsKt.formatNumber(account.getBalance(), account.getDecimalPlaces(), new BalanceAmountSetter(value, this));
        String formattedStr = CurrencyFormatter.format(formatted, account, DetailLevel.SIMPLE);

        value.setText(formattedStr);
        out.setPrimaryValue(value);
        metricCache.put(metric, out);
        return out;
    }


    /**
     * Returns null when the session has no price tracker for the current account's id, which lets
     * buildMetric return null for this metric; otherwise the tracker's last price becomes the
     * secondary value as a percent.
     */
    private final MetricItem buildReturnMetric(LegKey metric) {
        Account mainAccount = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        PriceTracker tracker = ServerApi.Instance.getExecutor().getSession().getPriceTrackers().get(mainAccount.getAccountId());
        if (tracker == null) {
            return null;
        } else {
            MetricItem metricItem = metricCache.get(metric);
            if (metricItem == null) {
                metricItem = new MetricItem(metric);
            }
            InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            InfoRow name = cell;
            InfoRow keyValue = cell;
            name.setText(metricName(metric));
            name.setValueId(R.id.id_portfolio_manager_metric_name_id);
            name.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
            metricItem.setNameCell(name);
            InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            value.setValueId(R.id.id_portfolio_manager_metric_value_percent_id);

            Double lastPrice = tracker.getLastPrice();
            // A last price that fails NumberChecks.isValid is shown as 0.0 instead; the formatted
            // number is then inserted into the percent_placeholder string resource.
            String formatVal = NumberExtensionsKt.formatNumberWithMode(
                    NumberChecks.isValid(((Number) lastPrice).doubleValue()) ? lastPrice.doubleValue() : 0.0d,
                    2, new FormattedPercentSetter(value, this),
                    null);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format(ResourceStrings.instance.getString(R.string.percent_placeholder), Arrays.copyOf(new Object[]{formatVal}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");

            value.setText(format);
            metricItem.setSecondaryValue(value);
            metricCache.put(metric, metricItem);
            return metricItem;
        }
    }

    /**
     * Builds one asset row from a level quote. The name is the security's bracketed name, or the
     * cash title when the quote has no security or that name is null. The value is the quote's
     * price as a percent.
     */
    private final AssetItem createAssetsItem(Quote quote) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        InfoRow name = cell;
        InfoRow keyValue = cell;
        SymbolInfo security = quote.getSecurity();
        String assetName;
        if (security == null || (assetName = security.getBracketedName()) == null) {
            assetName = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
        }
        name.setText(assetName);
        name.setValueId(R.id.id_portfolio_manager_metric_assets_name_id);
        name.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));

        InfoRow value = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        value.setValueId(R.id.id_portfolio_manager_metric_assets_value_id);
        // A NaN price shows the no-value text with no colour callback; any other price is
        // formatted with two as the digit argument and AssetPercentSetter as the colour callback,
        // then followed by a percent sign.
        value.setText(Double.isNaN(quote.getPrice()) ? ResourceStrings.instance.getString(R.string.no_value_one) :
                NumberExtensionsKt.formatNumberWithMode(
                        quote.getPrice(), 2, new AssetPercentSetter(value, this),
                        null) + "%");
        // The quote's security is passed on unchanged, including null for a quote that has none.
        return new AssetItem(name, value, quote.getSecurity());
    }

    /**
     * Creates a header titled with the metric's name for each of the six supported metrics; any
     * other key throws.
     */
    public final MetricHeader createMetricHeader(LegKey portfolioMetric) {
        Intrinsics.checkNotNullParameter(portfolioMetric, "portfolioMetric");
        MetricHeader out;
        switch (portfolioMetric) {
            case INVESTED_AMOUNT:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_invested_amount), false, portfolioMetric, 2, null);
                break;
            case PORTFOLIO_BALANCE:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_portfolio_balance), false, portfolioMetric, 2, null);
                break;
            case HOLDING_PERIOD_RATE_OF_RETURN:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_holding_period_return), false, portfolioMetric, 2, null);
                break;
            case MAX_DRAWDOWN:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_max_drawdown), false, portfolioMetric, 2, null);
                break;
            case BEST_MONTH:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_best_month), false, portfolioMetric, 2, null);
                break;
            case WORST_MONTH:
                out = new MetricHeader(ResourceStrings.instance.getString(R.string.portfolio_manager_metric_worst_month), false, portfolioMetric, 2, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The header is marked selected when its metric is in the chosen portfolio metrics.
        out.setSelected(AppSettings.INSTANCE.getPortfolioMetrics().contains(portfolioMetric));
        return out;
    }

    /**
     * PORTFOLIO_BALANCE and HOLDING_PERIOD_RATE_OF_RETURN have their own builders and every other
     * key goes through the metric ranges; the result is null only when the return metric finds no
     * price tracker.
     */
    public final MetricItem buildMetric(LegKey portfolioMetric) {
        Intrinsics.checkNotNullParameter(portfolioMetric, "portfolioMetric");
        switch (portfolioMetric) {
            case PORTFOLIO_BALANCE:
                return buildBalanceMetric(portfolioMetric);
            case HOLDING_PERIOD_RATE_OF_RETURN:
                return buildReturnMetric(portfolioMetric);
            default:
                return buildDetailedMetric(portfolioMetric);
        }
    }
}
