/*
 * Inflates or binds the input_dialog layout: a LinearLayout root with cancel and confirm buttons,
 * a CustomEditText and two InvestingTextView labels. Both inflate overloads route through bind,
 * which fetches the five children in a fixed order. The first child that comes back null ends
 * binding with a NullPointerException naming its resource. The private constructor leaves bind as
 * the only factory, so every instance has all five fields non-null.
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
import com.lorrerel.view.customViews.CustomEditText;

/**
 * View binding of layout input_dialog, written from its callers (the fields they read).
 */
public final class InputDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final Button confirmButton;
    public final CustomEditText edText;
    public final InvestingTextView txtMessage;
    public final InvestingTextView txtTitle;

    private InputDialogBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, CustomEditText edText, InvestingTextView txtMessage, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.edText = edText;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InputDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and adds the root nowhere, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static InputDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the returned view is always the layout's root and bind
        // can treat it as the LinearLayout. addView then performs the attach only when asked.
        View root = inflater.inflate(R.layout.input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup and read after the labeled block, so it names whichever child
     * broke out first. Example: if confirmButton is missing, cancelButton passes, id becomes
     * R.id.confirmButton, the break fires, and the message names confirmButton.
     */
    public static InputDialogBinding bind(View rootView) {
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
            id = R.id.edText;
            // The assignment casts to CustomEditText, so a plain EditText under this id fails with
            // ClassCastException rather than a null.
            CustomEditText edText = rootView.findViewById(id);
            if (edText == null) {
                break missingId;
            }
            id = R.id.txtMessage;
            // Both labels must be InvestingTextView. A plain TextView under either id fails at
            // this assignment.
            InvestingTextView txtMessage = rootView.findViewById(id);
            if (txtMessage == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            InvestingTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The LinearLayout cast runs last, after every child lookup has succeeded.
            return new InputDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, edText, txtMessage, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
