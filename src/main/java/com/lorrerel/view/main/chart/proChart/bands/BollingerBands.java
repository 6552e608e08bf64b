/*
 * Computes Bollinger Bands. For each bar from period minus one on, a moving average of the chosen
 * price type over the last period bars forms the middle line. The population standard deviation of
 * those prices around that average, times the multiplier, sets the upper and lower lines. A
 * separate moving-average DataSource of the chosen AverageType is built against the same chart
 * manager and recalculated first. Changing the price type, the average type or the chart data
 * rebuilds it.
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

import java.lang.ref.WeakReference;

public final class BollingerBands extends DataSource {
    private double multiplier;
    private AverageType movingAverageType;
    private PriceType priceType;
    /**
     * Built by createMovingAverageSource with this indicator's period and priceType. calculate and
     * recalculate read it without a null check, so it must exist before either runs.
     */
    private DataSource movingAverageSource;

    /**
     * Leaves the current source untouched when the chart reference is missing or already cleared,
     * or when the type matches no case.
     */
    private void createMovingAverageSource(AverageType movingAverageType){
        WeakReference<ChartDataManager> chartData = this.getCashItemRef();

        if (chartData == null){
            return;
        }

        ChartDataManager chartDataManager = chartData.get();
        if (chartDataManager == null){
            return;
        }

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
     * Only stores the value. Bars already computed keep their old band width until calculate runs
     * for them again.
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
     * The source takes the price type when it is constructed, so changing it means building a new
     * source.
     */
    public void setPriceType(PriceType priceType){
        this.priceType = priceType;
        this.createMovingAverageSource(this.movingAverageType);
    }
    public void setMovingAverageType(AverageType value){
        this.movingAverageType = value;
        this.createMovingAverageSource(value);
    }

    @Override
    public void setChartData(ChartDataManager chartDataManager){
        super.setChartData(chartDataManager);
        this.createMovingAverageSource(this.movingAverageType);
        this.recalculate();
    }

    @Override
    public void calculate(int tabIndex) {
        if (tabIndex < this.getPeriod() - 1) return;

        this.movingAverageSource.calculate(tabIndex);
        // Series 0 of the source holds the average. It is copied into series 1, the middle line,
        // before the chart reference is checked, so a cleared reference still leaves the middle
        // written.
        double movingAverage = this.movingAverageSource.getSeries().get(0).getValue(tabIndex);
        this.getSeries().get(1).setValue(tabIndex, movingAverage);
        double sum = 0D;

        // population standard deviation of the prices around the moving average
        for (int i = 0; i < this.getPeriod(); i++){
            WeakReference<ChartDataManager> chartDataRef = this.getCashItemRef();
            if (chartDataRef == null) return;
            ChartDataManager chartData = chartDataRef.get();
            if (chartData == null) return;
            // Walks back from tabIndex to tabIndex minus period plus one, which the early return
            // keeps at zero or above.
            double price = chartData.getPriceAt(tabIndex - i, this.priceType);
            sum += Math.pow(price - movingAverage, 2);
        }

        // Divides by period, not period minus one. Example: period 3, prices 1, 2, 3 and simple
        // average 2 give a sum of 1+0+1 = 2 and a deviation of sqrt(2/3) ≈ 0.816. With multiplier
        // 2 the upper band is about 3.63 and the lower about 0.37.
        double std_dev = Math.sqrt(sum / this.getPeriod());

        this.getSeries().get(0).setValue(tabIndex, movingAverage + (std_dev * this.multiplier));
        this.getSeries().get(2).setValue(tabIndex, movingAverage - (std_dev * this.multiplier));
    }

    @Override
    public void recalculate(){

        // The source gets this indicator's chart reference and is fully recalculated before the
        // bands' own pass.
        this.movingAverageSource.setCashItemRef(this.getCashItemRef());
        this.movingAverageSource.recalculate();

        super.recalculate();
    }

    @Override
    public void clearValues() {
        // Fills the source's series with NaN as well as this indicator's own.
        if ( ! this.hasData()) return;

        for (DataSeries series : this.movingAverageSource.getSeries()){
            series.fill(Double.NaN);
        }

        super.clearValues();
    }

    public BollingerBands(ChartDataManager chartDataManager, int period, PriceType priceType, AverageType movingAverageType, double multiplier){
        super(chartDataManager, false, period);
        // The parameter value overwrites close and is the one kept. It must be set before
        // setMovingAverageType, which builds the source from it.
        this.priceType = PriceType.close;

        this.multiplier = multiplier;
        this.priceType = priceType;

        // Creates three series sized to the chart's non-empty data: 0 is the upper band, 1 the
        // middle average and 2 the lower band. They must exist before recalculate writes to them.
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));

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
