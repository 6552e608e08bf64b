package com.lorrerel.view.main.chart.proChart;

/**
 * One bar of a history reply, as its bid side and (for bid/ask charts) its ask side.
 */
public final class HistoryHolder {
    private final ChartBar bidBar;
    private final ChartBar askBar;

    public HistoryHolder(ChartBar bidBar, ChartBar askBar) {
        this.bidBar = bidBar;
        this.askBar = askBar;
    }

    public final ChartBar getBidBar() {
        return this.bidBar;
    }

    public final ChartBar getAskBar() {
        return this.askBar;
    }
}
