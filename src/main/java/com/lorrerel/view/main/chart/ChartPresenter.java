package com.lorrerel.view.main.chart;

import android.content.Context;
import android.text.SpannableString;

import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.data.events.ChartObjectsVisibilityChangedEvent;
import com.lorrerel.core.models.data.ChartSymbolChangedEvent;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.core.symbolinfo.ChartCrosshairInfoProvider;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.core.events.OrderChangedEvent;
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent;
import com.lorrerel.profinanceapi.data.events.AlertAddedEvent;
import com.lorrerel.profinanceapi.data.events.AlertDeletedEvent;
import com.lorrerel.profinanceapi.data.events.AlertUpdatedEvent;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.ChartSideMenuItem;
import com.lorrerel.utils.enums.ChartSideObject;
import com.lorrerel.utils.extension.OrderConfirmationsKt;
import com.lorrerel.utils.extension.PositionExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The trading chart screen's presenter (ChartFragment): the chart shows what ScreenTracker holds
 * (a symbol, or an order, position or asset with its action grid), with the symbol's L1 fields
 * above it. The side menu chooses the chart style and opens the settings; the drawer lists the
 * chart's indicators and drawings, which the sub-presenters edit through this one.
 */
public final class ChartPresenter extends BasePresenter<ChartView> {
    private final Context context;
    private final MainNavigator navigator;
    private final QuoteInfoProvider quoteInfo;
    private final PositionPanelInfo positionPanelInfo;
    private final AssetInfoProvider assetInfo;
    private final OrderPanelInfo orderPanelInfo;
    private final ChartCrosshairInfoProvider crosshairInfo;
    private final ChartSettings settings = AppSettings.INSTANCE.getChartSettings();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final List<ChartSideObject> drawingChoices = new ArrayList<>();
    private final List<OrderField> infoFields = new ArrayList<>();
    private final List<BaseIndicator> activeIndicators = new ArrayList<>();
    private final List<ToolView> activeDrawings = new ArrayList<>();
    private WeakReference<BaseIndicator> selectedIndicatorRef;

    private SymbolInfo symbol;
    private Object selection;
    private boolean stylesShown;
    private boolean detailsShown = true;
    private boolean orderMode;

    public ChartPresenter(Context context, MainNavigator navigator, QuoteInfoProvider quoteInfo,
                          PositionPanelInfo positionPanelInfo, AssetInfoProvider assetInfo,
                          OrderPanelInfo orderPanelInfo, ChartCrosshairInfoProvider crosshairInfo) {
        this.context = context;
        this.navigator = navigator;
        this.quoteInfo = quoteInfo;
        this.positionPanelInfo = positionPanelInfo;
        this.assetInfo = assetInfo;
        this.orderPanelInfo = orderPanelInfo;
        this.crosshairInfo = crosshairInfo;
        resetDrawingChoices();
    }

    /**
     * Shows what ScreenTracker holds: a symbol id, or the symbol of an order, position or asset
     * (with its grid of fields and actions). Anything else, or an unknown symbol, shows the
     * placeholder.
     */
    public final void reloadSelection() {
        ChartView view = getView();
        if (view == null) {
            return;
        }
        selection = ScreenTracker.INSTANCE.getCurrent();
        SymbolId symbolId = null;
        if (selection instanceof SymbolId) {
            symbolId = (SymbolId) selection;
        } else if (selection instanceof MarketOperation) {
            symbolId = ((MarketOperation) selection).getSymbolId();
        } else if (selection instanceof com.lorrerel.core.cells.OrderRequest) {
            symbolId = ((com.lorrerel.core.cells.OrderRequest) selection).getSymbolId();
        } else if (selection instanceof Asset) {
            // an asset's chart is its primary symbol's, else its own instrument's (AssetsPresenter.openPositions)
            SymbolInfo primarySymbol = ((Asset) selection).getPrimarySymbol();
            if (primarySymbol == null) {
                primarySymbol = ((Asset) selection).getSymbolInfo();
            }
            symbolId = primarySymbol == null ? null : primarySymbol.getSymbolId();
        }
        symbol = symbolId == null ? null
                : ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(symbolId);
        if (symbol == null && !(selection instanceof Asset)) {
            view.showPlaceholder(false);
            return;
        }
        view.showDrawer(false);
        view.setDrawingType(settings.getChartStyle());
        // an order's or position's own account, else (a symbol from a list) the account in use: history needs one
        if (selection instanceof MarketOperation && ((MarketOperation) selection).getAccount() != null) {
            view.setAccountId(((MarketOperation) selection).getAccount().getId());
        } else if (ServerApi.Instance.getRepositoryManager().getDataCache().getCurrentAccount() != null) {
            view.setAccountId(ServerApi.Instance.getRepositoryManager().getDataCache().getCurrentAccount().getId());
        }
        if (symbol != null) {
            view.showSymbol(symbol);
            view.showDataSource(symbolId);
            view.showL1Data(new SpannableString(symbol.getDisplayName()));
            view.setWindows(settings.getSettingWindowProperties());
        }
        refreshInfoFields();
        showSelectionGrid(view);
        showTradingLines();
    }

