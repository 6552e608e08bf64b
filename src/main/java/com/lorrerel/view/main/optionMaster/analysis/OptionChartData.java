package com.lorrerel.view.main.optionMaster.analysis;

/**
 * The figures of a strategy at one underlying price (PositionChartBuilder sums them over the
 * legs): the payoff at expiry (intrinsicPl), the P/L now (pl), the what-if value of the chart's
 * shifted parameters (whatIf) and the greeks. Each starts at 0.
 */
public final class OptionChartData {
    private double intrinsicPl;
    private double pl;
    private double whatIf;
    private double delta;
    private double gamma;
    private double vega;
    private double theta;
    private double rho;

    public final double getIntrinsicPl() {
        return this.intrinsicPl;
    }

    public final void setIntrinsicPl(double intrinsicPl) {
        this.intrinsicPl = intrinsicPl;
    }

    public final double getPl() {
        return this.pl;
    }

    public final void setPl(double pl) {
        this.pl = pl;
    }

    public final double getWhatIf() {
        return this.whatIf;
    }

    public final void setWhatIf(double whatIf) {
        this.whatIf = whatIf;
    }

    public final double getDelta() {
        return this.delta;
    }

    public final void setDelta(double delta) {
        this.delta = delta;
    }

    public final double getGamma() {
        return this.gamma;
    }

    public final void setGamma(double gamma) {
        this.gamma = gamma;
    }

    public final double getVega() {
        return this.vega;
    }

    public final void setVega(double vega) {
        this.vega = vega;
    }

    public final double getTheta() {
        return this.theta;
    }

    public final void setTheta(double theta) {
        this.theta = theta;
    }

    public final double getRho() {
        return this.rho;
    }

    public final void setRho(double rho) {
        this.rho = rho;
    }
}
