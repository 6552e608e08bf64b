/*
 * Holds typed references to the views of a margin-info panel whose root is a ConstraintLayout. The
 * static bind method looks up three required children by ID in a fixed order: the container, the
 * swipe image and the title text. It builds an instance only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first ID that was not found. All fields are final
 * and set once in the private constructor, so the binding always reflects the view tree given to
 * bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class IncludeMarginInfoBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final FrameLayout marginInfoContainer;
    public final ImageView swipeControlImage;
    /**
     * Same object as the root layout; bind casts rootView a second time to fill it.
     */
    public final ConstraintLayout containerLayout;
    public final TextView marginTitleText;

    private IncludeMarginInfoBinding(ConstraintLayout rootLayout, FrameLayout marginInfoContainer, ImageView swipeControlImage, ConstraintLayout containerLayout, TextView marginTitleText) {
        this.rootLayout = rootLayout;
        this.marginInfoContainer = marginInfoContainer;
        this.swipeControlImage = swipeControlImage;
        this.containerLayout = containerLayout;
        this.marginTitleText = marginTitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static IncludeMarginInfoBinding bind(View rootView) {
        int id = R.id.containerMarginInfo;
        FrameLayout marginInfoContainer = rootView.findViewById(id);
        if (marginInfoContainer != null) {
            id = R.id.imgSwipeControl;
            ImageView swipeControlImage = rootView.findViewById(id);
            if (swipeControlImage != null) {
                // The cast runs only after the first two lookups succeed, so a root that is not a
                // ConstraintLayout throws ClassCastException here rather than the missing-view
                // exception.
                ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                id = R.id.txtMarginTitle;
                TextView marginTitleText = rootView.findViewById(id);
                if (marginTitleText != null) {
                    return new IncludeMarginInfoBinding((ConstraintLayout) rootView, marginInfoContainer, swipeControlImage, containerLayout, marginTitleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
