/*
 * Declares what the chart screen's view must do for its presenter: show indicators, drawings,
 * orders, positions, symbols, menus and the order entry. Most operations are left to the
 * implementing screen. The default methods pass the view to static helpers in ChartViewDefaults,
 * which act on the views reached through getBinding() and on resources from getViewContext(), so
 * getBinding must return a bound layout before any default method runs. setPanelShown and
 * setSideMenuWidth share one helper, and hideMenus does the same as showDetailContainer.
 */
package com.lorrerel.view.main.chart;

import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.ChartScreenBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.DrawerLayout;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.math.BigDecimal;
import java.util.List;

public interface ChartView extends MvpView {
    void addIndicator(BaseIndicator indicator);

    void addDrawing(EDrawing drawing);

    void addToolView(ToolView view);

    void showStyleMenu();

    ChartScreenBinding getBinding();

    /**
     * The boxed types mark arguments that may be null; createOrderEntryMenu below fills them from
     * a bit mask.
     */
    void openOrderEntry(Integer accountId, Double price, String symbol, boolean isBuy, Order order, BigDecimal aprRate, Double stopLoss, Double profit, Long positionId, Long parentOrderId);

    void setWindows(List<ChartOverlays> list);

    void removeIndicator(BaseIndicator indicator);

    void setDrawingType(ChartStyle style);

    void setItemL1Data(List<OrderField> fields);

    void setListExpanded(boolean expanded);

    void setButtonsVisible(boolean visible);

    void setSellButtonVisible(boolean visible);

    void setHeaderVisible(boolean shown);

    void showIndicatorMenu();

    /**
     * Shares its helper with setSideMenuWidth: true sizes the menu from the root's width, false
     * from the screen's width.
     */
    default void setPanelShown(boolean shown) { ChartViewDefaults.setSideMenuWidth(this, shown); }

    /**
     * Hides the side menu list and shows the detail container, exactly as showDetailContainer
     * does.
     */
    default void hideMenus() { ChartViewDefaults.showDetailContainer(this); }

    void toggleToolbar();

    void collapseSheet();

    void lockLandscape();

    void unlockOrientation();

    void expandBottomSheet();

    void collapseBottomSheet();

    void setAccountId(int id);

    void resetChartScale();

    void showDataSource(SymbolId symbolId);

    void showOrder(Order order);

    void showPosition(Position position);

    void showSymbol(SymbolInfo symbolInfo);

    void showAsset(Asset type);

    default void showL1Data(SpannableString value) { ChartViewDefaults.showL1Data(this, value); }

    default void showL1TextOnly(SpannableString value) { ChartViewDefaults.showL1TextOnly(this, value); }

    default void setBackButtonVisible(boolean visible) { ChartViewDefaults.setBackButtonVisible(this, visible); }

    default void setSideMenuWidth(boolean expand) { ChartViewDefaults.setSideMenuWidth(this, expand); }

    default void resetSideMenuAdapter() { ChartViewDefaults.resetSideMenuAdapter(this); }

    default void showPlaceholder(boolean white) { ChartViewDefaults.showPlaceholder(this, white); }

    default void showDrawer(boolean white) { ChartViewDefaults.showDrawer(this, white); }

    default void closeDrawer() { ChartViewDefaults.closeDrawer(this); }

    default void setCreateOrderButtonVisible(boolean visible) { ChartViewDefaults.setCreateOrderButtonVisible(this, visible); }

    void inflateGrid();

    void refreshLeftList();

    void enableChartInteraction();

    void clearChart();

    void clearDetail();

    void showTemplateMenu();

    void showSettingsMenu();

    void showDrawingMenu();

    void showFilterMenu();

    default void showDetailContainer() { ChartViewDefaults.showDetailContainer(this); }

    default void showSideMenuList() { ChartViewDefaults.showSideMenuList(this); }

    /**
     * Stateless static helpers: each takes the view explicitly and changes only views from its
     * binding.
     */
    public final class ChartViewDefaults {
        // Replaces the arguments whose bit is set in i with their default values.
        public static void createOrderEntryMenu(ChartView chartView, Integer accountId,
		        Double price, String symbolName, boolean isBuy,
		        Order order, BigDecimal aprRate, Double stopLoss,
		        Double profit, Long positionId, Long parentOrderId, int i,
		        Object o) {
            // A non-null last argument throws before openOrderEntry is reached.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createOrderEntryMenu");
            }
            // price and symbolName have no bit and always pass through as given. Example: i = 24
            // sets bits 8 and 16, so isBuy becomes false and order becomes null while the other
            // arguments pass through unchanged.
            chartView.openOrderEntry(
                    (i & 1) != 0 ? null : accountId,
                    price,
                    symbolName,
                    (i & 8) != 0 ? false : isBuy,
                    (i & 16) != 0 ? null : order,
                    (i & 32) != 0 ? null : aprRate,
                    (i & 64) != 0 ? null : stopLoss,
                    (i & 128) != 0 ? null : profit,
                    (i & 256) != 0 ? null : positionId,
                    (i & 512) != 0 ? null : parentOrderId
            );
        }

        /**
         * Shows the data icon next to the title; showL1TextOnly sets the same title but hides the
         * icon with GONE, so the icon then takes no space.
         */
        public static void showL1Data(ChartView chartView, SpannableString value) {
            ImageView imgL1Data = chartView.getBinding().imgL1Data;
            imgL1Data.setVisibility(View.VISIBLE);
            chartView.getBinding().txtL1Title.setText(value);
        }

