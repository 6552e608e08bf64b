/*
 * Gives typed access to the views of the dialog_broker_message layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind finds twelve child
 * views by id, also stores the root itself as rootLayout, and then builds the instance through the
 * private constructor. All thirteen public fields are required: the first lookup that returns null
 * stops bind, and it throws naming that id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;

public final class DialogBrokerMessageBinding implements ViewBinding {

    /**
     * Holds the same object as rootLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final RecyclerView customButtonList;

    /**
     * Not a lookup: bind fills it with the root view cast to ConstraintLayout, so it equals
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Group groupCancelButton;

    @NonNull
    public final Group groupOkButton;

    @NonNull
    public final View line;

    @NonNull
    public final View lineVerticale;

    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final View toolbarSeparator;

    @NonNull
    public final TextView txtTitle;

    /**
     * Typed as LocaleSafeWebView. Because findViewById returns its generic type by unchecked cast,
     * a view of another class under this id makes bind throw ClassCastException rather than report
     * it as missing.
     */
    @NonNull
    public final LocaleSafeWebView webMessage;

    /**
     * Private, so instances come only from bind, after the twelve lookups and the root cast have
     * succeeded.
     */
    private DialogBrokerMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnCancel, @NonNull Button btnOk,
            @NonNull RecyclerView customButtonList, @NonNull ConstraintLayout rootLayout,
            @NonNull Group groupCancelButton, @NonNull Group groupOkButton, @NonNull View line,
            @NonNull View lineVerticale, @NonNull FrameLayout toolbar,
            @NonNull View toolbarSeparator, @NonNull TextView txtTitle,
            @NonNull LocaleSafeWebView webMessage) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.customButtonList = customButtonList;
        this.rootLayout = rootLayout;
        this.groupCancelButton = groupCancelButton;
        this.groupOkButton = groupOkButton;
        this.line = line;
        this.lineVerticale = lineVerticale;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtTitle = txtTitle;
        this.webMessage = webMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBrokerMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is inflated without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBrokerMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's root. A given
        // parent is used only for layout params until addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_broker_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBrokerMessageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups follow the field order, and id is updated before each required check, so a break
        // leaves it on the missing view. For example, if only webMessage is absent, the eleven
        // earlier checks pass and the last one breaks with id set to webMessage.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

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

            id = R.id.customButtonList;
            RecyclerView customButtonList = rootView.findViewById(id);
            if (customButtonList == null) {
                break missingId;
            }

            // Taken from the root rather than by id, so it cannot be missing. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.groupCancelButton;
            Group groupCancelButton = rootView.findViewById(id);
            if (groupCancelButton == null) {
                break missingId;
            }

            id = R.id.groupOkButton;
            Group groupOkButton = rootView.findViewById(id);
            if (groupOkButton == null) {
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

            id = R.id.toolbar;
            FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            View toolbarSeparator = rootView.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.webMessage;
            LocaleSafeWebView webMessage = rootView.findViewById(id);
            if (webMessage == null) {
                break missingId;
            }

            return new DialogBrokerMessageBinding((ConstraintLayout) rootView, btnBack, btnCancel,
                    btnOk, customButtonList, rootLayout, groupCancelButton, groupOkButton, line,
                    lineVerticale, toolbar, toolbarSeparator, txtTitle, webMessage);
        }
        // Builds the message from the resource name of the id that failed, for example
        // package:id/toolbar. getResourceName throws Resources.NotFoundException if that id has no
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
