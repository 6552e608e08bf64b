/*
 * Enumerates the chart indicators, each tagged with a fixed integer key and one EIndicatorType
 * group. Each constant acts as a factory through getCreateIndicator, which builds a fresh
 * BaseIndicator subclass, and as a lookup for two string resource ids, a description and a short
 * name. Companion.getByType walks the constants in declaration order and collects those in one
 * group, so a caller can list a group and then create an indicator from a chosen entry. Each of
 * the three switch methods needs a case for every constant, or that constant reaches their
 * NoWhenBranchMatchedException at runtime.
 */
package com.lorrerel.view.main.chart.proChart.indicators;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.indicators.channels.BBFIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.channels.BBIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.channels.ChannelIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.EMAIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.LWMAIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.MMAIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.SMAIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.SMMAIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.AROONIIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.CCIIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.CMOIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.MACDIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.MomentumIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.ROCIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.RSIIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.oscillators.SSOIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.other.TradingCentralIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.trends.ADXIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.trends.ICHIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.trends.SARIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volatile_.ATRIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volatile_.SDIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volume.MFIIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volume.OBVIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volume.PVIIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.volume.VWAPIndicator;

import java.util.ArrayList;

/**
 * Declaration order matters because values() returns constants in this order, so getByType lists
 * them this way; SSO, though an oscillator, comes after MOMENTUM because it is declared after
 * TRADING_CENTRAL.
 */
public enum EIndicator {
    /**
     * Keys run 0 to 25 without gaps and each equals the constant's ordinal, e.g. BB is 0 and VWAP
     * is 25; nothing here checks that a new constant's key is distinct.
     */
    BB(0,EIndicatorType.CHANNELS),
    CHANNEL(1,EIndicatorType.CHANNELS),
    BBF(2,EIndicatorType.CHANNELS),
    EMA(3,EIndicatorType.MOVING_AVARAGES),
    MMA(4,EIndicatorType.MOVING_AVARAGES),
    SMMA(5,EIndicatorType.MOVING_AVARAGES),
    LWMA(6,EIndicatorType.MOVING_AVARAGES),
    SMA(7,EIndicatorType.MOVING_AVARAGES),
    ICH(8,EIndicatorType.TREND),
    SAR(9,EIndicatorType.TREND),
    ADX(10,EIndicatorType.TREND),
    MACD(11,EIndicatorType.OSCILATORS),
    CCI(12,EIndicatorType.OSCILATORS),
    CMO(13,EIndicatorType.OSCILATORS),
    AROON(14,EIndicatorType.OSCILATORS),
    RSI(15,EIndicatorType.OSCILATORS),
    ROC(16,EIndicatorType.OSCILATORS),
    MOMENTUM(17,EIndicatorType.OSCILATORS),
    ATR(18,EIndicatorType.VOLATILITY),
    SD(19,EIndicatorType.VOLATILITY),
    MFI(20,EIndicatorType.VOLUME),
    OBV(21,EIndicatorType.VOLUME),
    PVI(22,EIndicatorType.VOLUME),
    TRADING_CENTRAL(23,EIndicatorType.OTHER),
    SSO(24,EIndicatorType.OSCILATORS),
    VWAP(25,EIndicatorType.OTHER);

    /**
     * Shared instance through which the helper is reached, as
     * EIndicator.Companion.getByType(type).
     */
    public static final Companion Companion = new Companion(null);
    private final int key;
    /**
     * Group that getByType filters on; no constant carries ADD, so that group is always empty
     * here.
     */
    private final EIndicatorType type;

    EIndicator(int key,EIndicatorType type) {
        this.key = key;
        this.type = type;
    }

    /**
     * For every current constant this equals ordinal(), but it is stored separately and does not
     * follow reordering.
     */
    public final int getKey() {
        return key;
    }

