/*
 * Binds a pie-diagram element laid out as a LinearLayout holding a CardView found by imgColor, a
 * title and a value. inflate makes the tree unattached and passes it to bind, which finds
 * imgColor, txtTitle and txtValue in turn and throws naming the first absent one; a binding is
 * only built when all three are found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding for the investing_element_pie_diagram layout.
 */
public final class PieDiagramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * A CardView, found by the imgColor ID.
   */
  @NonNull
  public final CardView colorImage;

  @NonNull
  public final InvestingTextView title;

  @NonNull
  public final InvestingTextView value;

  private PieDiagramBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull CardView colorImage, @NonNull InvestingTextView title,
      @NonNull InvestingTextView value) {
    this.rootView = rootView;
    this.layout = layout;
    this.colorImage = colorImage;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added afterwards, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.investing_element_pie_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieDiagramBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      // The root must be a LinearLayout; any other type throws ClassCastException here, before the
      // missing-view check.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.imgColor;
      CardView colorImage = rootView.findViewById(id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      InvestingTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtValue;
      InvestingTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // title and value share the InvestingTextView type, so their argument order is not checked
      // by the compiler.
      return new PieDiagramBinding((LinearLayout) rootView, layout, colorImage, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
