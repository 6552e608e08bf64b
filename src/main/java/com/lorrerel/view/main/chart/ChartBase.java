/*
 * Serves as the base FrameLayout for chart views: it holds the chart's symbol, account, scale and
 * bounds, and leaves drawing and data to subclasses through empty hooks. On attach it registers
 * with the view tree's lifecycle, so connect and disconnect follow ON_START and ON_STOP, and on
 * detach it unregisters and releases resources. Each measure pass resizes the bounds and calls
 * updateLayout only when the size changed. Changing the symbol ID swaps the market-data
 * subscriptions, then clears and reloads data. Touches go to a gesture detector that routes long
 * press and single tap to overridable hooks, then to onTouch.
 */
package com.lorrerel.view.main.chart;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.model.JsonModel;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import com.lorrerel.view.main.chart.proChart.views.EmptyContentView;

import java.math.BigDecimal;

abstract public class ChartBase extends FrameLayout
        implements LifecycleObserver, ChartCanvasDelegate {

    /**
     * Callbacks the chart sends to its owner; every method has a default that does nothing, so an
     * implementer overrides only the events it needs.
     */
    public interface ChartListener {
        default void onReady() { DefaultImpls.onReady(this); }
        default void onIntervalChanged(int interval) { DefaultImpls.onIntervalChanged(this, interval); }
        default void onSymbolChanged(SymbolId symbolID) { DefaultImpls.onSymbolChanged(this, symbolID); }
        default void onSettingsChanged(ChartBar intervalsModelItem) { DefaultImpls.onSettingsChanged(this, intervalsModelItem); }

        default void onToolAdded(ToolView toolView) { DefaultImpls.onToolAdded(this, toolView); }
        default void onToolSelected(ToolView toolView) { DefaultImpls.onToolSelected(this, toolView); }
        default void onToolRemoved(ToolView toolView) { DefaultImpls.onToolRemoved(this, toolView); }

        default void onPriceChanged(Double close) { DefaultImpls.onPriceChanged(this, close); }

        default void onXScaleChanged(double scale) { DefaultImpls.onXScaleChanged(this, scale); }

        default void onCrosshairChanged(Integer crosshairIndex, BigDecimal closeBD, Double volume, Double open,
                                Double high, Long date, Long time) { DefaultImpls.onCrosshairChanged(this, crosshairIndex, closeBD, volume, open, high, date, time); }
        default void onChartTapped() { DefaultImpls.onChartTapped(this); }
        /** The edit button of an alert's label. */
        default void onEditAlert(long alertId) { }
        /** The done button of an order tool's label: the order goes to its ticket. */
        default void onEditOrder(Order order) { }

        /**
         * Default bodies for the listener; they do nothing, except that onSymbolChanged and the
         * three tool callbacks throw when given null.
         */
        public static final class DefaultImpls {
            public static void onReady(ChartBase.ChartListener $this) {
            }

            public static void onIntervalChanged(ChartBase.ChartListener $this, int interval) {
            }

            public static void onSymbolChanged(ChartBase.ChartListener $this, SymbolId symbolId) {
                Intrinsics.checkNotNullParameter(symbolId, "symbolId");
            }

            public static void onSettingsChanged(ChartBase.ChartListener $this, ChartBar intervalsModelItem) {
            }

            public static void onToolAdded(ChartBase.ChartListener $this, ToolView toolView) {
                Intrinsics.checkNotNullParameter(toolView, "toolView");
            }

            public static void onPriceChanged(ChartBase.ChartListener $this, Double close) {
            }

            public static void onToolRemoved(ChartBase.ChartListener $this, ToolView toolView) {
                Intrinsics.checkNotNullParameter(toolView, "toolView");
            }

            public static void onToolSelected(ChartBase.ChartListener $this, ToolView toolView) {
                Intrinsics.checkNotNullParameter(toolView, "toolView");
            }

            public static void onXScaleChanged(ChartBase.ChartListener $this, double scale) {
            }

            public static void onCrosshairChanged(ChartBase.ChartListener $this, Integer chartCrosshairIndex, BigDecimal closeBD, Double volume, Double open, Double high, Long dateTimeStamp, Long utcDateTimeStamp) {
            }

            public static void onChartTapped(ChartBase.ChartListener $this) {
            }
        }
    }

    private SymbolInfo symbol;
    private Account account;

    /**
     * The current symbol; setSymbolID keeps this, symbol and the level subscriptions in step.
     */
    private SymbolId symbolID;

    /**
     * The lifecycle this view registered with on attach, kept so that detach removes the observer
     * from that same lifecycle.
     */
    private Lifecycle observedLifecycle;

    /**
     * Resolves the view tree's lifecycle owner on the first call to getViewLifecycleOwner; the
     * first result is kept, so a read made before attach keeps returning null.
     */
    private final Lazy viewLifecycleOwnerSupplier = LazyKt.lazy((Function0) (new Function0() {
        public final LifecycleOwner getOwner() {
            return ViewTreeLifecycleOwner.get((View) ChartBase.this);
        }

        @Override
        public Object invoke() {
            return getOwner();
        }
    }));
    private final ChartSettings settings;
    /**
     * Horizontal zoom factor, 4.0 after construction; this class only stores it.
     */
    private double xScale;
    private boolean needsInvalidate;
    /**
     * Collects the chart's Rx subscriptions; unsubscribeAll clears it, which keeps it usable for
     * new subscriptions.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * A rectangle at the origin sized to the last measure spec; measureBounds rewrites it in
     * place.
     */
    private RectF bounds;
    private final EmptyContentView emptyContentView;
    private boolean needLayout;
    private ChartBase.ChartListener chartListener;
    private final GestureDetector gestureDetector;
    private JsonModel testObject;

    /**
     * Forwards only long press and single tap up; onSingleTapUp returns whatever onSingleTap
     * returns.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            ChartBase.this.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return ChartBase.this.onSingleTap(e);
        }

        public GestureListener() {
        }
    }

    public JsonModel getTestObject() {
        return this.testObject;
    }

    public final LifecycleOwner getViewLifecycleOwner() {
        return (LifecycleOwner) this.viewLifecycleOwnerSupplier.getValue();
    }

    public ChartSettings getSettings() {
        return this.settings;
    }

    public final double getXScale() {
        return this.xScale;
    }

    public final void setXScale(double xScale) {
        this.xScale = xScale;
    }

    public final boolean getNeedsInvalidate() {
        return this.needsInvalidate;
    }

    public final void setNeedsInvalidate(boolean needsInvalidate) {
        this.needsInvalidate = needsInvalidate;
    }

    public final CompositeDisposable getMCompositeDisposable() {
        return this.compositeDisposable;
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final EmptyContentView getEmptyContentView() {
        return this.emptyContentView;
    }

    public final boolean getNeedLayout() {
        return this.needLayout;
    }

    public final ChartBase.ChartListener getChartListener() {
        return this.chartListener;
    }

    /**
     * Shows the overlay with the no-data text, stops its loading state and hides the activity
     * indicator.
     */
    public void showNoData() {
        this.emptyContentView.setVisibility(View.VISIBLE);
        this.emptyContentView.getEmptyLabel().setText((CharSequence)this.getResources().getString(R.string.simpleChart_noDataAvailable));
        this.emptyContentView.setLoading(false);
        this.emptyContentView.getActivityIndicator().setVisibility(View.GONE);
    }

    /**
     * Bounds come from the spec sizes, not from the measured dimensions. For example, the first
     * measure at 1080×600 differs from the empty 0×0 rect, so updateLayout runs; a later pass with
     * the same 1080×600 spec skips it.
     */
    public void measureBounds(int widthMeasureSpec, int heightMeasureSpec) {
        float measuredWidth = (float)MeasureSpec.getSize(widthMeasureSpec);
        float measuredHeight = (float)MeasureSpec.getSize(heightMeasureSpec);
        // Both comparisons read the old bounds, so they must run before the fields below overwrite
        // them.
        boolean widthChanged = measuredWidth != this.bounds.width();
        boolean heightChanged = measuredHeight != this.bounds.height();
        boolean isResized = widthChanged || heightChanged;
        this.bounds.top = 0.0F;
        this.bounds.left = 0.0F;
        this.bounds.right = measuredWidth;
        this.bounds.bottom = measuredHeight;
        if (isResized) {
            this.updateLayout();
        }

    }

    /**
     * Called during the measure pass, only after the width or height has changed.
     */
    public abstract void updateLayout();

    public void setAccount(Account value) {
        this.account = value;
    }

    public Account getAccount() {
        return this.account;
    }

    public void setSymbol(SymbolInfo value) {
        this.symbol = value;
    }

    public SymbolInfo getSymbol() {
        return this.symbol;
    }

    /**
     * Does nothing when the new ID equals the current one, with null allowed on either side.
     * Otherwise it drops the old ID's subscriptions, looks up the new SymbolInfo and subscribes to
     * it. It then stores the ID and calls clearData and onDataLoaded. When the new value is null,
     * symbol keeps its previous value.
     */
    public void setSymbolID(SymbolId value) {
        if (!Intrinsics.areEqual(value, this.symbolID)) {
            SymbolId oldValue = this.symbolID;
            if (oldValue != null) {
                this.unsubscribeSymbol(oldValue);
            }

            if (value != null) {
                this.setSymbol(ServerApi.Instance.getExecutor().getClientType().getSymbols().get(value));
                this.subscribeSymbol(value);
            }

            // Stored before the hooks run, so clearData and onDataLoaded see the new ID.
            this.symbolID = value;
            this.clearData();
            this.onDataLoaded();
        }

    }

    public SymbolId getSymbolID() {
        return this.symbolID;
    }

    /**
     * Hook for subclasses; setSymbolID calls it right after a symbol change.
     */
    public void clearData() {
    }

    /**
     * Hook for subclasses; setSymbolID calls it after clearData.
     */
    public void onDataLoaded() {
    }

    /**
     * Scroll hook; it does nothing here.
     */
    public void processScroll(int xOffset, int yOffset, boolean isTouch) {
    }

    // Default-argument bridge: bit 4 of the mask means isTouch was not passed and defaults to false
    public static void processScroll$default(ChartBase base, int xOffset, int yOffset, boolean isTouch, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processScroll");
        }
        // With mask 4, isTouch becomes false whatever was passed; with mask 0 the passed value is
        // used. A non-null handler throws before any scrolling.
        base.processScroll(xOffset, yOffset, (mask & 4) != 0 ? false : isTouch);
    }

    /**
     * Runs on ON_START of the observed lifecycle, including right away when it is added to a
     * lifecycle that has already started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void connect() {
    }

    /**
     * Runs on ON_STOP, and also from onDetachedFromWindow when the view leaves while started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void disconnect() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no lifecycle owner in the view tree, nothing is observed, so connect and disconnect
        // never fire from lifecycle events.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get((View)this);
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver((LifecycleObserver)this);
                this.observedLifecycle = lifecycle;
            }
        }

        // The overlay fills the chart in both directions (-1 is MATCH_PARENT).
        this.emptyContentView.setLayoutParams(new LayoutParams(-1, -1));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.observedLifecycle != null) {
            // Leaving while started ends what connect began; the next attach connects again.
            if (this.observedLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.disconnect();
            }
            // Removing the observer sends no ON_STOP, which is why disconnect is called just
            // above.
            this.observedLifecycle.removeObserver((LifecycleObserver)this);
            this.observedLifecycle = null;
        }
        // Runs on every detach, after any disconnect, whether or not a lifecycle was observed.
        this.releaseResources();
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void releaseResources() {
    }

    /**
     * Ends the event subscriptions the chart made while connected; subclasses also drop the symbols
     * they subscribed.
     */
    public void unsubscribeAll() {
        this.compositeDisposable.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first so the frame records its measured size before the
        // bounds are updated.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureBounds(widthMeasureSpec, heightMeasureSpec);
    }

    public void showLoading() {
        this.emptyContentView.setVisibility(View.VISIBLE);
        this.emptyContentView.getEmptyLabel().setText((CharSequence)this.getResources().getString(R.string.simpleChart_loading));
        this.emptyContentView.setLoading(true);
    }

    /**
     * Every event goes to the gesture detector and then to onTouch. Returning true regardless
     * claims the gesture from ACTION_DOWN on, so later moves and ups keep arriving; onTouch's
     * result is ignored here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.gestureDetector.onTouchEvent(event);
        this.onTouch(event);
        return true;
    }

    /**
     * Per-event hook; the default returns false.
     */
    public boolean onTouch(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return false;
    }

    public void onLongPress(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    /**
     * Single-tap hook; the default returns true.
     */
    public boolean onSingleTap(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return true;
    }

    public void setVisibleLayout(boolean value) {
    }

    /**
     * Hides the overlay and stops its loading state; unlike showNoData, it leaves the indicator's
     * visibility alone.
     */
    public final void hideEmptyContent() {
        this.emptyContentView.setVisibility(View.GONE);
        this.emptyContentView.setLoading(false);
    }

    /**
     * Each layer fills the frame, and layers are added in call order, so a later layer is drawn
     * over the earlier ones.
     */
    protected final void addLayer(ChartCanvasView layer) {
        Intrinsics.checkNotNullParameter(layer, "layer");
        layer.setLayoutParams(new LayoutParams(-1, -1));
        this.addView((View)layer);
    }

    public final void setBounds(RectF bounds) {
        Intrinsics.checkNotNullParameter(bounds, "<set-?>");
        this.bounds = bounds;
    }

    public final void setNeedLayout(boolean needLayout) {
        this.needLayout = needLayout;
    }

    public final void setChartListener(ChartBase.ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    public final void setOnChartListener(ChartBase.ChartListener listener) {
        this.chartListener = listener;
    }

    /**
     * Subscribes this chart to the symbol's level and level-3 data; mask 4 leaves the third
     * argument at its default.
     */
    public final void subscribeSymbol(SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), symbolID, this, null, 4, null);
        SubscriptionManager.subscribeLevel3$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), symbolID, this, null, 4, null);
    }

    /**
     * Undoes both subscriptions made by subscribeSymbol for the same ID and subscriber.
     */
    public final void unsubscribeSymbol(SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel(symbolID, this);
        ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel3(symbolID, this);
    }

    public ChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Settings come from the shared app settings object, so every chart reads the same
        // instance.
        this.settings = AppSettings.INSTANCE.getChartSettings();
        this.xScale = 4.0;
        this.compositeDisposable = new CompositeDisposable();
        this.bounds = new RectF();
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        // Mask 6 leaves the second and third constructor arguments at their defaults; only the
        // context is passed.
        this.emptyContentView = new EmptyContentView(viewContext, null, 0, 6, null);
        this.needLayout = true;
        // Created last, once the fields its callbacks reach are set.
        this.gestureDetector = new GestureDetector(this.getContext(), (GestureDetector.OnGestureListener)(new GestureListener()));
    }

}
