/*
 * Binds an inflated browser layout rooted in a ConstraintLayout, exposing a LocaleSafeWebView, a
 * Placeholder and a ProgressBar. bind looks the three up in that order and throws, naming the
 * first one missing.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class InvestingFragmentBrowserBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocaleSafeWebView browser;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final ProgressBar progressLoad;

  private InvestingFragmentBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull LocaleSafeWebView browser,
      @NonNull Placeholder placeholder, @NonNull ProgressBar progressLoad) {
    this.rootView = rootView;
    this.browser = browser;
    this.placeholder = placeholder;
    this.progressLoad = progressLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestingFragmentBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each required child is looked up in turn; the first missing one is reported below.
    missingId: {
      id = R.id.browser;
      LocaleSafeWebView browser = rootView.findViewById(id);
      if (browser == null) {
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

      // The root cast comes last here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three children are found.
      return new InvestingFragmentBrowserBinding((ConstraintLayout) rootView, browser, placeholder, progressLoad);
    }
    // Reached only from a break, with id still set to the child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
