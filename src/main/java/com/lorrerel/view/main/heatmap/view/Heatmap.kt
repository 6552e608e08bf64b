/*
 * Shows a treemap heatmap of the instruments in one custom list, drawing whichever level (whole
 * model, sector or industry) is set as drawingObject. resetForCustomList picks the list and
 * installs a fresh HeatmapModel, and assigning drawingObject runs refreshItems at once and builds
 * a throttled refresh that fireInvokeToUpdate calls. refreshItems reads the list and symbol caches
 * and creates or updates one StockItem per SymbolId in itemsMap and heatmapHolder, then sorts
 * sectors and invalidates. Single taps hit-test the current level's children and report to
 * HeatmapListener, and loadLogo fetches logos with Coil and stores bitmaps on items.
 */
package com.lorrerel.view.main.heatmap.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult

import com.lorrerel.core.model.Accessibility
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.utils.extension.getNormalizedSymbol
import com.lorrerel.utils.extension.throttle
import com.lorrerel.view.main.heatmap.treemap.DrawingObject
import com.lorrerel.view.main.heatmap.treemap.HeatmapItem
import com.lorrerel.view.main.heatmap.treemap.HeatmapModel
import com.lorrerel.view.main.heatmap.treemap.IndustryGroup
import com.lorrerel.view.main.heatmap.treemap.SectorGroup
import com.lorrerel.view.main.heatmap.treemap.StockItem
import com.lorrerel.view.main.heatmap.treemap.renderer.DefaultRenderer

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Heatmap @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    /**
     * The companion's single-thread dispatcher, shared by every Heatmap instance, so all logo
     * coroutines run on one thread.
     */
    private val scope = logoDispatcher

    var heatmapMainRenderer: HeatmapMainRenderer =
        HeatmapMainRenderer(this, DefaultRenderer())

    /**
     * The lookup runs once, on first access, and whatever it returns is kept for the life of the
     * view, null included.
     */
    val viewLifecycleOwner: LifecycleOwner? by lazy {
        findViewTreeLifecycleOwner()
    }

    /**
     * Lets refreshItems tell whether a symbol already has a StockItem, so repeat refreshes update
     * items in place instead of adding duplicates to heatmapHolder.
     */
    var itemsMap: MutableMap<SymbolId, StockItem> = LinkedHashMap()

    var heatmapHolder: HeatmapModel? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Layout reruns on every draw with the current bounds, so size changes apply without any
        // extra call, and the rects used by findItemAt come from the latest draw.
        screenRect.set(0f, 0f, width.toFloat(), height.toFloat())
        drawingObject?.layout(screenRect, screenRect, false)

        when (drawingObject) {
            is HeatmapModel -> {
                heatmapMainRenderer.draw(canvas, drawingObject as HeatmapModel)
            }

            is SectorGroup -> {
                heatmapMainRenderer.draw(canvas, drawingObject as SectorGroup)
            }

            is IndustryGroup -> {
                heatmapMainRenderer.draw(canvas, drawingObject as IndustryGroup)
            }

            // Only null skips the accessibility hook below.
            null -> return
        }
        testObject?.handleSelectedProvider()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the incoming specs and takes the parent's measured size exactly; the cast throws
        // if the parent is not a View.
        val parent = parent as View
        val w = parent.measuredWidth
        val h = parent.measuredHeight
        val metrics = View.MeasureSpec.EXACTLY
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(w, metrics),
            View.MeasureSpec.makeMeasureSpec(h, metrics))
    }

    private val screenRect = RectF()

    var drawingObject: DrawingObject? = null
        set(value) {
            field = value
            refreshItems()
            // Each assignment replaces the previous throttled callback with one built on a 1000 ms
            // window, falling back to GlobalScope when the view has no lifecycle owner.
            invokeToUpdate = throttle(
                timeMillis = 1000L,
                coroutineScope = viewLifecycleOwner?.lifecycleScope ?: GlobalScope
            ) {
                refreshItems()
            }
        }

    /**
     * Until resetForCustomList runs, refreshItems looks up this -1 id.
     */
    var customListID = -1L


    fun resetForCustomList(customListId: Long) {
        customListID = customListId
        // Clearing first stops old StockItems from being reused, and the new holder must exist
        // before drawingObject is set because the setter's refreshItems adds items to
        // heatmapHolder.
        itemsMap.clear()
        heatmapHolder = HeatmapModel()
        val heatmap = heatmapHolder
        drawingObject = heatmap
    }

    private var heatmapListener: HeatmapListener? = null

    fun setHeatmapListener(listener: HeatmapListener?) {
        heatmapListener = listener
    }


    /**
     * Null until drawingObject is first assigned, so fireInvokeToUpdate does nothing before then.
     */
    var invokeToUpdate: ((Unit) -> Unit)? = null


    fun fireInvokeToUpdate() {
        invokeToUpdate?.invoke(Unit)
    }


    fun refreshItems() {
        // A null list skips straight to notifying the listener, sorting and invalidating.
        val customList = ServerApi.Instance.repositoryManager.cache.customInstrumentList.get(customListID)

        customList?.let { symbols ->
            symbols.tradableIds.forEach { customListSymbol ->
                val symbolList: Set<SymbolInfo> =
                    ServerApi.Instance.repositoryManager.cache.symbolByTradableId.get(customListSymbol) ?: return@forEach

                // One tradable id can map to several SymbolInfo entries, and each gets its own
                // StockItem keyed by its symbolId.
                symbolList.forEach { symbolInfo ->

                    val caps =
                        ServerApi.Instance.repositoryManager.quoteProvider.definitionsFor(symbolInfo.instrument.instrumentId, symbolInfo.instrument.groupId, symbolInfo.instrument.tradingExchange)

                    // The flags are ORed over all definitions, e.g. one delayed-only and one
                    // L3-only definition give both true; with no definitions, or none delayed or
                    // L3, the symbol gets no snapshot and no item.
                    var isDelay = false
                    var isL3 = false
                    caps.forEach { cap ->
                        isL3 = isL3 or cap.isL3
                        isDelay = isDelay or cap.isDelay
                    }

                    if (isDelay or isL3) {
                        val symbolSnapshot =
                            ServerApi.Instance.repositoryManager.quoteProvider.snapshot(symbolInfo.symbolId, isL3, isDelay)

                        var item = itemsMap.get(symbolInfo.symbolId)

                        if (item == null) {
                            item = StockItem(symbolInfo, symbolSnapshot)
                            heatmapHolder?.addItem(item)

                            itemsMap[symbolInfo.symbolId] = item

                        } else {
                            // Existing items get the new snapshot and SymbolInfo without being
                            // re-added to the holder.
                            item.quote = symbolSnapshot
                            item.stock = symbolInfo
                        }
                    }
                }
            }
        }

        // The listener hears the current level on every refresh, or 0 when nothing is drawn.
        heatmapListener?.onIndexSelected(drawingObject?.level ?: 0)
        heatmapHolder?.sortSectors()

        invalidate()
    }


    /**
     * When a source is found, each change copies its description into this view's
     * contentDescription; otherwise this is null and onDraw skips it.
     */
    val testObject = Accessibility.Companion.findSource()
        ?.apply {
            setOnChangedListener {
                this@Heatmap.contentDescription = description()
            }
        }

    init {
        // heatmapMainRenderer is declared above this block, so it is already set here.
        setBackgroundColor(heatmapMainRenderer.renderer.backgroundColor)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always consuming the event keeps the whole gesture stream coming to this view, which
        // GestureDetector needs to see the ACTION_UP of a tap.
        return true
    }

    private val gestureDetector = GestureDetector(context, GestureHandler())

    private inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(event: MotionEvent) = Unit

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val result = findItemAt(event.x, event.y)
            // True only when a child was hit and a listener is set, since onItemSelected returns a
            // non-null Unit.
            return result?.let { heatmapListener?.onItemSelected(it) } != null
        }
    }

    /**
     * Checks only the direct children of the current level and returns the first whose rect
     * contains the point.
     */
    private fun findItemAt(x: Float, y: Float): HeatmapItem? {
        when (drawingObject) {
            is HeatmapModel -> {
                return (drawingObject as HeatmapModel).sectors.find { it.rect.contains(x, y) } as HeatmapItem?
            }

            is com.lorrerel.view.main.heatmap.treemap.SectorGroup -> {
                return (drawingObject as com.lorrerel.view.main.heatmap.treemap.SectorGroup).industries.find { it.rect.contains(x, y) } as HeatmapItem?
            }

            is com.lorrerel.view.main.heatmap.treemap.IndustryGroup -> {
                return (drawingObject as com.lorrerel.view.main.heatmap.treemap.IndustryGroup).items.find { it.rect.contains(x, y) } as HeatmapItem?
            }

            else -> return null
        }
    }

    fun loadLogo(instrument: WeakReference<StockItem>) {

        // The weak reference keeps a pending load from holding the item; it is read again after
        // loading, and a collected item just drops the result.
        val sItem = instrument.get()
        val bodySymbol = sItem?.stock

        bodySymbol?.let { item ->
            val symbolDescription = item.instrument.displayName

            // displayName is the request data, so without it nothing is loaded.
            if (symbolDescription == null) return

            // Without a lifecycle owner nothing is launched.
            viewLifecycleOwner?.lifecycleScope?.launch(scope) {
                val bitmap = withContext(context = Dispatchers.Main) {
                    val request = ImageRequest.Builder(context)
                        .data(symbolDescription)
                        .memoryCacheKey(getNormalizedSymbol(item))
                        .size(350)
                        .crossfade(true)
                        .listener(object : ImageRequest.Listener {
                            override fun onSuccess(request: ImageRequest, result: coil.request.SuccessResult) {
                                invalidate()
                            }
                        })
                        .build()

                    val drawableIcon = context.imageLoader.execute(request).drawable

                    // A failed load yields null here, and that null is then stored on the item,
                    // replacing any earlier bitmap.
                    drawableIcon?.let { icon ->
                        icon.toBitmap()
                    }
                }

                withContext(Dispatchers.Main) {
                    instrument.get()?.bitmap = bitmap
                    invalidate()
                }
            }
        }
    }

    private companion object {
        /**
         * One thread for the whole process, backing the scope field of every instance.
         */
        val logoDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    /**
     * onItemSelected fires on a single tap that hits a child; onIndexSelected fires on every
     * refresh with the current level.
     */
    interface HeatmapListener {
        fun onItemSelected(item: HeatmapItem)
        fun onIndexSelected(index: Int)
    }
}