        public static void showL1TextOnly(ChartView chartView, SpannableString value) {
            ImageView imgL1Data = chartView.getBinding().imgL1Data;
            imgL1Data.setVisibility(View.GONE);
            chartView.getBinding().txtL1Title.setText(value);
        }

        public static void setBackButtonVisible(ChartView chartView, boolean visible) {
            ImageButton btnBack = chartView.getBinding().btnBack;
            btnBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Only the menu's layout params width is written. Example with a 16-pixel margin: dynamic
         * on a 1080-pixel root gives 1080 - 48 = 1032, while otherwise a 1080-pixel-wide screen
         * gives 1064.
         */
        public static void setSideMenuWidth(ChartView chartView, boolean dynamic) {
            int margin = chartView.getViewContext().getResources().getDimensionPixelSize(R.dimen.chart_menu_left_margin);
            if (dynamic) {
                chartView.getBinding().chartMenuMain.getLayoutParams().width = chartView.getBinding().getRoot().getWidth() - (margin * 3);
            } else {
                chartView.getBinding().chartMenuMain.getLayoutParams().width = chartView.getBinding().chartMenuMain.getResources().getDisplayMetrics().widthPixels - margin;
            }
        }

        /**
         * Refreshes every row of the list, then resets the menu to the phone text width; the float
         * dimension is truncated to an int.
         */
        public static void resetSideMenuAdapter(ChartView chartView) {
            RecyclerView.Adapter adapter = chartView.getBinding().chartSideMenuList.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            chartView.getBinding().chartMenuMain.getLayoutParams().width = (int) chartView.getBinding().chartMenuMain.getResources().getDimension(R.dimen.chart_menu_width_phone_text);
        }

        /**
         * Swaps the chart for the placeholder: the drawer is hidden, the menu, create order,
         * crosshair and back buttons are disabled, and the title and placeholder text are set.
         * inMenu also hides the toolbar, the chart menu and the header group. showDrawer reverses
         * each of these steps except the two texts.
         */
        public static void showPlaceholder(ChartView chartView, boolean inMenu) {
            DrawerLayout drawerLayout = chartView.getBinding().drawerLayout;
            drawerLayout.setVisibility(View.GONE);
            chartView.getBinding().btnOpenChartMenu.setEnabled(false);
            chartView.getBinding().btnCreateOrder.setEnabled(false);
            chartView.getBinding().btnChartCrossHair.setEnabled(false);
            chartView.getBinding().btnBack.setEnabled(false);
            Placeholder placeholder = chartView.getBinding().placeholder;
            placeholder.setVisibility(View.VISIBLE);
            chartView.getBinding().txtTitle.setText(chartView.getViewContext().getString(R.string.chart));
            chartView.getBinding().placeholder.setText(chartView.getViewContext().getString(R.string.placeholder_chart_detail));
            if (inMenu) {
                ConstraintLayout toolbar = chartView.getBinding().toolbar;
                toolbar.setVisibility(View.GONE);
                ConstraintLayout chartMenu = chartView.getBinding().chartMenu;
                chartMenu.setVisibility(View.GONE);
                Group groupHeaderMenu = chartView.getBinding().groupHeaderMenu;
                groupHeaderMenu.setVisibility(View.GONE);
            }
        }

        public static void showDrawer(ChartView chartView, boolean inMenu) {
            DrawerLayout drawerLayout = chartView.getBinding().drawerLayout;
            drawerLayout.setVisibility(View.VISIBLE);
            chartView.getBinding().btnOpenChartMenu.setEnabled(true);
            chartView.getBinding().btnCreateOrder.setEnabled(true);
            chartView.getBinding().btnChartCrossHair.setEnabled(true);
            chartView.getBinding().btnBack.setEnabled(true);
            Placeholder placeholder = chartView.getBinding().placeholder;
            placeholder.setVisibility(View.GONE);
            if (inMenu) {
                ConstraintLayout toolbar = chartView.getBinding().toolbar;
                toolbar.setVisibility(View.VISIBLE);
                ConstraintLayout chartMenu = chartView.getBinding().chartMenu;
                chartMenu.setVisibility(View.VISIBLE);
                Group groupHeaderMenu = chartView.getBinding().groupHeaderMenu;
                groupHeaderMenu.setVisibility(View.VISIBLE);
            }
        }

        public static void closeDrawer(ChartView chartView) {
            chartView.getBinding().drawerLayout.closeDrawers();
        }

        public static void setCreateOrderButtonVisible(ChartView chartView, boolean visible) {
            ImageButton btnCreateOrder = chartView.getBinding().btnCreateOrder;
            btnCreateOrder.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows the list and hides the detail container; showDetailContainer does the opposite, so
         * only one of the two is visible after either call.
         */
        public static void showSideMenuList(ChartView chartView) {
            RecyclerView chartSideMenuList = chartView.getBinding().chartSideMenuList;
            chartSideMenuList.setVisibility(View.VISIBLE);
            FrameLayout detailContainer = chartView.getBinding().detailContainer;
            detailContainer.setVisibility(View.GONE);
        }

        public static void showDetailContainer(ChartView chartView) {
            RecyclerView chartSideMenuList = chartView.getBinding().chartSideMenuList;
            chartSideMenuList.setVisibility(View.GONE);
            FrameLayout detailContainer = chartView.getBinding().detailContainer;
            detailContainer.setVisibility(View.VISIBLE);
        }
    }

}
