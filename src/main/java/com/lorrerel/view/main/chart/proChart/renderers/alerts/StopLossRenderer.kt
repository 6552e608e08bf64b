/*
 * Draws the stop-loss line of an order or position on the chart and may own a child price label
 * tool for the limit part of a stop-limit stop. renderType is worked out from the parent tool's
 * order and the stop-limit setting, and it decides whether initChild keeps the child, whether the
 * child is drawn and whether the line shows text. dispose, diff changes and visibility are passed
 * to the child after the base class handles them. When a drag ends, onEditEnd rewrites the
 * parent's stop fields for its mode and hands the result to the chart renderer. isDraggable allows
 * dragging only when account and restriction checks pass.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts

import android.graphics.Canvas
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.profinanceapi.b.format.SlTpPriceType
import com.lorrerel.profinanceapi.b.format.TradingStatus
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker.INSTANCE as OrderRestrictionChecker
import com.lorrerel.utils.extension.OrderExtensionsKt.getOrderAccount
import com.lorrerel.utils.extension.OrderExtensionsKt.getPricingModel
import com.lorrerel.utils.extension.OrderExtensionsKt.isOffsetBased
import com.lorrerel.view.main.chart.ChartRenderer
import java.math.BigDecimal

class StopLossRenderer(renderer: ChartRenderer, parentToolView: OrderToolView, order: MarketOperation? = null) : PositionLineRenderer(renderer, parentToolView, order) {
  private var child: PriceLabelTool? = null
  override fun dispose() {
    super.dispose()
    child?.dispose()
  }

  /**
   * The stop-limit label is used only for a locked Order whose multiplier is 4; every other case
   * gets the plain stop-loss label.
   */
  override fun getOrderLabel() = if ((order as? Order)?.multiplier == 4 && (order as? Order)?.isLocked == true) stopLossLimitLabel else slLabel

  // 5 for a trailing-offset parent, 4 when the child tool is shown, otherwise 2
  override val renderType
    get() = parent?.get()?.let {
      when {
        it.order?.priceMode == SlTpPriceType.TR_OFFSET -> 5
        (AppSettings.isUseStopLimit && isNestedInFutureTool()) || order?.adjustment != null || it.order?.adjustment != null || ((it.order as? Order)?.stopLossPrice == null && AppSettings.isUseStopLimit) -> 4
        else -> 2
      }
    } ?: 2

  override fun draw(canvas: Canvas, drawContext: ChartRenderer?) {
    super.draw(canvas, drawContext)
    if (renderType == 4) {
      child?.draw(canvas, drawContext)
    }
  }

  fun initChild(value: () -> PriceLabelTool) {
    // The factory runs only when there is no child yet, so an existing child is kept while
    // renderType stays 4 and the order is unlocked; any other state drops the reference.
    if (renderType == 4 && ((order as? Order)?.isLocked != true)) {
      if (child == null) child = value()
    } else child = null
  }

  override fun onDiffChanged(diff: BigDecimal) {
    super.onDiffChanged(diff)
    child?.onDiffChanged(diff)
  }

  fun getBuyBackgroundColor() = child

  /** The limit price label of a stop-limit line; it takes touches before the stop line itself. */
  val limitRenderer: PriceLabelTool? get() = child
  /**
   * Text is hidden only when renderType is 4, the order is not locked and the child is not missing
   * its price, which includes the case of having no child.
   */
  override fun hasText() = ((renderType != 4) or (child?.isPriceMissing == true)) or ((order as? Order)?.isLocked == true)
  override fun isDraggable() = parent?.get()?.order?.let { order ->
    val period: Int = (parent?.get()?.order as? Order)?.period ?: 2
    order.marketInfo?.let { marketInfo ->
      val productType = order.category
      // The result is true only when the account has price levels for this category that disallow
      // options, the account is active, type 5 can be traded and the restriction check returns no
      // entries; any null link gives false.
      if (getOrderAccount(order)?.let { account ->
          marketInfo.getPriceLevels(account.id)?.let {
            it[productType]?.let {
              !it.isOptionsAllowed
                  && account.tradingStatus.toInt() == TradingStatus.ACTIVE.ordinal
                  && marketInfo.canTradeType(5, account)
                  && marketInfo.let { OrderRestrictionChecker.checkMarketOperation(it, account, order, period, true, productType, false) }.isEmpty()
            } ?: false
          } ?: false
        } ?: false) {
        true
      } else {
        false
      }
    } ?: false
  } ?: false

  override fun onEditEnd() {
    parent?.get()?.order.run {
      when (this) {
        is Position -> Position(this).let { modifyPosition ->
          modifyPosition.openOrder?.apply { modifyPosition.openOrder = Order(this) }
          modifyPosition.closeOrder?.apply { modifyPosition.closeOrder = Order(this) }
          order?.multiplier.let {
            // A multiplier of 4 or 2 turns the stop into a trailing offset using the parent's
            // distance and the line's current price; other values keep a price-based stop.
            if (it == 4 || it == 2) {
              modifyPosition.apply {
                trailingOffset = this@run.distance
                priceMode = SlTpPriceType.TR_OFFSET
                trailingStop = this@StopLossRenderer.getCurrentPrice()?.let { BigDecimal(it.toString()) }
              }
            } else {
              modifyPosition.offset = offsetPrice
              modifyPosition.priceMode = SlTpPriceType.PRICE
              val price = modifyPosition.marketInfo?.let { it.convertPriceToTicks(modifyPosition.stopLossPrice ?: BigDecimal.ZERO) ?: BigDecimal.ZERO } ?: BigDecimal.ZERO
              // The limit is one limitOffset in ticks past the stop, then converted back to a
              // price. For a stop at 1000 ticks with limitOffset 5, a buy gets 995 and a sell gets
              // 1005.
              if (AppSettings.isUseStopLimit) modifyPosition.adjustment = modifyPosition.marketInfo?.let { it.convertTicksToPrice(BigDecimal.valueOf(price.toLong() - (if (isSell) -AppSettings.limitOffset else AppSettings.limitOffset))) }
            }
          }
          // An existing secondary trigger is kept; only a null one is filled from the pricing
          // model.
          modifyPosition.secondaryTrigger = modifyPosition.secondaryTrigger ?: getPricingModel(modifyPosition)
          modifyPosition.refreshOrders()
          (rendererRef.get() as ChartRenderer?)?.updatePosition(modifyPosition)
        }

        is Order -> (Order(this).let { if (isNestedInFutureTool()) this else it })
            .let { modifyOrder ->
              modifyOrder.apply {
                // Each edit keeps the mode. A trailing stop stays a trailing offset with no limit
                // adjustment, and a non-trailing one stays offset or price based.
                if (this@run.priceMode == SlTpPriceType.TR_OFFSET) {

                  offset = this@run.computeDistance()
                  adjustment = null
                  priceMode = SlTpPriceType.TR_OFFSET
                } else {
                  if (isOffsetBased(this@run)) {
                    offset = this@run.computeDistance()
                    // In offset mode the adjustment is the raw limitOffset setting, not a
                    // converted price.
                    if (AppSettings.isUseStopLimit) adjustment = BigDecimal.valueOf(AppSettings.limitOffset)
                    priceMode = SlTpPriceType.OFFSET
                  } else {
                    offset = this@run.offsetPrice
                    val price = modifyOrder.marketInfo?.let { it.convertPriceToTicks(modifyOrder.stopLossPrice ?: BigDecimal.ZERO) ?: BigDecimal.ZERO } ?: BigDecimal.ZERO
                    if (AppSettings.isUseStopLimit) adjustment = modifyOrder.marketInfo?.let { it.convertTicksToPrice(BigDecimal.valueOf(price.toLong() - (if (this@run.isSell) -AppSettings.limitOffset else AppSettings.limitOffset))) }
                    priceMode = SlTpPriceType.PRICE
                  }
                }
                secondaryTrigger = secondaryTrigger ?: getPricingModel(this)
              }
            }.apply { (rendererRef.get() as ChartRenderer?)?.updateOrder(this) }

        else -> null
      }
    }
  }

  override fun propagateVisibility(visible: Boolean) {
    super.propagateVisibility(visible)
    child?.setVisible(visible)
  }
}
