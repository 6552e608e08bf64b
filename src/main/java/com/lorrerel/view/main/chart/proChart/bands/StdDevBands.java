/*
 * Computes standard-deviation bands drawn around zero. For each bar from period minus one on, a
 * StandardDeviation source gives the deviation, and that deviation times the multiplier sets a
 * positive upper line and a negative lower line. A third line is the close price minus a moving
 * average of the chosen type. Both helper sources are built against the same chart manager with
 * this indicator's period and price type. They are rebuilt whenever the price type, the average
 * type or the chart data changes.
 */
package com.lorrerel.view.main.chart.proChart.bands;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;
import com.lorrerel.view.main.chart.proChart.volatility.StandardDeviation;

import java.lang.ref.WeakReference;

public final class StdDevBands extends DataSource {
    private double multiplier;
    private DataSource sdSource;
    private DataSource movingAverageSource;
    private PriceType priceType;
    private AverageType movingAverageType;

    /**
     * Returns before touching either source when the chart reference is missing or cleared. For a
     * type that matches no case, sdSource is already replaced while movingAverageSource is kept.
     */
    private void createSources(AverageType movingAverageType){
        WeakReference<ChartDataManager> chartData = this.getCashItemRef();

        if (chartData == null){
            return;
        }

        ChartDataManager chartDataManager = chartData.get();
        if (chartDataManager == null){
            return;
        }

        this.sdSource = new StandardDeviation(chartDataManager, this.getPeriod(), this.priceType, movingAverageType);

        DataSource movingAverage;

        switch (movingAverageType){
            case SIMPLE:
                movingAverage = new SimpleMovingAverage(chartDataManager, false, this.getPeriod(), this.priceType);
                break;
            case EXPONENTIAL:
                movingAverage = new ExponentialMovingAverage(chartDataManager, false, this.getPeriod(), this.priceType);
                break;
            case MODIFIED:
                movingAverage = new ModifiedMovingAverage(chartDataManager, false, this.getPeriod(), this.priceType);
                break;
            case LINEAR_WEIGHTED:
                movingAverage = new LinearWeightedMovingAverage(chartDataManager, false, this.getPeriod(), this.priceType);
                break;
            default:
                return;
        }

        this.movingAverageSource = movingAverage;
    }

    /**
     * Discards every series and adds three fresh ones sized to the chart's non-empty data. Does
     * nothing without a live chart reference.
     */
    private void resetBuffers(){
        WeakReference<ChartDataManager> chartData = this.getCashItemRef();

        if (chartData == null){
            return;
        }

        ChartDataManager chartDataManager = chartData.get();
        if (chartDataManager == null){
            return;
        }

        this.getSeries().clear();
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
    }

    /**
     * Only stores the value. Band widths already written change only when calculate runs again.
     */
    public void setMultiplier(double value){
        this.multiplier = value;
    }
    public PriceType getPriceType() {
        return this.priceType;
    }

    /** The band width in standard deviations, as the indicator names it. */
    public double getMaxSinglesCount() {
        return this.multiplier;
    }

    public void setMaxSinglesCount(double value) {
        setMultiplier(value);
    }

    public AverageType getAverageType() {
        return this.movingAverageType;
    }

    public void setAverageType(AverageType value) {
        setMovingAverageType(value);
    }

    /**
     * Both sources take the price type at construction, so they are rebuilt.
     */
    public void setPriceType(PriceType priceType){
        this.priceType = priceType;
        this.createSources(this.movingAverageType);
    }
    public void setMovingAverageType(AverageType value){
        this.movingAverageType = value;
        this.createSources(value);
    }

    @Override
    public void setChartData(ChartDataManager chartDataManager){
        // Rebuilds both sources against the new manager before recalculating.
        super.setChartData(chartDataManager);
        this.createSources(this.movingAverageType);
        this.recalculate();
    }

    @Override
    public void calculate(int tabIndex) {
        if (tabIndex < this.getPeriod() - 1) return;

        WeakReference<ChartDataManager> chartDataRef = this.getCashItemRef();
        if (chartDataRef == null) return;
        ChartDataManager chartData = chartDataRef.get();
        if (chartData == null) return;

        // Both helpers are brought up to date for this bar before their series 0 values are read.
        this.movingAverageSource.calculate(tabIndex);
        this.sdSource.calculate(tabIndex);

        double std_dev = this.sdSource.getSeries().get(0).getValue(tabIndex);
        double movingAverage = this.movingAverageSource.getSeries().get(0).getValue(tabIndex);
        // The deviation line always uses the close price, whatever priceType the average uses.
        double price = chartData.getPriceAt(tabIndex, PriceType.close);


        // Example: deviation 1.5, multiplier 2, close 105 and average 102 give an upper line of 3,
        // a lower line of -3 and a price line of 3, which touches the upper band.
        this.getSeries().get(0).setValue(tabIndex, std_dev * this.multiplier);
        this.getSeries().get(1).setValue(tabIndex, -(std_dev * this.multiplier));
        this.getSeries().get(2).setValue(tabIndex, price - movingAverage);
    }

    @Override
    public void recalculate(){

        // Only the moving-average source is handed this indicator's chart reference; sdSource is
        // recalculated with the one it was built with. Both finish before this indicator's own
        // pass.
        this.movingAverageSource.setCashItemRef(this.getCashItemRef());
        this.movingAverageSource.recalculate();

        this.sdSource.recalculate();

        super.recalculate();
    }

    @Override
    public void clearValues() {
        if ( ! this.hasData()) return;

        // Only the moving-average source's series are blanked; sdSource keeps its values.
        for (DataSeries series : this.movingAverageSource.getSeries()){
            series.fill(Double.NaN);
        }

        super.clearValues();
    }

    public StdDevBands(ChartDataManager chartDataManager, int period, PriceType priceType, AverageType movingAverageType, double multiplier){
        super();
        // The parameter overwrites close. priceType must be set before setMovingAverageType builds
        // the sources from it.
        this.priceType = PriceType.close;

        this.multiplier = multiplier;
        this.priceType = priceType;

        // resetBuffers reads the chart reference, so it follows init. It creates series 0 as the
        // upper line, 1 as the lower line and 2 as the price minus the average.
        super.init(chartDataManager, true, period);
        this.resetBuffers();


        this.setMovingAverageType(movingAverageType);
        this.recalculate();
    }

    // Companion
    public static final Companion Companion = new Companion();

    /**
     * Has no members; the static Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }


}
