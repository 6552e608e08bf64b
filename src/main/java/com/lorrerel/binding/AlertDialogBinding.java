/*
 * Wraps the inflated investing_dialog_alert layout in typed fields for six child views, so callers
 * avoid repeated findViewById calls. Both inflate methods end in bind, and callers with an already
 * inflated root can call bind directly. bind looks up each required child in a fixed order and
 * builds the instance only when every lookup succeeds. Otherwise it throws and names the first ID
 * it could not find.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class AlertDialogBinding implements ViewBinding {
    /**
     * The layout's top view. The cast in bind requires it to be a MaterialCardView, and getRoot
     * returns it.
     */
    private final MaterialCardView rootView;

    public final Button okButton;

    public final ConstraintLayout dialogContainer;

    public final ImageView iconImage;

    public final View divider;

    public final InvestingTextView messageText;

    public final InvestingTextView titleText;

    private AlertDialogBinding(MaterialCardView rootView, Button okButton,
            ConstraintLayout dialogContainer, ImageView iconImage,
            View divider, InvestingTextView messageText,
            InvestingTextView titleText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.dialogContainer = dialogContainer;
        this.iconImage = iconImage;
        this.divider = divider;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards still applies the
        // parent's layout params. If attachToParent is true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.investing_dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertDialogBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            id = R.id.btnOk;
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.line;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.txtMessage;
            InvestingTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            InvestingTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new AlertDialogBinding((MaterialCardView) rootView, okButton, dialogContainer,
                    iconImage, divider, messageText, titleText);
        }
        // Each step assigns id before calling findViewById, so id still holds the lookup that
        // failed. For example, if btnOk is found but dialogContainer is not, the message names
        // dialogContainer. getResourceName gives the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
