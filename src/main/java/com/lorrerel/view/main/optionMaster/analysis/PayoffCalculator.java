/*
 * Computes option-strategy profit/loss and greek curves over a window of underlying prices and
 * hands them to a chart as series. buildChartSeries picks the window from the positions' reference
 * prices and the base symbol's bid, then steps across it. In P/L mode each step calls
 * calculateTotals, which runs applyPosition for every position twice: once with unchanged inputs
 * and once after adjustTimeAndVolatility has shifted the time and volatility inputs taken from
 * OptionsInfoFields. In greek modes the same shift feeds OptionMath directly. Helpers return
 * results through MutableValue holders, and every running sum starts as NaN and becomes numeric
 * only when a non-NaN term arrives. extractRange later reads a finished series to find its y
 * bounds.
 */
package com.lorrerel.view.main.optionMaster.analysis;

import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.OptionPricer;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OptionMath;
import com.lorrerel.utils.enums.ChartType;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stateless calculator for option-strategy payoffs (P/L view and the
 * greeks view).
 */
public final class PayoffCalculator {

    /**
     * Callers reach every method through this single instance; the class has no other fields, so
     * calls share no state between them.
     */
    public static final PayoffCalculator INSTANCE = new PayoffCalculator();

    /**
     * Private so that INSTANCE is the only object ever created.
     */
    private PayoffCalculator() {}

    /**
     * Sums the positions' results at the given price. The first value is the total of the plain results;
     * the array holds the totals for the unchanged and for the shifted (time/volatility) parameters.
     */
    @NotNull
    public final Pair<Double, double[]> calculateTotals(
            double startTime,
            @NotNull ChartType chartTypeModel,
            @NotNull List<OptionPricer> poses,
            @NotNull OptionsInfoFields optionsinfofields,
            double value) {
        // These Kotlin checks throw before any work is done if a non-null argument arrives as
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartTypeModel, "chartTypeModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poses, "poses");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionsinfofields, "optionsinfofields");

        // Each slot stays NaN until a non-NaN term is added, so an empty position list, or one
        // whose results are all NaN, returns NaN in both slots.
        double[] y = {Double.NaN, Double.NaN};

        // Collects only the a results from the i == 0 pass, using the same NaN-until-first-term
        // rule as y.
        double a = Double.NaN;
        for (OptionPricer optionPricer : poses) {
            // a1 is created fresh for each position but shared by both passes; the second pass
            // overwrites it, which is why only the i == 0 value is added to a.
            MutableValue<Double> a1 = new MutableValue<>(0.0);
            // Starting nl entries at NaN matters: an option that is neither call nor put leaves
            // its entry untouched, and the NaN check below then keeps it out of the sum.
            MutableValue<Double>[] nl = new MutableValue[y.length];
            for (int i = 0; i < y.length; i++) {
                nl[i] = new MutableValue<>(Double.NaN);
            }
            for (int i = 0; i < y.length; i++) {
                // srok restarts at 0 on every pass, so the unchanged pass prices with a time input
                // of 0; only the shifted pass replaces it.
                MutableValue<Double> srok = new MutableValue<>(0.0);
                MutableValue<Double> IV;
                SymbolInfo sym = optionPricer.getSymbol();
                // Days until start, or 0 when the position has no symbol; this becomes the bound
                // that adjustTimeAndVolatility applies to the time input, narrowed to int.
                long part = sym != null ? sym.getDaysUntilStart() : 0L;
                // On the unchanged pass this value is ignored because null is passed, and
                // applyPosition then reads the theoretical price itself.
                IV = new MutableValue<>(optionPricer.getTheoreticalPrice());
                if (i > 0) {
                    adjustTimeAndVolatility(srok, IV, chartTypeModel, optionsinfofields, (int) part);
                }
                // startTime is passed through as the price at which positions are valued;
                // buildChartSeries supplies each sampled underlying price here.
                applyPosition(a1, nl[i], optionPricer, startTime, srok.getValue(), i > 0 ? IV.getValue() : null, value);
                if (i == 0 && !Double.isNaN(a1.getValue())) {
                    // Turns the NaN start into 0 on the first real term, so the sum becomes
                    // numeric only once something contributes.
                    a = Double.isNaN(a) ? 0.0 : a;
                    a += a1.getValue();
                }
                if (!Double.isNaN(nl[i].getValue())) {
                    y[i] = Double.isNaN(y[i]) ? 0.0 : y[i];
                    y[i] += nl[i].getValue();
                }
            }
        }
        return new Pair<>(a, y);
    }