    /**
     * With the chart settings' show orders, show positions and show alerts on, the chart draws its symbol's working
     * orders, open positions (their stop-loss and take-profit orders as the position's lines) and alerts; a line
     * dragged on the chart modifies its order (ProChart).
     */
    private void showTradingLines() {
        ChartView view = getView();
        if (view == null) {
            return;
        }
        DataCache cache = ServerApi.Instance.getRepositoryManager().getDataCache();
        List<Order> orders = new ArrayList<>();
        if (symbol != null && settings.isShowOrders()) {
            for (Order order : cache.getOrdersDictionary().values()) {
                if (symbol.getSymbolId().equals(order.getSymbolId()) && order.getPositionId() <= 0) {
                    orders.add(order);
                }
            }
        }
        List<Position> positions = new ArrayList<>();
        if (symbol != null && settings.isShowPositions()) {
            for (Position position : cache.getPositionsById().values()) {
                if (symbol.getSymbolId().equals(position.getSymbolId())) {
                    positions.add(position);
                }
            }
        }
        List<Alert> alerts = new ArrayList<>();
        if (symbol != null && settings.isShowAlerts()) {
            for (Alert alert : cache.getAlerts().values()) {
                if (symbol.getSymbolId().equals(alert.getSymbolId())) {
                    alerts.add(alert);
                }
            }
        }
        view.getBinding().proChart.showTradingLines(orders, positions, alerts);
    }

    private void showSelectionGrid(ChartView view) {
        if (selection instanceof Order) {
            Order order = (Order) selection;
            view.inflateGrid();
            view.showOrder(order);
            view.setItemL1Data(orderFields(orderPanelInfo.getModifyInfos(order)));
            view.setButtonsVisible(true);
            view.setSellButtonVisible(false);
        } else if (selection instanceof Position) {
            Position position = (Position) selection;
            view.inflateGrid();
            view.showPosition(position);
            view.setItemL1Data(orderFields(positionPanelInfo.getModifyInfos(position)));
            view.setButtonsVisible(true);
            view.setSellButtonVisible(false);
        } else if (selection instanceof Asset) {
            Asset asset = (Asset) selection;
            view.inflateGrid();
            view.showAsset(asset);
            view.setItemL1Data(assetInfo.getFullInfo(asset, context.getResources().getInteger(R.integer.chart_grid_field_column_count)));
            view.setButtonsVisible(false);
        }
    }

    private static List<OrderField> orderFields(List<? extends InfoCell> cells) {
        List<OrderField> fields = new ArrayList<>();
        for (InfoCell cell : cells) {
            if (cell instanceof OrderField) {
                fields.add((OrderField) cell);
            }
        }
        return fields;
    }

    /** The L1 fields are one live list; the header's adapter holds it. */
    public final List<OrderField> getInfoFields() {
        return infoFields;
    }

    private void refreshInfoFields() {
        infoFields.clear();
        if (symbol != null) {
            infoFields.addAll(quoteInfo.getChartQuotes(symbol));
        }
        ChartView view = getView();
        if (view != null) {
            view.refreshLeftList();
        }
    }

    /**
     * While the screen is resumed, the symbol's quotes refresh the L1 fields, and a symbol chosen
     * elsewhere (a watchlist row on a phone: ChartSymbolChangedEvent) is shown.
     */
    public final void subscribeToEvents() {
        disposables.add(EventBus.INSTANCE.listen(AlertUpdateEvent.class)
                .filter(event -> symbol != null && event.getQuote().getSymbol() != null
                        && symbol.getSymbolId().equals(event.getQuote().getSymbol().getSymbolId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshInfoFields()));
        for (Class<?> change : new Class<?>[]{OrderChangedEvent.class, PositionChangedEvent.class, AlertAddedEvent.class,
                AlertUpdatedEvent.class, AlertDeletedEvent.class, ChartObjectsVisibilityChangedEvent.class}) {
            disposables.add(EventBus.INSTANCE.listen(change)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> showTradingLines()));
        }
        disposables.add(EventBus.INSTANCE.listen(ChartSymbolChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> reloadSelection()));
    }

    public final void disposeSubscriptions() {
        disposables.clear();
    }

    // Side menu: the three entries, with the styles listed under CHART_STYLE while it is open.

    public final List<ChartSideObject> getDrawingChoices() {
        return drawingChoices;
    }

    public final void resetDrawingChoices() {
        stylesShown = false;
        fillDrawingChoices();
    }

    public final void refreshDrawingChoices() {
        stylesShown = !stylesShown;
        fillDrawingChoices();
    }

