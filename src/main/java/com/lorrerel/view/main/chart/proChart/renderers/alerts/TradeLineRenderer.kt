/*
 * Draws one trading line on the chart as a tappable label block. While the line is selected, it
 * also draws a guide line at the current price and, for order tools, its stop-loss, take-profit
 * and trailing child lines. Each renderer links to its children through slRenderer, tpRenderer and
 * trailingRenderer, and to its parent through a weak reference; hit testing, touch handling and
 * drawing all walk this small tree. Colors depend on level, hover state and whether the line sits
 * under an OrderToolsRenderer. getPrice holds a cached price until the current price moves more
 * than half a label height in pixels.
 */
package com.lorrerel.view.main.chart.proChart.renderers.alerts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.settings.AppSettings.INSTANCE as AppSettings
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.Position
import com.lorrerel.profinanceapi.utils.NumberFormatter
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker.INSTANCE as OrderRestrictionChecker
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks.toDecimal
import com.lorrerel.utils.Accumulator
import com.lorrerel.utils.OrderLabels
import com.lorrerel.utils.drawing.CanvasDrawer
import com.lorrerel.utils.drawing.ChartPaint
import com.lorrerel.utils.enums.DashStyle
import com.lorrerel.utils.extension.isMultiplePositionOpen
import com.lorrerel.utils.extension.resolveAttributeData
import com.lorrerel.utils.input.DecimalInputFilter
import com.lorrerel.velocity.R
import com.lorrerel.view.main.chart.proChart.ProChart
import com.lorrerel.view.main.chart.ChartRenderer
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder
import com.lorrerel.view.main.chart.proChart.renderers.label.text
import com.lorrerel.view.main.chart.proChart.renderers.label.textPaint
import com.lorrerel.view.main.chart.proChart.renderers.label.visible
import com.lorrerel.core.model.chart.ChartState
import java.lang.ref.WeakReference
import java.math.BigDecimal

open class TradeLineRenderer (renderer: ChartRenderer) : ChartItemRenderer(renderer) {

  /**
   * Only an Order gets a label string, looked up through OrderLabels.labelId; any other
   * MarketOperation, or no operation at all, yields null.
   */
  override fun getOrderLabel(): String? =
    (order as? Order)?.let { ResourceStrings.instance.getString(OrderLabels.labelId(it)) }

  /**
   * Returns a color, not a rank: the buy background for level 0 and the sell background for level
   * 1, but only while the line is not hovered, not being edited and not under an
   * OrderToolsRenderer. Every other case gets the default secondary color; draw passes this value
   * to drawPriceLabel.
   */
  override fun getDrawOrder(): Int {
    return if (!isNestedInFutureTool() && !isEditing()) {
      if (level == 0 && !isHovered()) buyBackgroundColor
      else if (!isHovered() && level == 1) sellBackgroundColor
      else getDefaultSecondaryColor()
    } else getDefaultSecondaryColor()
  }

  /**
   * Follows the same case split as getDrawOrder, but yields the buy or sell divider colors instead
   * of the background colors.
   */
  override fun getZOrder(): Int {
    return if (!isNestedInFutureTool() && !isEditing()) {
      if (level == 0 && !isHovered()) buyDividerColor
      else if (!isHovered() && level == 1) sellDividerColor
      else getDefaultSecondaryColor()
    } else getDefaultSecondaryColor()
  }

  override fun findTool(event: MotionEvent): ChartItemRenderer? {
    return hitTest(event)
  }

  /**
   * The first label that contains the touch wins, so child labels are tested before their
   * parent's. The order is the stop-loss limit label, then stop-loss, take-profit, then the
   * trailing tool (or this line when there is none). This line's own label is tested last, which
   * matters when a trailing tool replaced it above.
   */
  open fun hitTest (event: MotionEvent): TradeLineRenderer? {
    // One PointF is reused for every test, so no object is allocated per event.
    touchPoint.set(event.x, event.y)
    val tool = trailingRenderer ?: this
    if (tool.slRenderer?.limitRenderer?.blockView?.contains(touchPoint) == true) {
      return tool.slRenderer?.limitRenderer
    }
    if (tool.slRenderer?.blockView?.contains(touchPoint) == true) {
      return tool.slRenderer
    }
    if (tool.tpRenderer?.blockView?.contains(touchPoint) == true) {
      return tool.tpRenderer
    }
    if (tool.blockView.contains(touchPoint)) {
      return tool
    }
    return if (blockView.contains(touchPoint)) this else null
  }

