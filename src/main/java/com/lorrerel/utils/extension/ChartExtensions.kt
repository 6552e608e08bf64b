@file:JvmName("ChartExtensionsKt")

package com.lorrerel.utils.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.view.main.chart.ChartCanvasDelegate
import java.lang.ref.WeakReference

/** The theme's value of attr (a colour, for colour attributes). */
fun resolveAttributeData(context: Context, attr: Int): Int =
    ContextUtilsKt.resolveAttributeData(context, attr, TypedValue(), true)

/** The weak link a chart's canvas layers keep to the chart that draws them. */
val ChartCanvasDelegate.viewLifecycleOwnerSupplier: WeakReference<ChartCanvasDelegate>
    get() = WeakReference(this)

/** The symbol's generated icon, size px square; onDescription gets its text. */
fun SymbolInfo.createSymbolIcon(context: Context, size: Int, onDescription: (String) -> Unit): Bitmap? {
    if (size <= 0) return null
    val name = displayName ?: ""
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = Color.DKGRAY
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.WHITE
    paint.textSize = size / 3f
    paint.textAlign = Paint.Align.CENTER
    canvas.drawText(name.take(2), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint)
    onDescription(name)
    return bitmap
}
