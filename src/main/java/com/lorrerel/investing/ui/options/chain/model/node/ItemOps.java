package com.lorrerel.investing.ui.options.chain.model.node;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * An option underlier row: the instrument the options are written on, with its country and
 * trading exchange. Two underliers are the same row when name and exchange agree, the key the
 * lookup groups options by.
 */
public interface ItemOps {

    String getName();

    String getDescription();

    int getCountryId();

    boolean isAvailable();

    String getTradingExchange();

    SymbolInfo getInstrument();

    Function0<Boolean> getIncludeCondition();

    final class Helpers {
        private Helpers() {
        }

        public static int hash(ItemOps item) {
            return new Pair<>(item.getName(), item.getTradingExchange()).hashCode();
        }

        public static boolean equalsTo(ItemOps item, Object other) {
            return other instanceof ItemOps
                    && new Pair<>(item.getName(), item.getTradingExchange()).equals(
                    new Pair<>(((ItemOps) other).getName(), ((ItemOps) other).getTradingExchange()));
        }
    }
}
