/*
 * Wraps an account widget rooted at a ConstraintLayout together with thirteen of its children as
 * final typed fields. bind looks each child id up under the given view in declaration order and
 * throws at the first absent one, naming its resource. Only when all thirteen are present does it
 * cast the root and build the binding, which getRoot then exposes unchanged.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomBadget;

/**
 * Holds references only; every field is final and set once from bind's results.
 */
public final class AccountWidgetBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final CustomBadget badgeIdeas;

    @androidx.annotation.NonNull
    public final CustomBadget badgeNotifications;

    @androidx.annotation.NonNull
    public final ImageButton btnAccountMenu;

    /**
     * Plain View type, so any view class with this id passes the lookup.
     */
    @androidx.annotation.NonNull
    public final View btnAccountWidget;

    /**
     * Typed ConstraintLayout, as is btnNotifications, so the layout must use that class for these
     * ids or bind's assignment throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout btnIdeas;

    @androidx.annotation.NonNull
    public final ConstraintLayout btnNotifications;

    @androidx.annotation.NonNull
    public final ImageButton btnYoutube;

    /**
     * A ConstraintLayout Group is a helper view whose visibility changes apply to the views it
     * references. Here it is only stored, not configured.
     */
    @androidx.annotation.NonNull
    public final Group groupLeftWidgetView;

    @androidx.annotation.NonNull
    public final ImageView imgIdeas;

    @androidx.annotation.NonNull
    public final ImageView imgNotifications;

    @androidx.annotation.NonNull
    public final View toolbarSeparator;

    @androidx.annotation.NonNull
    public final TextView txtAccountInfoTitle;

    @androidx.annotation.NonNull
    public final TextView txtAccountInfoValue;

    /**
     * Same object as rootView; bind casts the root for both rather than finding a child.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Assigns the arguments as given with no checks. The ImageButton, ImageView, TextView and
     * ConstraintLayout pairs share types, so swapping two arguments would compile and mis-wire
     * fields.
     */
    private AccountWidgetBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull CustomBadget badgeIdeas, @androidx.annotation.NonNull CustomBadget badgeNotifications, @androidx.annotation.NonNull ImageButton btnAccountMenu, @androidx.annotation.NonNull View btnAccountWidget, @androidx.annotation.NonNull ConstraintLayout btnIdeas, @androidx.annotation.NonNull ConstraintLayout btnNotifications, @androidx.annotation.NonNull ImageButton btnYoutube, @androidx.annotation.NonNull Group groupLeftWidgetView, @androidx.annotation.NonNull ImageView imgIdeas, @androidx.annotation.NonNull ImageView imgNotifications, @androidx.annotation.NonNull View toolbarSeparator, @androidx.annotation.NonNull TextView txtAccountInfoTitle, @androidx.annotation.NonNull TextView txtAccountInfoValue, @androidx.annotation.NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.badgeIdeas = badgeIdeas;
        this.badgeNotifications = badgeNotifications;
        this.btnAccountMenu = btnAccountMenu;
        this.btnAccountWidget = btnAccountWidget;
        this.btnIdeas = btnIdeas;
        this.btnNotifications = btnNotifications;
        this.btnYoutube = btnYoutube;
        this.groupLeftWidgetView = groupLeftWidgetView;
        this.imgIdeas = imgIdeas;
        this.imgNotifications = imgNotifications;
        this.toolbarSeparator = toolbarSeparator;
        this.txtAccountInfoTitle = txtAccountInfoTitle;
        this.txtAccountInfoValue = txtAccountInfoValue;
        this.rootLayout = rootLayout;
    }

    /**
     * Returns the root stored by bind, typed as ConstraintLayout.
     */
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: view is the ConstraintLayout root holding all thirteen ids, since findViewById
     * searches only it and its descendants. Example: with btnYoutube absent, five lookups succeed
     * and id is left as R.id.btnYoutube. The exception then names it, and groupLeftWidgetView
     * onward is never checked.
     */
    @androidx.annotation.NonNull
    public static AccountWidgetBinding bind(@androidx.annotation.NonNull View view) {
        
        // id is overwritten before each lookup so it names the failing one after the nested checks
        // fall through.
        int id = R.id.badgeIdeas;
        CustomBadget badgeIdeas = view.findViewById(id);
        if (badgeIdeas != null) {
            id = R.id.badgeNotifications;
            CustomBadget badgeNotifications = view.findViewById(id);
            if (badgeNotifications != null) {
                id = R.id.btnAccountMenu;
                ImageButton btnAccountMenu = view.findViewById(id);
                if (btnAccountMenu != null) {
                    id = R.id.btnAccountWidget;
                    View btnAccountWidget = view.findViewById(id);
                    if (btnAccountWidget != null) {
                        id = R.id.btnIdeas;
                        ConstraintLayout btnIdeas = view.findViewById(id);
                        if (btnIdeas != null) {
                            id = R.id.btnNotifications;
                            ConstraintLayout btnNotifications = view.findViewById(id);
                            if (btnNotifications != null) {
                                id = R.id.btnYoutube;
                                ImageButton btnYoutube = view.findViewById(id);
                                if (btnYoutube != null) {
                                    id = R.id.groupLeftWidgetView;
                                    Group groupLeftWidgetView = view.findViewById(id);
                                    if (groupLeftWidgetView != null) {
                                        id = R.id.imgIdeas;
                                        ImageView imgIdeas = view.findViewById(id);
                                        if (imgIdeas != null) {
                                            id = R.id.imgNotifications;
                                            ImageView imgNotifications = view.findViewById(id);
                                            if (imgNotifications != null) {
                                                id = R.id.toolbarSeparator;
                                                View toolbarSeparator = view.findViewById(id);
                                                if (toolbarSeparator != null) {
                                                    id = R.id.txtAccountInfoTitle;
                                                    TextView txtAccountInfoTitle = view.findViewById(id);
                                                    if (txtAccountInfoTitle != null) {
                                                        id = R.id.txtAccountInfoValue;
                                                        TextView txtAccountInfoValue = view.findViewById(id);
                                                        if (txtAccountInfoValue != null) {
                                                            // The root cast comes last, so a root of another
                                                            // type passes every lookup and only then fails here
                                                            // with ClassCastException.
                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                            return new AccountWidgetBinding((ConstraintLayout) view, badgeIdeas, badgeNotifications, btnAccountMenu, btnAccountWidget, btnIdeas, btnNotifications, btnYoutube, groupLeftWidgetView, imgIdeas, imgNotifications, toolbarSeparator, txtAccountInfoTitle, txtAccountInfoValue, rootLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the resource name makes the message identify the
        // missing view.
        String missingId = view.getResources().getResourceName(id);
        // Signals a layout without a required id instead of returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
