/*
 * Binds the dialog_change_watchlist layout, whose root is a FrameLayout, to its three required
 * children: a CardView container, an image and a text view. inflate builds the tree and passes the
 * root to bind. bind looks each child up by id and, if one is missing, throws naming the first id
 * it cannot find.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DialogChangeWatchlistBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A CardView child, not the root; the root is the FrameLayout held in rootView.
     */
    @NonNull
    public final CardView dialogContainer;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView textView;

    private DialogChangeWatchlistBinding(@NonNull FrameLayout rootView,
            @NonNull CardView dialogContainer, @NonNull ImageView imgIcon,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.imgIcon = imgIcon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeWatchlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the FrameLayout root is what gets bound. addView
        // attaches it only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_change_watchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeWatchlistBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it on the absent view. For example, if
        // textView is the only one missing, the third check breaks with id set to textView.
        missingId: {
            id = R.id.dialogContainer;
            CardView dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails at this cast with ClassCastException.
            return new DialogChangeWatchlistBinding((FrameLayout) rootView, dialogContainer,
                    imgIcon, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
