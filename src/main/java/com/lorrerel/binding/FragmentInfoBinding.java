/*
 * Holds typed references to five required views inside a LinearLayout root, all gathered by bind
 * in one pass. bind checks them in a fixed order, from btnBack to toolbar, and stops at the first
 * that findViewById cannot resolve. The private constructor runs only when all five were found, so
 * every public field of a built instance is non-null; getRoot returns the root that bind received.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ExpandableListView containerExpantableListInfo;

  @NonNull
  public final TextView infoTitleView;

  @NonNull
  public final View line12;

  @NonNull
  public final FrameLayout toolbar;

  private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ExpandableListView containerExpantableListInfo, @NonNull TextView infoTitleView,
      @NonNull View line12, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.containerExpantableListInfo = containerExpantableListInfo;
    this.infoTitleView = infoTitleView;
    this.line12 = line12;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.containerExpantableListInfo;
      ExpandableListView containerExpantableListInfo = rootView.findViewById(id);
      if (containerExpantableListInfo == null) {
        break missingId;
      }

      id = R.id.infoTitleView;
      TextView infoTitleView = rootView.findViewById(id);
      if (infoTitleView == null) {
        break missingId;
      }

      // line12 is fetched as a plain View, so a view of any type that carries this id satisfies
      // the lookup.
      id = R.id.line12;
      View line12 = rootView.findViewById(id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentInfoBinding((LinearLayout) rootView, btnBack, containerExpantableListInfo,
          infoTitleView, line12, toolbar);
    }
    // id still holds the value set just before the failed lookup: if btnBack and
    // containerExpantableListInfo resolve but infoTitleView does not, the message names
    // R.id.infoTitleView in getResourceName's package:type/entry form, such as
    // "<package>:id/infoTitleView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
