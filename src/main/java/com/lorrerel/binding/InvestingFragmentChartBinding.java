/*
 * Binds an inflated chart screen rooted in a ConstraintLayout. It exposes buy and sell
 * InvestingAlertButtons, compare, delay and settings image buttons, an InvestingLinearChart and a
 * period CustomTabView. It also exposes a watchlist text view, a title, available-funds key and
 * value texts, and a Barrier and a Guideline that are layout helpers. bind looks up thirteen
 * children in a fixed order and stops at the first null to throw, naming it. Otherwise it builds
 * the binding through the private constructor.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.ui.chart.linearChart.InvestingLinearChart;
import com.lorrerel.velocity.R;

public final class InvestingFragmentChartBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier; it is a View, so the null check in bind treats it like any other
   * child.
   */
  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final InvestingAlertButton btnBuy;

  @NonNull
  public final ImageButton btnCompare;

  @NonNull
  public final ImageButton btnDelay;

  @NonNull
  public final InvestingAlertButton btnSell;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final InvestingLinearChart chart;

  /**
   * Typed TextView, so any TextView subclass under R.id.chkWatchlist passes the cast.
   */
  @NonNull
  public final TextView chkWatchlist;

  /**
   * Bound from R.id.guideline18; the field name does not match the id.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.id_account_available_funds_key; its value partner is the next field, bound
   * from id_account_available_funds_value.
   */
  @NonNull
  public final InvestingTextView availableFundsKey;

  @NonNull
  public final InvestingTextView availableFundsValue;

  @NonNull
  public final CustomTabView tabPeriods;

  @NonNull
  public final InvestingTextView txtTitle;

  private InvestingFragmentChartBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierButtons,
      @NonNull InvestingAlertButton btnBuy, @NonNull ImageButton btnCompare,
      @NonNull ImageButton btnDelay, @NonNull InvestingAlertButton btnSell,
      @NonNull ImageButton btnSettings, @NonNull InvestingLinearChart chart,
      @NonNull TextView chkWatchlist, @NonNull Guideline guideline,
      @NonNull InvestingTextView availableFundsKey, @NonNull InvestingTextView availableFundsValue,
      @NonNull CustomTabView tabPeriods, @NonNull InvestingTextView txtTitle) {
    this.rootView = rootView;
    this.barrierButtons = barrierButtons;
    this.btnBuy = btnBuy;
    this.btnCompare = btnCompare;
    this.btnDelay = btnDelay;
    this.btnSell = btnSell;
    this.btnSettings = btnSettings;
    this.chart = chart;
    this.chkWatchlist = chkWatchlist;
    this.guideline = guideline;
    this.availableFundsKey = availableFundsKey;
    this.availableFundsValue = availableFundsValue;
    this.tabPeriods = tabPeriods;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestingFragmentChartBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup. When btnBuy is present but btnSell is missing, the
    // break leaves id at R.id.btnSell and the message names it. The buttons are checked in the
    // order buy, compare, delay, sell, settings.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.barrierButtons;
      Barrier barrierButtons = rootView.findViewById(id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      InvestingAlertButton btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnCompare;
      ImageButton btnCompare = rootView.findViewById(id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.btnDelay;
      ImageButton btnDelay = rootView.findViewById(id);
      if (btnDelay == null) {
        break missingId;
      }

      id = R.id.btnSell;
      InvestingAlertButton btnSell = rootView.findViewById(id);
      if (btnSell == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.chart;
      InvestingLinearChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chkWatchlist;
      TextView chkWatchlist = rootView.findViewById(id);
      if (chkWatchlist == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.id_account_available_funds_key;
      InvestingTextView availableFundsKey = rootView.findViewById(id);
      if (availableFundsKey == null) {
        break missingId;
      }

      id = R.id.id_account_available_funds_value;
      InvestingTextView availableFundsValue = rootView.findViewById(id);
      if (availableFundsValue == null) {
        break missingId;
      }

      id = R.id.tabPeriods;
      CustomTabView tabPeriods = rootView.findViewById(id);
      if (tabPeriods == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      InvestingTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child lookup has passed.
      return new InvestingFragmentChartBinding((ConstraintLayout) rootView, barrierButtons, btnBuy, btnCompare,
          btnDelay, btnSell, btnSettings, chart, chkWatchlist, guideline, availableFundsKey,
          availableFundsValue, tabPeriods, txtTitle);
    }
    // Reached only through a break; the message carries the resource name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
