package com.lorrerel.view.main.chart.proChart.renderers.label

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.lorrerel.utils.drawing.CanvasDrawer
import com.lorrerel.utils.drawing.ChartPaint
import com.lorrerel.view.main.chart.ChartBase

/**
 * The label of a trading line or an alert on the chart: a rounded box at the line's price that
 * holds its blocks side by side, from the anchor to the right. Every value is read from its
 * provider each time the label is drawn, so the label follows its owner's state.
 * A tap on a block with its own click action runs that action; a tap elsewhere on the label runs
 * the label's.
 */
class AlertLayoutBuilder(init: AlertLayoutBuilder.() -> Unit) {
  @get:JvmName("getHeightProvider")
  var height: (() -> Float)? = null
  var padding: (() -> Float)? = null
  var cornerRadius: (() -> Float)? = null
  var borderPaint: (() -> ChartPaint?)? = null
  var backgroundPaint: (() -> ChartPaint?)? = null
  var textColor: (() -> Int)? = null
  var onClick: (() -> Unit)? = null
  /** How far above its anchor the label's top sits; half its height when not given. */
  var topOffset: (() -> Float)? = null

  private val blocks = ArrayList<BaseLabelRenderer>()
  private val bounds = RectF()
  private val path = Path()

  init {
    init()
  }

  fun height(value: () -> Float) { height = value }
  fun padding(value: () -> Float) { padding = value }
  fun borderPaint(value: () -> ChartPaint?) { borderPaint = value }
  fun backgroundPaint(value: () -> ChartPaint?) { backgroundPaint = value }
  fun textColor(value: () -> Int) { textColor = value }
  fun onClick(value: () -> Unit) { onClick = value }

  fun imageBlock(init: ImageBlock.() -> Unit) {
    blocks.add(ImageBlock().apply(init))
  }

  /** A block with a number the user can edit over the given chart. */
  fun editBlock(chart: ChartBase, init: EditBlock.() -> Unit) {
    blocks.add(EditBlock(chart).apply(init))
  }

  fun textBlock(init: LabelRenderer.() -> Unit) {
    blocks.add(LabelRenderer {
      it.setTextColorProvider { textColor?.invoke() }
      it.init()
    })
  }

  /** The label's height; 0 while it has no height provider. */
  fun getHeight(): Float = height?.invoke() ?: 0f

  /** The x at which the label was drawn last. */
  fun getLeft(): Float = bounds.left

  /** The width the label took when it was drawn last. */
  fun getWidth(): Float = bounds.width()

  fun contains(point: PointF): Boolean = bounds.contains(point.x, point.y)

  /** Forgets where the label was drawn, so that it takes no taps until it is drawn again. */
  fun reset() {
    bounds.setEmpty()
    blocks.forEach { it.labelRect.setEmpty() }
  }

  /** Runs the click action of the tapped block, else the label's; false when the label was missed. */
  fun onTouch(point: PointF): Boolean {
    if (!contains(point)) return false
    val edit = blocks.firstOrNull { it is EditBlock && it.isVisible() && it.labelRect.contains(point.x, point.y) }
    if ((edit as? EditBlock)?.onTap() == true) return true
    val block = blocks.firstOrNull { it is ImageBlock && it.isVisible() && it.onClick != null && it.labelRect.contains(point.x, point.y) }
    val action = (block as? ImageBlock)?.onClick ?: onClick
    action?.invoke()
    return true
  }

  private fun isVisible(block: BaseLabelRenderer): Boolean = when (block) {
    is ImageBlock -> block.isVisible()
    is EditBlock -> block.isVisible()
    else -> block.enabledProvider?.invoke() ?: true
  }

  fun draw(point: PointF, canvas: Canvas) {
    val pad = padding?.invoke() ?: 0f
    val h = getHeight()
    val visible = blocks.filter { isVisible(it) }
    // The box is drawn under the blocks at the width they took when last drawn, and then takes
    // the width they take now.
    val radius = cornerRadius?.invoke() ?: 0f
    val top = point.y - (topOffset?.invoke() ?: h / 2)
    bounds.set(point.x, top, point.x + maxOf(bounds.width(), 2 * pad), top + h)
    backgroundPaint?.invoke()?.let { CanvasDrawer.drawRoundedRect(canvas, path, bounds, radius, radius, radius, radius, it.paint) }
    borderPaint?.invoke()?.let { CanvasDrawer.drawRoundedRect(canvas, path, bounds, radius, radius, radius, radius, it.paint) }
    var x = point.x + pad
    for (block in visible) {
      block.draw(PointF(x, top + h / 2), canvas)
      x += block.labelRect.width() + pad
    }
    bounds.right = x
  }
}
