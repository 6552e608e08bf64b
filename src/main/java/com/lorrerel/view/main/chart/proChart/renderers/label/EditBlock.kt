package com.lorrerel.view.main.chart.proChart.renderers.label

import android.graphics.Canvas
import android.graphics.PointF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorrerel.utils.drawing.ChartPaint
import com.lorrerel.utils.extension.PaintExtensionsKt
import com.lorrerel.view.main.chart.ChartBase
import java.math.BigDecimal

/**
 * A block of a chart label whose number the user can change: it shows its text, underlined while
 * it is editable, and a tap on it opens an input over the chart. Every keystroke is shown in the
 * label at once; the value is handed on only when the input is confirmed.
 */
class EditBlock(private val chart: ChartBase) : BaseLabelRenderer() {
  private var text: (() -> String?)? = null
  private var textPaint: (() -> ChartPaint?)? = null
  private var editable: (() -> Boolean)? = null
  private var visible: (() -> Boolean)? = null
  private var inputFilter: (() -> InputFilter)? = null
  private var onValueChanged: (() -> Unit)? = null
  private var onValueSubmitted: ((BigDecimal) -> Unit)? = null
  private var onTextChanged: (() -> Unit)? = null
  /** The text being typed, shown instead of the owner's while the input is open. */
  private var editingText: String? = null

  fun text(value: () -> String?) { text = value }
  fun textPaint(value: () -> ChartPaint?) { textPaint = value }
  fun editable(value: () -> Boolean) { editable = value }
  fun visible(value: () -> Boolean) { visible = value }
  fun inputFilter(value: () -> InputFilter) { inputFilter = value }
  fun onValueChanged(value: () -> Unit) { onValueChanged = value }
  fun onValueSubmitted(value: (BigDecimal) -> Unit) { onValueSubmitted = value }
  fun onTextChanged(value: () -> Unit) { onTextChanged = value }

  fun isVisible(): Boolean = visible?.invoke() ?: true

  fun isEditable(): Boolean = editable?.invoke() ?: false

  override fun draw(pointF: PointF, canvas: Canvas) {
    val label = editingText ?: text?.invoke() ?: ""
    val style = textPaint?.invoke()
    var right = pointF.x
    // Without a height of its own the block is as tall as its text, so that it takes taps.
    val height = heightProvider?.invoke() ?: style?.let { PaintExtensionsKt.getFontHeight(it.paint) } ?: 0f
    if (style != null && label.isNotEmpty()) {
      canvas.drawText(label, right, pointF.y + PaintExtensionsKt.getFontHeight(style.paint) / 3, style.paint)
      val width = PaintExtensionsKt.getTextWidth(style.paint, label)
      if (isEditable()) {
        val underline = pointF.y + PaintExtensionsKt.getFontHeight(style.paint) / 2
        canvas.drawLine(right, underline, right + width, underline, style.paint)
      }
      right += width
    }
    val minWidth = minWidthProvider?.invoke() ?: 0f
    if (right - pointF.x < minWidth) right = pointF.x + minWidth
    labelRect.set(pointF.x, pointF.y - height / 2, right, pointF.y + height / 2)
  }

  /** Opens the input when the block is editable; false when the tap is left to the label. */
  fun onTap(): Boolean {
    if (!isEditable()) return false
    val input = EditText(chart.context)
    input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    inputFilter?.invoke()?.let { input.filters = arrayOf(it) }
    input.setText(text?.invoke() ?: "")
    input.setSelection(input.text.length)
    input.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        editingText = s?.toString()
        onTextChanged?.invoke()
        onValueChanged?.invoke()
      }
    })
    AlertDialog.Builder(chart.context)
      .setView(input)
      .setPositiveButton(android.R.string.ok) { _, _ ->
        input.text.toString().toBigDecimalOrNull()?.let { onValueSubmitted?.invoke(it) }
      }
      .setNegativeButton(android.R.string.cancel, null)
      .setOnDismissListener {
        editingText = null
        onValueChanged?.invoke()
      }
      .show()
    return true
  }
}

/** The text a label's text block shows. */
fun LabelRenderer.text(value: () -> String?) { setTextProvider(value) }

/** The paint a label's text block writes its text with. */
fun LabelRenderer.textPaint(value: () -> ChartPaint?) { setBackgroundProvider(value) }

/** Whether a label's text block is shown; a hidden block takes no room. */
fun LabelRenderer.visible(value: () -> Boolean) { setEnabledProvider(value) }