  open fun isDraggable(): Boolean = locked

  /**
   * Visibility of the related lines is pushed after the flag is stored.
   */
  override fun setHovered(hovered: Boolean) {
    this.hovered = hovered
    propagateVisibility(hovered)
  }

  /**
   * Deselects every tool of the renderer and selects this one; returns false when nothing was changed
   */
  override fun clearSelection(): Boolean {
    if (this is PositionLineRenderer || isSelected()) return false
    val r = getRendererRef().get() as? ChartRenderer
    r?.getTools()?.values?.forEach { tool ->
      tool.setSelected(false)
      tool.setHovered(false)
      // The label is reset along with the flags, so no tool keeps a pressed or edited label state
      // after selection moves.
      tool.blockView.reset()
    }

    // Selecting only after the loop keeps the loop from clearing this tool again, should it be
    // among the renderer's tools.
    setSelected(true)
    return true
  }

  /**
   * Widens the shared price range to include this line. For example, min 10 and max 20 with a
   * price of 25 leave max at 25. The offsets are keyed by price, so two lines at the same price
   * overwrite each other's entry.
   */
  override fun updateRange(min: Accumulator, max: Accumulator, topOffsets: MutableMap<Double, Float>, bottomOffsets: MutableMap<Double, Float>, window: ChartRenderer) {
    (getPrice() ?: getCurrentPrice())?.toDouble()?.let {
      if (it > max.value) max.value = it
      if (it < min.value) min.value = it
      topOffsets[it] = getTopOffset()
      bottomOffsets[it] = getBottomOffset()
    }
  }

  /**
   * Draw returns without drawing when there is no window, the line is hidden, there is no plot
   * rect, either price is missing, or the data set cannot map a price to pixels.
   */
  override fun draw(canvas: Canvas, window: ChartRenderer?) {
    window ?: return
    if (!isVisible()) return
    val rect: RectF = window.getPlotRect() ?: return
    val bid = getCurrentPrice() ?: return
    val price = getPrice() ?: return
    val priceY: Float = window.getDataSet()?.toPixel(price) ?: return
    val bidY: Float = window.getDataSet()?.toPixel(bid) ?: return

    // Clipping to the plot rect keeps labels out of the scales; restoring in finally undoes the
    // clip even if drawing throws.
    val saveCount = canvas.save()
    canvas.clipRect(rect)
    try {
      // The label sits at the cached price (priceY), while the guide line below uses the current
      // price (bidY).
      blockView.draw(PointF(getAnchorX(), priceY), canvas)
      (getChartView().testObject as? ChartState)?.addTradingTool(this, rect, PointF(getAnchorX(), priceY))
      if (isSelected()) {
        // The guide runs from the label's left edge to the price scale's left edge, or to x = 0
        // when there is no price scale.
        val xOffset = window.getPriceScaleRenderer()?.getBounds()?.left ?: 0f
        CanvasDrawer.drawLine(canvas, getLinePath(), getGuidePaint().getPaint(), blockView.getLeft(), bidY, xOffset, bidY)
        drawPriceLabel(bid, window, getDrawOrder())
        (this as? OrderToolView)?.let { orderTool->
          if (orderTool.isSelected() == true) {
            orderTool.slRenderer?.draw(canvas, window)
            orderTool.tpRenderer?.draw(canvas, window)
            orderTool.trailingRenderer?.draw(canvas, window)
          }
        }
      }
    } finally {
      canvas.restoreToCount(saveCount)
    }
  }
  open fun findOrder(): MarketOperation? {
    return null
  }

  open fun onAmountChanged(amount: BigDecimal) {}

  override fun isHovered(): Boolean = hovered

