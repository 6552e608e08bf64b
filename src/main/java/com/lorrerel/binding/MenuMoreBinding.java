/*
 * Binds a ConstraintLayout item with a badge, an icon and a title. inflate creates it from its
 * layout resource and passes it to bind. bind checks badge, imgIcon and txtTitle in order and
 * throws a NullPointerException naming the first missing one; rootView and rootLayout both receive
 * the root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomBadget;

public final class MenuMoreBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CustomBadget badge;
    public final ConstraintLayout rootLayout;
    public final ImageView imgIcon;
    public final TextView txtTitle;
    
    private MenuMoreBinding(final ConstraintLayout rootView, final CustomBadget badge, final ConstraintLayout rootLayout, final ImageView imgIcon, final TextView txtTitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.rootLayout = rootLayout;
        this.imgIcon = imgIcon;
        this.txtTitle = txtTitle;
    }
    
    /**
     * Same order as MenuBinding but without the guideline, gradient and line views. Any
     * ConstraintLayout root with these three ids can be bound here.
     */
    public static MenuMoreBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.badge;
        final CustomBadget customBadget = (CustomBadget)view.findViewById(R.id.badge);
        if (customBadget != null) {
            // The root is cast only after badge is found, so a missing badge gives the
            // missing-view error even for a wrong root type.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = R.id.imgIcon;
            final ImageView imageView = (ImageView)view.findViewById(R.id.imgIcon);
            if (imageView != null) {
                id = R.id.txtTitle;
                final TextView textView = (TextView)view.findViewById(R.id.txtTitle);
                if (textView != null) {
                    // constraintLayout is passed twice, for rootView and rootLayout.
                    return new MenuMoreBinding(constraintLayout, customBadget, constraintLayout, imageView, textView);
                }
            }
        }
        // For example, if badge is present but imgIcon is absent, id is R.id.imgIcon and txtTitle
        // is never looked up.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MenuMoreBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attach is false here; the item is added only through the b branch.
        final View inflate = layoutInflater.inflate(R.layout.element_menu_more, viewGroup, false);
        // viewGroup must be non-null when b is true.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast.
        return this.rootView;
    }
}
