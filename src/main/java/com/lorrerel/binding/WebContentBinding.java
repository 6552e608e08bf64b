/*
 * Binds a web content screen: an image placeholder and a container placeholder, a progress bar, a
 * title and a web view, under a ConstraintLayout root. bind first takes the root itself as the
 * content layout, then looks up five children by id in order. The first one that is missing stops
 * the block, and a NullPointerException names it; otherwise a new instance holds them all.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import androidx.viewbinding.ViewBinding;

public final class WebContentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Set from the root view in bind, so it is the same object that getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView imagePlaceholder;

    public final ConstraintLayout placeHolder;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final LocaleSafeWebView webContent;

    private WebContentBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
            ImageView imagePlaceholder, ConstraintLayout placeHolder, ProgressBar progressBar,
            TextView titleText, LocaleSafeWebView webContent) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imagePlaceholder = imagePlaceholder;
        this.placeHolder = placeHolder;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webContent = webContent;
    }

    public static WebContentBinding bind(View view) {
        // There is no id lookup here: the passed view is cast directly, so this step cannot take
        // the missing-view path.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        int id;
        missingId: {
            id = R.id.imgPlaceholder;
            ImageView imagePlaceholder = (ImageView) view.findViewById(id);
            if (imagePlaceholder == null) {
                break missingId;
            }

            // placeHolder is a ConstraintLayout container, distinct from the ImageView found under
            // imgPlaceholder.
            id = R.id.placeHolder;
            ConstraintLayout placeHolder = (ConstraintLayout) view.findViewById(id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.webContent;
            LocaleSafeWebView webContent = (LocaleSafeWebView) view.findViewById(id);
            if (webContent == null) {
                break missingId;
            }

            // The root appears twice in this call, as rootView and as contentLayout.
            return new WebContentBinding((ConstraintLayout) view, contentLayout, imagePlaceholder,
                    placeHolder, progressBar, titleText, webContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
