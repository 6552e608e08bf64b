/*
 * Binds the confirmation layout, a LinearLayout root holding a CheckBox, two Buttons, a
 * ConstraintLayout Group, an ImageView and three TextViews. inflate builds the view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and constructs the binding
 * only when all eight are present. A failed lookup ends bind with a NullPointerException naming
 * that id, so a constructed instance never has a null field.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout confirmation, written from its callers (the fields they read).
 */
public final class ConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox askAgainCheckBox;
    public final Button btnNegative;
    public final Button btnPositive;
    /**
     * Visibility set on groupAskAgain applies to the views the Group references; the Group itself
     * draws nothing.
     */
    public final Group groupAskAgain;
    public final ImageView imgIcon;
    public final TextView txtDetails;
    public final TextView txtMessage;
    public final TextView txtTitle;

    private ConfirmationBinding(LinearLayout rootView, CheckBox askAgainCheckBox, Button btnNegative, Button btnPositive, Group groupAskAgain, ImageView imgIcon, TextView txtDetails, TextView txtMessage, TextView txtTitle) {
        this.rootView = rootView;
        this.askAgainCheckBox = askAgainCheckBox;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.groupAskAgain = groupAskAgain;
        this.imgIcon = imgIcon;
        this.txtDetails = txtDetails;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so the returned root is the layout's LinearLayout, while passing parent
     * still lets the inflater build layout params from it. Attaching afterwards needs a non-null
     * parent.
     */
    public static ConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfirmationBinding bind(View rootView) {
        int id;
        // The lookups run in the order the fields are declared. Only the first missing view is
        // named and later ones are never checked, so supplying one missing id can expose the next.
        missingId: {
            id = R.id.askAgainCheckBox;
            // findViewById is generic, so this assignment carries an implicit cast. A view with
            // this id but another class throws ClassCastException here instead of being reported
            // as missing.
            CheckBox askAgainCheckBox = rootView.findViewById(id);
            if (askAgainCheckBox == null) {
                break missingId;
            }
            id = R.id.btnNegative;
            Button btnNegative = rootView.findViewById(id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            Button btnPositive = rootView.findViewById(id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.groupAskAgain;
            Group groupAskAgain = rootView.findViewById(id);
            if (groupAskAgain == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.txtDetails;
            TextView txtDetails = rootView.findViewById(id);
            if (txtDetails == null) {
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
            return new ConfirmationBinding((LinearLayout) rootView, askAgainCheckBox, btnNegative, btnPositive, groupAskAgain, imgIcon, txtDetails, txtMessage, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
