/*
 * Binds a layout rooted at a ConstraintLayout that must hold nine typed children, among them a tab
 * host, a RecyclerView inside a FrameLayout, a placeholder and a progress bar. bind checks the
 * children in a fixed order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException that names the first ID not found. Every reference is fixed at
 * construction, and getRoot returns the root passed to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class InvestingFragmentDividendsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InvestingTextView btnCalendar;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final FrameLayout containerList;

  @NonNull
  public final CustomTabView countryTabHost;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final InvestingTableHeader tableHeader;

  @NonNull
  public final InvestingTextView txtTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   * Each field is set once and never changes.
   */
  private InvestingFragmentDividendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull InvestingTextView btnCalendar, @NonNull ImageView btnInfo,
      @NonNull FrameLayout containerList, @NonNull CustomTabView countryTabHost,
      @NonNull RecyclerView list, @NonNull Placeholder placeholder,
      @NonNull ProgressBar progressLoad, @NonNull InvestingTableHeader tableHeader,
      @NonNull InvestingTextView txtTitle) {
    this.rootView = rootView;
    this.btnCalendar = btnCalendar;
    this.btnInfo = btnInfo;
    this.containerList = containerList;
    this.countryTabHost = countryTabHost;
    this.list = list;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
    this.tableHeader = tableHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestingFragmentDividendsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left by break it holds the ID
    // whose lookup returned null. For example, if btnCalendar and btnInfo are found but
    // containerList is not, the message names containerList and the later six are never searched.
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.btnCalendar;
      // findViewById also matches the root itself if it carries this ID. A view with this ID but
      // another class makes the assignment throw ClassCastException instead of the missing-view
      // error.
      InvestingTextView btnCalendar = rootView.findViewById(id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageView btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.containerList;
      FrameLayout containerList = rootView.findViewById(id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.countryTabHost;
      CustomTabView countryTabHost = rootView.findViewById(id);
      if (countryTabHost == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressLoad;
      ProgressBar progressLoad = rootView.findViewById(id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.tableHeader;
      InvestingTableHeader tableHeader = rootView.findViewById(id);
      if (tableHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      InvestingTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout. Any other root throws
      // ClassCastException, but only after all nine children were found.
      return new InvestingFragmentDividendsBinding((ConstraintLayout) rootView, btnCalendar, btnInfo, containerList,
          countryTabHost, list, placeholder, progressLoad, tableHeader, txtTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Callers
    // see NullPointerException as the exception type for a missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
