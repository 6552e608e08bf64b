package com.lorrerel.investing.ui.ideas.contract;

import android.graphics.Bitmap;

import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;

import java.util.ArrayList;

/**
 * Display contract on top of MvpView. Every method returns void, so an implementation only renders
 * state it is given and reports nothing back through this interface.
 */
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

   /**
    * The chart needs the account, the symbol and the period together. No one argument is enough on
    * its own.
    */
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

   /**
    * The flag only changes how the subtitle is drawn, not its text.
    */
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

   /**
    * As with setSubtitle, the flag only affects how the label is drawn.
    */
   void setLabel(String label, boolean highlighted);

   void showMessage(String message);
}
