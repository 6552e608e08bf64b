/*
 * Holds the settings shared by single-point position drawings: a create-order button flag, a
 * price-scale prices flag, a calculation choice and a quantity. The constructor sets the defaults
 * (true, true, QTY, 1), and the getters and setters read and replace these values without checks.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public class BasePositionDataCacheTool extends DataCacheTool {
    /**
     * This is a boxed Boolean, as is showPricesOnPriceScale, so a setter can store null; code that
     * unboxes it must allow for that.
     */
    private Boolean showCreateOrderButton;

    private Boolean showPricesOnPriceScale;

    private ECalculateParameters calculateParameters;
    /**
     * Starts at 1, and setQty stores any Integer unchecked, including null, zero or a negative
     * value.
     */
    private Integer qty;

    /**
     * Each constant overrides title() to fetch its own string resource through
     * ResourceStrings.instance, so the label shown comes from resources and not from the
     * constant's name.
     */
    public enum ECalculateParameters {
        AVAILABLE_FUNDS {
            @Override
            public String title() {
                return ResourceStrings.instance.getString(R.string.drawing_setting_calculate_parameters_by_available_funds);
            }
        },
        QTY {
            @Override
            public String title() {
                return ResourceStrings.instance.getString(R.string.drawing_setting_calculate_parameters_by_qty);
            }
        }
        ;

        public abstract String title();
    }

    public BasePositionDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
        this.showCreateOrderButton = true;
        this.showPricesOnPriceScale = true;
        // The defaults pair the QTY choice with a quantity of 1.
        this.calculateParameters = ECalculateParameters.QTY;
        this.qty = 1;
    }

    public final Boolean getShowCreateOrderButton() {
        return this.showCreateOrderButton;
    }

    public final void setShowCreateOrderButton(Boolean showCreateOrderButton) {
        this.showCreateOrderButton = showCreateOrderButton;
    }

    @Override
    public int getMinPointsCount() {
        return 1;
    }

    @Override
    public int getMaxPointCount() {
        return 1;
    }

    public final Boolean getShowPricesOnPriceScale() {
        return this.showPricesOnPriceScale;
    }

    public final void setShowPricesOnPriceScale(Boolean showPricesOnPriceScale) {
        this.showPricesOnPriceScale = showPricesOnPriceScale;
    }

    public final ECalculateParameters getCalculateParameters() {
        return this.calculateParameters;
    }

    public final void setCalculateParameters(ECalculateParameters calculateParameters) {
        this.calculateParameters = calculateParameters;
    }

    public final Integer getQty() {
        return this.qty;
    }

    public final void setQty(Integer qty) {
        this.qty = qty;
    }
}
