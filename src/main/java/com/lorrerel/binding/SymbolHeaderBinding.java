/*
 * Binds a symbol header layout whose root is a ConstraintLayout, holding its instrument-type text,
 * logo, description and name. bind casts the root first, then checks the four child views in
 * order, and throws a NullPointerException naming the first absent ID.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class SymbolHeaderBinding implements ViewBinding {
    public final TextView descriptionText;
    public final TextView instrumentTypeText;
    public final ImageView logoImage;
    public final TextView nameText;
    /**
     * Public handle to the root. It and rootLayout2 receive the same object, and getRoot returns
     * rootLayout2.
     */
    public final ConstraintLayout rootLayout;
    private final ConstraintLayout rootLayout2;

    private SymbolHeaderBinding(ConstraintLayout rootLayout2, ConstraintLayout rootLayout, TextView instrumentTypeText, ImageView logoImage, TextView descriptionText, TextView nameText) {
        this.rootLayout2 = rootLayout2;
        this.rootLayout = rootLayout;
        this.instrumentTypeText = instrumentTypeText;
        this.logoImage = logoImage;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
    }

    public static SymbolHeaderBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // even when every child view exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = R.id.imgInstrumentType;
        // The view with ID imgInstrumentType is cast to TextView, so the layout must declare it as
        // a TextView or a subclass.
        TextView instrumentTypeText = (TextView) rootView.findViewById(R.id.imgInstrumentType);
        if (instrumentTypeText != null) {
            id = R.id.imgLogo;
            ImageView imageView = (ImageView) rootView.findViewById(R.id.imgLogo);
            if (imageView != null) {
                id = R.id.txtSymbolDescription;
                TextView descriptionText = (TextView) rootView.findViewById(R.id.txtSymbolDescription);
                if (descriptionText != null) {
                    id = R.id.txtSymbolName;
                    TextView nameText = (TextView) rootView.findViewById(R.id.txtSymbolName);
                    if (nameText != null) {
                        // constraintLayout is passed twice, filling both rootLayout2 and
                        // rootLayout.
                        return new SymbolHeaderBinding(constraintLayout, constraintLayout, instrumentTypeText, imageView, descriptionText, nameText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout2;
    }
}
