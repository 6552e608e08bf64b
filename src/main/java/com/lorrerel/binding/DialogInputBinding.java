/*
 * Collects the views of the dialog_input layout under a LinearLayout root: Cancel and Confirm
 * Buttons, an EditText and two TextViews. inflate produces the tree and delegates to bind. bind
 * resolves each child by id, stops at the first one not found, and otherwise wraps them all in a
 * binding whose fields are non-null.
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
 * View binding of layout dialog_input, written from its callers (the fields they read).
 */
public final class DialogInputBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is typed as LinearLayout because bind casts the
     * root to that class.
     */
    private final LinearLayout rootView;

    public final Button btnCancel;
    public final Button btnConfirm;
    public final EditText edText;
    public final TextView txtMessage;
    public final TextView txtTitle;

    private DialogInputBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm, EditText edText, TextView txtMessage, TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.edText = edText;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, parent only supplies layout params and nothing is added. With
     * true, the view is added exactly once, through the addView call below.
     */
    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInputBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // A view with id edText that is not an EditText fails the implicit cast and throws
            // ClassCastException rather than the missing-view error.
            id = R.id.edText;
            EditText edText = rootView.findViewById(id);
            if (edText == null) {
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
            return new DialogInputBinding((LinearLayout) rootView, btnCancel, btnConfirm, edText, txtMessage, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
