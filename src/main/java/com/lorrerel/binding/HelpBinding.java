/*
 * Binds element_help, a FrameLayout root exposed through getRoot and as container, holding two
 * ImageViews found under R.id.background and R.id.imgOnboard. Either inflate overload builds the
 * tree and calls bind, which looks up the images in order, casts the root between them, and throws
 * NullPointerException naming the first id not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgOnboard;

  private HelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
      @NonNull FrameLayout container, @NonNull ImageView imgOnboard) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.imgOnboard = imgOnboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false, so the root gets no parent layout
   * params and is never attached.
   */
  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.element_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is searched before the root is cast, so its absence is reported even when the
      // root has the wrong type.
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // The root itself is container; a non-FrameLayout root throws ClassCastException here,
      // before imgOnboard is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imgOnboard;
      ImageView imgOnboard = rootView.findViewById(id);
      if (imgOnboard == null) {
        break missingId;
      }

      // rootView and container are the same FrameLayout.
      return new HelpBinding((FrameLayout) rootView, background, container, imgOnboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