    /**
     * Builds the chart series for the given positions.
     * Sets [basePrice] to the price of the underlying symbol.
     */
    @Nullable
    public final List<ChartSeries> buildChartSeries(
            @NotNull ChartType chartTypeModel,
            @NotNull List<OptionPricer> paperPos,
            @NotNull OptionsInfoFields optionsinfofields,
            @NotNull MutableValue<Double> basePrice,
            double value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartTypeModel, "chartTypeModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paperPos, "paperPos");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionsinfofields, "optionsinfofields");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(basePrice, "basePrice");

        // Reset first so that every early null return below leaves basePrice at 0.
        basePrice.setValue(0.0);
        // An empty list yields null with no series.
        List<OptionPricer> list = paperPos.isEmpty() ? null : paperPos;
        if (list == null) {
            return null;
        }
        OptionPricer firstPos = CollectionsKt.firstOrNull(list);
        if (firstPos == null) return null;
        // Only the first position's symbol anchors the window: its base symbol if one exists,
        // otherwise the symbol itself.
        SymbolInfo eurUsd = firstPos.getSymbol();
        if (eurUsd == null) return null;
        SymbolInfo base = eurUsd.getBaseSymbol();
        SymbolInfo basePairBidSide = base != null ? base : eurUsd;
        // A NaN bid also returns null, with basePrice still 0 from the reset above.
        double a = basePairBidSide.getBidSide().getPrice();
        if (Double.isNaN(a)) {
            return null;
        }
        basePrice.setValue(a);

        // d tracks the lowest price and uses -1 as its unset marker; c tracks the highest and
        // needs no marker, since any non-negative price exceeds -1.
        double d = -1.0;
        double c = -1.0;
        for (OptionPricer pos : list) {
            SymbolInfo symbol = pos.getSymbol();
            boolean z = false;
            // A reference price counts only when it is finite; otherwise the base price stands in
            // for that position.
            if (symbol != null) {
                double referencePrice = symbol.getReferencePrice();
                z = !Double.isInfinite(referencePrice) && !Double.isNaN(referencePrice);
            }
            double c1;
            if (z) {
                SymbolInfo symbol1 = pos.getSymbol();
                c1 = (symbol1 != null ? symbol1.getReferencePrice() : 0.0);
            } else {
                c1 = basePrice.getValue();
            }
            if (c1 < d || d == -1.0) {
                d = c1;
            }
            if (c1 > c) {
                c = c1;
            }
        }

        // Widens the bracket to include the base price. After the loop d never exceeds c, so when
        // d is above the base c is too, and only one side can need moving.
        if (d > basePrice.getValue()) {
            d = basePrice.getValue();
        } else if (c < basePrice.getValue()) {
            c = basePrice.getValue();
        }
        // z is reused later in the greek loop as the call/put flag.
        boolean z = d == c;
        double a1;
        // The window spans 50% to 150% of a centre. Example: d = 90 and c = 110 give midpoint 100
        // and window 50..150; if all prices equal 100, the else branch gives the same 50..150.
        if (!z) {
            double a2 = (d + c) / 2;
            double b = (0.5 * a2) + a2;
            a1 = a2 - (a2 * 0.5);
            c = b;
        } else {
            a1 = d - (d * 0.5);
            c += c * 0.5;
        }
        // The window is split into 500 steps, for example (150 - 50) / 500 = 0.2. Because x
        // accumulates in floating point, the loops yield about 501 points, and the last one may
        // fall just past c and be dropped.
        double b1 = (c - a1) / 500;
        // detailsView receives the plain totals, detailsView1 the unchanged-input pass and
        // detailsView2 the shifted pass; detailsView3 is the same object as detailsView1.
        final ChartSeries detailsView = new ChartSeries();
        final ChartSeries detailsView1 = new ChartSeries();
        final ChartSeries detailsView2 = new ChartSeries();
        final ChartSeries detailsView3 = detailsView1;
        if (chartTypeModel == ChartType.P_L) {
            Pair<Double, double[]> res;
            for (double x = a1; x <= c; x += b1) {
                // Totals at price 0 do not depend on x, yet they are recomputed on every step;
                // only their first value is kept, as the base price that extractRange substitutes
                // at the window's left end.
                res = calculateTotals(0.0, chartTypeModel, list, optionsinfofields, value);
                detailsView.setBasePrice(res.getFirst());
                // The totals at the sampled price supply all three points for this x.
                res = calculateTotals(x, chartTypeModel, list, optionsinfofields, value);
                List<OptionDataSeriesItem> arrayList = detailsView.getPoints();
                double x1 = x;
                double y = res.getFirst();
                // Each point pairs the sampled price with a total; the remaining constructor
                // arguments are passed as constants.
                OptionDataSeriesItem item = new OptionDataSeriesItem(x1, y, null, 4, null);
                arrayList.add(item);
                List<OptionDataSeriesItem> arrayList1 = detailsView1.getPoints();
                y = res.getSecond()[0];
                item = new OptionDataSeriesItem(x1, y, null, 4, null);
                arrayList1.add(item);
                arrayList1 = detailsView2.getPoints();
                y = res.getSecond()[1];
                item = new OptionDataSeriesItem(x1, y, null, 4, null);
                arrayList1.add(item);
            }
        } else {
            // Greek modes compute values directly instead of going through calculateTotals, so
            // detailsView gets no points and no base price.
            for (double x = a1; x <= c; x += b1) {
                double[] gr = {Double.NaN, Double.NaN};
                for (OptionPricer p : list) {
                    double[] part = {Double.NaN, Double.NaN};
                    for (int i = 0; i < gr.length; i++) {
                        double y1;
                        // a2 and a3 play the roles that srok and IV play in calculateTotals: the
                        // time input starts at 0, and the volatility input is the theoretical
                        // price, shifted only on pass 1.
                        MutableValue<Double> a2 = new MutableValue<>(0.0);
                        MutableValue<Double> a3;
                        SymbolInfo symbol = p.getSymbol();
                        long part1 = symbol != null ? symbol.getDaysUntilStart() : 0L;
                        a3 = new MutableValue<>(p.getTheoreticalPrice());
                        if (i > 0) {
                            adjustTimeAndVolatility(a2, a3, chartTypeModel, optionsinfofields, (int) part1);
                        }
                        // Position size is the price, multiplied by the lot size when the symbol
                        // is open for trading; a missing lot size counts as 1.
                        BigDecimal z1 = p.getPrice();
                        SymbolInfo symbol1 = p.getSymbol();
                        if (symbol1 != null ? symbol1.isOpenForTrading() : false) {
                            SymbolInfo symbol2 = p.getSymbol();
                            BigDecimal z2 = symbol2 != null ? symbol2.getLotSize() : null;
                            if (z2 == null) {
                                z2 = BigDecimal.ONE;
                            }
                            z1 = z1.multiply(z2);
                        }
                        SymbolInfo symbol3 = p.getSymbol();
                        // Only options get model greeks; the call flag chooses the call or put
                        // formula for delta, theta and rho, while gamma and vega do not take it.
                        if (symbol3 != null ? symbol3.isOptions() : false) {
                            SymbolInfo symbol4 = p.getSymbol();
                            z = (symbol4 != null ? symbol4.getOptionType() : null) == OptionType.OPTION_CALL_VANILLA;
                            switch (chartTypeModel) {
                                case DELTA: {
                                    OptionMath optionMath = OptionMath.INSTANCE;
                                    // The time input is truncated toward zero to whole units
                                    // before OptionMath receives it.
                                    int srok1 = (int) a2.getValue().doubleValue();
                                    SymbolInfo symbol5 = p.getSymbol();
                                    double s = symbol5 != null ? symbol5.getReferencePrice() : 0.0;
                                    SymbolInfo symbol6 = p.getSymbol();
                                    int daysUntilStart = symbol6 != null ? (int) symbol6.getDaysUntilStart() : 0;
                                    double z3 = z1.doubleValue();
                                    // Arguments in order: volatility input, days until start, time
                                    // input, sampled price x, reference price, rate and the call
                                    // flag.
                                    double real = optionMath.delta(a3.getValue(), daysUntilStart, srok1, x, s, p.getInterestRate(), z);
                                    // Scaled by the absolute size; the position's direction is
                                    // applied separately through iterations below.
                                    y1 = real * java.lang.Math.abs(z3);
                                    part[i] = y1;
                                    break;
                                }
                                case GAMMA: {
                                    OptionMath optionMath = OptionMath.INSTANCE;
                                    int srok1 = (int) a2.getValue().doubleValue();
                                    SymbolInfo symbol5 = p.getSymbol();
                                    double s = symbol5 != null ? symbol5.getReferencePrice() : 0.0;
                                    SymbolInfo symbol6 = p.getSymbol();
                                    int daysUntilStart = symbol6 != null ? (int) symbol6.getDaysUntilStart() : 0;
                                    double z3 = z1.doubleValue();
                                    double real = optionMath.gamma(a3.getValue(), daysUntilStart, srok1, x, s, p.getInterestRate());
                                    y1 = real * java.lang.Math.abs(z3);
                                    part[i] = y1;
                                    break;
                                }
                                case VEGA: {
                                    OptionMath optionMath = OptionMath.INSTANCE;
                                    int srok1 = (int) a2.getValue().doubleValue();
                                    SymbolInfo symbol5 = p.getSymbol();
                                    double s = symbol5 != null ? symbol5.getReferencePrice() : 0.0;
                                    SymbolInfo symbol6 = p.getSymbol();
                                    int daysUntilStart = symbol6 != null ? (int) symbol6.getDaysUntilStart() : 0;
                                    double z3 = z1.doubleValue();
                                    double real = optionMath.vega(a3.getValue(), daysUntilStart, srok1, x, s, p.getInterestRate());
                                    y1 = real * java.lang.Math.abs(z3);
                                    part[i] = y1;
                                    break;
                                }
                                case THETA: {
                                    OptionMath optionMath = OptionMath.INSTANCE;
                                    int srok1 = (int) a2.getValue().doubleValue();
                                    SymbolInfo symbol5 = p.getSymbol();
                                    double s = symbol5 != null ? symbol5.getReferencePrice() : 0.0;
                                    SymbolInfo symbol6 = p.getSymbol();
                                    int daysUntilStart = symbol6 != null ? (int) symbol6.getDaysUntilStart() : 0;
                                    double z3 = z1.doubleValue();
                                    double real = optionMath.theta(a3.getValue(), daysUntilStart, srok1, x, s, p.getInterestRate(), z);
                                    y1 = real * java.lang.Math.abs(z3);
                                    part[i] = y1;
                                    break;
                                }
                                case RHO: {
                                    OptionMath optionMath = OptionMath.INSTANCE;
                                    int srok1 = (int) a2.getValue().doubleValue();
                                    SymbolInfo symbol5 = p.getSymbol();
                                    double s = symbol5 != null ? symbol5.getReferencePrice() : 0.0;
                                    SymbolInfo symbol6 = p.getSymbol();
                                    int daysUntilStart = symbol6 != null ? (int) symbol6.getDaysUntilStart() : 0;
                                    double z3 = z1.doubleValue();
                                    double real = optionMath.rho(a3.getValue(), daysUntilStart, srok1, x, s, p.getInterestRate(), z);
                                    y1 = real * java.lang.Math.abs(z3);
                                    part[i] = y1;
                                    break;
                                }
                                // Any other chart type leaves part[i] NaN, so this position adds
                                // nothing to the point.
                                default:
                                    break;
                            }
                            // iterations == 1 flips the sign, matching applyPosition. Example: a
                            // delta of 0.4 on size 10 gives 4, or -4 when flipped. A NaN stays
                            // NaN.
                            if (p.getIterations() == 1) {
                                part[i] *= -1.0;
                            }
                        } else if (chartTypeModel == ChartType.DELTA) {
                            int iterations = p.getIterations();
                            y1 = z1.doubleValue();
                            part[i] = 1 * java.lang.Math.abs(y1) * (iterations == 1 ? -1 : 1);
                        }
                        // Same NaN-until-first-term sum as in calculateTotals, so a price where
                        // nothing contributes plots NaN.
                        if (!Double.isNaN(part[i])) {
                            gr[i] = Double.isNaN(gr[i]) ? 0.0 : gr[i];
                            gr[i] += part[i];
                        }
                    }
                }
                // Pass 0 feeds detailsView3 and pass 1 feeds detailsView2, the same slots the P/L
                // branch fills from the second element of calculateTotals.
                List<OptionDataSeriesItem> arrayList2 = detailsView3.getPoints();
                double x1 = x;
                double y = gr[0];
                OptionDataSeriesItem item = new OptionDataSeriesItem(x1, y, null, 4, null);
                arrayList2.add(item);
                arrayList2 = detailsView2.getPoints();
                y = gr[1];
                item = new OptionDataSeriesItem(x1, y, null, 4, null);
                arrayList2.add(item);
            }
        }
        // The order is unchanged pass, plain totals, shifted pass; in greek modes the middle
        // series is empty.
        return CollectionsKt.listOf(detailsView3, detailsView, detailsView2);
    }

