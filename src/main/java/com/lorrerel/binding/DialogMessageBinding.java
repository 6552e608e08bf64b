/*
 * Binds the views of the dialog_alert_notification layout, whose root must be a CardView, to six
 * typed fields. inflate builds the view tree from that layout and then calls bind; bind can also
 * wrap a tree that is already inflated. Either way, the call returns a binding that holds every
 * view, or it throws. The single-argument inflate gives a detached root, which the caller must add
 * to a window or dialog itself.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DialogMessageBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Filled from R.id.imgAlert, not from an id named imgIcon.
     */
    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final View line;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtTitle;

    private DialogMessageBinding(@NonNull CardView rootView, @NonNull Button btnOk,
            @NonNull ConstraintLayout dialogContainer, @NonNull ImageView imgIcon,
            @NonNull View line, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.dialogContainer = dialogContainer;
        this.imgIcon = imgIcon;
        this.line = line;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and the root is added by hand. This
        // keeps the return value the layout's own root, whereas inflating with attach set to true
        // would return the parent. When a parent is given, it still supplies the root's layout
        // params. If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_alert_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks every required view, so a layout edit that drops one fails here, at inflate
        // time.
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.imgAlert;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            TextView txtMessage = rootView.findViewById(id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast last. All six lookups must succeed before a root that is not a
            // CardView shows up as a ClassCastException.
            return new DialogMessageBinding((CardView) rootView, btnOk, dialogContainer,
                    imgIcon, line, txtMessage, txtTitle);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
