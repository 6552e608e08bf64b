/*
 * Gives typed access to a paged screen with a toolbar, back, done and left/right buttons, a
 * ViewPager2, a separator and count and title texts. bind resolves all nine children by id in
 * order. On success it wraps the root, which must be a ConstraintLayout. On the first missing view
 * it throws a NullPointerException whose message carries the resource name of that id. getRoot
 * returns the stored root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class PagerScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton backButton;

    public final Button doneButton;

    public final ImageButton leftButton;

    public final ImageButton rightButton;

    public final View separator;

    public final ViewPager2 pager;

    public final FrameLayout toolbar;

    public final TextView countText;

    public final TextView titleText;

    private PagerScreenBinding(ConstraintLayout rootView, ImageButton backButton, Button doneButton,
            ImageButton leftButton, ImageButton rightButton, View separator, ViewPager2 pager,
            FrameLayout toolbar, TextView countText, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.separator = separator;
        this.pager = pager;
        this.toolbar = toolbar;
        this.countText = countText;
        this.titleText = titleText;
    }

    public static PagerScreenBinding bind(View view) {
        // Tracks the id of the current lookup so the throw after the labeled block can report
        // which view was absent.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = (ImageButton) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnDone;
            Button doneButton = (Button) view.findViewById(id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.btnLeft;
            ImageButton leftButton = (ImageButton) view.findViewById(id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.btnRight;
            ImageButton rightButton = (ImageButton) view.findViewById(id);
            if (rightButton == null) {
                break missingId;
            }

            // The separator is fetched as a plain View with no cast, so any widget type under this
            // id is accepted; only its absence fails.
            id = R.id.line9;
            View separator = view.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.pager;
            // A view with this id that is not a ViewPager2 makes the cast throw ClassCastException
            // before the null check is reached, so the missing-view message covers absence only.
            ViewPager2 pager = (ViewPager2) view.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = (FrameLayout) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtCount;
            TextView countText = (TextView) view.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the root cast is the last
            // check.
            return new PagerScreenBinding((ConstraintLayout) view, backButton, doneButton,
                    leftButton, rightButton, separator, pager, toolbar, countText, titleText);
        }
        // For example, if btnLeft is absent, id still equals R.id.btnLeft and the message ends
        // with that entry's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