    private void fillDrawingChoices() {
        drawingChoices.clear();
        drawingChoices.add(new ChartSideObject(ChartSideMenuItem.CHART_STYLE, stylesShown));
        if (stylesShown) {
            ChartStyle current = settings.getChartStyle();
            for (ChartStyle style : ChartStyle.values()) {
                ChartSideMenuItem item = ChartSideMenuItem.valueOf(style.name());
                drawingChoices.add(new ChartSideObject(item, style == current));
            }
        }
        drawingChoices.add(new ChartSideObject(ChartSideMenuItem.CHART_TEMPLATE, false));
        drawingChoices.add(new ChartSideObject(ChartSideMenuItem.CHART_SETTING, false));
        ChartView view = getView();
        if (view != null) {
            view.showSideMenuList();
            view.resetSideMenuAdapter();
        }
    }

    public final void onDrawingTypeSelected(ChartStyle style) {
        settings.setChartStyle(style);
        ChartView view = getView();
        if (view != null) {
            view.setDrawingType(style);
        }
        fillDrawingChoices();
    }

    /** The template entry keeps the chart's windows and opens the templates. */
    public final void applyChartSettings(ChartWindowManager windows) {
        settings.saveSettingWindowProperties(windows);
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showFilterMenu();
        }
    }

    /** The settings entry opens the chart settings. */
    public final void showHint() {
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showSettingsMenu();
        }
    }

    /** Closes whatever the drawer's detail pane shows and goes back to the side menu. */
    public final void finishSelection() {
        ChartView view = getView();
        if (view != null) {
            view.clearDetail();
            view.showSideMenuList();
        }
    }

    // Indicators

    public final void setActiveIndicators(List<BaseIndicator> indicators) {
        activeIndicators.clear();
        activeIndicators.addAll(indicators);
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showIndicatorMenu();
            view.collapseSheet();
        }
    }

    public final List<BaseIndicator> getActiveIndicators() {
        return activeIndicators;
    }

    public final void onIndicatorAdded(BaseIndicator indicator) {
        activeIndicators.add(indicator);
        ChartView view = getView();
        if (view != null) {
            view.addIndicator(indicator);
        }
    }

    public final void removeIndicator(int position) {
        if (position < 0 || position >= activeIndicators.size()) {
            return;
        }
        BaseIndicator indicator = activeIndicators.remove(position);
        ChartView view = getView();
        if (view != null) {
            view.removeIndicator(indicator);
        }
    }

    /** The indicator at the position is the one the settings screen edits. */
    public final void setSelectedIndicator(int position) {
        if (position < 0 || position >= activeIndicators.size()) {
            return;
        }
        selectedIndicatorRef = new WeakReference<>(activeIndicators.get(position));
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showTemplateMenu();
        }
    }

    public final WeakReference<BaseIndicator> getSelectedIndicatorRef() {
        return selectedIndicatorRef;
    }

    // Drawings

    public final void setActiveDrawings(List<ToolView> drawings) {
        activeDrawings.clear();
        activeDrawings.addAll(drawings);
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showDrawingMenu();
            view.collapseSheet();
        }
    }

    public final List<ToolView> getActiveDrawings() {
        return activeDrawings;
    }

    /** The chosen tool is drawn next on the chart, so the drawer makes way. */
    public final void onDrawingAdded(EDrawing drawing) {
        ChartView view = getView();
        if (view != null) {
            view.addDrawing(drawing);
            view.closeDrawer();
        }
    }

    /** A drawing the chart has just placed is listed with the others. */
    public final void onToolSelected(ToolView toolView) {
        if (!activeDrawings.contains(toolView)) {
            activeDrawings.add(toolView);
        }
        ChartView view = getView();
        if (view != null) {
            view.showDetailContainer();
            view.showDrawingMenu();
        }
    }

    /** The drawing at the position goes back onto the chart. */
    public final void selectDrawing(int position) {
        ChartView view = getView();
        if (view != null && position >= 0 && position < activeDrawings.size()) {
            view.addToolView(activeDrawings.get(position));
        }
    }

    /** The drawing at the position leaves the list and the chart. */
    public final void removeDrawing(int position) {
        if (position >= 0 && position < activeDrawings.size()) {
            ToolView removed = activeDrawings.remove(position);
            ChartView view = getView();
            if (view != null) {
                view.getBinding().proChart.removeToolView(removed);
            }
        }
    }

    // Crosshair and header

    /** The crosshair's bar replaces the symbol's name in the L1 title. */
    public final void onCrosshairMoved(ChartBar bar) {
        ChartView view = getView();
        if (view != null && symbol != null) {
            view.showL1TextOnly(new SpannableString(crosshairInfo.buildCrosshairText(symbol, bar)));
        }
    }

    /** A crosshair without a bar shows the symbol's L1 title again. */
    public final void showTradeInfo(Integer index, BigDecimal close, Double volume, Double open, Double high, Long date, Long time) {
        if (index == null) {
            resetCrosshair();
        }
    }

    public final void resetCrosshair() {
        ChartView view = getView();
        if (view != null && symbol != null) {
            view.showL1Data(new SpannableString(symbol.getDisplayName()));
        }
    }

    public final void toggleDetails() {
        detailsShown = !detailsShown;
        ChartView view = getView();
        if (view != null) {
            view.setListExpanded(detailsShown);
        }
    }

    /** In landscape the chart takes the whole screen. */
    public final void checkLandscape() {
        ChartView view = getView();
        if (view == null) {
            return;
        }
        boolean landscape = context.getResources().getBoolean(R.bool.landscape);
        view.setHeaderVisible(!landscape);
        view.enableChartInteraction();
    }

    /** A new interval from the chart reloads its bars at that interval. */
    public final void openRouterPage(int interval) {
        ChartView view = getView();
        if (view != null) {
            view.clearChart();
            view.resetChartScale();
        }
    }

    /** The back button goes back as the activity's back key does: the screen under the chart comes back. */
    public final void showMainActivityAndRefresh() {
        navigator.back(1, 1);
    }

    // Watchlist

    public final boolean isSymbolFavorite() {
        return symbol != null && ServerApi.Instance.getConnection().getSymbolManager().getFavoriteSymbols().contains(symbol);
    }

    /** Adds the chart's symbol to the watchlist, or takes it off. */
    public final void showSymbolInfo() {
        if (symbol == null) {
            return;
        }
        List<SymbolInfo> favorites = new ArrayList<>(ServerApi.Instance.getConnection().getSymbolManager().getFavoriteSymbols());
        if (!favorites.remove(symbol)) {
            favorites.add(symbol);
        }
        ServerApi.Instance.getConnection().getSymbolManager().saveFavoriteSymbols(favorites);
    }

    public final void openSymbolSettings() {
        if (symbol != null) {
            navigator.showInfo(symbol.getSymbolId());
        }
    }

    // Trading from the chart

    /** The order button opens the simple order entry sheet for the symbol, or closes it. */
    public final void toggleOrderMode() {
        ChartView view = getView();
        if (view == null || symbol == null) {
            return;
        }
        // without the simple order entry in the chart, the button opens the order entry
        if (!AppSettings.INSTANCE.isShowSimpleOeInChart()) {
            onAssetTapped();
            return;
        }
        orderMode = !orderMode;
        if (orderMode) {
            // the sheet takes the symbol's id as text (no order type or price given)
            view.openOrderEntry(null, null, symbol.getSymbolId().toString(), true, null, null, null, null, null, null);
            view.expandBottomSheet();
        } else {
            view.collapseBottomSheet();
        }
    }

    /** The grid's modify button. */
    public final void onPositionTapped() {
        if (selection instanceof Order) {
            navigator.showOrderModify((Order) selection, ClientPanel.MOB_CHART_OE, "ChartFragment");
        } else if (selection instanceof Position) {
            navigator.showPositionModify((Position) selection, ClientPanel.MOB_CHART_OE);
        }
    }

    /** The grid's close (position) or cancel (order) button: closes or cancels it, as the positions or orders list's does. */
    public final void onItemTapped() {
        if (selection instanceof Order) {
            OrderConfirmationsKt.showCancelOrder((Order) selection, ClientPanel.MOB_CHART_OE);
        } else if (selection instanceof Position) {
            PositionExtensionsKt.closePosition((Position) selection, ClientPanel.MOB_CHART_OE);
        }
    }

    /**
     * The grid's exercise button (an American option's position): once confirmed, exercises it, or cancels its pending
     * exercise, as the positions list's does (WalletPresenter.onPositionPrimaryAction); else the order entry for the symbol.
     */
    public final void onCloseTapped() {
        if (selection instanceof Position) {
            PositionExtensionsKt.showExercise((Position) selection, ClientPanel.MOB_CHART_OE);
        } else if (symbol != null) {
            MainNavigator.showOrderEntry(navigator, symbol.getSymbolId(), ClientPanel.MOB_CHART_OE, null, null, null, null, null, null, null, "ChartFragment", null, null, 4088, null);
        }
    }

    /** The asset's sell button. */
    public final void onAssetTapped() {
        if (symbol != null) {
            MainNavigator.showOrderEntry(navigator, symbol.getSymbolId(), ClientPanel.MOB_CHART_OE, null, null, null, null, null, null, null, "ChartFragment", null, null, 4088, null);
        }
    }

    /** A tap on the grid: the full field list of the selection. */
    public final void showChoiceDialog() {
        ChartView view = getView();
        if (view != null) {
            showSelectionGrid(view);
        }
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
