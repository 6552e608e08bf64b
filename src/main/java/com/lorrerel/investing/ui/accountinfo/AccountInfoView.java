package com.lorrerel.investing.ui.accountinfo;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.view.main.chart.percentChart.PercentChartItem;

import java.util.List;

/** The investing account summary as its presenter drives it: cash, pending cash, open P/L and the balance chart. */
public interface AccountInfoView extends MvpView {
    void setAvailableCash(OrderField keyItem);

    void setPendingCash(OrderField keyItem);

    void setOpenPnL(OrderField keyItem);

    void setChartVisible(boolean visible);

    void showPercentChange(double change, String value);

    void setChartData(List<PercentChartItem> value);

    void toggleChartContainer(boolean isVisible);

    void applyMasking(boolean isMask);
}
