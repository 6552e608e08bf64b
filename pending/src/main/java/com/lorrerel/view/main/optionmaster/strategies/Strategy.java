package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.data.common.StrikeRow;
import com.lorrerel.profinanceapi.ProFinanceApi;
import com.lorrerel.profinanceapi.data.asset.AssetNormalizedData;
import com.lorrerel.profinanceapi.data.asset.Paper;
import com.lorrerel.profinanceapi.data.asset.PaperDetails;
import com.lorrerel.profinanceapi.data.keys.StrikeKey;
import com.lorrerel.profinanceapi.data.keys.SymbolKey;
import com.lorrerel.profinanceapi.data.types.SymbolType;
import com.lorrerel.profinanceapi.model.options.OptionInstrument;
import com.lorrerel.profinanceapi.model.options.OptionSeriesData;
import com.lorrerel.profinanceapi.model.options.Strike;
import com.lorrerel.velocity.R;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public interface Strategy extends Serializable {

    SymbolType getOptionType();

    BuildLegsResult buildLegs(OptionsMasterPapersPresenter papers, Paper current, AssetNormalizedData normalizedData, List<OptionSeries> optionSeries, OptionSeries currentScs);

    // 0 is buy, 1 is sell
    void setSide(int side);

    void setOptionType(SymbolType optionType);

    boolean isAllowedFor(PaperDetails details);

    int getSide();

    int getMaxLegs();

    List<MarketOperation> getLegs();

    boolean isPredefined();

    boolean hasDirection();

    void resetState();

    String getDescription();

    int getIconRes();

    int getChartAttr();

    String getOptionTypeTitle();

    String getSideTitle();

    void toggleOptionType();

    void toggleSide();

    interface BuildLegsResult {

        final class OK implements BuildLegsResult {

            public static final OK INSTANCE = new OK();

            private OK() {
            }
        }

        final class ERROR implements BuildLegsResult {

            private final String value;

            public ERROR(String value) {
                this.value = value;
            }

            public final String getValue() {
                return this.value;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    return (other instanceof ERROR) && Intrinsics.areEqual((Object) this.value, (Object) ((ERROR) other).value);
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // equals compares values null-safely, but hashCode dereferences the value, so an
                // ERROR must not be built with null.
                return this.value.hashCode();
            }

            @Override
            public String toString() {
                return "ERROR(value=" + this.value + ")";
            }
        }
    }

    final class DefaultImpls {

        /**
         * Returns one row per strike of the current series that has a call or a put, sorted by
         * ascending price. The list is empty when currentScs, current, normalizedData, its series
         * map or the series itself is missing.
         */
        public static List<StrikeRow> buildStrikeRows(Strategy strategy, Paper current, AssetNormalizedData normalizedData, OptionSeries currentScs) {
            List<StrikeRow> rows = new ArrayList<>();
            if (currentScs != null && current != null && normalizedData != null) {
                ConcurrentHashMap<Long, OptionSeriesData> seriesMap = normalizedData.getSeriesMap();
                if (seriesMap != null) {
                    OptionSeriesData series = seriesMap.get(currentScs.getId());
                    if (series != null) {
                        List<Strike> available = new ArrayList<>();
                        for (Strike strike : series.getStrikes()) {
                            boolean hasCall = strike.hasCall();
                            if (strike.hasPut() | hasCall) {
                                available.add(strike);
                            }
                        }
                        for (Strike strike : CollectionsKt.sortedWith(available, new Comparator<Strike>() {
                            @Override
                            public final int compare(Strike left, Strike right) {
                                return ComparisonsKt.compareValues(Double.valueOf(left.getPrice()), Double.valueOf(right.getPrice()));
                            }
                        })) {
                            // Trade route ids are tried first, then info route ids. If both give
                            // null, the strike is skipped and gets no row.
                            Integer routeId = kotlin.collections.CollectionsKt.firstOrNull(normalizedData.getTradeRouteIds());
                            if (routeId == null) {
                                routeId = kotlin.collections.CollectionsKt.firstOrNull(normalizedData.getInfoRouteIds());
                                if (routeId == null) {
                                    continue;
                                }
                            }
                            int route = routeId;
                            ConcurrentHashMap<StrikeKey, OptionInstrument> instruments = series.getInstruments();
                            Double price = strike.getPrice();
                            // The instrument key uses the enum ordinal cast to a byte, so
                            // reordering the SymbolType constants changes which instruments are
                            // found.
                            byte callType = (byte) SymbolType.OPTION_CALL_VANILLA.ordinal();
                            OptionInstrument callInstrument = instruments.get(new StrikeKey(price, callType));
                            Paper call;
                            if (callInstrument != null) {
                                long instrumentId = callInstrument.getId();
                                SymbolKey symbolKey = new SymbolKey(route, instrumentId, false, 0, 12, null);
                                // The paper comes from the shared cache. It is null when not
                                // cached, which leaves that side of the row empty.
                                call = (Paper) ProFinanceApi.INSTANCE.getCache().getAssets().getPapers().get(symbolKey);
                            } else {
                                call = null;
                            }
                            ConcurrentHashMap<StrikeKey, OptionInstrument> instruments2 = series.getInstruments();
                            Double price2 = strike.getPrice();
                            byte putType = (byte) SymbolType.OPTION_PUT_VANILLA.ordinal();
                            OptionInstrument putInstrument = instruments2.get(new StrikeKey(price2, putType));
                            Paper put;
                            if (putInstrument != null) {
                                long instrumentId = putInstrument.getId();
                                SymbolKey symbolKey = new SymbolKey(route, instrumentId, false, 0, 12, null);
                                put = (Paper) ProFinanceApi.INSTANCE.getCache().getAssets().getPapers().get(symbolKey);
                            } else {
                                put = null;
                            }
                            Paper paper;
                            if (call == null) {
                                paper = put;
                            } else {
                                paper = call;
                            }
                            String strikeTitle;
                            // The title is formatted from the call, or the put when there is no
                            // call. It is empty when neither paper exists or formatting returns
                            // null.
                            if (paper == null || (strikeTitle = Paper.formatPrice(paper, strike.getPrice(), false, false, null, 14, null)) == null) {
                                strikeTitle = "";
                            }
                            // The StrikeRow constructor takes the put before the call.
                            rows.add(new StrikeRow(current, put, call, strikeTitle, false, false, 48, null));
                        }
                    }
                }
            }
            return rows;
        }

        /**
         * Only the legs are cleared; each implementation resets its own type and side afterwards.
         */
        public static void resetState(Strategy strategy) {
            strategy.getLegs().clear();
        }

        public static boolean isAllowedFor(Strategy strategy, PaperDetails details) {
            return true;
        }

        public static String getOptionTypeTitle(Strategy strategy) {
            StringProvider provider;
            int resId;
            // Any type other than the vanilla call gets the put title.
            if (strategy.getOptionType() == SymbolType.OPTION_CALL_VANILLA) {
                provider = StringProvider.INSTANCE;
                resId = R.string.fragment_option_master_call;
            } else {
                provider = StringProvider.INSTANCE;
                resId = R.string.fragment_option_master_put;
            }
            return provider.getString(resId);
        }

        public static String getSideTitle(Strategy strategy) {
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

        public static void toggleOptionType(Strategy strategy) {
            // Any type other than the vanilla call toggles to the call.
            strategy.setOptionType(strategy.getOptionType() == SymbolType.OPTION_CALL_VANILLA ? SymbolType.OPTION_PUT_VANILLA : SymbolType.OPTION_CALL_VANILLA);
        }

        public static void toggleSide(Strategy strategy) {
            // Only 1 goes to 0; every other value, 0 included, becomes 1.
            strategy.setSide(strategy.getSide() == 1 ? 0 : 1);
        }
    }
}
