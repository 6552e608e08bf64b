/*
 * Declares the view side of an MVP ideas screen: abstract setters and show or hide calls that an
 * implementing view must supply, plus default methods under presenter-facing names that each pass
 * their arguments to one of those abstract calls. Callers may use either set of names. The
 * defaults hold no state and change no values, so pointing a default at a different abstract
 * method changes what that presenter call shows on screen. showCreated and prepareChart do nothing
 * unless an implementation overrides them.
 */
package com.lorrerel.investing.ui.ideas.contract;

import android.graphics.Bitmap;

import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;

import java.util.ArrayList;

public interface IdeasView extends MvpView {
   void hideEmptyState();

   void setDescription(String description);

   void setValue(String value);

   void setName(String name);

   void setSelected(boolean selected);

   void setChartType(ChartPeriod chartType);

   void refresh();

   void showItems(ArrayList<String> items);

   void showEmptyState();

   void showChart(Account account, SymbolId symbolId, ChartPeriod period);

   void reset();

   void setLoading(boolean loading);

   void showBitmap(Bitmap bitmap);

   void setFooter(String footer);

   void setSymbol(String symbol);

   void setSize(int size);

   void setCaption(String caption);

   void setEnabled(boolean enabled);

   void setLink(String link);

   void setExpanded(boolean expanded);

   void setSubtitle(String subtitle, boolean highlighted);

   void setIcon(String icon);

   void setActive(boolean active);

   void setTitle(String title);

   void setCount(int count);

   void setVisible(boolean visible);

   void hideMessage();

   void setHint(String hint);

   void setPosition(int position);

   void showError(String error);

   void setBadge(String badge);

   void setPeriod(SymbolId symbolId);

   void setChecked(boolean checked);

   void setTabIndex(int tabIndex);

   void setSelectedIndex(int selectedIndex);

   void setDismissable(boolean dismissable);

   void showWarning(String warning);

   void setLabel(String label, boolean highlighted);

   void showMessage(String message);

   void setAttachmentTypeLabel(String title);

   void showPlaceholder(boolean show);

   void setAskSizeText(String text);

   void showClosed();

   // The trading idea presenter's names for the same views.

   default void showIdeaExpired() {
      // An expired idea only triggers hideEmptyState here; no other view call is made.
      hideEmptyState();
   }

   default void showAccount(String name, boolean selectable) {
      // The selectable flag becomes setSubtitle's highlighted argument, and the name becomes the
      // subtitle text.
      setSubtitle(name, selectable);
   }

   default void setAccountSelectable(boolean selectable) {
      setDismissable(selectable);
   }

   default void showLevel(String level, boolean selectable) {
      // As with showAccount, the selectable flag is passed on as the label's highlighted argument.
      setLabel(level, selectable);
   }

   default void setLevelVisible(boolean visible) {
      setEnabled(visible);
   }

   default void setAttachmentVisible(boolean visible) {
      setChecked(visible);
   }

   default void setAttachmentType(String mimeType) {
      setAttachmentTypeLabel(mimeType);
   }

   default void setAttachmentIcon(int iconResId) {
      // The resource id is passed on unchanged as a selected index.
      setSelectedIndex(iconResId);
   }

   default void setAttachmentLoading(boolean loading) {
      setExpanded(loading);
   }

   default void setScreenshotVisible(boolean visible) {
      setSelected(visible);
   }

   default void setScreenshotType(String mimeType) {
      // This call resolves to the String overload of setSymbol, not the SymbolId default below,
      // because the argument's static type is String.
      setSymbol(mimeType);
   }

   default void setScreenshotIcon(int iconResId) {
      setTabIndex(iconResId);
   }

   default void setScreenshotLoading(boolean loading) {
      setActive(loading);
   }

   default void showQuantity(String quantity) {
      setDescription(quantity);
   }

   default void showTakeProfit(String price) {
      setName(price);
   }

   default void setStopLossTitle(String title) {
      setValue(title);
   }

   default void showStopLoss(String price) {
      setHint(price);
   }

   default void showEntryPrice(String price) {
      setAskSizeText(price);
   }

   default void showStopLossAmount(String amount) {
      setFooter(amount);
   }

   default void showTakeProfitAmount(String amount) {
      setBadge(amount);
   }

   default void setNotFound(boolean notFound) {
      showPlaceholder(notFound);
   }

   default void setChartInterval(ChartPeriod interval) {
      setChartType(interval);
   }

   default void setContentVisible(boolean visible) {
      setVisible(visible);
   }

   default void showIcon(Bitmap icon) {
      showBitmap(icon);
   }

   default void showDirection(int sideIconResId) {
      setCount(sideIconResId);
   }

   default void showOrderType(String orderType) {
      setIcon(orderType);
   }

   /** The description; the view then cuts it to its collapsed lines. */
   default void showDescription(String description) {
      // refresh runs after setLink, so it acts on the new text.
      setLink(description);
      refresh();
   }

   default void showComment(String comment) {
      setTitle(comment);
   }

   default void showPriceText(String price) {
      setCaption(price);
   }

   default void showExpiration(String expiration) {
      showWarning(expiration);
   }

   default void showCreated(String created) {
   }

   /**
    * Empty by default, like showCreated above, so a view that does not override these methods
    * ignores the calls.
    */
   default void prepareChart() {
   }

   default void loadChart(Account account, SymbolId symbolId, ChartPeriod period) {
      // The arguments reach showChart in the same order, with no null checks.
      showChart(account, symbolId, period);
   }

   /** The symbol's quote (the data source panel). */
   default void setSymbol(SymbolId symbolId) {
      // This overloads setSymbol(String). A SymbolId argument lands here and goes to setPeriod,
      // and a literal null argument would match both overloads and fail to compile.
      setPeriod(symbolId);
   }
}
