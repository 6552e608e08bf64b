/*
 * Holds references to a layout rooted in a ConstraintLayout with a calendar text button, a nested
 * ConstraintLayout, a button container, a guideline, a list with a placeholder and progress bar,
 * and three column header texts. bind looks up ten ids in order and throws NullPointerException
 * naming the first one missing. Otherwise it builds the holder from the root and those views.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class FragmentProductRequestsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.btnCalendar, so the field and id names differ; the same holds for
     * buttonContainer (containerButton), guideline (guideline8) and the column texts (txtColumn0
     * to txtColumn2).
     */
    public final TextView calendarButton;

    public final ConstraintLayout constraintLayout;

    public final FrameLayout buttonContainer;

    public final Guideline guideline;

    public final RecyclerView list;

    public final Placeholder placeholder;

    public final ProgressBar progressLoad;

    public final TextView column0Text;

    public final TextView column1Text;

    public final TextView column2Text;

    /**
     * Takes the root first and then the ten views in the order bind finds them; the argument order
     * must match the call at the end of bind.
     */
    private FragmentProductRequestsBinding(ConstraintLayout rootView, TextView calendarButton,
            ConstraintLayout constraintLayout, FrameLayout buttonContainer, Guideline guideline,
            RecyclerView list, Placeholder placeholder, ProgressBar progressLoad,
            TextView column0Text, TextView column1Text, TextView column2Text) {
        this.rootView = rootView;
        this.calendarButton = calendarButton;
        this.constraintLayout = constraintLayout;
        this.buttonContainer = buttonContainer;
        this.guideline = guideline;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.column0Text = column0Text;
        this.column1Text = column1Text;
        this.column2Text = column2Text;
    }

    public static FragmentProductRequestsBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnCalendar;
            // The explicit casts do the same type check the generic return type would, so a view
            // of the wrong class throws ClassCastException.
            TextView calendarButton = (TextView) view.findViewById(id);
            if (calendarButton == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.containerButton;
            FrameLayout buttonContainer = (FrameLayout) view.findViewById(id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.guideline8;
            // Guideline is a View in the ConstraintLayout library, so it is found like any child
            // and must be present or bind fails.
            Guideline guideline = (Guideline) view.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = (RecyclerView) view.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.placeholder;
            Placeholder placeholder = (Placeholder) view.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            ProgressBar progressLoad = (ProgressBar) view.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.txtColumn0;
            TextView column0Text = (TextView) view.findViewById(id);
            if (column0Text == null) {
                break missingId;
            }

            id = R.id.txtColumn1;
            TextView column1Text = (TextView) view.findViewById(id);
            if (column1Text == null) {
                break missingId;
            }

            id = R.id.txtColumn2;
            TextView column2Text = (TextView) view.findViewById(id);
            if (column2Text == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all ten lookups succeed; a
            // root of another type then throws ClassCastException.
            return new FragmentProductRequestsBinding((ConstraintLayout) view, calendarButton,
                    constraintLayout, buttonContainer, guideline, list, placeholder, progressLoad,
                    column0Text, column1Text, column2Text);
        }
        // The resource name is resolved only on failure, so a successful bind does no name lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
