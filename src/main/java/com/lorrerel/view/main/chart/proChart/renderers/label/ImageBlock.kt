package com.lorrerel.view.main.chart.proChart.renderers.label

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import com.lorrerel.utils.drawing.ChartPaint
import com.lorrerel.utils.extension.PaintExtensionsKt

/**
 * One block of a chart label: an icon on its optional round backdrop, optionally followed by a
 * text, centred on the label's line.
 * A block that is not visible takes no room and no taps.
 */
class ImageBlock : BaseLabelRenderer() {
  var drawable: (() -> Drawable?)? = null
  var size: (() -> Float)? = null
  var padding: (() -> Float)? = null
  var visible: (() -> Boolean)? = null
  var onClick: (() -> Unit)? = null
  /** Whether the block's action may run now; a disabled block shows its icon faded. */
  var enabled: (() -> Boolean)? = null
  var paint: (() -> ChartPaint?)? = null
  /** The radius of the icon's round backdrop; half the icon's size when not given. */
  var radius: (() -> Float)? = null
  private var textPaint: (() -> ChartPaint?)? = null
  private var text: (() -> String?)? = null

  fun image(value: () -> Drawable?) { drawable = value }
  fun text(value: () -> String?) { text = value }
  fun textPaint(value: () -> ChartPaint?) { textPaint = value }
  fun width(value: () -> Float) { setWidthProvider(value) }
  fun height(value: () -> Float) { setHeightProvider(value) }
  fun paint(value: () -> ChartPaint?) { paint = value }
  fun visible(value: () -> Boolean) { visible = value }
  fun onClick(value: () -> Unit) { onClick = value }
  fun enabled(value: () -> Boolean) { enabled = value }

  /** The text drawn right of the icon in the given style. */
  fun setText(style: ChartPaint?, value: () -> String?) {
    textPaint = { style }
    text = value
  }

  fun isVisible(): Boolean = visible?.invoke() ?: true

  override fun draw(pointF: PointF, canvas: Canvas) {
    val pad = padding?.invoke() ?: 0f
    val iconSize = size?.invoke() ?: heightProvider?.invoke() ?: 0f
    val icon = drawable?.invoke()
    var right = pointF.x + pad
    paint?.invoke()?.let { canvas.drawCircle(right + iconSize / 2, pointF.y, radius?.invoke() ?: (iconSize / 2), it.paint) }
    if (icon != null && iconSize > 0f) {
      val top = pointF.y - iconSize / 2
      icon.alpha = if (enabled?.invoke() == false) 97 else 255
      icon.setBounds(right.toInt(), top.toInt(), (right + iconSize).toInt(), (top + iconSize).toInt())
      icon.draw(canvas)
      right += iconSize + pad
    }
    val label = text?.invoke()
    val style = textPaint?.invoke()
    var textHeight = 0f
    if (!label.isNullOrEmpty() && style != null) {
      textHeight = PaintExtensionsKt.getFontHeight(style.paint)
      canvas.drawText(label, right, pointF.y + PaintExtensionsKt.getFontHeight(style.paint) / 3, style.paint)
      right += PaintExtensionsKt.getTextWidth(style.paint, label) + pad
    }
    val minWidth = minWidthProvider?.invoke() ?: 0f
    if (right - pointF.x < minWidth) right = pointF.x + minWidth
    // A block of text alone is as tall as its text, so that it takes taps.
    val half = maxOf(iconSize, textHeight) / 2
    labelRect.set(pointF.x, pointF.y - half - pad, right, pointF.y + half + pad)
  }
}
