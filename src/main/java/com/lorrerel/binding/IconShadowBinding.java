/*
 * Binds an icon-with-shadow layout, a constraint layout holding an image, a shadow wrapper and a
 * title, to typed fields. It is reachable only through bind, since no inflate is offered. bind
 * looks up the three children, null-checks each, and then constructs the instance, which stores
 * the image and the title twice under two names.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;

public final class IconShadowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imgIcon;

    /**
     * The root itself, cast in bind, not a looked-up child.
     */
    public final ConstraintLayout mainContainer;

    public final ShadowLayout shadow;

    public final InvestingTextView txtTitle;

    // The same views under the names the tab views read them by.
    public final InvestingTextView titleText;

    public final ImageView imageIcon;

    /**
     * titleText and imageIcon receive the same references as txtTitle and imgIcon, so a change
     * made to the view through either name shows through the other.
     */
    private IconShadowBinding(ConstraintLayout rootView, ImageView imgIcon, ConstraintLayout mainContainer, ShadowLayout shadow, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.mainContainer = mainContainer;
        this.shadow = shadow;
        this.txtTitle = txtTitle;
        this.titleText = txtTitle;
        this.imageIcon = imgIcon;
    }

    /**
     * On a null lookup, i still holds the ID just searched, so the message names the first missing
     * child; for example, R.id.shadow when only the image was found.
     */
    public static IconShadowBinding bind(View view) {
        int i = R.id.imgIcon;
        ImageView imageView = (ImageView)view.findViewById(i);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            i = R.id.shadow;
            ShadowLayout shadowLayout = (ShadowLayout)view.findViewById(i);
            if (shadowLayout != null) {
                i = R.id.txtTitle;
                InvestingTextView investingTextView = (InvestingTextView)view.findViewById(i);
                if (investingTextView != null)
                    return new IconShadowBinding((ConstraintLayout)view, imageView, constraintLayout, shadowLayout, investingTextView);
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
