/*
 * Declares the screen contract that a trading idea presenter drives. The abstract methods in the
 * first block are what a view class must implement. The default methods below give the presenter's
 * own names for those same calls. Most defaults pass their arguments unchanged and in the same
 * order to one abstract method; setDescription makes two calls, and hideLoading passes a fixed
 * false. The receiving method's name often differs from the data it gets, so an implementer must
 * go by the default that feeds it, not by the abstract method's name.
 */
package com.lorrerel.view.main.confirmations;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;

public interface TradingIdeasView extends MvpView {

    void setLoading(boolean loading);

    void showBadge(int remaining);

    void setActive(boolean isActive);

    void showTitle(String title);

    void setEmptyVisible(boolean visible);

    void showSubtitle(String subtitle);

    void showDuration(int sec);

    void showDate(String date);

    void showTag(String tag);

    void showTime(String time);

    void setDateEnabled(String date, boolean enabled);

    void setProgressVisible(boolean visible);

    void showMessage(String message);

    void setErrorEnabled(String message, boolean enabled);

    void setErrorVisible(boolean visible);

    void showPrice(int count);

    void showPriceText(String text);

    void setPriceEnabled(String price, boolean enabled);

    void setPriceVisible(boolean visible);

    void setNameEnabled(String name, boolean enabled);

    void setButtonVisible(boolean visible);

    void showInstrument(SymbolId instrument);

    void finishView();

    void showHeader(String title);

    void setTextColor(int color);

    void hideList();

    void showSymbols(ArrayList<String> symbols);

    void showIdea(SymbolInfo idea);

    void showCounter(int seconds);

    void showWarning(String warning);

    void showDetails(Account account);

    void hideProgress();

    void showNotice(String message);

    void showLabel(String getTradingHint, boolean nextStep);

    void showEmpty();

    void showImage(Bitmap bitmap);

    void showHint(String getTradingSymbolsErrorsHint);

    void hideContent();

    void showError(String error);

    void setEnabledState(boolean enabled);

    void clearList();

    void showPosition(int position);

    // Views the screen's fragment shows besides the ones above.

    void setHours(String hours, boolean visible);

    void setMinutes(String minutes, boolean visible);

    /** The attachment's title and file button. */
    void setRefreshing(boolean visible);

    void showAttachmentMime(String mime);

    /** The trading system (the idea's author). */
    void showSymbol(String value);

    void showSymbolDescription(String description);

    void showTakeProfitPnl(String pnl);

    /** The take profit texts' colour. */
    void showName(int color);

    // The file type icon beside the attachment and screen file rows.
    void setAttachmentIcon(Drawable icon);

    void setScreenIcon(Drawable icon);

    // The proposed order's texts.
    void setCreationDate(String date);

    void setSideName(String side);

    void setOrderTypeName(String orderType);

    void setValidity(String validity);

    // The trading idea presenter's names for the same views.

    default void setTitle(String title) {
        // The notice view receives the idea's title.
        showNotice(title);
    }

    default void setDescription(String description) {
        // The description goes to the hint first, then the list is hidden, so every call to
        // setDescription also hides the list.
        showHint(description);
        hideList();
    }

    default void setAuthorName(String name) {
        showSymbol(name);
    }

    default void setSymbolDescription(String description) {
        showSymbolDescription(description);
    }

    default void setImage(Bitmap image) {
        showImage(image);
    }

    default void setAccount(Account account) {
        showDetails(account);
    }

    default void setSymbolInfo(SymbolInfo symbolInfo) {
        showIdea(symbolInfo);
    }

    default void setSymbolId(SymbolId symbolId) {
        showInstrument(symbolId);
    }

    default void setAccountName(String name, boolean selectable) {
        // The account name and its selectable flag arrive at setErrorEnabled as its message and
        // enabled arguments.
        setErrorEnabled(name, selectable);
    }

    default void setAccountSelectable(boolean selectable) {
        // Whether the account can be chosen shows or hides the button through setButtonVisible.
        setButtonVisible(selectable);
    }

    default void setProductType(String name, boolean selectable) {
        // The product type name and flag map to setPriceEnabled's price and enabled arguments.
        setPriceEnabled(name, selectable);
    }

    default void setProductTypeVisible(boolean visible) {
        // Product type visibility is sent to setEnabledState rather than to a visibility setter.
        setEnabledState(visible);
    }

    default void setLotsLabel(String lots, boolean selectable) {
        setNameEnabled(lots, selectable);
    }

    default void setLotsVisible(boolean visible) {
        // Lots visibility goes to setActive.
        setActive(visible);
    }

    default void setQuantity(String quantity) {
        // The order quantity is delivered through showDate, so that method's implementation
        // renders the quantity.
        showDate(quantity);
    }

    default void setPrice(String price) {
        // The price text is delivered through showError.
        showError(price);
    }

    default void setStopLossTitle(String title) {
        showPriceText(title);
    }

    default void setStopLoss(String stopLoss) {
        showMessage(stopLoss);
    }

    default void setTakeProfit(String takeProfit) {
        showTag(takeProfit);
    }

    /** The stop loss's result in money. */
    default void setStopLossResult(String result) {
        showHeader(result);
    }

    /** The take profit's result in money. */
    default void setTakeProfitResult(String result) {
        showTakeProfitPnl(result);
    }

    default void setLifetimeTitle(String title) {
        showTime(title);
    }

    default void setDays(String days, boolean visible) {
        // Days use showLabel, whose second parameter carries the visibility flag; hours and
        // minutes instead go straight to the abstract setHours and setMinutes.
        showLabel(days, visible);
    }

    default void setSeconds(String seconds, boolean visible) {
        // Seconds use setDateEnabled, with the flag as its enabled argument.
        setDateEnabled(seconds, visible);
    }

    default void setAttachmentVisible(boolean visible) {
        setRefreshing(visible);
    }

    default void setAttachmentLoading(boolean loading) {
        // Attachment loading reuses setProgressVisible.
        setProgressVisible(loading);
    }

    default void setAttachmentMimeType(String mime) {
        showAttachmentMime(mime);
    }

    default void setScreenVisible(boolean visible) {
        // Screen file visibility is sent to setErrorVisible.
        setErrorVisible(visible);
    }

    default void setScreenLoading(boolean loading) {
        // The screen file's loading state drives setPriceVisible.
        setPriceVisible(loading);
    }

    default void setScreenMimeType(String mime) {
        showSubtitle(mime);
    }

    /** The send button as a buy order's. */
    default void showBuySide() {
        clearList();
    }

    /** The send button as a sell order's. */
    default void showSellSide() {
        showEmpty();
    }

    /** The idea's time is over: the lifetime says so and the send button is refused. */
    default void showExpired() {
        hideContent();
    }

    /** The idea was removed: the lifetime says so and the send button is refused. */
    default void close() {
        finishView();
    }

    /** The order's texts (side, prices) under the send button. */
    default void setOrderDescription(ArrayList<String> lines) {
        showSymbols(lines);
    }

    /** The idea is shown: its chart's progress goes. */
    default void showDetails() {
        hideProgress();
    }

    default void hideLoading() {
        // Always passes false; switching loading on goes through setLoading itself.
        setLoading(false);
    }
}
