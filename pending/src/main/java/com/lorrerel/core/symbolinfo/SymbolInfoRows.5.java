package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.InfoSection;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.DepthEntry;
import com.lorrerel.profinanceapi.c.assets.FeeSchedule;
import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.fix.messages.SessionInfo;
import com.lorrerel.profinanceapi.fix.messages.SessionTimes;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.status.StatusCodes;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.checks.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.velocity.R;
import java.util.Calendar;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the rows and sections of the symbol information view. When intraday is true, rows come
 * from intradayLeg and deliveryLeg; otherwise they come from fallbackLeg. symbolInfo must be set
 * before any getter that reads it, or that getter throws UninitializedPropertyAccessException.
 * limitType decides which limit pair can appear: the percentage rows or the offset rows, never
 * both.
 */
public class SymbolInfoRows {
    private Account account;
    private InstrumentSettings deliveryLeg;
    private InstrumentSettings fallbackLeg;
    private boolean intraday;
    private InstrumentSettings intradayLeg;
    private ExpirationStyle limitType;
    private SymbolInfo symbolInfo;

    /**
     * Titles and values are parallel lists. Each leg's titles and values are added together, so a
     * title always lines up with its value. In intraday mode the intraday margin rows come before
     * the delivery ones.
     */
    private final InfoSection getProductDetails() {
        InfoSection details = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        if (this.intraday) {
            details.getTitles().addAll(buildMarginInfo(this.intradayLeg).getTitles());
            details.getValues().addAll(buildMarginInfo(this.intradayLeg).getValues());
            details.getTitles().addAll(buildMarginInfo(this.deliveryLeg).getTitles());
            details.getValues().addAll(buildMarginInfo(this.deliveryLeg).getValues());
        } else {
            InstrumentSettings instrumentSettings = this.fallbackLeg;
            // A GENERAL fallback leg uses buildMarginRows. Any other type, or a null leg, goes to
            // buildMarginInfo.
            if ((instrumentSettings != null ? instrumentSettings.getInstrumentType() : null) == ProductType.GENERAL) {
                details.getTitles().addAll(buildMarginRows(this.fallbackLeg).getTitles());
                details.getValues().addAll(buildMarginRows(this.fallbackLeg).getValues());
            } else {
                details.getTitles().addAll(buildMarginInfo(this.fallbackLeg).getTitles());
                details.getValues().addAll(buildMarginInfo(this.fallbackLeg).getValues());
            }
        }
        return details;
    }

    /**
     * In intraday mode the two legs get a title each. A single fallback leg is added with a null
     * title.
     */
    private final InfoSection getProductTypeDetails() {
        InfoSection details = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        if (this.intraday) {
            addLegRow(this, details, ResourceStrings.instance.getString(R.string.product_type_intraday), this.intradayLeg);
            addLegRow(this, details, ResourceStrings.instance.getString(R.string.product_type_delivery), this.deliveryLeg);
        } else {
            addLegRow(this, details, null, this.fallbackLeg);
        }
        return details;
    }