    /**
     * Returns a new indicator object on every call, so two calls give two separate instances, each
     * built with the argument true; AROON maps to AROONIIndicator. All 26 constants have a case.
     */
    public final BaseIndicator getCreateIndicator() {
        switch (this){
            case BBF:
                return new BBFIndicator(true);
            case CHANNEL:
                return new ChannelIndicator(true);
            case BB:
                return new BBIndicator(true);
            case EMA:
                return new EMAIndicator(true);
            case SMA:
                return new SMAIndicator(true);
            case LWMA:
                return new LWMAIndicator(true);
            case SMMA:
                return new SMMAIndicator(true);
            case MMA:
                return new MMAIndicator(true);
            case ICH:
                return new ICHIndicator(true);
            case SAR:
                return new SARIndicator(true);
            case ADX:
                return new ADXIndicator(true);
            case MACD:
                return new MACDIndicator(true);
            case CCI:
                return new CCIIndicator(true);
            case CMO:
                return new CMOIndicator(true);
            case AROON:
                return new AROONIIndicator(true);
            case RSI:
                return new RSIIndicator(true);
            case SSO:
                return new SSOIndicator(true);
            case ROC:
                return new ROCIndicator(true);
            case MOMENTUM:
                return new MomentumIndicator(true);
            case SD:
                return new SDIndicator(true);
            case ATR:
                return new ATRIndicator(true);
            case MFI:
                return new MFIIndicator(true);
            case OBV:
                return new OBVIndicator(true);
            case PVI:
                return new PVIIndicator(true);
            case TRADING_CENTRAL:
                return new TradingCentralIndicator(true);
            case VWAP:
                return new VWAPIndicator(true);
             // Reached only by a constant added to the enum without a matching case, and then
             // fails at runtime rather than at compile time.
             default:
                 throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps each constant to an id from the indicator_description_ string resources; the result is
     * an Android resource id, not text, so it must be resolved through Resources or a Context
     * before display.
     */
    public final int getNameResID() {
        switch (this){
            case CHANNEL:
                return R.string.indicator_description_channel;
            case BB:
                return R.string.indicator_description_BB;
            case BBF:
                return R.string.indicator_description_BBF;
            case EMA:
                return R.string.indicator_description_EMA;
            case SMA:
                return R.string.indicator_description_SMA;
            case LWMA:
                return R.string.indicator_description_LWMA;
            case SMMA:
                return R.string.indicator_description_SMMA;
            case MMA:
                return R.string.indicator_description_MMA;
            case TRADING_CENTRAL:
                return R.string.indicator_description_TRADING_CENTRAL;
            case ICH:
                return R.string.indicator_description_ICH;
            case SAR:
                return R.string.indicator_description_SAR;
            case ADX:
                return R.string.indicator_description_ADX;
            case MACD:
                return R.string.indicator_description_MACD;
            case CCI:
                return R.string.indicator_description_CCI;
            case CMO:
                return R.string.indicator_description_CMO;
            case AROON:
                return R.string.indicator_description_AROON;
            case SSO:
                return R.string.indicator_description_SSO;
            case RSI:
                return R.string.indicator_description_RSI;
            case ROC:
                return R.string.indicator_description_ROC;
            case MOMENTUM:
                return R.string.indicator_description_MOMENTUM;
            case SD:
                return R.string.indicator_description_SD;
            case ATR:
                return R.string.indicator_description_ATR;
            case MFI:
                return R.string.indicator_description_MFI;
            case OBV:
                return R.string.indicator_description_OBV;
            case PVI:
                return R.string.indicator_description_PVI;
            case VWAP:
                return R.string.indicator_description_VWAP;
        }
        // Java requires a statement after a switch without a default even though all 26 constants
        // return above; this runs only for a constant lacking a case.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps each constant to its short-name string resource id; most ids end in the constant's
     * name, but TRADING_CENTRAL uses the one ending in _TC.
     */
    public final int getShortNameResID() {
        switch (this){
            case CHANNEL:
                return R.string.indicator_short_name_CHANNEL;
            case BB:
                return R.string.indicator_short_name_BB;
            case BBF:
                return R.string.indicator_short_name_BBF;
            case EMA:
                return R.string.indicator_short_name_EMA;
            case SMA:
                return R.string.indicator_short_name_SMA;
            case LWMA:
                return R.string.indicator_short_name_LWMA;
            case SMMA:
                return R.string.indicator_short_name_SMMA;
            case MMA:
                return R.string.indicator_short_name_MMA;
            case ICH:
                return R.string.indicator_short_name_ICH;
            case SAR:
                return R.string.indicator_short_name_SAR;
            case ADX:
                return R.string.indicator_short_name_ADX;
            case MACD:
                return R.string.indicator_short_name_MACD;
            case CCI:
                return R.string.indicator_short_name_CCI;
            case CMO:
                return R.string.indicator_short_name_CMO;
            case AROON:
                return R.string.indicator_short_name_AROON;
            case RSI:
                return R.string.indicator_short_name_RSI;
            case SSO:
                return R.string.indicator_short_name_SSO;
            case ROC:
                return R.string.indicator_short_name_ROC;
            case MOMENTUM:
                return R.string.indicator_short_name_MOMENTUM;
            case SD:
                return R.string.indicator_short_name_SD;
            case ATR:
                return R.string.indicator_short_name_ATR;
            case MFI:
                return R.string.indicator_short_name_MFI;
            case OBV:
                return R.string.indicator_short_name_OBV;
            case PVI:
                return R.string.indicator_short_name_PVI;
            case VWAP:
                return R.string.indicator_short_name_VWAP;

            case TRADING_CENTRAL:
                return R.string.indicator_short_name_TC;
        }
        throw new NoWhenBranchMatchedException();
    }

    public final EIndicatorType getType() {
        return type;
    }


    /**
     * Static holder for enum-level helpers; the public constructor ignores its marker argument and
     * only delegates to the private one, which is why the static field can pass null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker g) {
            this();
        }

        /**
         * Builds a new list on each call by scanning all constants in declaration order and
         * keeping those whose type matches; e.g. OTHER yields TRADING_CENTRAL, VWAP, OSCILATORS
         * yields MACD, CCI, CMO, AROON, RSI, ROC, MOMENTUM, SSO, and ADD yields an empty list.
         */
        public final ArrayList<EIndicator> getByType(EIndicatorType type) {
            // Rejects a null argument with an exception before the scan, instead of returning an
            // empty list.
            Intrinsics.checkNotNullParameter(type, "type");
            ArrayList<EIndicator> result = new ArrayList<>();
            for (EIndicator value : values()) {
                // Identity comparison suffices because each enum constant is a single instance.
                if (value.getType() == type) {
                    result.add(value);
                }
            }

            return result;
        }
    }
}
