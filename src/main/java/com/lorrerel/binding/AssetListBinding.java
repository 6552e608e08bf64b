/*
 * Holds typed references to the views of an asset list layout whose root is a LinearLayout, so
 * callers read fields instead of calling findViewById again. The static bind method looks up each
 * required view under the given root in a fixed order, turns the included warning section into a
 * WarningBinding, and hands everything to the private constructor. A missing view stops binding
 * with a NullPointerException naming that id, and getRoot returns the root that bind received.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class AssetListBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final TextView assetTitleView;
    
    public final RecyclerView assetsList;
    
    public final Guideline guidelineCenterHorizontal;
    
    /**
     * Not a view but the binding built from the view found under R.id.include, so the warning
     * section's own views are reached through this object.
     */
    public final WarningBinding include;
    
    public final Placeholder placeholder;
    
    public final FrameLayout toolbar;
    
    public final TextView txtField0Title;
    
    public final TextView txtField1Title;
    
    public final TextView txtField2Title;
    
    private AssetListBinding(LinearLayout rootView, TextView assetTitleView, RecyclerView assetsList,
            Guideline guidelineCenterHorizontal, WarningBinding include, Placeholder placeholder,
            FrameLayout toolbar, TextView txtField0Title, TextView txtField1Title,
            TextView txtField2Title) {
        this.rootView = rootView;
        this.assetTitleView = assetTitleView;
        this.assetsList = assetsList;
        this.guidelineCenterHorizontal = guidelineCenterHorizontal;
        this.include = include;
        this.placeholder = placeholder;
        this.toolbar = toolbar;
        this.txtField0Title = txtField0Title;
        this.txtField1Title = txtField1Title;
        this.txtField2Title = txtField2Title;
    }

    
    @NonNull
    public static AssetListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each step stores its id before calling findViewById and breaks on null; passing every
        // check reaches the return, while any break skips it and lands on the exception below.
        missingId: {
            id = R.id.assetTitleView;
            TextView assetTitleView = rootView.findViewById(id);
            if (assetTitleView == null) {
                break missingId;
            }
            id = R.id.assetsList;
            RecyclerView assetsList = rootView.findViewById(id);
            if (assetsList == null) {
                break missingId;
            }
            id = R.id.guidelineCenterHorizontal;
            Guideline guidelineCenterHorizontal = rootView.findViewById(id);
            if (guidelineCenterHorizontal == null) {
                break missingId;
            }
            id = R.id.include;
            View include = rootView.findViewById(id);
            if (include == null) {
                break missingId;
            }
            // Runs before placeholder is looked up, so a failure inside WarningBinding.bind
            // surfaces ahead of any missing later view.
            WarningBinding binding_include = WarningBinding.bind(include);
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.txtField0Title;
            TextView txtField0Title = rootView.findViewById(id);
            if (txtField0Title == null) {
                break missingId;
            }
            id = R.id.txtField1Title;
            TextView txtField1Title = rootView.findViewById(id);
            if (txtField1Title == null) {
                break missingId;
            }
            id = R.id.txtField2Title;
            TextView txtField2Title = rootView.findViewById(id);
            if (txtField2Title == null) {
                break missingId;
            }
            // The cast needs the layout root to be a LinearLayout; another root type throws
            // ClassCastException here, and only after all the child lookups have passed.
            return new AssetListBinding((LinearLayout) rootView, assetTitleView, assetsList,
                    guidelineCenterHorizontal, binding_include, placeholder, toolbar, txtField0Title,
                    txtField1Title, txtField2Title);
        }
        // Example: if assetsList is absent, id still equals R.id.assetsList, getResourceName gives
        // a name of the form package:id/assetsList, and the message is the fixed prefix followed
        // by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
