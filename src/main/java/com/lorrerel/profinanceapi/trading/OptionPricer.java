/*
 * Gathers the inputs for one option symbol and computes a value with OptionMath. Callers set the
 * interest rate and the volatility, which is NaN until set, and then call calculate. calculate
 * reads the symbol fresh from the store snapshot and takes its base symbol's bid-side current
 * price, its days until start and its reference price. It stores OptionMath's result in
 * theoreticalPrice. calculate does not read index, price or iterations.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.utils.OptionMath;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the inputs for calculation of an option's theoretical price.
 */
public final class OptionPricer {
    private final SymbolId symbol;
    private int index;
    private double interestRate;
    private double volatility;
    private BigDecimal price;
    private double theoreticalPrice;
    private int iterations;

    public OptionPricer(SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        this.symbol = symbolID;
        this.index = -1;

        this.price = BigDecimal.ZERO;
        this.volatility = Double.NaN;
    }

    /**
     * Looked up on every call, so a symbol missing from the snapshot gives null and the result can
     * differ between calls.
     */
    public final SymbolInfo getSymbol() {
        return ServerApi.Instance.getStore().getSnapshot().getSymbolMap().get(this.symbol);
    }

    public final void setVolatility(double volatility) {
        this.volatility = volatility;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPrice(BigDecimal price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public final BigDecimal getPrice() {
        return this.price;
    }

    public final void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public final void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public final int getIterations() {
        return this.iterations;
    }

    public final double getVolatility() {
        return this.volatility;
    }

    public final double getTheoreticalPrice() {
        return this.theoreticalPrice;
    }

    public final double getInterestRate() {
        return this.interestRate;
    }

    public final void calculate() {
        SymbolInfo symbolInfo = this.getSymbol();
        // Stays 0.0 when the symbol, its base symbol or its bid side is missing; the computation
        // still runs with it.
        double price = 0.0;
        if (symbolInfo != null) {
            SymbolInfo baseSymbol = symbolInfo.getBaseSymbol();
            if (baseSymbol != null) {
                MarketQuote bid = baseSymbol.getBidSide();
                if (bid != null) {
                    price = bid.currentPrice();
                }
            }
        }

        OptionMath calculator = OptionMath.INSTANCE;
        SymbolInfo smb1 = this.getSymbol();
        int daysUntilStart = smb1 == null ? 0 : (int) smb1.getDaysUntilStart();
        SymbolInfo smb2 = this.getSymbol();
        double strikePrice = smb2 == null ? 0.0 : smb2.getReferencePrice();

        double bsmPrice = price;
        double baseSymbol = strikePrice;
        int settlementDays = daysUntilStart;

        SymbolInfo smb3 = this.getSymbol();
        // Only OPTION_CALL_VANILLA sets the flag; any other type, or a missing symbol, passes
        // false.
        OptionType optionType = smb3 == null ? null : smb3.getSymbolType();
        boolean vanilla = optionType == OptionType.OPTION_CALL_VANILLA;

        // The second argument is fixed at 0, and each call overwrites theoreticalPrice.
        this.theoreticalPrice = calculator.solveImpliedVolatility(
                settlementDays,
                0,
                bsmPrice,
                baseSymbol,
                this.interestRate,
                this.volatility,
                vanilla
        );
    }
}