    /**
     * Values one position at the price startTime. It writes an expiry-style result into a and a
     * model-priced result into nl, both divided by value; iterations 0 and 1 choose opposite
     * signs, and any other count gives 0.
     */
    public final void applyPosition(
            @NotNull MutableValue<Double> a,
            @NotNull MutableValue<Double> nl,
            @NotNull OptionPricer position,
            double startTime,
            double time,
            @Nullable Double iv,
            double value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nl, "nl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        SymbolInfo symbol;
        OptionType calendar;
        // This value acts as the per-unit cost: it is subtracted when iterations is 0 and added
        // back when it is 1.
        double z = position.getVolatility();
        // s is the volatility-like input passed as the sixth argument to blackScholesPrice.
        double s = iv == null ? position.getTheoreticalPrice() : iv.doubleValue();
        symbol = position.getSymbol();
        Long daysUntilStart = symbol != null ? symbol.getDaysUntilStart() : null;
        double doubleValue = position.getPrice().doubleValue();
        symbol = position.getSymbol();
        BigDecimal effectiveQty = symbol != null ? symbol.getEffectiveQty() : null;
        // Quantity scale: price times effective quantity, or 0 when the quantity is missing, which
        // zeroes every result. Only |i1| is used, so the sign comes from iterations alone.
        double i1 = doubleValue * (effectiveQty != null ? effectiveQty.doubleValue() : 0.0);
        symbol = position.getSymbol();
        if (symbol != null ? symbol.isOptions() : false) {
            symbol = position.getSymbol();
            calendar = symbol != null ? symbol.getOptionType() : null;
            // Call with iterations 0: a = max(x - ref, 0)·|i1| - |i1|·z. Example: ref 100, x 110,
            // price 2, quantity 3 give i1 = 6; with z = 1.5, a = 60 - 9 = 51 before division by
            // value.
            if (calendar == OptionType.OPTION_CALL_VANILLA) {
                if (position.getIterations() == 0) {
                    double h, s1;
                    SymbolInfo symbol1 = position.getSymbol();
                    if (startTime - (symbol1 != null ? symbol1.getReferencePrice() : 0.0) > 0) {
                        SymbolInfo symbol2 = position.getSymbol();
                        h = startTime - (symbol2 != null ? symbol2.getReferencePrice() : 0.0);
                        double absolute = java.lang.Math.abs(i1);
                        h *= absolute;
                    } else {
                        h = 0;
                    }
                    s1 = java.lang.Math.abs(i1);
                    double i2 = h - (s1 * z);
                    a.setValue(i2);
                    OptionMath optionMath = OptionMath.INSTANCE;
                    SymbolInfo symbol3 = position.getSymbol();
                    double s2 = symbol3 != null ? symbol3.getReferencePrice() : 0.0;
                    int part = daysUntilStart != null ? (int) daysUntilStart.longValue() : 0;
                    double r = position.getInterestRate();
                    // nl uses the model price instead of the expiry payoff:
                    // blackScholesPrice(isCall, time, price, ref, days, s, r)·|i1| - z·|i1|.
                    double absolute = optionMath.blackScholesPrice(true, time, startTime, s2, part, s, r);
                    double z1 = java.lang.Math.abs(i1);
                    double real = absolute * z1;
                    double i3 = java.lang.Math.abs(i1);
                    real = real - (z * i3);
                    nl.setValue(real);
                } else if (position.getIterations() == 1) {
                    double log, put;
                    SymbolInfo symbol1 = position.getSymbol();
                    if (startTime - (symbol1 != null ? symbol1.getReferencePrice() : 0.0) > 0) {
                        SymbolInfo symbol2 = position.getSymbol();
                        put = startTime - (symbol2 != null ? symbol2.getReferencePrice() : 0.0);
                        log = -1 * put * java.lang.Math.abs(i1);
                        double xl = java.lang.Math.abs(i1);
                        put = log + (xl * z);
                        a.setValue(put);
                    }
                    SymbolInfo symbol3 = position.getSymbol();
                    // This condition is the complement of the one above, so exactly one of the two
                    // sets a.
                    if (startTime - (symbol3 != null ? symbol3.getReferencePrice() : 0.0) <= 0) {
                        put = 0;
                        log = java.lang.Math.abs(i1);
                        put += log * z;
                        a.setValue(put);
                    }
                    log = -1;
                    OptionMath optionMath = OptionMath.INSTANCE;
                    SymbolInfo symbol4 = position.getSymbol();
                    double s2 = symbol4 != null ? symbol4.getReferencePrice() : 0.0;
                    int part = daysUntilStart != null ? (int) daysUntilStart.longValue() : 0;
                    double r = position.getInterestRate();
                    double absolute = optionMath.blackScholesPrice(true, time, startTime, s2, part, s, r);
                    double z1 = java.lang.Math.abs(i1);
                    double xl = absolute * z1;
                    double i1m = java.lang.Math.abs(i1);
                    double i5 = log * xl + (i1m * z);
                    nl.setValue(i5);
                } else {
                    a.setValue(0.0);
                    nl.setValue(0.0);
                }
            }
            // A separate if rather than else: the option type is read again and at most one of the
            // two branches matches. A type that is neither call nor put leaves a and nl as the
            // caller passed them.
            symbol = position.getSymbol();
            calendar = symbol != null ? symbol.getOptionType() : null;
            // Put with iterations 0 pays below the reference price: a = (ref - x)·|i1| - |i1|·z.
            // Example: ref 100, x 90, |i1| 6, z 1.5 give 60 - 9 = 51; at or above ref, a = -9.
            if (calendar == OptionType.OPTION_PUT_VANILLA) {
                if (position.getIterations() == 0) {
                    SymbolInfo symbol1 = position.getSymbol();
                    if (startTime - (symbol1 != null ? symbol1.getReferencePrice() : 0.0) < 0) {
                        SymbolInfo symbol2 = position.getSymbol();
                        double xl = startTime - (symbol2 != null ? symbol2.getReferencePrice() : 0.0);
                        double a1 = java.lang.Math.abs(i1);
                        double i2 = -1 * xl * a1;
                        double b1 = java.lang.Math.abs(i1);
                        double i3 = i2 - (b1 * z);
                        a.setValue(i3);
                    }
                    SymbolInfo s1 = position.getSymbol();
                    if (startTime - (s1 != null ? s1.getReferencePrice() : 0.0) >= 0) {
                        int h = 0;
                        double i2 = java.lang.Math.abs(i1);
                        double i3 = h - (i2 * z);
                        a.setValue(i3);
                    }
                    OptionMath optionMath = OptionMath.INSTANCE;
                    SymbolInfo h = position.getSymbol();
                    double s2 = h != null ? h.getReferencePrice() : 0.0;
                    int part = daysUntilStart != null ? (int) daysUntilStart.longValue() : 0;
                    double r = position.getInterestRate();
                    double absolute = optionMath.blackScholesPrice(false, time, startTime, s2, part, s, r);
                    double i2 = java.lang.Math.abs(i1);
                    double i3 = absolute * i2;
                    double i4 = java.lang.Math.abs(i1);
                    double i5 = i3 - (i4 * z);
                    nl.setValue(i5);
                } else if (position.getIterations() == 1) {
                    double i3, inter = 0;
                    SymbolInfo symbol1 = position.getSymbol();
                    if (startTime - (symbol1 != null ? symbol1.getReferencePrice() : 0.0) < 0) {
                        SymbolInfo symbol2 = position.getSymbol();
                        double xl = startTime - (symbol2 != null ? symbol2.getReferencePrice() : 0.0);
                        double a1 = java.lang.Math.abs(i1);
                        double i2 = xl * a1;
                        double b1 = java.lang.Math.abs(i1);
                        i3 = i2 + (b1 * z);
                        a.setValue(i3);
                    }
                    SymbolInfo s1 = position.getSymbol();
                    if (startTime - (s1 != null ? s1.getReferencePrice() : 0.0) >= 0) {
                        double i2 = inter;
                        double i4 = java.lang.Math.abs(i1);
                        double i5 = i2 + (i4 * z);
                        a.setValue(i5);
                    }
                    double i2 = -1;
                    OptionMath optionMath = OptionMath.INSTANCE;
                    SymbolInfo inter1 = position.getSymbol();
                    double s2 = inter1 != null ? inter1.getReferencePrice() : 0.0;
                    int part = daysUntilStart != null ? (int) daysUntilStart.longValue() : 0;
                    double r = position.getInterestRate();
                    double absolute = optionMath.blackScholesPrice(false, time, startTime, s2, part, s, r);
                    double i4 = java.lang.Math.abs(i1);
                    double i5 = absolute * i4;
                    double i6 = java.lang.Math.abs(i1);
                    double i7 = i2 * i5 + (i6 * z);
                    nl.setValue(i7);
                } else {
                    a.setValue(0.0);
                    nl.setValue(0.0);
                }
            }
        } else {
            // Non-options are linear in price: a = (x - z)·|i1|, negated for iterations 1, and nl
            // simply copies a. Example: x 105, z 100, |i1| 2 give 10, or -10.
            if (position.getIterations() == 0) {
                double i2 = startTime - z;
                double a1 = java.lang.Math.abs(i1);
                i2 *= a1;
                a.setValue(i2);
            } else if (position.getIterations() == 1) {
                double i2 = -1;
                double a1 = startTime - z;
                i2 *= a1;
                double b1 = java.lang.Math.abs(i1);
                i2 *= b1;
                a.setValue(i2);
            } else {
                a.setValue(0.0);
            }
            nl.setValue(a.getValue());
        }
        // Both results are divided by value as the last step, so value must be nonzero for finite
        // results; a NaN stays NaN.
        nl.setValue(nl.getValue() / value);
        a.setValue(a.getValue() / value);
    }