  /**
   * Drags reach this line and every child line, including the trailing tool's children, only while
   * selected. The label's own touch result is returned in every case.
   */
  override fun handleTouch(event: MotionEvent): Boolean {
    if (isSelected()) {
      handleDrag(event)
      slRenderer?.handleDrag(event)
      slRenderer?.limitRenderer?.handleDrag(event)
      trailingRenderer?.slRenderer?.handleDrag(event)
      tpRenderer?.handleDrag(event)
      trailingRenderer?.tpRenderer?.handleDrag(event)
      trailingRenderer?.handleDrag(event)
    }

    return blockView.onTouch(PointF(event.x, event.y))
  }

  override fun isActive(): Boolean = active

  open fun onEditEnd() {}

  // Draws an elbow from the line down or up to targetY when targetY lies outside the label
  open fun drawConnector(canvas: Canvas, color: Int, targetY: Float, x: Float, lineY: Float) {
    val paint = ChartPaint(color, lineWidth, DashStyle.SHAPED)
    if (!targetY.isNaN()) {
      val halfHeight = getLabelHeight() / 2
      val bottom = lineY + halfHeight

      if (targetY > bottom || targetY < lineY - halfHeight) {
        val middle = if (lineY > targetY) lineY - halfHeight else bottom
        CanvasDrawer.drawLine(canvas, path, paint.getPaint(), x, middle, x, targetY)
        CanvasDrawer.drawLine(canvas, path, paint.getPaint(), x, targetY, getAnchorX(), targetY)
      }
    }
  }

  // keeps the previous price while the new one stays within half a label height of it
  fun getPrice(): Double? {
    // Caching applies only when this line or its parent has renderType 1; any other line always
    // reports the current price.
    if (renderType != 1 && parent?.get()?.renderType != 1) return getCurrentPrice()
    val cachedPrice = cachedPrice
    val newPrice = getCurrentPrice()
    val targetRenderer = (getRendererRef().get() as? ChartRenderer)?.getChart() as? ProChart
    val dataSet = targetRenderer?.mainWindow?.getDataSet()

    // Worked case: with a label height of 20, a cached price at 200 px and a new one at 208 px
    // differ by 8, which is at most 10, so the cached price stays. A new price at 212 px replaces
    // it. Missing data or an active drag also replaces it.
    if (cachedPrice == null || newPrice == null || dataSet == null
      || getDragTarget() != null
      || Math.abs(
        (dataSet.toPixel(cachedPrice) - dataSet.toPixel(newPrice))) > getLabelHeight() / 2f)
      this.cachedPrice = newPrice

    return this.cachedPrice
  }


  /** Sets the price getPrice keeps; null lets it take the current price again. */
  fun setPrice(price: Double?) {
    cachedPrice = price
  }

  /**
   * Only renderType 5 takes the trailing styles, chosen by level and hover in the same way as
   * getLineColor. Every other type uses the base line paint.
   */
  private fun getLineStyle(): ChartPaint {
    return when (renderType) {
      5-> { // trailing
        if (!isNestedInFutureTool()) {
          if (level == 0 && !isHovered()) trailingBuyStyle
          else if (!isHovered() && level == 1) trailingSellStyle
          else trailingModifyStyle
        } else trailingModifyStyle
      }
      else-> getLinePaint()
    }
  }

  open fun hasText() = getText().isNotEmpty()
    && this !is TrailingRenderer // hide text for trailing piece

  /**
   * Shows the order's sequenceNumber followed by "x", or an empty string without an order.
   */
  private fun getQuantityText(): String = order?.let { "${it.sequenceNumber}x" } ?: ""

  /** The label's text beside its type (getOrderLabel): the order's quantity, in lots or in units as amounts are shown. */
  fun getSymbolLabel(): String {
    // Worked case: an amount of 2 with an effective lot size of 100000 shows 200000 when amounts
    // are not in lots, and 2 when they are.
    val symbol = order?.marketInfo ?: return ""
    val amount = order?.amount ?: return ""
    return NumberFormatter.format(if (AppSettings.isAmountInLots) amount else amount.multiply(symbol.getEffectiveLotSize()), symbol)
  }

  val selectedStyle: ChartPaint by lazy { ChartPaint(getDefaultColor(), lineWidth,
    null, false, null, Paint.Style.FILL, null, 92, null) }

