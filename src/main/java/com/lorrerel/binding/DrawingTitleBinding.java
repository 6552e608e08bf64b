/*
 * Binds element_drawing_title, whose LinearLayout root is exposed both through getRoot and as the
 * layout field, plus one TextView found under R.id.txtTitle. bind casts the root, looks up
 * txtTitle, and throws NullPointerException with that id's resource name if it is absent.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DrawingTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView txtTitle;

  private DrawingTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.element_drawing_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as layout, so no lookup is made for it; a root of another type
      // fails here with ClassCastException before txtTitle is searched.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and layout are the same object, so getRoot() and layout return one LinearLayout.
      return new DrawingTitleBinding((LinearLayout) rootView, layout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
