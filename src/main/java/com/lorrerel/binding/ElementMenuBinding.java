/*
 * Holds typed references to the views of one inflated menu-element layout: a constraint root with
 * an icon and a title. inflate creates the view tree and hands it to bind, which looks up each
 * child by ID, fails fast on the first one absent, and only then builds the immutable holder.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_menu layout.
 */
public final class ElementMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ElementMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; attaching is done by hand below, so when
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.investing_element_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementMenuBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so on a break it holds the ID of the first missing
    // child; with imgIcon present and txtTitle absent, the message names txtTitle.
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.imgIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ElementMenuBinding((ConstraintLayout) rootView, layout, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
