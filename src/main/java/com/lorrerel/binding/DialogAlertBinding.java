/*
 * Binds the dialog_alert layout, whose root is a CardView, to typed fields for its nine child
 * views. inflate builds the tree and passes its root to bind. bind looks up each child by id, in
 * the order of the fields, and returns a new instance only when all nine are found. Every field
 * here is required, so none of them can be null on a returned instance.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DialogAlertBinding implements ViewBinding {

    /**
     * The CardView root that getRoot returns. bind casts the given root to this type, so binding a
     * root of any other type throws ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final CheckBox chkValue;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * A ConstraintLayout Group helper, found by id like the other children; bind fails if the
     * layout does not declare it.
     */
    @NonNull
    public final Group groupAskAgain;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final View line;

    @NonNull
    public final TextView txtCheckBox;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so instances come only from bind, once all nine lookups have returned views.
     */
    private DialogAlertBinding(@NonNull CardView rootView, @NonNull Button btnOk,
            @NonNull CheckBox chkValue, @NonNull ConstraintLayout dialogContainer,
            @NonNull Group groupAskAgain, @NonNull ImageView imgIcon, @NonNull View line,
            @NonNull TextView txtCheckBox, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.chkValue = chkValue;
        this.dialogContainer = dialogContainer;
        this.groupAskAgain = groupAskAgain;
        this.imgIcon = imgIcon;
        this.line = line;
        this.txtCheckBox = txtCheckBox;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the CardView root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the CardView itself. Attaching is done by
        // addView only when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each required lookup first stores its id, so the id left after a break names the missing
        // view. For example, if btnOk and chkValue exist but dialogContainer does not, the third
        // check breaks with id set to dialogContainer.
        missingId: {
            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.chkValue;
            CheckBox chkValue = rootView.findViewById(id);
            if (chkValue == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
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

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.txtCheckBox;
            TextView txtCheckBox = rootView.findViewById(id);
            if (txtCheckBox == null) {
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

            // Reached only when all nine lookups returned non-null views. A root that is not a
            // CardView fails at this cast.
            return new DialogAlertBinding((CardView) rootView, btnOk, chkValue, dialogContainer,
                    groupAskAgain, imgIcon, line, txtCheckBox, txtMessage, txtTitle);
        }
        // The message carries the resource name of the missing id, such as
        // package:id/dialogContainer. An id with no name makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
