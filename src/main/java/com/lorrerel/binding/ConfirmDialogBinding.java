package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout confirm_dialog, written from its callers (the fields they read).
 */
public final class ConfirmDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView txtMessage;
    public final TextView txtTitle;
    public final TextView txtWarning;

    private ConfirmDialogBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, TextView txtMessage, TextView txtTitle, TextView txtWarning) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
        this.txtWarning = txtWarning;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfirmDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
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
            id = R.id.txtWarning;
            TextView txtWarning = rootView.findViewById(id);
            if (txtWarning == null) {
                break missingId;
            }
            return new ConfirmDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, txtMessage, txtTitle, txtWarning);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
