/*
 * Lists the calls a market depth presenter makes on its screen: grid refresh, bottom sheet state,
 * price and quantity labels with their colors, button and group visibility, the symbol header and
 * child quote and order entry fragments.
 */
package com.lorrerel.view.main.marketdepth;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

public interface MarketDepthView extends MvpView {
    /**
     * MarketDepthFragment implements this as a delayed switch of the sheet to STATE_EXPANDED.
     */
    void collapseBottomSheet();

    void hideDataSource();

    void refreshAdapter();

    void setAskBackgroundColor(int id);

    void setAskPrice(String value);

    void setAskQuantity(String value);

    void setAskQuantityBackgroundColor(int id);

    void setBidBackgroundColor(int id);

    void setBidPrice(String value);

    void setBidQuantity(String value);

    void setBidQuantityBackgroundColor(int id);

    void setCreateOrderButtonVisible(boolean visible);

    void setSellQuantityVisible(boolean visible);

    void setPriceLabel(int textRes);

    void showDataSource(SymbolId symbolId);

    void showSymbolInfo(SymbolInfo symbolInfo);

    void showSimpleOrderEntry(Double price, String symbolIdString);
}
