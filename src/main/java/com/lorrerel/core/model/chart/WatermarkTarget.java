/*
 * buildWatermark joins logo and main, adds a newline plus minor only when minor is non-empty, then
 * hands the text to setWatermarkText on the target.
 */
package com.lorrerel.core.model.chart;

public interface WatermarkTarget {
    void setWatermark(String main, String minor, String logo);

    void setWatermarkText(String text);

    final class WatermarkBuilder {
        public static void buildWatermark(WatermarkTarget watermarkTarget, String main, String minor, String logo) {
            StringBuilder sb = new StringBuilder();
            sb.append(logo);
            sb.append(main);
            if (minor.length() > 0) {
                sb.append("\n");
                sb.append(minor);
            }
            watermarkTarget.setWatermarkText(sb.toString());
        }
    }
}
