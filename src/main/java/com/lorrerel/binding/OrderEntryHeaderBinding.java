/*
 * Wraps an order entry header layout with a ConstraintLayout root, giving fields for the back
 * button, two guidelines, an image, a toolbar frame with a separator and two text views. bind
 * finds each of them under the root in the order the fields are declared and builds the instance
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class OrderEntryHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    
    public final ImageButton btnBack;
    
    /**
     * Guidelines are ConstraintLayout helpers that are not drawn, but here they are required like
     * any other view, and bind fails if either is absent.
     */
    public final Guideline guideline1;
    
    public final Guideline guideline2;
    
    public final ImageView imageView;
    
    public final FrameLayout toolbar;
    
    public final View toolbarSeparator;
    
    public final TextView txtBrokerInfo;
    
    public final TextView txtOrderEntryTitleView;
    
    /**
     * Private, so bind is the only way in, and it calls this only after every lookup has returned
     * non-null.
     */
    private OrderEntryHeaderBinding(ConstraintLayout rootView, ImageButton btnBack,
            Guideline guideline1, Guideline guideline2, ImageView imageView, FrameLayout toolbar,
            View toolbarSeparator, TextView txtBrokerInfo, TextView txtOrderEntryTitleView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtBrokerInfo = txtBrokerInfo;
        this.txtOrderEntryTitleView = txtOrderEntryTitleView;
    }

    
    @NonNull
    public static OrderEntryHeaderBinding bind(@NonNull View rootView) {
        // Declared before the label so the throw after the block can still read the id that
        // failed.
        int id;
        // Each check stores its id and then breaks on null; reaching the return means all views
        // were found.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.guideline1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }
            id = R.id.guideline2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarSeparator;
            // Typed as plain View, so any View subclass carrying this id satisfies the lookup.
            View toolbarSeparator = rootView.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }
            id = R.id.txtBrokerInfo;
            TextView txtBrokerInfo = rootView.findViewById(id);
            if (txtBrokerInfo == null) {
                break missingId;
            }
            id = R.id.txtOrderEntryTitleView;
            TextView txtOrderEntryTitleView = rootView.findViewById(id);
            if (txtOrderEntryTitleView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, after all the child lookups passed.
            return new OrderEntryHeaderBinding((ConstraintLayout) rootView, btnBack, guideline1,
                    guideline2, imageView, toolbar, toolbarSeparator, txtBrokerInfo,
                    txtOrderEntryTitleView);
        }
        // Example: with txtBrokerInfo missing, id holds R.id.txtBrokerInfo, so the message names
        // that resource and txtOrderEntryTitleView is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
