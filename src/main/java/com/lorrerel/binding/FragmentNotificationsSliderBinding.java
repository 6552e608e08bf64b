/*
 * Exposes the required child views of an already inflated tree, whose root is a ConstraintLayout,
 * as typed final fields. bind looks up each child by id in a fixed order and stops at the first
 * null, throwing a NullPointerException that names the id by its resource name. Otherwise it
 * passes all of them, with the root, to the private constructor. getRoot returns the root, which
 * has no public field of its own.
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

public final class FragmentNotificationsSliderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton btnBack;

    public final ImageButton btnLeft;

    public final ImageButton btnRight;

    public final FrameLayout containerControl;

    public final View line9;

    public final ViewPager2 pager;

    public final FrameLayout toolbar;

    public final TextView txtCount;

    public final TextView txtTitle;

    private FragmentNotificationsSliderBinding(ConstraintLayout rootView, ImageButton btnBack,
          ImageButton btnLeft, ImageButton btnRight, FrameLayout containerControl, View line9,
          ViewPager2 pager, FrameLayout toolbar, TextView txtCount, TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.containerControl = containerControl;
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

    public static FragmentNotificationsSliderBinding bind(View rootView) {
        int id;
        missingId: {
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

            id = R.id.containerControl;
            FrameLayout containerControl = rootView.findViewById(id);
            if (containerControl == null) {
                break missingId;
            }

            // Typed as plain View, so any kind of view carrying this id passes; only a null result
            // fails.
            id = R.id.line9;
            View line9 = rootView.findViewById(id);
            if (line9 == null) {
                break missingId;
            }

            id = R.id.pager;
            // A view with this id that is not a ViewPager2 throws ClassCastException at this
            // assignment rather than reaching the missing-id report.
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

            // The root is cast only here, after all nine children have been found, so a root that
            // is not a ConstraintLayout is detected last and fails with ClassCastException, not
            // with the missing-id message.
            return new FragmentNotificationsSliderBinding((ConstraintLayout) rootView, btnBack, btnLeft,
                    btnRight, containerControl, line9, pager, toolbar, txtCount, txtTitle);
        }
        // Example: if btnLeft and pager are both missing, btnLeft is checked first, so id holds it
        // when the block is left and the message names btnLeft alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
