/*
 * Binds a photo-viewer screen: a ConstraintLayout root with back, left and right buttons, a
 * controls container, a divider view, a ViewPager2, a toolbar and two text labels. The bind method
 * looks up each of the nine children by ID in a fixed order and stops at the first one that is
 * absent. The private constructor is reachable only from bind, so every public field on an
 * instance is a non-null view found under the root. getRoot hands back the same root view that was
 * passed to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrerel.velocity.R;

public final class PhotoViewerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the view bind received.
     */
    private final ConstraintLayout rootView;

    public final ImageButton btnBack;

    public final ImageButton btnLeft;

    public final ImageButton btnRight;

    public final FrameLayout controls;

    public final View line9;

    public final ViewPager2 pager;

    public final FrameLayout toolbar;

    public final TextView txtCount;

    public final TextView txtTitle;

    private PhotoViewerBinding(ConstraintLayout rootView, ImageButton btnBack, ImageButton btnLeft,
          ImageButton btnRight, FrameLayout controls, View line9, ViewPager2 pager,
          FrameLayout toolbar, TextView txtCount, TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.controls = controls;
        this.line9 = line9;
        this.pager = pager;
        this.toolbar = toolbar;
        this.txtCount = txtCount;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoViewerBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id set to that view's ID. Success
        // returns from inside the block, so the code after it runs only on failure.
        missingId: {
            // Checks run in field order from btnBack to txtTitle, and only the first missing view
            // is reported; if btnLeft and pager are both absent, the error names btnLeft.
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnLeft;
            ImageButton btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnRight;
            ImageButton btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.controls;
            FrameLayout controls = rootView.findViewById(id);
            if (controls == null) {
                break missingId;
            }

            id = R.id.line9;
            // line9 is typed as a plain View, so a view of any class with that ID satisfies this
            // lookup.
            View line9 = rootView.findViewById(id);
            if (line9 == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtCount;
            TextView txtCount = rootView.findViewById(id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups succeed, so a missing child is
            // reported before a wrong root type would raise ClassCastException.
            return new PhotoViewerBinding((ConstraintLayout) rootView, btnBack, btnLeft, btnRight,
                    controls, line9, pager, toolbar, txtCount, txtTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name; with only
        // txtCount missing, the message ends in the txtCount entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
