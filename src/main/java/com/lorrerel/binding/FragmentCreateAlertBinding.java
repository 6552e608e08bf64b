/*
 * Binds a ConstraintLayout root to thirteen typed child views: two RecyclerViews, three
 * CustomAlertButtons, several containers, a progress bar and the toolbar parts. bind looks the ids
 * up one by one in nested null checks, and only the innermost branch builds the binding, so a
 * returned binding has no null field. If any lookup fails, control falls out of the nesting to a
 * single throw, with i still holding the failed id. The fields are public final and set once, in
 * the private constructor.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public final class FragmentCreateAlertBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView alertHeaderInfoList;

    public final CustomAlertButton btnApply;

    public final ImageButton btnBack;

    public final CustomAlertButton btnCancel;

    public final CustomAlertButton btnCreateAlert;

    public final LinearLayout buttonsBox;

    public final RecyclerView createAlertList;

    public final FrameLayout headerBox;

    /**
     * Looked up by R.id.lEditButtons; the field name drops the leading l.
     */
    public final LinearLayout editButtons;

    public final ProgressBar progressLoad;

    public final FrameLayout toolbar;

    public final View toolbarSeparator;

    /**
     * Looked up by R.id.txtAlertsTitleView, so the field name and the layout id differ.
     */
    public final TextView titleView;

    private FragmentCreateAlertBinding(ConstraintLayout rootView, RecyclerView alertHeaderInfoList, CustomAlertButton btnApply, ImageButton btnBack, CustomAlertButton btnCancel, CustomAlertButton btnCreateAlert, LinearLayout buttonsBox, RecyclerView createAlertList, FrameLayout headerBox, LinearLayout editButtons, ProgressBar progressLoad, FrameLayout toolbar, View toolbarSeparator, TextView titleView) {
        this.rootView = rootView;
        this.alertHeaderInfoList = alertHeaderInfoList;
        this.btnApply = btnApply;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnCreateAlert = btnCreateAlert;
        this.buttonsBox = buttonsBox;
        this.createAlertList = createAlertList;
        this.headerBox = headerBox;
        this.editButtons = editButtons;
        this.progressLoad = progressLoad;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCreateAlertBinding bind(View view) {
        // i is reassigned before each lookup and never after a failed one, so it names the first
        // missing view in lookup order. For example, with alertHeaderInfoList, btnApply and
        // btnBack present but btnCancel absent, i is R.id.btnCancel at the throw.
        int i = R.id.alertHeaderInfoList;
        RecyclerView alertHeaderInfoList = view.findViewById(i);
        if (alertHeaderInfoList != null) {
            i = R.id.btnApply;
            CustomAlertButton btnApply = view.findViewById(i);
            if (btnApply != null) {
                i = R.id.btnBack;
                ImageButton btnBack = view.findViewById(i);
                if (btnBack != null) {
                    i = R.id.btnCancel;
                    CustomAlertButton btnCancel = view.findViewById(i);
                    if (btnCancel != null) {
                        i = R.id.btnCreateAlert;
                        CustomAlertButton btnCreateAlert = view.findViewById(i);
                        if (btnCreateAlert != null) {
                            i = R.id.buttonsBox;
                            LinearLayout buttonsBox = view.findViewById(i);
                            if (buttonsBox != null) {
                                i = R.id.createAlertList;
                                RecyclerView createAlertList = view.findViewById(i);
                                if (createAlertList != null) {
                                    i = R.id.headerBox;
                                    FrameLayout headerBox = view.findViewById(i);
                                    if (headerBox != null) {
                                        i = R.id.lEditButtons;
                                        LinearLayout editButtons = view.findViewById(i);
                                        if (editButtons != null) {
                                            i = R.id.progressLoad;
                                            ProgressBar progressLoad = view.findViewById(i);
                                            if (progressLoad != null) {
                                                i = R.id.toolbar;
                                                FrameLayout toolbar = view.findViewById(i);
                                                if (toolbar != null) {
                                                    i = R.id.toolbarSeparator;
                                                    View toolbarSeparator = view.findViewById(i);
                                                    if (toolbarSeparator != null) {
                                                        i = R.id.txtAlertsTitleView;
                                                        TextView titleView = view.findViewById(i);
                                                        if (titleView != null) {
                                                            // The root is cast only here, after all thirteen
                                                            // lookups pass. A root that is not a
                                                            // ConstraintLayout therefore surfaces as
                                                            // ClassCastException instead of the missing-view
                                                            // message.
                                                            return new FragmentCreateAlertBinding((ConstraintLayout) view, alertHeaderInfoList, btnApply, btnBack, btnCancel, btnCreateAlert, buttonsBox, createAlertList, headerBox, editButtons, progressLoad, toolbar, toolbarSeparator, titleView);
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
                }
            }
        }
        // Reached only when a lookup returned null. The message is the fixed prefix plus the
        // resource's full name, for example one ending in id/headerBox when headerBox is missing.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
