package com.lorrerel.core.symbolinfo;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

public class SymbolInfoRows {
    private SymbolInfo symbolInfo;

    /**
     * Non-static inner class, so each PeriodValue keeps a reference to its SymbolInfoRows and can
     * only be created through an instance of it.
     */
    public final class PeriodValue {
        private final String period;
        private final String value;
        private final double amount;

        public PeriodValue(String period, String value, double amount) {
            this.period = period;
            this.value = value;
            this.amount = amount;
        }

        public final String getPeriod() {
            return this.period;
        }

        public final String getValue() {
            return this.value;
        }

        public final double getAmount() {
            return this.amount;
        }
    }
}
