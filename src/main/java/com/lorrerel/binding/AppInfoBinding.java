/*
 * Binds an app information layout rooted at a ConstraintLayout, holding thirteen required children
 * as final typed fields. bind searches the given root for each id in a fixed order, throws with
 * the resource name of the first id not found, and otherwise constructs the binding. One child has
 * the id view, so the public field view is that child and not the root, which only getRoot
 * returns.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * Every field is final and fixed at bind time.
 */
public final class AppInfoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; distinct from the public field view.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageButton btnBack;

    /**
     * This and guideline2 are layout helpers that draw nothing, yet bind still fails if either is
     * absent.
     */
    @androidx.annotation.NonNull
    public final Guideline guideline1;

    @androidx.annotation.NonNull
    public final Guideline guideline2;

    @androidx.annotation.NonNull
    public final ImageView imageView;

    @androidx.annotation.NonNull
    public final TextView lblAppVersion;

    @androidx.annotation.NonNull
    public final TextView lblDateOfBuild;

    @androidx.annotation.NonNull
    public final FrameLayout toolbar;

    @androidx.annotation.NonNull
    public final View toolbarSeparator;

    @androidx.annotation.NonNull
    public final TextView txtAppVersion;

    @androidx.annotation.NonNull
    public final TextView txtBrokerInfo;

    @androidx.annotation.NonNull
    public final TextView txtDateOfBuild;

    @androidx.annotation.NonNull
    public final TextView txtOrderEntryTitleView;

    /**
     * The child with id R.id.view, found under the root; it is never the root itself unless the
     * root carries that id.
     */
    @androidx.annotation.NonNull
    public final View view;

    /**
     * Assigns each argument unchecked. The parameter view is the child found by bind, and
     * this.view stores it. The many TextView parameters share a type, so their order must match.
     */
    private AppInfoBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageButton btnBack, @androidx.annotation.NonNull Guideline guideline1, @androidx.annotation.NonNull Guideline guideline2, @androidx.annotation.NonNull ImageView imageView, @androidx.annotation.NonNull TextView lblAppVersion, @androidx.annotation.NonNull TextView lblDateOfBuild, @androidx.annotation.NonNull FrameLayout toolbar, @androidx.annotation.NonNull View toolbarSeparator, @androidx.annotation.NonNull TextView txtAppVersion, @androidx.annotation.NonNull TextView txtBrokerInfo, @androidx.annotation.NonNull TextView txtDateOfBuild, @androidx.annotation.NonNull TextView txtOrderEntryTitleView, @androidx.annotation.NonNull View view) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.imageView = imageView;
        this.lblAppVersion = lblAppVersion;
        this.lblDateOfBuild = lblDateOfBuild;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtAppVersion = txtAppVersion;
        this.txtBrokerInfo = txtBrokerInfo;
        this.txtDateOfBuild = txtDateOfBuild;
        this.txtOrderEntryTitleView = txtOrderEntryTitleView;
        this.view = view;
    }

    /**
     * Returns the root given to bind, which differs from the field view.
     */
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Here the parameter view is the root; the child with id R.id.view goes into the local view2
     * to avoid clashing with that name. Example: if txtBrokerInfo is missing, nine lookups succeed
     * and the exception names R.id.txtBrokerInfo. txtDateOfBuild and later ids are never checked.
     */
    @androidx.annotation.NonNull
    public static AppInfoBinding bind(@androidx.annotation.NonNull View view) {
        
        // id is overwritten before each lookup and left at the failing one when the nesting falls
        // through.
        int id = R.id.btnBack;
        ImageButton btnBack = view.findViewById(id);
        if (btnBack != null) {
            id = R.id.guideline1;
            Guideline guideline1 = view.findViewById(id);
            if (guideline1 != null) {
                id = R.id.guideline2;
                Guideline guideline2 = view.findViewById(id);
                if (guideline2 != null) {
                    id = R.id.imageView;
                    ImageView imageView = view.findViewById(id);
                    if (imageView != null) {
                        id = R.id.lblAppVersion;
                        TextView lblAppVersion = view.findViewById(id);
                        if (lblAppVersion != null) {
                            id = R.id.lblDateOfBuild;
                            TextView lblDateOfBuild = view.findViewById(id);
                            if (lblDateOfBuild != null) {
                                id = R.id.toolbar;
                                FrameLayout toolbar = view.findViewById(id);
                                if (toolbar != null) {
                                    id = R.id.toolbarSeparator;
                                    View toolbarSeparator = view.findViewById(id);
                                    if (toolbarSeparator != null) {
                                        id = R.id.txtAppVersion;
                                        TextView txtAppVersion = view.findViewById(id);
                                        if (txtAppVersion != null) {
                                            id = R.id.txtBrokerInfo;
                                            TextView txtBrokerInfo = view.findViewById(id);
                                            if (txtBrokerInfo != null) {
                                                id = R.id.txtDateOfBuild;
                                                TextView txtDateOfBuild = view.findViewById(id);
                                                if (txtDateOfBuild != null) {
                                                    id = R.id.txtOrderEntryTitleView;
                                                    TextView txtOrderEntryTitleView = view.findViewById(id);
                                                    if (txtOrderEntryTitleView != null) {
                                                        id = R.id.view;
                                                        // Searches under the root for the child whose id is
                                                        // R.id.view; the root parameter itself is not
                                                        // reassigned.
                                                        View view2 = view.findViewById(id);
                                                        if (view2 != null) {
                                                            // The first argument casts the root, while view2
                                                            // fills the field view; swapping them would store
                                                            // the root as that child.
                                                            return new AppInfoBinding((ConstraintLayout) view, btnBack, guideline1, guideline2, imageView, lblAppVersion, lblDateOfBuild, toolbar, toolbarSeparator, txtAppVersion, txtBrokerInfo, txtDateOfBuild, txtOrderEntryTitleView, view2);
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
        // Only reached after a null lookup; turns the numeric id into a readable resource name.
        String missingId = view.getResources().getResourceName(id);
        // Thrown instead of returning null so callers never get a binding with a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
