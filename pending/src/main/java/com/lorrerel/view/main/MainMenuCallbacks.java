package com.lorrerel.view.main;

/**
 * Screen-level actions that MainMenuRouter invokes while dispatching a Screen. The router skips
 * every call while no listener is set.
 */
public interface MainMenuCallbacks {

    void openExternalLink();

    void selectItemById(Long id);

    void selectPanel(int panel);

    void showSettings();
    void closeOverlay();
    void showTrading();
    void showSearch();
    void showCharts();
    void showOrders();
    void showPortfolio();
    void showPriceAlerts();
    void showNews();
    void showAccount();
    void showWatchlist();

    // Default implementations
    final class DefaultImpls {
        public static void clearSelection(MainMenuCallbacks callbacks) {}

        public static void selectPanelDefault(MainMenuCallbacks callbacks, int panel) {}

        public static void reset(MainMenuCallbacks callbacks) {}

        public static void refresh(MainMenuCallbacks callbacks) {}
    }
}
