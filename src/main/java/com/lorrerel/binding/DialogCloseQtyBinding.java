/*
 * Binds the dialog_close_qty layout, rooted in a CardView, to nine typed child views. These are
 * two buttons, a container, a NumberInputText field, a Group, two plain views named line and
 * lineVerticale, and two text views. inflate creates the tree and passes its root to bind. bind
 * looks up each child by id in field order and constructs the instance only when all nine are
 * present; otherwise it throws naming the first missing id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;

public final class DialogCloseQtyBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Typed as NumberInputText. A view of another class under edText makes bind throw
     * ClassCastException rather than report a missing view.
     */
    @NonNull
    public final NumberInputText edText;

    @NonNull
    public final Group groupCancelButton;

    @NonNull
    public final View line;

    @NonNull
    public final View lineVerticale;

    @NonNull
    public final TextView txtError;

    @NonNull
    public final TextView txtMessage;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private DialogCloseQtyBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull ConstraintLayout dialogContainer,
            @NonNull NumberInputText edText, @NonNull Group groupCancelButton, @NonNull View line,
            @NonNull View lineVerticale, @NonNull TextView txtError, @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dialogContainer = dialogContainer;
        this.edText = edText;
        this.groupCancelButton = groupCancelButton;
        this.line = line;
        this.lineVerticale = lineVerticale;
        this.txtError = txtError;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCloseQtyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the CardView root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCloseQtyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the CardView root. attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_close_qty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCloseQtyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Every required lookup first updates id, so the id in hand after a break is the one not
        // found. For example, a layout lacking txtError passes seven checks and breaks at the
        // eighth with id set to txtError.
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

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

            id = R.id.edText;
            NumberInputText edText = rootView.findViewById(id);
            if (edText == null) {
                break missingId;
            }

            id = R.id.groupCancelButton;
            Group groupCancelButton = rootView.findViewById(id);
            if (groupCancelButton == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.lineVerticale;
            View lineVerticale = rootView.findViewById(id);
            if (lineVerticale == null) {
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

            // Reached only when all nine lookups succeed; a root that is not a CardView fails at
            // this cast.
            return new DialogCloseQtyBinding((CardView) rootView, btnCancel, btnOk, dialogContainer,
                    edText, groupCancelButton, line, lineVerticale, txtError, txtMessage);
        }
        // getResourceName gives a full name such as package:id/txtError for the message, and
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
