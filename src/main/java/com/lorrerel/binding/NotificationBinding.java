/*
 * Maps a notification card layout to typed fields: the MaterialCardView root, a border view, an
 * inner constraint item and date, message and title texts. inflate makes the tree unattached and
 * calls bind, which finds each child by ID in a fixed order and throws naming the first missing
 * one. Only a complete set of views yields a binding.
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

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_notification layout.
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View colorBorder;

  /**
   * The root card itself, stored again under this name.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private NotificationBinding(@NonNull MaterialCardView rootView, @NonNull View colorBorder,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout item, @NonNull TextView date,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.colorBorder = colorBorder;
    this.card = card;
    this.item = item;
    this.date = date;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true the root is added by hand, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.investing_element_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.colorBorder;
      View colorBorder = rootView.findViewById(id);
      if (colorBorder == null) {
        break missingId;
      }

      // The root cast comes after the colorBorder lookup, so a missing border is reported before a
      // root of the wrong type could raise ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.item;
      ConstraintLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The return below is reached only once all five lookups succeed; with txtMessage absent, id
      // holds txtMessage at the break and the title lookup is never made.
      id = R.id.txtTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotificationBinding((MaterialCardView) rootView, colorBorder, card, item, date,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
