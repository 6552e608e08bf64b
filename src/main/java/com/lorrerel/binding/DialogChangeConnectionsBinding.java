/*
 * Binds the dialog_change_connections layout, rooted in a CardView, to fourteen typed child views.
 * These are three buttons, two check boxes, a ConstraintLayout container, four
 * AutoCompleteTextView inputs, a Group, a plain view named line and two text views. inflate
 * creates the tree and hands its root to bind. bind looks up each child by id in field order and
 * builds the instance only if none is missing. Callers then reach the views through the public
 * fields, while getRoot exposes the CardView.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DialogChangeConnectionsBinding implements ViewBinding {

    /**
     * CardView root that getRoot returns; bind obtains it by casting the view it is given, not by
     * an id lookup.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btnAddServer;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnRandomError;

    @NonNull
    public final CheckBox chkBrandingSSL;

    @NonNull
    public final CheckBox chkServerSSL;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * edBrandingKey, edBrandingUrl, edServerName and edServerUrl are all required. This class only
     * stores the references and never reads or sets their text.
     */
    @NonNull
    public final AutoCompleteTextView edBrandingKey;

    @NonNull
    public final AutoCompleteTextView edBrandingUrl;

    @NonNull
    public final AutoCompleteTextView edServerName;

    @NonNull
    public final AutoCompleteTextView edServerUrl;

    /**
     * Group helper from ConstraintLayout, found by id like any other child; bind fails if the
     * layout does not declare it.
     */
    @NonNull
    public final Group groupCancelButton;

    @NonNull
    public final View line;

    @NonNull
    public final TextView txtOtherFunctions;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so instances come only from bind, once all fourteen views have been found.
     */
    private DialogChangeConnectionsBinding(@NonNull CardView rootView, @NonNull Button btnAddServer,
            @NonNull ImageButton btnBack, @NonNull Button btnRandomError,
            @NonNull CheckBox chkBrandingSSL, @NonNull CheckBox chkServerSSL,
            @NonNull ConstraintLayout dialogContainer, @NonNull AutoCompleteTextView edBrandingKey,
            @NonNull AutoCompleteTextView edBrandingUrl,
            @NonNull AutoCompleteTextView edServerName,
            @NonNull AutoCompleteTextView edServerUrl, @NonNull Group groupCancelButton,
            @NonNull View line, @NonNull TextView txtOtherFunctions, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnAddServer = btnAddServer;
        this.btnBack = btnBack;
        this.btnRandomError = btnRandomError;
        this.chkBrandingSSL = chkBrandingSSL;
        this.chkServerSSL = chkServerSSL;
        this.dialogContainer = dialogContainer;
        this.edBrandingKey = edBrandingKey;
        this.edBrandingUrl = edBrandingUrl;
        this.edServerName = edServerName;
        this.edServerUrl = edServerUrl;
        this.groupCancelButton = groupCancelButton;
        this.line = line;
        this.txtOtherFunctions = txtOtherFunctions;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the CardView root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeConnectionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the CardView itself, and bind receives that
        // root. Attaching happens through addView, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_change_connections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeConnectionsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each required lookup first records its id, so breaking out leaves id on the missing
        // view. For example, with every view present except edServerName, eight checks pass and
        // the ninth breaks with id set to edServerName.
        missingId: {
            id = R.id.btnAddServer;
            Button btnAddServer = rootView.findViewById(id);
            if (btnAddServer == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnRandomError;
            Button btnRandomError = rootView.findViewById(id);
            if (btnRandomError == null) {
                break missingId;
            }

            id = R.id.chkBrandingSSL;
            CheckBox chkBrandingSSL = rootView.findViewById(id);
            if (chkBrandingSSL == null) {
                break missingId;
            }

            id = R.id.chkServerSSL;
            CheckBox chkServerSSL = rootView.findViewById(id);
            if (chkServerSSL == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.edBrandingKey;
            // findViewById returns the declared type by unchecked cast. A view of another class
            // under this id throws ClassCastException here instead of taking the missing-view
            // path.
            AutoCompleteTextView edBrandingKey = rootView.findViewById(id);
            if (edBrandingKey == null) {
                break missingId;
            }

            id = R.id.edBrandingUrl;
            AutoCompleteTextView edBrandingUrl = rootView.findViewById(id);
            if (edBrandingUrl == null) {
                break missingId;
            }

            id = R.id.edServerName;
            AutoCompleteTextView edServerName = rootView.findViewById(id);
            if (edServerName == null) {
                break missingId;
            }

            id = R.id.edServerUrl;
            AutoCompleteTextView edServerUrl = rootView.findViewById(id);
            if (edServerUrl == null) {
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

            id = R.id.txtOtherFunctions;
            TextView txtOtherFunctions = rootView.findViewById(id);
            if (txtOtherFunctions == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // Runs only after all fourteen lookups succeed; a root that is not a CardView fails at
            // this cast with ClassCastException.
            return new DialogChangeConnectionsBinding((CardView) rootView, btnAddServer, btnBack,
                    btnRandomError, chkBrandingSSL, chkServerSSL, dialogContainer, edBrandingKey,
                    edBrandingUrl, edServerName, edServerUrl, groupCancelButton, line,
                    txtOtherFunctions, txtTitle);
        }
        // The thrown message appends the resource name of the missing id, of the form
        // package:id/name. getResourceName itself throws Resources.NotFoundException if the id has
        // no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
