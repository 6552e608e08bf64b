/*
 * Draws a trade-done alert on the chart as an AlertLayoutBuilder with two image blocks. The layout
 * is built once in the constructor and returned by getBlock. Every block property is given as a
 * lambda, so prices, paints, icons and sizes are read from the renderer each time the layout asks
 * for them, not fixed at construction. The first block shows the alert's own icon and label. The
 * second shows the done icon on a fill that follows the disabled state, and clicking it passes the
 * alert to the chart renderer's onAlertChanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;
import com.lorrerel.view.main.chart.proChart.renderers.label.ImageBlock;

public final class TradeDoneRenderer extends AlertRenderer {
    private final Drawable tradeDoneIcon;
    /**
     * Solid fill behind the done icon while the alert is enabled. Its disabled counterpart below
     * uses a separate theme color.
     */
    private final ChartPaint doneStyle;
    private final ChartPaint disabledDoneStyle;
    private boolean selected2 = true;
    private final AlertLayoutBuilder layout;

    public TradeDoneRenderer(final Alert alert, final ChartRenderer renderer) {
        super(alert, renderer);
        Intrinsics.checkNotNullParameter(alert, "alert");
        Intrinsics.checkNotNullParameter(renderer, "renderer");
        this.tradeDoneIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_trade_tools_done);
        this.doneStyle = new ChartPaint(ContextUtilsKt.resolveAttributeData(getContext(), R.attr.color_chart_TradingDone, null, false, 6, null), 0.0f, null, false, null, Paint.Style.FILL, null, 94, null);
        this.disabledDoneStyle = new ChartPaint(ContextUtilsKt.resolveAttributeData(getContext(), R.attr.color_chart_TradingDoneDisabled, null, false, 6, null), 0.0f, null, false, null, Paint.Style.FILL, null, 94, null);
        this.layout = new AlertLayoutBuilder(new Function1<AlertLayoutBuilder, Unit>() {
            @Override
            public Unit invoke(AlertLayoutBuilder builder) {
                configure(builder);
                return Unit.INSTANCE;
            }

            public final void configure(AlertLayoutBuilder builder) {
                Intrinsics.checkNotNullParameter(builder, "$this$$receiver");
                // Each lambda calls the getter every time it runs, so moved prices or changed
                // paints show up without rebuilding the layout.
                builder.setUpperPrice(() -> getUpperPrice());
                builder.setLowerPrice(() -> getLowerPrice());
                builder.setLinePaint(() -> getLinePaint());
                builder.setFillPaint(() -> getFillPaint());
                // Priority is a constant -1 for this renderer. The anonymous Function0 boxes it as
                // an Integer through value().
                builder.setPriority(new Function0() {
                    public final Integer value() {
                        return -1;
                    }

                    @Override
                    public Object invoke() {
                        return value();
                    }
                });
                builder.setIconSpacing(() -> getIconSpacing());
                // Clicks on the layout as a whole go to the inherited handleClick.
                builder.setOnClick(() -> {
                    handleClick();
                    return Unit.INSTANCE;
                });
                builder.addImageBlock(new Function1<ImageBlock, Unit>() {
                    @Override
                    public Unit invoke(ImageBlock imageBlock) {
                        configure(imageBlock);
                        return Unit.INSTANCE;
                    }

                    public final void configure(ImageBlock imageBlock) {
                        Intrinsics.checkNotNullParameter(imageBlock, "$this$imageBlock");
                        imageBlock.setIcon(() -> getIcon());
                        imageBlock.setIconSize(() -> getIconSize());
                        imageBlock.setIconSpacing(() -> getIconSpacing());
                        imageBlock.setSelectable(() -> isSelectable());
                        // The label key is the alert's icon id mapped by mapIconId. Its text is
                        // read lazily from getLabelText.
                        imageBlock.setLabel(ViewExtensionsKt.mapIconId(getIconId()), () -> getLabelText());
                    }
                });
                builder.addImageBlock(new Function1<ImageBlock, Unit>() {
                    @Override
                    public Unit invoke(ImageBlock imageBlock) {
                        configure(imageBlock);
                        return Unit.INSTANCE;
                    }

                    public final void configure(ImageBlock imageBlock) {
                        Intrinsics.checkNotNullParameter(imageBlock, "$this$imageBlock");
                        // Unlike the first block, this icon is the fixed done drawable, not the
                        // alert's own icon.
                        imageBlock.setIcon(() -> tradeDoneIcon);
                        imageBlock.setIconSize(() -> getIconSize());
                        imageBlock.setIconSpacing(() -> getIconSpacing());
                        // The background switches between the enabled and disabled done fills each
                        // time it is read.
                        imageBlock.setBackgroundPaint(() -> notifyChartListener());
                        imageBlock.setSelectable(() -> isSelectable());
                        // This block has its own click handler, separate from the layout-wide one
                        // set above.
                        imageBlock.setOnClick(() -> {
                            openEditor();
                            return Unit.INSTANCE;
                        });
                    }
                });
            }
        });
    }

    // Background style of the done button, depending on whether the alert is disabled.
    private final ChartPaint notifyChartListener() {
        return isDisabled() ? this.disabledDoneStyle : this.doneStyle;
    }

    /**
     * Fetches the chart renderer from the held reference. If that yields null, the click is
     * dropped silently; otherwise the renderer is told that this alert changed.
     */
    private final void openEditor() {
        ChartRenderer chartRenderer = (ChartRenderer) getRendererRef().get();
        if (chartRenderer != null) {
            chartRenderer.onAlertChanged(getAlert());
        }
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * Fixed to true, like isInteractive. Both image blocks read this for their selectable flag.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelected2(boolean value) {
        this.selected2 = value;
    }

    @Override
    public int getColor() {
        // A selected alert uses the selected color; otherwise the base AlertRenderer color
        // applies.
        return isSelected() ? getSelectedColor() : super.getColor();
    }

    @Override
    public AlertLayoutBuilder getBlock() {
        // Returns the same layout instance on every call; it is never rebuilt.
        return this.layout;
    }
}