    /**
     * Shifts the time input srok and the volatility input iv in place, using OptionsInfoFields;
     * type is the days-until-start bound supplied by the caller.
     */
    public final void adjustTimeAndVolatility(
            @NotNull MutableValue<Double> srok,
            @NotNull MutableValue<Double> iv,
            @NotNull ChartType chartTypeModel,
            @NotNull OptionsInfoFields optionsInfoFields,
            int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(srok, "srok");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iv, "IV");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartTypeModel, "chartTypeModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionsInfoFields, "optionsInfoFields");
        // A NaN input is treated as 0, so the shift below starts from a number.
        if (Double.isNaN(iv.getValue())) {
            iv.setValue(0.0);
        }
        // Time input source: getVolatility() in VOLATILITY_CHANGE mode, getSpotPrice() otherwise.
        srok.setValue(optionsInfoFields.getMode() == ChangeKind.VOLATILITY_CHANGE ? optionsInfoFields.getVolatility() : optionsInfoFields.getSpotPrice());
        // Shift source: getVolatility() in TIME_CHANGE mode, getSpotPrice() otherwise; any other
        // mode takes both inputs from getSpotPrice().
        double getvalue = optionsInfoFields.getMode() == ChangeKind.TIME_CHANGE
                ? optionsInfoFields.getVolatility()
                : optionsInfoFields.getSpotPrice();
        // In P/L mode the time input is capped at type. Example: type 30 and srok 45 give 30.
        if (chartTypeModel == ChartType.P_L) {
            if (srok.getValue() > type) {
                srok.setValue((double) type);
            }
            // The shift is added as value / 100; example: 0.2 + 5 / 100 = 0.25. A result that is
            // not positive, such as 0.2 - 30 / 100, is clamped to 0.
            if (iv.getValue() + (getvalue / 100) > 0) {
                iv.setValue(iv.getValue() + (getvalue / 100));
            } else {
                iv.setValue(0.0);
            }
        } else {
            // In greek modes a time input at or beyond type resets to 0 instead of being capped;
            // example: srok 30 with type 30 gives 0.
            if (srok.getValue() >= type) {
                srok.setValue(0.0);
            }
            // Unlike P/L mode, a shift that would make the result non-positive is skipped, leaving
            // iv unchanged; 0.2 with a shift of -30 stays 0.2.
            if (iv.getValue() + (getvalue / 100) > 0) {
                iv.setValue(iv.getValue() + (getvalue / 100));
            }
        }
    }

    /**
     * Passes the min and max y of the series to the callback, null when the series has no points.
     * If the first point holds the extreme, the series' base price takes its place; if the last point
     * is a strict extreme, the bound becomes infinite.
     */
    public final void extractRange(
            @Nullable ChartSeries series,
            @NotNull Function2<? super Double, ? super Double, Unit> callback) {
        // Only the callback is checked; a null series is allowed and produces (null, null).
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "values");
        Double maxY = null;
        Double minY = null;
        List<OptionDataSeriesItem> points = series != null ? series.getPoints() : null;
        if (points != null) {
            Iterator<OptionDataSeriesItem> iterator = points.iterator();
            if (iterator.hasNext()) {
                // Math.max and Math.min propagate NaN, so any NaN y makes the matching bound NaN.
                double max = iterator.next().getY();
                while (iterator.hasNext()) {
                    max = Math.max(max, iterator.next().getY());
                }
                maxY = max;
            }
            Iterator<OptionDataSeriesItem> iterator1 = points.iterator();
            if (iterator1.hasNext()) {
                double min = iterator1.next().getY();
                while (iterator1.hasNext()) {
                    min = Math.min(min, iterator1.next().getY());
                }
                minY = min;
            }
            // End adjustments need at least two points. They compare with Intrinsics.areEqual,
            // which uses Double.equals: NaN matches NaN, and 0.0 does not match -0.0.
            if (!points.isEmpty()) {
                int last = CollectionsKt.getLastIndex(series.getPoints());
                if (series.getPoints().size() >= 2) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(series.getPoints().get(0).getY(), minY)) {
                        Double basePrice = series.getBasePrice();
                        minY = basePrice != null ? basePrice : minY;
                    }
                    // This check compares against minY after any base-price substitution. Example:
                    // ys [5, 3, 1] with base price 4: min 1 sits last with 3 before it, so min
                    // becomes -infinity, and max 5 sits first, so max becomes 4.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(series.getPoints().get(last).getY(), minY)
                            && series.getPoints().get(last - 1).getY() > minY) {
                        minY = Double.NEGATIVE_INFINITY;
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(series.getPoints().get(0).getY(), maxY)) {
                        Double basePrice = series.getBasePrice();
                        maxY = basePrice != null ? basePrice : maxY;
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(series.getPoints().get(last).getY(), maxY)
                            && series.getPoints().get(last - 1).getY() < maxY) {
                        maxY = Double.POSITIVE_INFINITY;
                    }
                }
            }
        }
        // The lower bound is passed first and the upper bound second; either may be null, infinite
        // or the base price.
        callback.invoke(minY, maxY);
    }
}
