/*
 * Binds a password_dialog tree: title and message texts, a NumberInputText entry, an error text,
 * and positive and negative buttons. Callers inflate it and may attach it to a parent. bind
 * resolves all six children once and throws on the first absent one, so every field of a returned
 * binding is set.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;

/**
 * View binding of layout password_dialog, written from its callers (the fields they read).
 */
public final class PasswordDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnNegative;
    public final Button btnPositive;
    public final NumberInputText edText;
    public final TextView txtError;
    public final TextView txtMessage;
    public final TextView txtTitle;

    private PasswordDialogBinding(LinearLayout rootView, Button btnNegative, Button btnPositive, NumberInputText edText, TextView txtError, TextView txtMessage, TextView txtTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.edText = edText;
        this.txtError = txtError;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PasswordDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PasswordDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the explicit addView rather than passed to inflate. Passed
        // to inflate, it would make inflate return the parent instead of the dialog's root. A null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PasswordDialogBinding bind(View rootView) {
        int id;
        // Six lookups in field order share one id variable. For example, with btnNegative present
        // but btnPositive and txtError absent, the block breaks at btnPositive, and the exception
        // names only btnPositive.
        missingId: {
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
            id = R.id.edText;
            // The typed assignment casts the found view to NumberInputText. A different widget
            // under edText throws ClassCastException instead of being reported as missing.
            NumberInputText edText = rootView.findViewById(id);
            if (edText == null) {
                break missingId;
            }
            id = R.id.txtError;
            TextView txtError = rootView.findViewById(id);
            if (txtError == null) {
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
            return new PasswordDialogBinding((LinearLayout) rootView, btnNegative, btnPositive, edText, txtError, txtMessage, txtTitle);
        }
        // The ID name comes from the app's resources, so the exception text reads in
        // package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
