/*
 * Binds element_event_detail_phone, a LinearLayout root exposed through getRoot and as container,
 * holding a View under R.id.line5 and the txtTitle and txtValue TextViews. inflate builds the tree
 * and calls bind, which casts the root, looks up the three children in order and throws
 * NullPointerException naming the first id not found.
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

public final class EventDetailPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View line5;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private EventDetailPhoneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull View line5, @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.container = container;
    this.line5 = line5;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.element_event_detail_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is container, so no lookup is made for it; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // line5 is looked up as a plain View, so any view class under this id is accepted.
      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      // rootView and container name the same LinearLayout, so getRoot() and container return one
      // object.
      return new EventDetailPhoneBinding((LinearLayout) rootView, container, line5, txtTitle,
          txtValue);
    }
    // Gives the missing id's resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
