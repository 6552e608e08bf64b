/*
 * Binds a card whose root is a MaterialCardView holding one InvestingTextView under id txtTitle.
 * inflate creates the layout and calls bind. bind casts the root, finds the title, and throws a
 * NullPointerException naming txtTitle if it is absent.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class ThematicBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * The same object as rootView, because bind passes the card into both constructor slots. The
     * layout root is therefore reachable through getRoot and through this field alike.
     */
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final InvestingTextView titleText;

    private ThematicBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView root,
            @NonNull InvestingTextView titleText) {
        this.rootView = rootView;
        this.root = root;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThematicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The card is attached below when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.investing_element_thematic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThematicBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another class fails with
            // ClassCastException even when txtTitle is present.
            MaterialCardView root = (MaterialCardView) rootView;

            id = R.id.txtTitle;
            InvestingTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new ThematicBinding(root, root, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