  val stopLossLimitLabel: String by lazy {
    ResourceStrings.instance.getString(R.string.order_type_short_stopLossLimit)
  }

  val stopLimitLimitLabel: String by lazy {
    ResourceStrings.instance.getString(R.string.order_type_short_stopLimitLimit)
  }

  /**
   * Every block reads the renderer through lambdas rather than fixed values. The blocks, in order,
   * are the type icon and label, the editable amount, the hook icon, the quantity text and the
   * delete icon.
   */
  private val label: AlertLayoutBuilder by lazy {
    val owner = this
    AlertLayoutBuilder {
      height { owner.getBlockHeight() }
      padding { owner.getBlockPadding() }
      borderPaint { owner.getLinePaint() }
      backgroundPaint { owner.getBackgroundPaint() }
      textColor { -1 }
      onClick { owner.clearSelection() }
      imageBlock {
        image { owner.getIcon() }
        text { owner.getOrderLabel() }
        textPaint { owner.getTextPaint() }
        height { owner.getButtonHeight() }

        width { owner.getButtonWidth() }
      }
      editBlock(renderer.getChart()) {
        text { owner.getText() }
        textPaint { owner.getTextPaint() }
        editable {
          // Positions, position lines and inactive tools show the amount but cannot edit it.
          owner.order !is Position && owner !is PositionLineRenderer && owner.isActive()
        }
        visible {
          owner.hasText()
        }
        inputFilter {
          // The allowed decimals follow lot step digits when amounts are in lots and price digits
          // otherwise, falling back to 2 when the chart has no symbol.
          DecimalInputFilter(true, false, -Double.MAX_VALUE, Double.MAX_VALUE, (
            if (AppSettings.isAmountInLots) renderer.getChart().symbol?.lotStepDigits
            else renderer.getChart().symbol?.priceDigits)  ?: 2)
        }
        onValueChanged { (renderer.getChart() as ProChart).refresh(true) }
        // A submitted value reaches onAmountChanged, which does nothing in this class.
        onValueSubmitted { owner.onAmountChanged(it) }
        onTextChanged { owner.setHovered(true) }
      }
      imageBlock {
        image { owner.iconDrawable }
        width { owner.getButtonWidth() }
        height { owner.getButtonHeight() }
        // The hook icon appears only on a selected, draggable line; tapping it calls onEditEnd.
        visible { owner.isSelected() && owner.isDraggable() }
        paint { owner.getLineStyle() }
        onClick { owner.onEditEnd() }
      }
      textBlock {
        text { owner.getQuantityText() }
        textPaint { owner.getTextPaint() }
        // The quantity text shows only when the chart has a symbol and several positions are open
        // for the order's category and instrument.
        visible {
          val profitCalc = owner.getChartView().symbol
          if (profitCalc != null) isMultiplePositionOpen(profitCalc, owner.order?.category ?: ProductType.GENERAL, owner.order?.getInstrument()?.getId()) else false
        }
      }
      imageBlock {
        image { owner.getDeleteIcon() }
        width { owner.getButtonWidth() }
        height { owner.getButtonHeight() }
        visible { owner.isSelected() && owner.isDeletable() }
        onClick { owner.onDelete() }
      }
    }
  }

  
  override fun getBlockView(): AlertLayoutBuilder = label

  val tpLabel by lazy { ResourceStrings.instance.getString(R.string.ol_tp) }

  val slLabel by lazy { ResourceStrings.instance.getString(R.string.ol_sl) }

  /**
   * Unlike the lazy values around it, this drawable is loaded while the renderer is being
   * constructed.
   */
  val iconDrawable: Drawable? =
    AppCompatResources.getDrawable(getContext(), R.drawable.ic_trade_tools_hook)

  private val lineWidth by lazy {
    getContext().resources.getDimension(R.dimen.chart_trading_tool_line_to_sltp_width)
  }

  /**
   * Uses the same case split as getDrawOrder, except that editing is not checked and the fallback
   * is the default color.
   */
  override fun getLineColor(): Int {
    return if (!isNestedInFutureTool()) {
      if (level == 0 && !isHovered()) buyBackgroundColor
      else if (!isHovered() && level == 1) sellBackgroundColor
      else getDefaultColor()
    } else getDefaultColor()
  }

