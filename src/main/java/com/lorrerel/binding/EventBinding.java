/*
 * Binds element_event, a RelativeLayout root exposed both through getRoot and as container, plus
 * the txtDate and txtSubject TextViews. inflate builds the tree and calls bind, which casts the
 * root, looks up the two text views in order, and throws NullPointerException naming the first id
 * not found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class EventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSubject;

  private EventBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView txtDate, @NonNull TextView txtSubject) {
    this.rootView = rootView;
    this.container = container;
    this.txtDate = txtDate;
    this.txtSubject = txtSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; with attachToParent true parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.element_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so a root of another type fails here with ClassCastException
      // before any id is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is updated before each lookup so a failure reports the view actually missing; txtDate
      // is checked before txtSubject, so if both are absent txtDate is named.
      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      TextView txtSubject = rootView.findViewById(id);
      if (txtSubject == null) {
        break missingId;
      }

      // rootView and container are the same RelativeLayout.
      return new EventBinding((RelativeLayout) rootView, container, txtDate, txtSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
