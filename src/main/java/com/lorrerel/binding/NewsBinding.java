/*
 * Binds the news-element layout, a constraint root with content, date and title text views, to
 * public fields. inflate creates the views unattached, optionally adds them to the parent, and
 * delegates to bind; bind resolves the three texts in order and either returns a fully populated
 * binding or throws for the first missing one.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_news layout.
 */
public final class NewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  private NewsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView content, @NonNull TextView date, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.content = content;
    this.date = date;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied after inflation through addView, which requires parent to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.investing_element_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    // Lookup order decides which ID the error names: if both txtDate and txtTitle are absent, id
    // last holds txtDate when the block is left, so only txtDate is reported.
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.txtContent;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NewsBinding((ConstraintLayout) rootView, layout, content, date, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