  /**
   * Looks at this line and at most three ancestors; a cleared weak reference counts as not nested.
   */
  override fun isNestedInFutureTool(): Boolean {
    return this is OrderToolsRenderer || parent?.get() is OrderToolsRenderer
      || parent?.get()?.parent?.get() is OrderToolsRenderer
      || parent?.get()?.parent?.get()?.parent?.get() is OrderToolsRenderer
  }

  /**
   * Without a renderer or symbol the answer is true. A null result from checkPriceLimits defers to
   * the base class, and any other result gives true.
   */
  override fun hasVisibleSymbol(): Boolean {
    val renderer : ChartRenderer = getRendererRef().get() as? ChartRenderer ?: return true
    val symbol = renderer.getChart()?.symbol ?: return true
    if (OrderRestrictionChecker.checkPriceLimits(symbol, getCurrentPrice()?.let { toDecimal(it) }, null as BigDecimal?,
        renderType) == null
    ) {
      return super.hasVisibleSymbol()
    }
    return true
  }

  private val buyBackgroundColor by lazy {
    getContext().resolveAttributeData(R.attr.color_chart_TradingBuyBackground)
  }

  private val sellBackgroundColor by lazy {
    getContext().resolveAttributeData(R.attr.color_chart_TradingSellBackground)
  }

  private val buyDividerColor by lazy {
    getContext().resolveAttributeData(R.attr.color_chart_TradingBuyDivider)
  }

  private val sellDividerColor by lazy {
    getContext().resolveAttributeData(R.attr.color_chart_TradingSellDivider)
  }

  private val trailingModifyStyle by lazy {
    ChartPaint(getContext().resolveAttributeData(R.attr.color_chart_TradingTrailingModify),
      0f, null, false, null, Paint.Style.FILL, null, 94, null)
  }
  private val trailingSellStyle by lazy {
    ChartPaint(getContext().resolveAttributeData(R.attr.color_chart_TradingTrailingSell),
      0f, null, false, null, Paint.Style.FILL, null, 94, null)
  }
  private val trailingBuyStyle by lazy {
    ChartPaint(getContext().resolveAttributeData(R.attr.color_chart_TradingTrailingBuy),
      0f, null, false, null, Paint.Style.FILL, null, 94, null)
  }

  /**
   * Written by getPrice and setPrice; null makes the next getPrice take the current price.
   */
  private var cachedPrice: Double? = null

  /**
   * 0 selects the buy colors, 1 the sell colors
   */
  open val level: Int = 0

  var order: MarketOperation? = null
  var slRenderer: StopLossRenderer? = null
  var tpRenderer: SecondaryLineRenderer? = null
  var trailingRenderer: TrailingRenderer? = null
  /**
   * A weak reference, so a child never keeps its parent renderer alive.
   */
  var parent: WeakReference<TradeLineRenderer>? = null
  private var hovered: Boolean = false
  private var active: Boolean = false
  private var locked: Boolean = false

  private val touchPoint = PointF()

  /**
   * Shared by drawConnector for both of its segments.
   */
  private val path = Path()

  /**
   * Defaults to 1; the value 5 switches getLineStyle to the trailing styles.
   */
  open val renderType = 1

  private var visible: Boolean = true
  private var enabled: Boolean = true

  override fun isEnabled(): Boolean = enabled

  open fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }

  /** Whether the tool's child lines count with it: they widen the price range as it does. */
  open fun isEnabledByDefault(): Boolean = isEnabled()

  /** Whether the line is drawn; a stop-loss line shows its limit label only while it is hovered. */
  fun isVisible(): Boolean = visible

  fun setVisible(visible: Boolean) {
    this.visible = visible
  }

  /** Lets go of the line: its label takes no more taps until it is drawn again. */
  open fun dispose() {
    blockView.reset()
  }

  /** Moves the line by the price its parent line was moved by. */
  open fun onDiffChanged(diff: BigDecimal) {
    // Worked case: a displayed price of 1.2000 and a diff of 0.0050 move the line to 1.2050.
    // Nothing moves when there is no displayed price.
    getDisplayPrice()?.let { setDraggedPrice(it + diff.toDouble()) }
  }
}
