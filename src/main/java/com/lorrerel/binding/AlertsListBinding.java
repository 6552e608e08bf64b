/*
 * Binds an alerts list layout rooted at a ConstraintLayout. bind finds ten required children under
 * the given view in declaration order and either returns an object holding all of them or throws
 * naming the first missing id. getRoot gives back the same root view.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.Placeholder;

/**
 * Unlike a binding with a root alias field, this one reaches the root only through getRoot.
 */
public final class AlertsListBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * bind sets no adapter or layout manager; until both are set the list shows no rows.
     */
    @androidx.annotation.NonNull
    public final RecyclerView alertsList;

    @androidx.annotation.NonNull
    public final CustomAlertButton btnCreateAlert;

    /**
     * A ConstraintLayout Guideline only positions other views and draws nothing; it is still
     * required here like any other child.
     */
    @androidx.annotation.NonNull
    public final Guideline guideline;

    @androidx.annotation.NonNull
    public final ConstraintLayout layoutSortList;

    /**
     * The Placeholder type comes from com.lorrerel.view.customViews, not the ConstraintLayout
     * helper of the same simple name, so the layout must use that class for this id.
     */
    @androidx.annotation.NonNull
    public final Placeholder placeholder;

    @androidx.annotation.NonNull
    public final FrameLayout toolbar;

    @androidx.annotation.NonNull
    public final View toolbarSeparator;

    @androidx.annotation.NonNull
    public final TextView txtAlertsTitleView;

    @androidx.annotation.NonNull
    public final TextView txtCondition;

    @androidx.annotation.NonNull
    public final TextView txtSymbol;

    /**
     * Stores references without null checks, relying on bind. The three TextView parameters share
     * a type and must be passed in this exact order.
     */
    private AlertsListBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull RecyclerView alertsList, @androidx.annotation.NonNull CustomAlertButton btnCreateAlert, @androidx.annotation.NonNull Guideline guideline, @androidx.annotation.NonNull ConstraintLayout layoutSortList, @androidx.annotation.NonNull Placeholder placeholder, @androidx.annotation.NonNull FrameLayout toolbar, @androidx.annotation.NonNull View toolbarSeparator, @androidx.annotation.NonNull TextView txtAlertsTitleView, @androidx.annotation.NonNull TextView txtCondition, @androidx.annotation.NonNull TextView txtSymbol) {
        this.rootView = rootView;
        this.alertsList = alertsList;
        this.btnCreateAlert = btnCreateAlert;
        this.guideline = guideline;
        this.layoutSortList = layoutSortList;
        this.placeholder = placeholder;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtAlertsTitleView = txtAlertsTitleView;
        this.txtCondition = txtCondition;
        this.txtSymbol = txtSymbol;
    }

    /**
     * Returns the root stored by bind.
     */
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups stop at the first null. Example: if txtCondition is missing, eight lookups pass and
     * id is R.id.txtCondition when control falls through. The exception names it and txtSymbol is
     * not checked. The root must be a ConstraintLayout or the final cast throws
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public static AlertsListBinding bind(@androidx.annotation.NonNull View view) {
        
        // The reused id is what later reports which lookup failed.
        int id = R.id.alertsList;
        RecyclerView alertsList = view.findViewById(id);
        if (alertsList != null) {
            id = R.id.btnCreateAlert;
            CustomAlertButton btnCreateAlert = view.findViewById(id);
            if (btnCreateAlert != null) {
                id = R.id.guideline;
                Guideline guideline = view.findViewById(id);
                if (guideline != null) {
                    id = R.id.layoutSortList;
                    ConstraintLayout layoutSortList = view.findViewById(id);
                    if (layoutSortList != null) {
                        id = R.id.placeholder;
                        Placeholder placeholder = view.findViewById(id);
                        if (placeholder != null) {
                            id = R.id.toolbar;
                            FrameLayout toolbar = view.findViewById(id);
                            if (toolbar != null) {
                                id = R.id.toolbarSeparator;
                                View toolbarSeparator = view.findViewById(id);
                                if (toolbarSeparator != null) {
                                    id = R.id.txtAlertsTitleView;
                                    TextView txtAlertsTitleView = view.findViewById(id);
                                    if (txtAlertsTitleView != null) {
                                        id = R.id.txtCondition;
                                        TextView txtCondition = view.findViewById(id);
                                        if (txtCondition != null) {
                                            id = R.id.txtSymbol;
                                            TextView txtSymbol = view.findViewById(id);
                                            if (txtSymbol != null) {
                                                // All ten children were found; the cast of view to
                                                // ConstraintLayout happens only at this point.
                                                return new AlertsListBinding((ConstraintLayout) view, alertsList, btnCreateAlert, guideline, layoutSortList, placeholder, toolbar, toolbarSeparator, txtAlertsTitleView, txtCondition, txtSymbol);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; converts id to its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        // Fails loudly so no binding with null fields is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
