/*
 * Binds a LinearLayout row with two TextView children, either inflating it from a layout resource
 * or wrapping an existing view. The root is stored both as the private rootView and as the public
 * container field. bind throws naming whichever of txtTitle and txtValue is found missing first.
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

public final class ItemSellExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private ItemSellExchangeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.container = container;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise. Passing false here keeps the view from being added twice.
    View root = inflater.inflate(R.layout.element_grid_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellExchangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root, so it needs no lookup and has no missing-ID case. A root that is
      // not a LinearLayout throws ClassCastException here, before either child is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only if txtTitle was found. Overwriting id here is what lets the message name
      // txtValue when it is the one absent.
      id = R.id.txtValue;
      TextView txtValue = rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemSellExchangeBinding((LinearLayout) rootView, container, txtTitle, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
