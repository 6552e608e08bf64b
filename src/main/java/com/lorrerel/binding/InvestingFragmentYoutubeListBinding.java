/*
 * Binds a layout rooted at a MaterialCardView that holds an ImageButton, a ConstraintLayout with
 * ID dialogContainer, a RecyclerView, a placeholder, a progress bar and a title text view. bind
 * checks the six children in nested order and returns a binding only from the innermost level. Any
 * null drops straight to the throw, which names the ID tried last. The title view is found by
 * txtTitle and exposed as titleLabel.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import androidx.viewbinding.ViewBinding;

public final class InvestingFragmentYoutubeListBinding implements ViewBinding {
    public final ImageButton btnClose;
    public final ConstraintLayout dialogContainer;
    public final RecyclerView list;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    private final MaterialCardView rootView;
    public final InvestingTextView titleLabel;

    private InvestingFragmentYoutubeListBinding(MaterialCardView rootView, ImageButton btnClose, ConstraintLayout dialogContainer, RecyclerView list, Placeholder placeholder, ProgressBar progressLoad, InvestingTextView titleLabel) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.dialogContainer = dialogContainer;
        this.list = list;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.titleLabel = titleLabel;
    }

    /**
     * id always holds the ID of the lookup about to be tested, so leaving the nest early reports
     * that ID. For example, a missing list gives the name of R.id.list, and placeholder,
     * progressLoad and txtTitle are not searched.
     */
    public static InvestingFragmentYoutubeListBinding bind(View rootView) {
        int id = R.id.btnClose;
        ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.btnClose);
        if (imageButton != null) {
            id = R.id.dialogContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.dialogContainer);
            if (constraintLayout != null) {
                id = R.id.list;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
                if (recyclerView != null) {
                    id = R.id.placeholder;
                    Placeholder placeholder = (Placeholder) rootView.findViewById(R.id.placeholder);
                    if (placeholder != null) {
                        id = R.id.progressLoad;
                        ProgressBar progressLoad = (ProgressBar) rootView.findViewById(R.id.progressLoad);
                        if (progressLoad != null) {
                            id = R.id.txtTitle;
                            InvestingTextView investingTextView = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
                            if (investingTextView != null) {
                                // Local names differ from the fields: imageButton becomes btnClose
                                // and investingTextView becomes titleLabel. The constructor
                                // matches them by position. The root must be a MaterialCardView or
                                // this cast throws ClassCastException.
                                return new InvestingFragmentYoutubeListBinding((MaterialCardView) rootView, imageButton, constraintLayout, recyclerView, placeholder, progressLoad, investingTextView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
