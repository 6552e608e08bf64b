/*
 * Draws an order's line on a chart and keeps its stop-loss, take-profit and trailing child
 * renderers in step. Reset, range, diff and selection calls go to the order's own line first and
 * then to each child that exists. findOrder turns the current line prices into an order: it sets
 * the price, then converts the stop-loss and take-profit levels into tick distances from that new
 * price, and returns the order only if it differs from the held one. onAmountChanged checks,
 * normalizes and rounds a new volume and passes the updated order to the parent renderer. An
 * unlocked order whose multiplier is 4 or 100 keeps its line price in the commission amount and
 * takes its children from the trailing renderer; findOrder and getPriceValue both apply this rule.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.chart.ChartRenderer;

import java.math.BigDecimal;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderToolView extends OrderLineRenderer {
    /**
     * Kept in its own field so that clearOrder and getChartRenderer use the renderer given to the
     * constructor.
     */
    private final ChartRenderer chartRenderer;
    /**
     * Loaded once at construction, so getIcon returns the same instance on each call;
     * AppCompatResources.getDrawable may return null, and then getIcon returns null too.
     */
    private final Drawable icon;

    public OrderToolView(@Nullable MarketOperation order, @NotNull ChartRenderer chartRenderer) {
        super(chartRenderer);
        // This check runs after super(chartRenderer), so the superclass constructor has already
        // received the argument before it is checked.
        Intrinsics.checkNotNullParameter(chartRenderer, "renderer");
        this.chartRenderer = chartRenderer;
        // A null order is allowed; with no order, getRenderType falls back to 1 and getLevel to 0,
        // while hasNoEntries and isActive return false.
        this.setOrder(order);

        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_trade_tools_order);
    }

    @Override
    public void reset() {
        // The order's own line is reset first, then each child renderer that is present; missing
        // children are skipped.
        super.reset();
        StopLossRenderer slRenderer = getSlRenderer();
        if (slRenderer != null) {
            slRenderer.reset();
        }
        SecondaryLineRenderer tpRenderer = getTpRenderer();
        if (tpRenderer != null) {
            tpRenderer.reset();
        }
        TrailingRenderer trailingRenderer = getTrailingRenderer();
        if (trailingRenderer != null) {
            trailingRenderer.reset();
        }
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean hasNoEntries() {
        // Only an Order instance is checked; a null operation or any other MarketOperation makes
        // this return false.
        Order order = getOrder() instanceof Order ? (Order)getOrder() : null;

        if (order == null) {
            return false;
        }

        SymbolInfo symbolInfo = this.getOrder() != null ? this.getOrder().getMarketInfo() : null;
        Account account = this.getOrder() != null ? this.getOrder().getInstrument() : null;

        // True only when the restriction checker finds no restrictions for the order against its
        // market info and account; if either of those is missing, the result is false.
        return symbolInfo != null && account != null ? OrderRestrictionChecker.INSTANCE.getOrderRestrictions(order, symbolInfo, account, false).isEmpty() : false;
    }

    @Override
    public void clearOrder() {
        // Only Order instances are removed from the chart renderer; any other operation is left in
        // place.
        Order order = getOrder() instanceof Order ? (Order)getOrder(): null;

        if (order != null) {
            chartRenderer.removeOrder(order);
        }
    }

    @Override
    public int getRenderType() {
      // The order's multiplier serves as the render type, so the checks for 4, 100 and 5 elsewhere
      // can read either one; with no order the type is 1.
      return this.getOrder() != null ? this.getOrder().getMultiplier() : 1;
    }


    @NotNull
    public final ChartRenderer getChartRenderer() {
        return this.chartRenderer;
    }

    @Override
    public void updateRange(@NotNull Accumulator min, @NotNull Accumulator max, @NotNull Map<Double, Float> topOffsets, @NotNull Map<Double, Float> bottomOffsets, @NotNull ChartRenderer window) {
        Intrinsics.checkNotNullParameter(min, "min");
        Intrinsics.checkNotNullParameter(max, "max");
        Intrinsics.checkNotNullParameter(topOffsets, "topOffsets");
        Intrinsics.checkNotNullParameter(bottomOffsets, "bottomOffsets");
        Intrinsics.checkNotNullParameter(window, "window");
        // The line's own price is used first and the current price only when it is null. If both
        // are null, nothing is added to the range, not even the children's prices.
        Double price = this.getPrice();
        if (price == null) {
            price = this.getCurrentPrice();
        }

        if (price != null) {
            super.updateRange(min, max, topOffsets, bottomOffsets, window);
            // Child lines widen the range only when isEnabledByDefault is true; otherwise only
            // this line's price counts.
            if (this.isEnabledByDefault()) {
                StopLossRenderer slRenderer = this.getSlRenderer();
                if (slRenderer != null) {
                    slRenderer.updateRange(min, max, topOffsets, bottomOffsets, window);
                }

                // The label tool returned by the stop-loss renderer's getBuyBackgroundColor has a
                // price of its own, so it also widens the range.
                PriceLabelTool pt = getSlRenderer() != null ? getSlRenderer().getBuyBackgroundColor() : null;
                if (pt != null) {
                    pt.updateRange(min, max, topOffsets, bottomOffsets, window);
                }

                SecondaryLineRenderer tpRenderer = this.getTpRenderer();
                if (tpRenderer != null) {
                    tpRenderer.updateRange(min, max, topOffsets, bottomOffsets, window);
                }

                TrailingRenderer trailingRenderer = this.getTrailingRenderer();
                if (trailingRenderer != null) {
                    trailingRenderer.updateRange(min, max, topOffsets, bottomOffsets, window);
                }
            }
        }

    }

    @Override
    public void onDiffChanged(@NotNull BigDecimal diff) {
        Intrinsics.checkNotNullParameter(diff, "diff");
        // The same diff goes to the order's own line first and then to each existing child, so all
        // the lines shift together.
        super.onDiffChanged(diff);
        StopLossRenderer slRenderer = this.getSlRenderer();
        if (slRenderer != null) {
            slRenderer.onDiffChanged(diff);
        }

        SecondaryLineRenderer tpRenderer = this.getTpRenderer();
        if (tpRenderer != null) {
            tpRenderer.onDiffChanged(diff);
        }

        TrailingRenderer trailingRenderer = this.getTrailingRenderer();
        if (trailingRenderer != null) {
            trailingRenderer.onDiffChanged(diff);
        }

    }

    // Builds an order from the current line positions; returns null when nothing has changed.
    @Nullable
    @Override
    public MarketOperation findOrder() {
        // Missing market info gives null, which is the same result as when nothing has changed.
        Order order = this.getOrder() instanceof Order ? (Order)this.getOrder() : null;
        SymbolInfo symbolData = order != null ? order.getMarketInfo() : null;
        if (order == null || symbolData == null) {
            return null;
        } else {
            // An OrderToolsRenderer writes straight into its held order; any other renderer writes
            // into a copy, so the held order stays unchanged until the caller applies the result.
            Order o = this instanceof OrderToolsRenderer ? order : new Order(order);
            double tpValue;
            Double localDouble = this.getPrimaryPrice();
            // The primary price wins and the secondary price is used only when the primary is
            // null; if both are null, the price is left as it was.
            Double price = localDouble != null ? localDouble : this.getSecondaryPrice();


            if (price != null) {
                tpValue = price;
                // For multiplier 4 or 100 on an unlocked order, the line price goes into the
                // commission amount and the trailing line supplies the price.
                // getPriceValue reads the same fields back under the same condition.
                if ((order.getMultiplier() == 4 || order.getMultiplier() == 100) && !order.isLocked()) {
                    // Going through String.valueOf keeps the decimal form of the double: 1.1
                    // becomes exactly 1.1, not the long binary expansion that new BigDecimal(1.1)
                    // would give.
                    o.setCommissionAmount(new BigDecimal(String.valueOf(tpValue)));
                } else {
                    o.setPrice(new BigDecimal(String.valueOf(tpValue)));
                }

            }

            // Same condition as above. Here the trailing renderer's primary price replaces the
            // price; if that renderer or its price is null, the price keeps its earlier value.
            if ((order.getMultiplier() == 4 || order.getMultiplier() == 100) && !order.isLocked()) {
                TrailingRenderer tpValue1 = this.getTrailingRenderer();
                if (tpValue1 != null) {
                    Double trailingPrice = tpValue1.getPrimaryPrice();
                    if (trailingPrice != null) {
                        double it = trailingPrice;
                        o.setPrice(new BigDecimal(String.valueOf(it)));
                    }
                }
            }

            // For multiplier 5, computeDistance runs on the order that already holds the new
            // price. The calculated price is then set from the secondary price, or cleared when
            // that price is null.
            if (order.getMultiplier() == 5) {
                o.setPriceLevel(o.computeDistance());
                Double secondaryPrice = this.getSecondaryPrice();
                o.setCalculatedPrice(secondaryPrice != null ? new BigDecimal(String.valueOf(secondaryPrice.doubleValue())) : null);
            }

            // This must run after the price has been written above, so every tick distance
            // below is measured from the new entry price, not the old one.
            BigDecimal priceValue = symbolData.convertPriceToTicks(o.getPrice());
            // Uses the order's price mode unless it is null or TR_OFFSET, then the protection
            // mode, then the setting. For example, price mode TR_OFFSET, no protection mode and
            // useSlTpOffset(3) false gives PRICE.
            SlTpPriceType primaryPriceType = order.getPriceMode() != null && order.getPriceMode() != SlTpPriceType.TR_OFFSET ? order.getPriceMode() : (order.getProtectionMode() != null ? order.getProtectionMode() : (AppSettings.INSTANCE.useSlTpOffset(3) ? SlTpPriceType.OFFSET : SlTpPriceType.PRICE));
            // Under the 4/100 unlocked rule, the stop-loss comes from the trailing renderer's
            // child; if there is no trailing renderer, sl is null and all stop-loss fields are
            // cleared below.
            StopLossRenderer sl = (order.getMultiplier() == 4 || order.getMultiplier() == 100) && !order.isLocked() ? (this.getTrailingRenderer() != null ? this.getTrailingRenderer().getSlRenderer() : null) : this.getSlRenderer();

            if (sl != null) {
                Double sl1 = sl.getSecondaryPrice();
                // If a stop-loss renderer exists but has no secondary price, none of its fields
                // are touched, so the order keeps its existing stop-loss values.
                if (sl1 != null) {
                    double tpRenderer = sl1;
                    // A stop-loss line with render type 5 always sets TR_OFFSET, whatever
                    // primaryPriceType holds.
                    if (sl.getRenderType() == 5) {
                        o.setPriceMode(SlTpPriceType.TR_OFFSET);
                    } else {
                        o.setPriceMode(primaryPriceType);
                    }

                    BigDecimal tpTicks = new BigDecimal(String.valueOf(tpRenderer));
                    // In PRICE mode, the offset holds the absolute stop price and the adjustment
                    // holds the label's absolute price, or null when there is no label or no label
                    // price.
                    if (o.getPriceMode() == SlTpPriceType.PRICE) {
                        o.setOffset(tpTicks);
                        PriceLabelTool spread = sl.getBuyBackgroundColor();
                        Double spreadPrice = spread != null ? spread.getSecondaryPrice() : null;
                        o.setAdjustment(spreadPrice != null ? new BigDecimal(String.valueOf(spreadPrice.doubleValue())) : null);
                    } else {
                        BigDecimal slTicks = symbolData.convertPriceToTicks(tpTicks);
                        // Otherwise the offset is a tick distance taken as an absolute value, so
                        // the side doesn't matter: an entry of 12000 ticks and a stop at 11950
                        // give an offset of 50.
                        BigDecimal spread1 = slTicks.subtract(priceValue);
                        Intrinsics.checkNotNullExpressionValue(spread1, "this.subtract(other)");
                        o.setOffset(spread1.abs());
                        PriceLabelTool label = sl.getBuyBackgroundColor();
                        if (label != null) {
                            Double stopPrice = label.getSecondaryPrice();
                            if (stopPrice != null) {
                                double stop = stopPrice;
                                BigDecimal holderAdjustment = symbolData.convertPriceToTicks(new BigDecimal(String.valueOf(stop)));
                                // This difference is signed and depends on the side. With the stop
                                // at 11950 ticks and the label at 11940, level 1 gives -10 and any
                                // other level gives 10.
                                BigDecimal holderAdjustment1 = this.getLevel() == 1 ? holderAdjustment.subtract(slTicks) : slTicks.subtract(holderAdjustment);
                                Intrinsics.checkNotNullExpressionValue(holderAdjustment1, "this.subtract(other)");
                                o.setAdjustment(holderAdjustment1);
                            }
                        }
                    }

                    OrderSide spread2 = o.getSecondaryTrigger();
                    // An existing secondary trigger is kept; getPricingModel is used only when it
                    // is null.
                    o.setSecondaryTrigger(spread2 == null ? OrderExtensionsKt.getPricingModel((MarketOperation)o) : spread2);
                }

            } else {
                // With no stop-loss renderer, all four stop-loss fields are cleared, so
                // isModifiedFrom sees the removal as a change.
                o.setPriceMode((SlTpPriceType)null);
                o.setOffset((BigDecimal)null);
                o.setAdjustment((BigDecimal)null);
                o.setSecondaryTrigger((OrderSide)null);
            }

            // Chosen by the same 4/100 unlocked rule as sl, but the take-profit reads its primary
            // price, not its secondary one.
            SecondaryLineRenderer tp = (order.getMultiplier() == 4 || order.getMultiplier() == 100) && !order.isLocked() ? (this.getTrailingRenderer() != null ? this.getTrailingRenderer().getTpRenderer() : null) : this.getTpRenderer();
            if (tp != null) {
                Double stop1 = tp.getPrimaryPrice();
                if (stop1 != null) {
                    double spread3 = stop1;
                    // The take-profit always uses primaryPriceType; unlike the stop-loss, it has
                    // no TR_OFFSET override.
                    o.setProtectionMode(primaryPriceType);
                    BigDecimal adjustment = new BigDecimal(String.valueOf(spread3));
                    if (o.getProtectionMode() == SlTpPriceType.PRICE) {
                        o.setSpread(adjustment);
                    } else {
                        BigDecimal holderAdjustment2 = symbolData.convertPriceToTicks(adjustment);
                        // Absolute tick distance from the new price: a take-profit at 12080 ticks
                        // against an entry at 12000 gives a spread of 80.
                        BigDecimal holderAdjustment3 = holderAdjustment2.subtract(priceValue);
                        Intrinsics.checkNotNullExpressionValue(holderAdjustment3, "this.subtract(other)");
                        o.setSpread(holderAdjustment3.abs());
                    }

                    OrderSide primaryTrigger = o.getPrimaryTrigger();
                    // An existing primary trigger is kept; getAltPricingModel is used only when it
                    // is null.
                    o.setPrimaryTrigger(primaryTrigger == null ? OrderExtensionsKt.getAltPricingModel((MarketOperation)o) : primaryTrigger);
                }
            } else {
                // With no take-profit renderer, its mode, trigger and spread are cleared.
                o.setProtectionMode((SlTpPriceType)null);
                o.setPrimaryTrigger((OrderSide)null);
                o.setSpread((BigDecimal)null);
            }

            // Returns null when the built order matches the held one, so callers can skip
            // unchanged orders.
            return o.isModifiedFrom(order) ? (MarketOperation)o : null;
        }
    }

    @Override
    public void onAmountChanged(@NotNull final BigDecimal amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // Without a symbol on the chart view the call does nothing, and no validation takes place.
        final SymbolInfo symbol = this.getChartView().getSymbol();
        if (symbol != null) {
            MarketOperation localOrder = this.getOrder();
            if (localOrder != null) {
                // A non-null message from validateNewVolume is shown in a dialog, the line is
                // deselected and the new amount is dropped.
                final String errorMessage = OrderExtensionsKt.validateNewVolume(localOrder, amount);
                if (errorMessage != null) {
                    DialogManager.instance.showDialog((Function1<? super ConfirmationDialog, Unit>) (new Function1<ConfirmationDialog, Unit>() {
                        @Override
                        public final Unit invoke(@NotNull ConfirmationDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "$this$createAlert");
                            ConfirmationDialog.appendMessage$default(dialog, false, (Function1)(new Function1<PopupDialog, String>() {
                                @NotNull
                                @Override
                                public final String invoke(@NotNull PopupDialog popupDialog) {
                                    Intrinsics.checkNotNullParameter(popupDialog, "$this$message");
                                    // Returns the message captured when validation failed.
                                    return errorMessage;
                                }
                            }), 1, (Object)null);
                            return Unit.INSTANCE;
                        }
                    }));
                    this.setSelected(false);
                    return;
                }
            }

            VolumeNormalizer normalizer = VolumeNormalizer.INSTANCE;
            boolean useLots = AppSettings.INSTANCE.isAmountInLots();
            MarketOperation indexOrder = this.getOrder();
            // Falls back to -1 when there is no order.
            int instrumentIndex = indexOrder != null ? indexOrder.getInstrumentIndex() : -1;
            localOrder = this.getOrder();
            ProductType category;
            // Falls back to GENERAL when there is no order or the order has no category.
            if (localOrder == null || (category = localOrder.getCategory()) == null) {
                category = ProductType.GENERAL;
            }
            // The last three arguments take their default values.
            BigDecimal normalizedAmount = VolumeNormalizer.normalizeVolume$default(normalizer, amount, symbol, useLots, instrumentIndex, category, false, null, false, 224, null);
            Order it = this.getOrder() instanceof Order ? (Order)this.getOrder() : null;
            if (it != null) {
                Order copy = new Order(it);
                // The copy is always built, but an OrderToolsRenderer writes into the held order
                // itself and other renderers write into the copy.
                Order target = this instanceof OrderToolsRenderer ? it : copy;
                // The normalized amount is rounded to the symbol's effective lot size, and the
                // gross amount is then set to the same rounded value.
                target.setAmount(NumberChecks.roundTo(normalizedAmount, symbol.getEffectiveLotSize()));
                target.setGrossAmount(target.getAmount());
                // When the reference returns null, updateOrder is not called.
                ChartRenderer parentRenderer = this.getRendererRef().get();
                if (parentRenderer != null) {
                    parentRenderer.updateOrder(target);
                }
            }


        }
    }

    // Only the child renderers whose state differs from the new value are updated.
    @Override
    public void propagateVisibility(boolean visible) {
        super.propagateVisibility(visible);
        StopLossRenderer slRenderer = getSlRenderer();
        // Each child's isHovered is compared with visible, and setSelected changes only those that
        // differ.
        if (slRenderer != null && slRenderer.isHovered() != visible) {
            slRenderer.setSelected(visible);
        }

        PriceLabelTool label = slRenderer != null ? slRenderer.getBuyBackgroundColor() : null;
        if (label != null && label.isHovered() != visible) {
            label.setSelected(visible);
        }

        SecondaryLineRenderer tpRenderer = getTpRenderer();
        if (tpRenderer != null && tpRenderer.isHovered() != visible) {
            tpRenderer.setSelected(visible);
        }

        TrailingRenderer trailingRenderer = getTrailingRenderer();
        if (trailingRenderer != null && trailingRenderer.isHovered() != visible) {
            trailingRenderer.setSelected(visible);
        }

        // The trailing renderer's own stop-loss, its label and its take-profit are updated as
        // well, so both sets of children follow the same state.
        StopLossRenderer trailingSl = trailingRenderer != null ? trailingRenderer.getSlRenderer() : null;
        PriceLabelTool trailingLabel = trailingSl != null ? trailingSl.getBuyBackgroundColor() : null;
        if (trailingLabel != null && trailingLabel.isHovered() != visible) {
            trailingLabel.setSelected(visible);
        }

        if (trailingSl != null && trailingSl.isHovered() != visible) {
            trailingSl.setSelected(visible);
        }

        SecondaryLineRenderer trailingTp = trailingRenderer != null ? trailingRenderer.getTpRenderer() : null;
        if (trailingTp != null && trailingTp.isHovered() != visible) {
            trailingTp.setSelected(visible);
        }

    }

    @Override
    public boolean isActive() {
        Order order = this.getOrder() instanceof Order ? (Order)this.getOrder() : null;

        if (order == null) {
            return false;
        }


        SymbolInfo symbolInfo = this.getOrder() != null ? this.getOrder().getMarketInfo() : null;
        Account account = this.getOrder() != null ? this.getOrder().getInstrument() : null;

        // Always false while this line is hovered; otherwise true only when the product
        // restriction check for the order's category returns no restrictions.
        return symbolInfo != null && account != null && !this.isHovered() ? OrderRestrictionChecker.INSTANCE.getProductOrderRestrictions(order, symbolInfo, account, false, order.getCategory(), false, false).isEmpty() : false;
    }

    @Nullable
    @Override
    public Double getPriceValue() {
        Order order = this.getOrder() instanceof Order ? (Order)this.getOrder() : null;
        // Uses the same 4/100 unlocked rule as findOrder, which stores the line price in the
        // commission amount, so the value read back here matches the value written there.
        if (order != null && (this.getRenderType() == 4 || this.getRenderType() == 100) && !order.isLocked()) {
            BigDecimal margin = order.getCommissionAmount();
            return margin != null ? Double.valueOf(margin.doubleValue()) : null;
        }

        // the order's price: its limit price, which its reports set and its requests send
        BigDecimal rate = this.getOrder() != null ? this.getOrder().getPrice() : null;
        // Null when there is no order or the order has no price.
        return rate != null ? Double.valueOf(rate.doubleValue()) : null;
    }

    @Override
    public int getLevel() {
        // The order's side, or 0 with no order; findOrder uses this level to choose the sign of
        // the stop-loss adjustment.
        return this.getOrder() != null ? this.getOrder().getSide() : 0;
    }

    @Nullable
    @Override
    public String getLabelText() {
        String text;
        // Shows the symbol label when one is visible; otherwise shows the amount multiplied by the
        // effective lot size, for example 2 lots at a lot size of 100000 gives 200000.
        if (this.hasVisibleSymbol()) {
            text = this.getSymbolLabel();
        } else {
            BigDecimal margin = this.getOrder() != null ? this.getOrder().getAmount() : null;
            BigDecimal amount = null;
            if (margin != null) {
                SymbolInfo info = this.getOrder() != null ? this.getOrder().getMarketInfo() : null;
                amount = info != null ? margin.multiply(info.getEffectiveLotSize()) : null;
            }
            SymbolInfo symbol = this.getOrder() != null ? this.getOrder().getMarketInfo() : null;
            text = NumberFormatter.format(amount, symbol);
            // A null formatter result becomes an empty string, so the amount branch never returns
            // null.
            if (text == null) {
                text = "";
            }
        }

        return text;
    }
}
