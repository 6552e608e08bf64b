/*
 * Defines what every option-master strategy must provide: an option type and a side that can be
 * set or toggled, a list of legs with a limit, labels and resources, and resolve, which fills the
 * legs through the presenter and reports a Result. Result is either the shared Done instance or an
 * Error carrying a message, and two Errors are equal when their messages are equal. DefaultImpls
 * holds the behaviour that implementations delegate to. Its buildLegs turns the chosen series'
 * expiry into ascending strike rows that resolve then searches. The label and toggle helpers read
 * and write type and side only through the strategy's own getters and setters.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

public interface Strategy extends Serializable {

    OptionType getType();

    /**
     * Implementations clear the presenter's orders first, then build rows from selectedExpiry and
     * return Done, or an Error holding a resource string when no last price or no suitable leg is
     * found.
     */
    Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo underlying, Instrument instrument, List<OptionSeries> optionSeries, OptionSeries selectedExpiry);

    // 0 is buy, 1 is sell
    void setSide(int side);

    void setType(OptionType optionType);

    boolean accepts(InstrumentSettings settings);

    int getSide();

    /**
     * How many legs the strategy may hold, for example 2 for a two-leg strategy or
     * Integer.MAX_VALUE for an open one.
     */
    int getLegLimit();

    List<OptionMasterItem> getLegs();

    boolean isAdjustable();

    boolean isExpiryMatched();

    void reset();

    String getDescription();

    int getIconRes();

    int getChartAttrRes();

    String getTypeLabel();

    String getSideLabel();

    void toggleType();

    void toggleSide();

    interface Result {

        final class Done implements Result {

            /**
             * The private constructor makes this the only Done, so callers can test for success by
             * identity.
             */
            public static final Done INSTANCE = new Done();

            private Done() {
            }
        }

        final class Error implements Result {

            private final String message;

            public Error(String message) {
                this.message = message;
            }

            public final String getMessage() {
                return this.message;
            }

            @Override
            public boolean equals(Object other) {
                // The same instance is equal at once; otherwise another Error is equal when both
                // messages match, with two null messages counting as equal.
                if (this != other) {
                    return (other instanceof Error) && Intrinsics.areEqual((Object) this.message, (Object) ((Error) other).message);
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // equals compares messages null-safely, but hashCode dereferences the message, so
                // an Error must not be built with null.
                return this.message.hashCode();
            }

            @Override
            public String toString() {
                return "Error(message=" + this.message + ")";
            }
        }
    }

    final class DefaultImpls {

        /**
         * One leg per strike of the series, by ascending strike: the put and the call of the
         * underlying's route at that strike, titled by the strike as the underlying formats prices.
         * Empty without an underlying, an instrument, a series or its expiry.
         */
        public static List<OptionLeg> buildLegs(Strategy strategy, SymbolInfo underlying, Instrument instrument, OptionSeries series) {
            List<OptionLeg> legs = new ArrayList<>();
            if (underlying == null || instrument == null || series == null) {
                return legs;
            }
            // The loop does not stop at a match, so if several expirations carry the series'
            // expiry id, the last one seen is used.
            ExpiryBean expiry = null;
            for (ExpiryBean bean : instrument.getExpirations().values()) {
                Long id = bean.getId();
                if (id != null && id == series.getExpiryId()) {
                    expiry = bean;
                }
            }
            if (expiry == null) {
                return legs;
            }
            Map<PriceKey, OptionGroupBean> groups = expiry.getOptionGroups();
            // The TreeSet sorts strikes ascending and removes the duplicate that a strike's call
            // and put keys would give, so keys (100, call), (100, put) and (110, call) yield
            // strikes 100 and 110. Keys without a strike are dropped.
            TreeSet<Double> strikes = new TreeSet<>();
            for (PriceKey key : groups.keySet()) {
                if (key.getStrike() != null) {
                    strikes.add(key.getStrike());
                }
            }
            // Option symbols are looked up under the underlying's route, using each group's id,
            // false and 0 to build the SymbolId.
            int routeId = underlying.getSymbolId().getRouteId();
            Map<SymbolId, SymbolInfo> symbols = ServerApi.Instance.getExecutor().getSetupDataCache().getPositionsByKey();
            for (Double strike : strikes) {
                // The type part of the key is the enum ordinal cast to a byte, so this lookup
                // finds a group only if the map is keyed the same way.
                OptionGroupBean callGroup = groups.get(new PriceKey(strike, (byte) OptionType.OPTION_CALL_VANILLA.ordinal()));
                OptionGroupBean putGroup = groups.get(new PriceKey(strike, (byte) OptionType.OPTION_PUT_VANILLA.ordinal()));
                SymbolInfo call = callGroup == null || callGroup.getId() == null ? null : symbols.get(new SymbolId(routeId, callGroup.getId(), false, 0));
                SymbolInfo put = putGroup == null || putGroup.getId() == null ? null : symbols.get(new SymbolId(routeId, putGroup.getId(), false, 0));
                // A strike whose call and put are both missing from the cache gives no row, so a
                // row always holds at least one side and the rows can be fewer than the strikes.
                if (call == null && put == null) {
                    continue;
                }
                legs.add(new OptionLeg(underlying, put, call, underlying.formatPrice(strike, true, true, DetailLevel.NONE), false, true));
            }
            return legs;
        }

        /**
         * Only the legs are cleared; each implementation resets its own type and side afterwards.
         */
        public static void resetLegs(Strategy strategy) {
            // The list returned by getLegs is cleared in place, so any caller holding that list
            // sees it emptied.
            strategy.getLegs().clear();
        }

        public static boolean accepts(Strategy strategy, InstrumentSettings settings) {
            // Returns true for any settings, null included, because the settings are never read.
            return true;
        }

        public static String getTypeLabel(Strategy strategy) {
            StringProvider provider;
            int resId;
            // Any type other than the vanilla call gets the put title.
            if (strategy.getType() == OptionType.OPTION_CALL_VANILLA) {
                provider = StringProvider.INSTANCE;
                resId = R.string.fragment_option_master_call;
            } else {
                provider = StringProvider.INSTANCE;
                resId = R.string.fragment_option_master_put;
            }
            return provider.getString(resId);
        }

        public static String getSideLabel(Strategy strategy) {
            StringProvider provider;
            int resId;
            // Any side other than 0 gets the sell title.
            if (strategy.getSide() == 0) {
                provider = StringProvider.INSTANCE;
                resId = R.string.oe_buy;
            } else {
                provider = StringProvider.INSTANCE;
                resId = R.string.oe_sell;
            }
            return provider.getString(resId);
        }

        public static void toggleType(Strategy strategy) {
            // Any type other than the vanilla call toggles to the call.
            strategy.setType(strategy.getType() == OptionType.OPTION_CALL_VANILLA ? OptionType.OPTION_PUT_VANILLA : OptionType.OPTION_CALL_VANILLA);
        }

        public static void toggleSide(Strategy strategy) {
            // Only 1 goes to 0; every other value, 0 included, becomes 1.
            strategy.setSide(strategy.getSide() == 1 ? 0 : 1);
        }
    }
}
