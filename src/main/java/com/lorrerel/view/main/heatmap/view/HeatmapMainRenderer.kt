/*
 * Draws a laid-out model from the top down: each sector's label, then each industry's label, then
 * every stock tile of that industry. It only reads rects from an earlier layout pass: contentRect,
 * labelHeight, rect and labelBounds. The paints are made once and reused, with only the tile and
 * frame colours changed per stock. logosRequested holds stocks weakly, so a logo is requested once
 * for each stock while the set still holds that stock.
 */
package com.lorrerel.view.main.heatmap.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.TextPaint
import com.lorrerel.utils.extension.dpToPx
import com.lorrerel.view.main.heatmap.treemap.HeatmapModel
import com.lorrerel.view.main.heatmap.treemap.IndustryGroup
import com.lorrerel.view.main.heatmap.treemap.SectorGroup
import com.lorrerel.view.main.heatmap.treemap.StockItem
import com.lorrerel.view.main.heatmap.treemap.renderer.DefaultRenderer
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * Draws a laid-out level of the heatmap: sector and industry titles in their label strips, and
 * each stock as a tile coloured by [renderer] with its name, change and logo. A stock without a
 * logo has it loaded once through [heatmap], which redraws when it arrives.
 */
class HeatmapMainRenderer(private val heatmap: Heatmap, val renderer: DefaultRenderer) {

    /**
     * Its colour is set again for each tile just before the fill is drawn.
     */
    private val tilePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dpToPx()
    }
    private val groupTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = renderer.groupLabelColor
        textSize = 11.dpToPx()
    }
    private val tileTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = renderer.tileTextColor
        textAlign = Paint.Align.CENTER
        textSize = 12.dpToPx()
    }
    private val textPadding = 3.dpToPx()
    /**
     * Backed by a WeakHashMap, so an entry goes once the stock is no longer held elsewhere. While
     * it stays, add returns false and no second request is made.
     */
    private val logosRequested: MutableSet<StockItem> = Collections.newSetFromMap(WeakHashMap())

    fun draw(canvas: Canvas, model: HeatmapModel) {
        model.sectors.forEach { draw(canvas, it) }
    }

    fun draw(canvas: Canvas, sector: SectorGroup) {
        if (sector.hasLabel()) {
            // The label strip lies directly above the content, from contentRect.top - labelHeight
            // down to contentRect.top.
            drawGroupLabel(canvas, sector.title, sector.contentRect.left, sector.contentRect.top - sector.labelHeight,
                sector.contentRect.width(), sector.labelHeight)
        }
        sector.industries.forEach { draw(canvas, it) }
    }

    fun draw(canvas: Canvas, industry: IndustryGroup) {
        if (industry.hasLabel()) {
            drawGroupLabel(canvas, industry.title, industry.contentRect.left, industry.contentRect.top - industry.labelHeight,
                industry.contentRect.width(), industry.labelHeight)
        }
        industry.items.forEach { drawStock(canvas, it) }
    }

    private fun drawGroupLabel(canvas: Canvas, title: String, left: Float, top: Float, width: Float, height: Float) {
        // Skips the label when the strip is shorter than the text size or no wider than both
        // paddings; with 3 dp padding, a strip 6 dp wide draws nothing.
        if (height < groupTextPaint.textSize || width <= 2 * textPadding) return
        val text = TextUtils.ellipsize(title, groupTextPaint, width - 2 * textPadding, TextUtils.TruncateAt.END).toString()
        // Centres the text in the strip; the ascent is negative. With height 20, ascent -10 and
        // descent 3, the baseline is top + (20 + 10 - 3) / 2 = top + 13.5, so the glyphs span 3.5
        // to 16.5.
        canvas.drawText(text, left + textPadding, top + (height - groupTextPaint.ascent() - groupTextPaint.descent()) / 2, groupTextPaint)
    }

    private fun drawStock(canvas: Canvas, item: StockItem) {
        val rect = item.rect
        // A stock with no quote passes null and gets the renderer's neutral colour.
        tilePaint.color = renderer.tileColor(item.quote?.changePercent)
        canvas.drawRect(rect, tilePaint)
        if (item.isSelected) {
            framePaint.color = renderer.selectedFrameColor
            canvas.drawRect(rect, framePaint)
        }
        heatmap.testObject?.record(item.valueText, item.changeText)

        val bounds = item.labelBounds
        // The ascent is negative, so this difference is the full positive height of one text line.
        val lineHeight = tileTextPaint.descent() - tileTextPaint.ascent()
        // The name and change need two lines; a tile too small for them stays a plain colour.
        if (bounds.height() < 2 * lineHeight || bounds.width() <= 2 * textPadding) return
        val logo = item.bitmap
        // Comes after the size check, so only tiles big enough for text ever request a logo, even
        // when the logo would not be drawn yet.
        if (logo == null && logosRequested.add(item)) {
            heatmap.loadLogo(WeakReference(item))
        }
        // The first of the two text lines starts one line height above the centre, so the pair is
        // centred on the bounds.
        var textTop = bounds.centerY() - lineHeight
        // The logo needs four lines of height. It is 1.5 lines square and sits textPadding above
        // the text, which then shifts down by half the logo. With a 16 px line, the logo is 24 px
        // and the text moves 12 px lower.
        if (logo != null && bounds.height() >= 4 * lineHeight) {
            val size = lineHeight * 1.5f
            val logoRect = RectF(bounds.centerX() - size / 2, textTop - size - textPadding, bounds.centerX() + size / 2, textTop - textPadding)
            canvas.drawBitmap(logo, null, logoRect, null)
            textTop += size / 2
        }
        val width = bounds.width() - 2 * textPadding
        val name = TextUtils.ellipsize(item.valueText, tileTextPaint, width, TextUtils.TruncateAt.END).toString()
        val change = TextUtils.ellipsize(item.changeText, tileTextPaint, width, TextUtils.TruncateAt.END).toString()
        // Subtracting the ascent puts the top of each line at textTop and at textTop + lineHeight.
        canvas.drawText(name, bounds.centerX(), textTop - tileTextPaint.ascent(), tileTextPaint)
        canvas.drawText(change, bounds.centerX(), textTop + lineHeight - tileTextPaint.ascent(), tileTextPaint)
    }
}
