/*
 * Binds a layout whose root is a ConstraintLayout to a holder that exposes its one
 * ExpandableListView. The list is looked up once in bind and then kept in a final field, so
 * callers read drawingsList without searching the view tree again.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentDrawingsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ExpandableListView drawingsList;

    private FragmentDrawingsBinding(ConstraintLayout rootView, ExpandableListView drawingsList) {
        this.rootView = rootView;
        this.drawingsList = drawingsList;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Fails fast on a bad layout. A missing list throws NullPointerException naming the id's
     * resource name, and a root that is not a ConstraintLayout fails at the cast instead.
     */
    public static FragmentDrawingsBinding bind(View view) {
        int i = R.id.containerExpantableListDrawings;
        ExpandableListView expandableListView = view.findViewById(i);
        if (expandableListView != null) {
            return new FragmentDrawingsBinding((ConstraintLayout)view, expandableListView);
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
