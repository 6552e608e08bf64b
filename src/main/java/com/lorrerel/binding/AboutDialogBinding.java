/*
 * Holds typed references to the views of an already inflated dialog whose root is a
 * MaterialCardView, so callers read fields instead of repeating findViewById. Instances come only
 * from bind, which checks eight child ids in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find; otherwise it hands every view to the private constructor.
 * There is no inflate method, so the caller inflates the layout and passes its root to bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class AboutDialogBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Filled from id btnOk. Like every public field here, it is set once and is never null after
     * bind returns.
     */
    @NonNull
    public final Button okButton;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final InvestingTextView appVersionLabel;

    @NonNull
    public final InvestingTextView buildDateLabel;

    /**
     * Typed as a plain View, so a widget of any class under id ssButton satisfies the lookup.
     */
    @NonNull
    public final View ssButton;

    @NonNull
    public final InvestingTextView appVersionText;

    @NonNull
    public final InvestingTextView buildDateText;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * its null check.
     */
    private AboutDialogBinding(@NonNull MaterialCardView rootView, @NonNull Button okButton,
            @NonNull ImageView logo, @NonNull ConstraintLayout dialogContainer,
            @NonNull InvestingTextView appVersionLabel, @NonNull InvestingTextView buildDateLabel,
            @NonNull View ssButton, @NonNull InvestingTextView appVersionText,
            @NonNull InvestingTextView buildDateText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.logo = logo;
        this.dialogContainer = dialogContainer;
        this.appVersionLabel = appVersionLabel;
        this.buildDateLabel = buildDateLabel;
        this.ssButton = ssButton;
        this.appVersionText = appVersionText;
        this.buildDateText = buildDateText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutDialogBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // The first miss wins: with btnOk present and both imageLogo and lblAppVersion missing,
        // the error names only imageLogo.
        missingId: {
            id = R.id.btnOk;
            // findViewById searches rootView and its descendants. Assigning the result to a typed
            // local makes a view of the wrong class fail with ClassCastException rather than a
            // null.
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.investingDialogContainer;
            ConstraintLayout dialogContainer = rootView.findViewById(id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.lblAppVersion;
            InvestingTextView appVersionLabel = rootView.findViewById(id);
            if (appVersionLabel == null) {
                break missingId;
            }

            id = R.id.lblDateOfBuild;
            InvestingTextView buildDateLabel = rootView.findViewById(id);
            if (buildDateLabel == null) {
                break missingId;
            }

            id = R.id.ssButton;
            View ssButton = rootView.findViewById(id);
            if (ssButton == null) {
                break missingId;
            }

            id = R.id.txtAppVersion;
            InvestingTextView appVersionText = rootView.findViewById(id);
            if (appVersionText == null) {
                break missingId;
            }

            id = R.id.txtDateOfBuild;
            InvestingTextView buildDateText = rootView.findViewById(id);
            if (buildDateText == null) {
                break missingId;
            }

            // The card cast runs only after all eight lookups succeed, so a root of another class
            // throws ClassCastException here.
            return new AboutDialogBinding((MaterialCardView) rootView, okButton, logo, dialogContainer,
                    appVersionLabel, buildDateLabel, ssButton, appVersionText, buildDateText);
        }
        // Reached only through a break. getResourceName turns the recorded int into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