    /**
     * With no fee schedule for the instrument, this returns an empty section. Without a schedule
     * or a reported status, the status counts as WORKING.
     */
    private final InfoSection getSessionDetails() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        long instrumentId = symbol.getInstrument().getInstrumentId();
        FeeSchedule feeSchedule = ServerApi.Instance.getExecutor().getSessionSchedules().getFeeSchedules().get(instrumentId);
        StatusCodes.WorkStatus shortStatus = StatusCodes.WorkStatus.WORKING;
        if (feeSchedule != null) {
            SessionInfo sessionInfo = feeSchedule.getSessionInfo();
            StatusCodes.WorkStatus status = sessionInfo != null ? sessionInfo.getStatus() : null;
            if (status != null) {
                shortStatus = status;
            }
        }
        InfoSection sessionDetails = new InfoSection(null, null, 0, 0, 0, null, null, null, 0, 511, null);
        String shortCircuitLabel = "";
        // The shortened suffix is added to every time range below, not just one row.
        if (feeSchedule != null && shortStatus == StatusCodes.WorkStatus.SHORTED) {
            shortCircuitLabel = " (" + ResourceStrings.instance.getString(R.string.si_shortened) + ')';
        }
        if (feeSchedule != null) {
            // A session index of -1 gives a single "session not available" row and no time ranges.
            if (feeSchedule.getSessionIndex() != -1) {
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(feeSchedule.getBaseTimeMillis());
                String timeZoneId = feeSchedule.getTimeZoneId();
                // A schedule without a time zone id is read as UTC.
                if (timeZoneId == null) {
                    timeZoneId = "UTC";
                }
                // Changing the zone keeps the same instant, so findDayIndex still receives the
                // base time itself.
                dayCal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                // A NOT_WORKING status gives one "non-trading day" row with an empty value, in
                // place of the ranges.
                if (shortStatus != StatusCodes.WorkStatus.NOT_WORKING) {
                    int dayIndex = feeSchedule.findDayIndex(dayCal.getTimeInMillis(), feeSchedule.getSessionInfo());
                    for (SessionEntry entry : feeSchedule.getSessionEntries(feeSchedule.getSessionInfo())) {
                        // Every session entry is read at the same day index. Entries with no slot
                        // for that day are skipped.
                        SessionTimes slot = (SessionTimes) entry.getTimeSlots().get(dayIndex);
                        if (slot != null) {
                            Calendar beginDate = Calendar.getInstance();
                            // Slot offsets are relative to the schedule's base time. For example,
                            // a base of 1,000,000 ms plus a start offset of 3,600,000 ms gives
                            // 4,600,000 ms.
                            beginDate.setTimeInMillis(slot.getStartOffset() + feeSchedule.getBaseTimeMillis());
                            Calendar endDate = Calendar.getInstance();
                            endDate.setTimeInMillis(slot.getEndOffset() + feeSchedule.getBaseTimeMillis());
                            // the last two format parameters keep their defaults
                            String timeLabel = DateUtilsKt.formatTime$default(beginDate.getTime(), DateStyle.SHORT, null, null, 6, null) + '-' + DateUtilsKt.formatTime$default(endDate.getTime(), DateStyle.SHORT, null, null, 6, null) + shortCircuitLabel;
                            sessionDetails.add(entry.getLabel(), timeLabel);
                        }
                    }
                    // Returns here whether or not any slot matched, so the section may be empty.
                    return sessionDetails;
                } else {
                    sessionDetails.add(ResourceStrings.instance.getString(R.string.si_non_trading_day), "");
                }
            } else {
                sessionDetails.add(ResourceStrings.instance.getString(R.string.si_sesssion_not_available), "");
            }
        }
        return sessionDetails;
    }

    /**
     * Sector, industry and ISIN rows appear only when the value is non-null and non-empty.
     */
    private final InfoRow getSectorInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String sector = symbol.getInstrument().getSector();
        if (sector == null) {
            return null;
        }
        return sector.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_sector), sector, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getIndustryInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String industry = symbol.getInstrument().getIndustry();
        if (industry == null) {
            return null;
        }
        return industry.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_industry), industry, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    private final InfoRow getIsinInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String isin = symbol.getIsin();
        if (isin == null) {
            return null;
        }
        return isin.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_ISIN), isin, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    /**
     * This row appears only when the app setting allows session status. It also needs instrument
     * details with a non-empty status.
     */
    private final InfoRow getSessionStatusInfo() {
        if (AppSettings.INSTANCE.isShowSessionStatus()) {
            SymbolInfo symbol = this.symbolInfo;
            if (symbol == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
                symbol = null;
            }
            DepthEntry depthEntry = symbol.getInstrumentDetails();
            String sessionStatus;
            if (depthEntry == null || (sessionStatus = depthEntry.getSessionStatus()) == null) {
                return null;
            }
            return sessionStatus.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_session_status), sessionStatus, 0, 0, 0, null, null, 0, null, 508, null) : null;
        }
        return null;
    }

    /**
     * A null leg or a null marginable flag gives no row. A true flag shows the enabled label and
     * false shows the disabled one.
     */
    private final InfoRow getOvernightTradingInfo() {
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        if (instrumentSettings == null) {
            return null;
        }
        Boolean marginable = instrumentSettings.getMarginable();
        if (marginable == null) {
            return null;
        }
        boolean standardTradingAllowed = marginable.booleanValue();
        String overnightTradingStatus = standardTradingAllowed ? ResourceStrings.instance.getString(R.string.si_allow_overnight_trading_enabled) : ResourceStrings.instance.getString(R.string.si_allow_overnight_trading_disabled);
        return new InfoRow(ResourceStrings.instance.getString(R.string.si_allow_overnight_trading), overnightTradingStatus, 0, 0, 0, null, null, 0, null, 508, null);
    }

    /**
     * The asset row appears only for ETFs with a non-empty asset name.
     */
    private final InfoRow getAssetInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String assetName = symbol.getInstrument().getAssetName();
        SymbolInfo current = this.symbolInfo;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            current = null;
        }
        if (!current.isEtf()) {
            return null;
        }
        return assetName.length() > 0 ? new InfoRow(ResourceStrings.instance.getString(R.string.si_asset), assetName, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    /**
     * The intraday and delivery maximum rows appear only in intraday mode. The general row appears
     * only outside it. A null, zero or negative maximum gives no row.
     */
    private final InfoRow getIntradayMaxQtyInfo() {
        if (!this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.intradayLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.product_type_intraday) + ' ' + ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getDeliveryMaxQtyInfo() {
        if (!this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.deliveryLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.product_type_delivery) + ' ' + ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getGeneralMaxQtyInfo() {
        if (this.intraday) {
            return null;
        }
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        Integer maxQuantity = instrumentSettings != null ? instrumentSettings.getMaxQuantity() : null;
        if (maxQuantity != null && maxQuantity.intValue() > 0) {
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_max_position_qty), maxQuantity.toString(), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    /**
     * The lot step is shown only for tradable symbols that are not indices, formatted with 8 as
     * the precision argument.
     */
    private final InfoRow getLotStepInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable()) {
            String lotStepStr = NumberFormatter.format(symbol.getLotStep(), 8, false);
            return new InfoRow(ResourceStrings.instance.getString(R.string.si_lotstep), lotStepStr, 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    /**
     * A valid last price at or below zero turns a shortable leg into "No". Otherwise the answer is
     * the leg's shortable flag, and a null leg counts as not shortable. For example, price 0.0
     * with a shortable leg shows No, and price 12.5 shows Yes. A price that NumberChecks rejects
     * falls back to the plain flag.
     */
    private final InfoRow getIntradayShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & this.intraday) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.product_type_intraday) + ' ' + ResourceStrings.instance.getString(R.string.si_allow_short_position));
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.intradayLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.intradayLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    /**
     * Same rule as the intraday row, applied to the delivery leg and shown only in intraday mode.
     */
    private final InfoRow getDeliveryShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & this.intraday) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.product_type_delivery) + ' ' + ResourceStrings.instance.getString(R.string.si_allow_short_position));
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.deliveryLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.deliveryLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    /**
     * Same rule again, applied to the fallback leg and shown only outside intraday mode.
     */
    private final InfoRow getGeneralShortInfo() {
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        if ((!symbol.isIndices()) & symbol.getRoute().isTradable() & (!this.intraday)) {
            double lastTradePrice = symbol.getInstrument().getPrice();
            InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
            row.setTitle(ResourceStrings.instance.getString(R.string.si_allow_short_position));
            boolean nonPositivePrice = (lastTradePrice <= 0.0d) & NumberChecks.isValid(lastTradePrice);
            InstrumentSettings instrumentSettings = this.fallbackLeg;
            String value;
            if (nonPositivePrice & (instrumentSettings != null && instrumentSettings.isShortable())) {
                value = yesNoLabel(false);
            } else {
                InstrumentSettings instrumentSettings2 = this.fallbackLeg;
                value = yesNoLabel(instrumentSettings2 != null && instrumentSettings2.isShortable());
            }
            row.setValue(value);
            return row;
        }
        return null;
    }

    /**
     * Unlike the other text rows, only null is filtered here, so an empty indicator still produces
     * a row.
     */
    private final InfoRow getEtbInfo() {
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        String etbIndicator = symbolInfo.getEtbIndicator();
        return etbIndicator != null ? new InfoRow(ResourceStrings.instance.getString(R.string.si_etb_indicator), etbIndicator, 0, 0, 0, null, null, 0, null, 508, null) : null;
    }

    /**
     * Intraday mode always reports INTRADAY_DELIVERY, whatever type the fallback leg has. Outside
     * intraday mode, a missing type gives no row.
     */
    private final InfoRow getProductTypeInfo() {
        InstrumentSettings instrumentSettings = this.fallbackLeg;
        ProductType type = instrumentSettings != null ? instrumentSettings.getInstrumentType() : null;
        if (this.intraday) {
            type = ProductType.INTRADAY_DELIVERY;
        } else if (type == null) {
            return null;
        }
        SymbolInfo symbol = this.symbolInfo;
        if (symbol == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbol = null;
        }
        String typeName = TradeLabels.companion.getProductTypeLabel(type, symbol.getInstrument().getTradeSession());
        if (!this.intraday) {
            InstrumentSettings instrumentSettings2 = this.fallbackLeg;
            // A GENERAL fallback leg gives no row, even though its label was already computed
            // above.
            if ((instrumentSettings2 != null ? instrumentSettings2.getInstrumentType() : null) == ProductType.GENERAL) {
                return null;
            }
        }
        return new InfoRow(ResourceStrings.instance.getString(R.string.product_type), typeName, 0, 0, 0, null, null, 0, null, 508, null);
    }

    /**
     * In percentage mode, getDailyHighPrice is used as a percent of the bid reference price. For
     * example, reference 200 and value 5 give 200 + 200 * 5 / 100 = 210.
     */
    private final InfoRow getHighLimitPercentInfo() {
        if (this.limitType != ExpirationStyle.PERCENTEGE) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        double referenceValue = symbolInfo.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue2 = referenceValue + ((symbolInfo3.getBidSide().getReferencePrice() * symbolInfo3.getDailyHighPrice()) / 100);
        // A result that NumberChecks rejects gives no row instead of showing a bad price.
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_high_limit);
            SymbolInfo symbolInfo4 = this.symbolInfo;
            if (symbolInfo4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo4;
            }
            // price formatted with the default options
            return new InfoRow(string, SymbolInfo.formatPriceWithType$default(symbolInfo2, referenceValue2, false, false, null, 14, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    /**
     * Mirror of the high limit. For example, reference 200 and value 5 give 200 - 200 * 5 / 100 =
     * 190.
     */
    private final InfoRow getLowLimitPercentInfo() {
        if (this.limitType != ExpirationStyle.PERCENTEGE) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        double referenceValue = symbolInfo.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue2 = referenceValue - ((symbolInfo3.getBidSide().getReferencePrice() * symbolInfo3.getDailyLowPrice()) / 100);
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_low_limit);
            SymbolInfo symbolInfo4 = this.symbolInfo;
            if (symbolInfo4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo4;
            }
            return new InfoRow(string, SymbolInfo.formatPriceWithType$default(symbolInfo2, referenceValue2, false, false, null, 14, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    /**
     * In offset mode the limit comes from walkTickGroups, starting at the bid reference price with
     * the daily high value as the step argument.
     */
    private final InfoRow getHighLimitOffsetInfo() {
        if (this.limitType != ExpirationStyle.OFFSET) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue = symbolInfo3.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo4 = this.symbolInfo;
        if (symbolInfo4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo4 = null;
        }
        double referenceValue2 = symbolInfo.walkTickGroups(referenceValue, symbolInfo4.getDailyHighPrice());
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_high_limit);
            SymbolInfo symbolInfo5 = this.symbolInfo;
            if (symbolInfo5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo5;
            }
            return new InfoRow(string, SymbolInfo.formatPriceWithType$default(symbolInfo2, referenceValue2, false, false, null, 14, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

    private final InfoRow getLowLimitOffsetInfo() {
        if (this.limitType != ExpirationStyle.OFFSET) {
            return null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        SymbolInfo symbolInfo2 = null;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo = null;
        }
        SymbolInfo symbolInfo3 = this.symbolInfo;
        if (symbolInfo3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo3 = null;
        }
        double referenceValue = symbolInfo3.getBidSide().getReferencePrice();
        SymbolInfo symbolInfo4 = this.symbolInfo;
        if (symbolInfo4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            symbolInfo4 = null;
        }
        // The low limit passes the daily low value negated, while the high limit passes its value
        // as is.
        double referenceValue2 = symbolInfo.walkTickGroups(referenceValue, -symbolInfo4.getDailyLowPrice());
        if (NumberChecks.isValid(referenceValue2)) {
            String string = ResourceStrings.instance.getString(R.string.si_low_limit);
            SymbolInfo symbolInfo5 = this.symbolInfo;
            if (symbolInfo5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
            } else {
                symbolInfo2 = symbolInfo5;
            }
            return new InfoRow(string, SymbolInfo.formatPriceWithType$default(symbolInfo2, referenceValue2, false, false, null, 14, null), 0, 0, 0, null, null, 0, null, 508, null);
        }
        return null;
    }

}
