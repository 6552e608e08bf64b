/*
 * Holds the five required child views of the confirm_dialog layout, two Buttons and three
 * InvestingTextViews, under a LinearLayout root. Callers get an instance either from inflate,
 * which inflates the layout and delegates to bind, or from bind on a tree that is already
 * inflated. bind either returns a fully populated binding or throws, so every public field is
 * non-null once an instance exists.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.lorrerel.investing.customView.InvestingTextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout confirm_dialog, written from its callers (the fields they read).
 */
public final class ConfirmDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final Button confirmButton;
    public final InvestingTextView txtMessage;
    public final InvestingTextView txtTitle;
    public final InvestingTextView txtWarning;

    private ConfirmDialogBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, InvestingTextView txtMessage, InvestingTextView txtTitle, InvestingTextView txtWarning) {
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

    /**
     * Passes a null parent, so the layout is inflated with no parent and nothing is attached.
     */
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
        // id always holds the resource id of the lookup in progress. Breaking out of the block
        // leaves it on the first view not found, and the code after the block turns that id into
        // the error message.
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
            InvestingTextView txtMessage = rootView.findViewById(id);
            if (txtMessage == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            InvestingTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.txtWarning;
            InvestingTextView txtWarning = rootView.findViewById(id);
            if (txtWarning == null) {
                break missingId;
            }
            // The root cast comes last, so a missing child is reported as a NullPointerException
            // before a root of the wrong type could raise ClassCastException.
            return new ConfirmDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, txtMessage, txtTitle, txtWarning);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
