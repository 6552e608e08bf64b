/*
 * Gives typed, final references to the eight child views of one layout whose root is a CardView,
 * so callers reach them without their own lookups. bind is the only way to build one. It looks
 * each id up under the given root in a fixed order and either returns a complete binding or
 * throws, so a returned binding never holds a null view. The root itself is not looked up: it is
 * cast, and getRoot hands back that same object.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class ActiveTradingFragmentYoutubeListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Placeholder placeholder;

    @NonNull
    public final ProgressBar progressLoad;

    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final View toolbarSeparator;

    /**
     * Filled from R.id.txtTitle, so the field name and the layout id differ; search the layout for
     * txtTitle when changing either.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has
     * succeeded.
     */
    private ActiveTradingFragmentYoutubeListBinding(@NonNull CardView rootView, @NonNull ImageButton btnBack,
            @NonNull ConstraintLayout dialogContainer, @NonNull RecyclerView list,
            @NonNull Placeholder placeholder, @NonNull ProgressBar progressLoad,
            @NonNull FrameLayout toolbar, @NonNull View toolbarSeparator, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.dialogContainer = dialogContainer;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActiveTradingFragmentYoutubeListBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // A null lookup leaves this labelled block early through break. The success path returns
        // from inside the block, so the code after it runs only on failure.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            View toolbarSeparator = rootView.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to CardView comes after all eight lookups. A root of another type that has
            // every view therefore fails with ClassCastException, not with the missing-view
            // message.
            return new ActiveTradingFragmentYoutubeListBinding((CardView) rootView, btnBack, dialogContainer, list,
                    placeholder, progressLoad, toolbar, toolbarSeparator, titleText);
        }
        // getResourceName turns the numeric id into its full resource name. For example, a missing
        // back button is reported with a name ending in id/btnBack after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
