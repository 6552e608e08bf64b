/*
 * Holds the dialog_password_input views under a LinearLayout root: cancel and submit Buttons, an
 * EditText and two TextViews. inflate creates the layout and passes its root to bind, which
 * searches for the five children in a fixed order and builds the binding only if all exist. A
 * missing child stops bind with a NullPointerException naming that id, so fields are never null on
 * a returned instance.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout dialog_password_input, written from its callers (the fields they read).
 */
public final class DialogPasswordInputBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    /**
     * This class sets nothing on the EditText; its input type and content are whatever the layout
     * and callers give it.
     */
    public final EditText passwordInput;
    public final Button submitButton;
    public final TextView titleText;
    public final TextView txtError;

    private DialogPasswordInputBinding(LinearLayout rootView, Button cancelButton, EditText passwordInput, Button submitButton, TextView titleText, TextView txtError) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.txtError = txtError;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form with no parent and no attaching.
     */
    public static DialogPasswordInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_password_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPasswordInputBinding bind(View rootView) {
        int id;
        // Leaving the block by break keeps id on the failed lookup, and the method has no path
        // that returns null.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.passwordInput;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.submitButton;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.txtError;
            TextView txtError = rootView.findViewById(id);
            if (txtError == null) {
                break missingId;
            }
            return new DialogPasswordInputBinding((LinearLayout) rootView, cancelButton, passwordInput, submitButton, titleText, txtError);
        }
        // The message joins a fixed prefix with the resource name of that id. For example, it
        // names txtError when txtError is the only view absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
