package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.fix.messages.CommissionItem;
import com.lorrerel.profinanceapi.fix.messages.QuoteFilter;
import com.lorrerel.profinanceapi.fix.messages.RebateItem;
import com.lorrerel.profinanceapi.fix.messages.RebateRange;
import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.model.commission.CommissionValueType;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.LongTermAsmStage;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.b.format.SurveillanceCategory;
import com.lorrerel.profinanceapi.model.repository.AssetRepository;
import com.lorrerel.profinanceapi.cache.PlanRepository;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds the info rows shown for one symbol: rebates, margin requirements, surveillance flags and
 * bond coupon details. Results go into InfoSection title/value lists or single InfoRow objects.
 */
public class SymbolInfoRows {
    private SymbolInfo symbolInfo;
    private Account account;

    private final String prefix;
    private final String exchange;
    private ExpirationStyle limitType;


    /**
     * Returns null when the symbol is forex or rebates are not permitted. Otherwise returns a
     * section that may be empty if no plan item yields a rebate row.
     */
    private InfoSection allowedOperationsRow()
    {
        InfoSection section = new InfoSection();
        // This local account from AppSettings shadows the account field. The commission plan id is
        // taken from it, not from the field.
        Account account = AppSettings.Companion.getInstance().getAccount();
        PlanRepository repository = ServerApi.getInstance().getPlanRepository();
        ArrayList<CommissionItem> items = repository.getCommissionItems(account.getCommissionPlanId(), symbolInfo.getInstrument().getInstrumentTypeId(), symbolInfo.getInstrument().getInstrumentId());

        // Rebates are listed only for non-forex symbols that allow them
        if (symbolInfo.isForex() || !symbolInfo.getPermissions().isRebatesAllowed())
        {
            return null;
        }

        for (CommissionItem planItem : items) {
            AssetRepository assetRepository = ServerApi.getInstance().getAssetRepository();
            // Rebate values not expressed as a volume percent are suffixed with this asset name.
            String currencyTitle = assetRepository.getAsset(planItem.getCurrencyId(), symbolInfo.getInstrument()).getName();

            for (RebateItem rebateItem : planItem.getRebates()) {

                String operationTitle = "";

                // Enum constants are compared by ordinal cast to byte, so reordering
                // CommissionType or CommissionValueType changes which rebates match. Operation
                // type 32 is paired with the remove-liquidity titles and 31 with the add-liquidity
                // titles. Any other combination of commission type and operation type is skipped.
                if ((rebateItem.getCommissionType() == (byte)CommissionType.PERLOT.ordinal()) && (planItem.getOperationType() == 32)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_remove_liquidity_per_lot);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERLOT.ordinal()) && (planItem.getOperationType() == 31)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_add_liquidity_per_lot);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERCENT.ordinal()) && (planItem.getOperationType() == 32)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_remove_liquidity_per_volume);
                } else if ((rebateItem.getCommissionType() == (byte)CommissionType.PERCENT.ordinal()) && (planItem.getOperationType() == 31)) {
                    operationTitle = ResourceStrings.instance.getString(R.string.si_rebate_add_liquidity_per_volume);
                } else {
                    continue;
                }

                List<RebateRange> rangeList = rebateItem.getRanges();
                if (rangeList.size() == 1) {
                    // A single zero-valued range ends the rebate list of this plan item
                    if (rangeList.get(0).getValue() == 0.0) {
                        break;
                    }
                    section.getTitles().add(operationTitle);
                    // The stored value is negated for display. For example, -0.25 with a
                    // volume-percent type shows "0.25 %", and 1.5 with a currency type shows
                    // "-1.5" plus the asset name.
                    section.getValues().add(String.valueOf(-1*rangeList.get(0).getValue()) + ((rebateItem.getValueType()== (byte)CommissionValueType.VOLUME_PERCENT.ordinal()) ? " %" : (" " + currencyTitle )));

                } else {
                    // With several ranges, the rebate title gets a header row with an empty value,
                    // followed by one row per range keyed by its from/to span. With no ranges,
                    // only the header row is added.
                    section.getTitles().add(operationTitle);
                    section.getValues().add("");
                    for (RebateRange rangeItem : rebateItem.getRanges()) {
                        String key = formatAmountRange(rangeItem.getFrom(), rangeItem.getTo());
                        String value = String.valueOf(-1*rangeItem.getValue()) + ((rebateItem.getValueType() == (byte)CommissionValueType.VOLUME_PERCENT.ordinal()) ? " %" : (" " + currencyTitle));
                        section.getTitles().add(key);
                        section.getValues().add(value);
                    }

                }
            }
        }

        return section;
    }

    /**
     * A null settings object or a price-based multiple-coefficient margin type yields an empty
     * section. Fully paid, stock, risk-module and none types yield exactly one row. Every other
     * type yields rows per margin tier, and an empty tier list gives an empty section.
     */
    private InfoSection buildMarginSection(InstrumentSettings settings) {
        InfoSection section = new InfoSection();

        if (settings == null) {
            return section;
        }

        String title = "";
        String value = "";

        boolean isDayTrading = settings.isDayTrading();
        boolean isConvertible = settings.isConvertible();

        MarginType marginCoeffType = settings.getMarginType();

        // Only the single-row cases fall through to the addRow after the switch. The default
        // branch returns from inside itself.
        switch (marginCoeffType) {
            case MARGIN_PRICE_BASED_MULTIPLE_COEF:
                return section;
            case MARGIN_FULLY_PAID:
            case MARGIN_STOCK:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = "100%";
                break;
            case MARGIN_PT_RISK_MODULE:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = ResourceStrings.instance.getString(R.string.si_margin_lorrerel_risk_module);
                break;
            case MARGIN_NONE:
                title = ResourceStrings.instance.getString(R.string.si_margin_req);
                value = "-";
                break;
            default:
                int i = 0;
                // Each branch below adds all but its last row inside the branch. The last
                // title/value pair is added once after the branch, so every branch must leave
                // title and value set.
                for (QuoteFilter settingsItem : settings.getMarginTiers()) {
                    boolean isWeekend = settingsItem.isWeekend();
                    double longSet = settingsItem.getDayBuyLong();
                    double middleSet = settingsItem.getDayBuyMiddle();
                    double shortSet = settingsItem.getDayBuyShort();

                    // The tier header is empty when there is a single tier, so tier labels appear
                    // only for multi-tier settings.
                    String tieredHeader = tierPrefix(i, settings.getMarginTiers().size());

                    if (!isDayTrading && !isConvertible) {

                        title = tieredHeader + ResourceStrings.instance.getString(R.string.si_margin_req);
                        // For this margin type, the tier's own values are replaced by the PFS
                        // account margins. All three become 0 if the account is missing or any one
                        // value is null.
                        if(marginCoeffType == MarginType.MARGIN_PFS_ACC)
                        {
                            Account account = ServerApi.getInstance().getAccountCache().getPfsAccount();
                            Double marginLong = account != null ? account.getMarginLong() : null;
                            Double marginMiddle = account != null ? account.getMarginMiddle() : null;
                            Double marginShort = account != null ? account.getMarginShort() : null;
                            // The account values are used only when all three are present
                            if (marginLong != null && marginMiddle != null && marginShort != null) {
                                longSet = marginLong;
                                middleSet = marginMiddle;
                                shortSet = marginShort;
                            } else {
                                longSet = 0;
                                middleSet = 0;
                                shortSet = 0;
                            }
                        }
                        value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                    } else if (!isDayTrading && isConvertible) {
                        // NSE VAR margins pass day values through applyCustomCoeff. Overnight
                        // values are passed through it only when the tier is not a weekend tier;
                        // on a weekend tier they are shown raw.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR) {

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            section.addRow(title, value);

                            if (isWeekend) {
                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                                longSet = settingsItem.getOvernightBuyLong();
                                middleSet = settingsItem.getOvernightBuyMiddle();
                                shortSet = settingsItem.getOvernightBuyShort();

                            } else {
                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyShort());
                            }

                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                        }
                        else {

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnigth);
                            longSet = settingsItem.getOvernightBuyLong();
                            middleSet = settingsItem.getOvernightBuyMiddle();
                            shortSet = settingsItem.getOvernightBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }

                    } else if (isDayTrading && !isConvertible) {
                        // Day trading without conversion shows only day buy and day sell rows;
                        // overnight values are not shown.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR)
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_buy);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings, longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_sell);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }
                        else {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_buy);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings, longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_sell);
                            longSet = settingsItem.getDaySellLong();
                            middleSet = settingsItem.getDaySellMiddle();
                            shortSet = settingsItem.getDaySellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }
                    } else {
                        // Day trading with conversion shows up to four rows per tier: day buy, day
                        // sell, overnight buy and overnight sell.
                        if(marginCoeffType == MarginType.MARGIN_NSE_VAR)
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_buy);

                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDayBuyShort());
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_sell);
                            longSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellLong());
                            middleSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellMiddle());
                            shortSet = applyCustomCoeff(settingsItem, settingsItem.getDaySellShort());

                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            if (isWeekend) {

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                                longSet = settingsItem.getOvernightBuyLong();
                                middleSet = settingsItem.getOvernightBuyMiddle();
                                shortSet = settingsItem.getOvernightBuyShort();
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                                section.addRow(title, value);

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                                longSet = settingsItem.getOvernightSellLong();
                                middleSet = settingsItem.getOvernightSellMiddle();
                                shortSet = settingsItem.getOvernightSellShort();
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            } else {

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightBuyShort());
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                                section.addRow(title, value);

                                title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                                longSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellLong());
                                middleSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellMiddle());
                                shortSet = applyCustomCoeff(settingsItem, settingsItem.getOvernightSellShort());
                                value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                            }

                        }
                        else
                        {
                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_buy);
                            longSet = settingsItem.getDayBuyLong();
                            middleSet = settingsItem.getDayBuyMiddle();
                            shortSet = settingsItem.getDayBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_day_sell);
                            longSet = settingsItem.getDaySellLong();
                            middleSet = settingsItem.getDaySellMiddle();
                            shortSet = settingsItem.getDaySellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_buy);
                            longSet = settingsItem.getOvernightBuyLong();
                            middleSet = settingsItem.getOvernightBuyMiddle();
                            shortSet = settingsItem.getOvernightBuyShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);

                            section.addRow(title, value);

                            title = tieredHeader + ResourceStrings.instance.getString(R.string.si_overnight_sell);
                            longSet = settingsItem.getOvernightSellLong();
                            middleSet = settingsItem.getOvernightSellMiddle();
                            shortSet = settingsItem.getOvernightSellShort();
                            value = formatMarginTriple(settings,longSet, middleSet, shortSet, symbolInfo);
                        }

                    }
                    // Adds the last row of whichever branch ran for this tier.
                    section.addRow(title, value);
                    i++;
                }
                return section;
        }

        section.addRow(title, value);
        return section;
    }

    private InfoRow buildGsmFlag() {
        SurveillanceCategory category = symbolInfo.getSurveillanceCategory();
        // No surveillance category means no row; the caller receives null.
        if (category == null) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_gsm_flag),
                EnumLabelsKt.gsmStageLabel(category));
    }

    /**
     * Cycle ids 0 to 3 map to 1, 3, 6 and 12 months, matching cycleMonths. Any other id is
     * labelled "-".
     */
    private String couponCycleLabel(int cycle) {
        switch (cycle) {
            case 0:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_1_month);
            case 1:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_3_month);
            case 2:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_6_month);
            case 3:
                return ResourceStrings.instance.getString(R.string.bnd_coupon_cycle_1_year);
            default:
                return "-";
        }
    }

    /**
     * Tier numbers are 1-based. With three tiers, i = 0 gives the si_tier text formatted with 1,
     * followed by a space.
     */
    private String tierPrefix(int i, int size) {
        String str = "";
        if(size > 1)
        {
            str = String.format(ResourceStrings.instance.getString(R.string.si_tier), i+1) + " ";
        }
        return  str;
    }

    private String yesNoLabel(boolean flag) {
        ResourceStrings strings;
        int titleId;
        if (flag) {
            strings = ResourceStrings.instance;
            titleId = R.string.si_bool_yes;
        } else {
            strings = ResourceStrings.instance;
            titleId = R.string.si_bool_no;
        }
        return strings.getString(titleId);
    }

    /**
     * Steps the expiration forward by whole cycles until it is strictly after now. An expiration
     * already in the future is returned unchanged. For example, an expiration five months past on
     * a 3-month cycle advances twice and ends one month ahead.
     */
    private Date nextCouponDate(int cycle, Date expiration) {

        Date current = new Date();
        int intervalMonths = cycleMonths(cycle);
        Calendar calendar = Calendar.getInstance();

        while (!expiration.after(current))
        {
            // The calendar is re-seeded from the last result on each step. Because Calendar.add
            // clamps the day to the month's length, a date that lands on a shorter month keeps the
            // shorter day from then on.
            calendar.setTime(expiration);
            calendar.add(Calendar.MONTH, intervalMonths);
            expiration = calendar.getTime();
        }

        return expiration;
    }

    /**
     * Unknown cycle ids fall back to 12 months, although couponCycleLabel shows "-" for them.
     */
    private int cycleMonths(int typeID) {
        switch (typeID)
        {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
                return 12;
        }
        return 12;
    }

    private InfoRow buildLongTermAsmFlag() {
        LongTermAsmStage stage = symbolInfo.getLongTermAsmStage();
        // No long-term ASM stage means no row; the caller receives null.
        if (stage == null) {
            return null;
        }
        return new InfoRow(
                ResourceStrings.instance.getString(R.string.si_long_term_asm_flag),
                EnumLabelsKt.longTermAsmLabel(stage));
    }


}
