package com.lorrerel.view.main.confirmations;

import android.graphics.Bitmap;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;

/**
 * Display contract a presenter drives. Every method only sets what is shown and returns nothing,
 * so the view holds no state the presenter must read back.
 */
public interface TradingIdeasView extends MvpView {

    void setLoading(boolean loading);

    void showBadge(int remaining);

    void setActive(boolean isActive);

    void showTitle(String title);

    void setEmptyVisible(boolean visible);

    /**
     * Text and enabled state are set in one call, so the text and its state stay in step.
     */
    void setTitleEnabled(String title, boolean enabled);

    void showSubtitle(String subtitle);

    /**
     * The duration is given in whole seconds.
     */
    void showDuration(int sec);

    void setSubtitleEnabled(String subtitle, boolean enabled);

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

    void setIconRes(int iconRes);

    void showName(String name);

    void setNameEnabled(String name, boolean enabled);

    void setButtonVisible(boolean visible);

    void showInstrument(SymbolId instrument);

    void finishView();

    void showHeader(String title);

    void setTextColor(int color);

    void hideList();

    void showSymbols(ArrayList<String> symbols);

    void showIdea(SymbolInfo idea);

    /**
     * The counter value is in seconds.
     */
    void showCounter(int seconds);

    void showWarning(String warning);

    void showDetails(Account account);

    void hideProgress();

    void showNotice(String message);

    void showFooter(String message);

    /**
     * nextStep is passed together with the text so both change at once.
     */
    void showLabel(String getTradingHint, boolean nextStep);

    void showEmpty();

    void showImage(Bitmap bitmap);

    void showHint(String getTradingSymbolsErrorsHint);

    void hideContent();

    void showError(String error);

    void setEnabledState(boolean enabled);

    void clearList();

    void showPosition(int position);

    void showComment(String comment);

    void setCommentVisible(boolean visible);
}
