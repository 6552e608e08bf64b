/*
 * Exposes the required child views of an already inflated tree, whose root is a ConstraintLayout,
 * as typed final fields. bind casts the root first and then looks up each child by id in a fixed
 * order. It stops at the first null and throws a NullPointerException carrying that id's resource
 * name. Only when every lookup succeeds does it call the private constructor. The root is held
 * twice: as the private rootView returned by getRoot and as the public rootLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;

public final class FragmentNewsContentBinding implements ViewBinding {
    /**
     * Same object as rootLayout when built through bind; only getRoot exposes it under this name.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final Group groupAllText;

    public final ImageView imgPlaceholder;

    public final ConstraintLayout placeHolder;

    public final ProgressBar progressLoad;

    public final TextView txtDate;

    public final TextView txtSource;

    public final TextView txtTitle;

    public final LocaleSafeWebView webContent;

    private FragmentNewsContentBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
          Group groupAllText, ImageView imgPlaceholder, ConstraintLayout placeHolder,
          ProgressBar progressLoad, TextView txtDate, TextView txtSource, TextView txtTitle,
          LocaleSafeWebView webContent) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.groupAllText = groupAllText;
        this.imgPlaceholder = imgPlaceholder;
        this.placeHolder = placeHolder;
        this.progressLoad = progressLoad;
        this.txtDate = txtDate;
        this.txtSource = txtSource;
        this.txtTitle = txtTitle;
        this.webContent = webContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNewsContentBinding bind(View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException even
            // when every child is present, before a missing child could be reported.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.groupAllText;
            Group groupAllText = rootView.findViewById(id);
            if (groupAllText == null) {
                break missingId;
            }

            id = R.id.imgPlaceholder;
            ImageView imgPlaceholder = rootView.findViewById(id);
            if (imgPlaceholder == null) {
                break missingId;
            }

            id = R.id.placeHolder;
            // The generic findViewById result is cast at this assignment, so a view with this id
            // that is not a ConstraintLayout throws ClassCastException instead of taking the
            // missing-id path; the same holds for each typed lookup in this method.
            ConstraintLayout placeHolder = rootView.findViewById(id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = rootView.findViewById(id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtSource;
            TextView txtSource = rootView.findViewById(id);
            if (txtSource == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.webContent;
            LocaleSafeWebView webContent = rootView.findViewById(id);
            if (webContent == null) {
                break missingId;
            }

            return new FragmentNewsContentBinding((ConstraintLayout) rootView, rootLayout, groupAllText,
                    imgPlaceholder, placeHolder, progressLoad, txtDate, txtSource, txtTitle,
                    webContent);
        }
        // id still holds the last id tried, which is the one whose lookup returned null; for
        // example, with txtDate and txtTitle both absent, txtDate is reported because it is
        // checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
