/*
 * Binds a ConstraintLayout menu item with a badge, an icon, a gradient view, a line view, a title
 * and a vertical guideline. inflate creates it and hands it to bind. bind resolves the required
 * children in order and throws at the first missing one, while the guideline lookup never throws.
 * rootView and rootLayout hold the same ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomBadget;

public final class MenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CustomBadget badge;
    public final ConstraintLayout rootLayout;
    /**
     * Unlike the other fields, this can be null, so code using it must check first.
     */
    public final Guideline guidelineVerticalCenter;
    /**
     * A plain View, so the view behind this id is not restricted to an image type.
     */
    public final View imgGradient;
    public final ImageView imgIcon;
    public final View line;
    public final TextView txtTitle;
    
    private MenuBinding(final ConstraintLayout rootView, final CustomBadget badge, final ConstraintLayout rootLayout, final Guideline guidelineVerticalCenter, final View imgGradient, final ImageView imgIcon, final View line, final TextView txtTitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.rootLayout = rootLayout;
        this.guidelineVerticalCenter = guidelineVerticalCenter;
        this.imgGradient = imgGradient;
        this.imgIcon = imgIcon;
        this.line = line;
        this.txtTitle = txtTitle;
    }
    
    /**
     * Required lookups run badge, imgGradient, imgIcon, line, txtTitle. The guideline lookup sits
     * between them but never changes id.
     */
    public static MenuBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.badge;
        final CustomBadget customBadget = (CustomBadget)view.findViewById(R.id.badge);
        if (customBadget != null) {
            // The root cast happens after badge is found, so a missing badge is reported before
            // any root type check.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            // optional view, may be null
            final Guideline guideline = (Guideline)view.findViewById(R.id.guidelineVerticalCenter);
            // id moves straight from R.id.badge to R.id.imgGradient, so the guideline can never
            // appear in the error message.
            id = R.id.imgGradient;
            final View viewById = view.findViewById(R.id.imgGradient);
            if (viewById != null) {
                id = R.id.imgIcon;
                final ImageView imageView = (ImageView)view.findViewById(R.id.imgIcon);
                if (imageView != null) {
                    id = R.id.line;
                    final View viewById2 = view.findViewById(R.id.line);
                    if (viewById2 != null) {
                        id = R.id.txtTitle;
                        final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
                        if (textView != null) {
                            // guideline is passed even when null, while every other argument has
                            // been checked non-null. constraintLayout is passed as both rootView
                            // and rootLayout.
                            return new MenuBinding(constraintLayout, customBadget, constraintLayout, guideline, viewById, imageView, viewById2, textView);
                        }
                    }
                }
            }
        }
        // For example, if badge and imgGradient are found but imgIcon is absent, the message names
        // R.id.imgIcon.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MenuBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflated from element_menu without attaching, so viewGroup only supplies layout params.
        final View inflate = layoutInflater.inflate(R.layout.element_menu, viewGroup, false);
        // A true b needs a non-null viewGroup.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
