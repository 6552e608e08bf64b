/*
 * Wraps the inflated investing_dialog_biometric_password layout in typed fields for nine child
 * views: two buttons, an input field, a Group, two plain views, two text views and a container.
 * The inflate methods inflate the layout and then call bind, and bind can also take a root
 * inflated elsewhere. bind checks each required ID in a fixed sequence and stops at the first
 * absent one. It throws a NullPointerException naming that ID rather than returning a partial
 * binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class BiometricPasswordDialogBinding implements ViewBinding {
    /**
     * The top view of the layout. bind casts the given root to MaterialCardView, so any other root
     * type fails with ClassCastException.
     */
    private final MaterialCardView rootView;

    public final Button cancelButton;

    public final Button okButton;

    public final ConstraintLayout dialogContainer;

    public final EditText inputField;

    /**
     * A ConstraintLayout Group, so setting its visibility also sets the visibility of every view
     * it references.
     */
    public final Group cancelGroup;

    public final View line;

    public final View verticalLine;

    public final InvestingTextView errorText;

    public final InvestingTextView titleText;

    private BiometricPasswordDialogBinding(MaterialCardView rootView,
            Button cancelButton, Button okButton,
            ConstraintLayout dialogContainer, EditText inputField,
            Group cancelGroup, View line, View verticalLine,
            InvestingTextView errorText, InvestingTextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.dialogContainer = dialogContainer;
        this.inputField = inputField;
        this.cancelGroup = cancelGroup;
        this.line = line;
        this.verticalLine = verticalLine;
        this.errorText = errorText;
        this.titleText = titleText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    public static BiometricPasswordDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so nothing is attached and no parent layout params are
        // generated.
        return inflate(inflater, null, false);
    }

    public static BiometricPasswordDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below instead of by the inflater. A true attachToParent
        // with a null parent therefore throws.
        View root = inflater.inflate(R.layout.investing_dialog_biometric_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BiometricPasswordDialogBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            // The lookups run in this order, and only the first missing ID is reported even if
            // later ones are also absent. The assignment target type acts as a cast, so a view of
            // the wrong class throws ClassCastException.
            id = R.id.btnCancel;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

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

            id = R.id.edText;
            EditText inputField = rootView.findViewById(id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.groupCancelButton;
            Group cancelGroup = rootView.findViewById(id);
            if (cancelGroup == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.lineVerticale;
            View verticalLine = rootView.findViewById(id);
            if (verticalLine == null) {
                break missingId;
            }

            id = R.id.txtError;
            InvestingTextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            InvestingTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast is reached only after all nine lookups succeed, so a wrong root type is
            // detected after the child checks.
            return new BiometricPasswordDialogBinding((MaterialCardView) rootView, cancelButton,
                    okButton, dialogContainer, inputField, cancelGroup, line, verticalLine,
                    errorText, titleText);
        }
        // id holds the ID whose lookup returned null. For example, a layout without edText reports
        // edText, because btnCancel through dialogContainer were found first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
