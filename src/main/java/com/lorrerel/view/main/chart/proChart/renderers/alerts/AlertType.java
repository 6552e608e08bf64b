/*
 * Lists the three kinds of chart alert: plain alert, position and order.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

public enum AlertType {
    ALERT,
    POSITION,
    ORDER
}
