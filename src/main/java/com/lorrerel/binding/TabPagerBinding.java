/*
 * Binds a tabbed pager screen whose ConstraintLayout root holds a back button, a divider, a
 * ViewPager2, a Placeholder, a progress bar, a CustomTabView, a toolbar and a title. The bind
 * method fetches the children by ID one at a time and returns a complete instance, or throws on
 * the first ID it cannot find. rootLayout and the private rootView are the same object.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class TabPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton btnBack;

    public final ConstraintLayout rootLayout;

    public final View line9;

    /**
     * Here the view under R.id.list is a ViewPager2, not a RecyclerView. findViewById's result is
     * cast to the declared type, so a RecyclerView with this ID would throw ClassCastException on
     * assignment.
     */
    public final ViewPager2 list;

    public final Placeholder placeholder;

    public final ProgressBar progressLoad;

    public final CustomTabView tabHost;

    public final FrameLayout toolbar;

    public final TextView txtTitle;

    private TabPagerBinding(ConstraintLayout rootView, ImageButton btnBack, ConstraintLayout rootLayout,
          View line9, ViewPager2 list, Placeholder placeholder, ProgressBar progressLoad,
          CustomTabView tabHost, FrameLayout toolbar, TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rootLayout = rootLayout;
        this.line9 = line9;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tabHost = tabHost;
        this.toolbar = toolbar;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out with id set to the missing view's ID. The return inside the
        // block means the lines after it run only when a view is missing.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            // The cast sits after the btnBack check. A missing btnBack is therefore reported even
            // if the root is another type, but any later problem surfaces as ClassCastException
            // first when the root is not a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.line9;
            View line9 = rootView.findViewById(id);
            if (line9 == null) {
                break missingId;
            }

            id = R.id.list;
            ViewPager2 list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            // The progress bar and placeholder must both be in the layout, because bind requires
            // every child regardless of which is shown.
            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.tabHost;
            CustomTabView tabHost = rootView.findViewById(id);
            if (tabHost == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside rootLayout, so both fields
            // reference the one root.
            return new TabPagerBinding((ConstraintLayout) rootView, btnBack, rootLayout, line9,
                    list, placeholder, progressLoad, tabHost, toolbar, txtTitle);
        }
        // If only tabHost is missing, id equals R.id.tabHost, and the message is the fixed prefix
        // followed by that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
