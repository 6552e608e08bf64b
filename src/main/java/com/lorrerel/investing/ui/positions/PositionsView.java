/*
 * Operations for updating a positions screen: replace the list, select one position, toggle the
 * placeholder, clear, and refresh from the top.
 */
package com.lorrerel.investing.ui.positions;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.Position;

import java.util.List;

public interface PositionsView extends MvpView {
    void clearItems();

    void scrollToTop();

    void setPlaceholderVisible(boolean visible);

    void showPosition(Position position);

    void showPositions(List<Object> items);
}
