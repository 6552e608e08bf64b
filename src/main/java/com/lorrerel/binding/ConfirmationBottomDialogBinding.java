/*
 * Wraps the inflated investing_bottom_dialog_confirmation layout in typed fields for eleven child
 * views, including two buttons, a list, a shadow wrapper and three text views. Inflation always
 * goes through inflate(LayoutInflater, ViewGroup, boolean), which inflates without attaching,
 * optionally adds the root to the parent, and then calls bind. bind searches for each required ID
 * in turn and constructs the binding only when all are present. Otherwise it reports the first
 * missing one through a NullPointerException. The root must be a ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class ConfirmationBottomDialogBinding implements ViewBinding {
    /**
     * The root view. It is the object passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    /**
     * A ConstraintLayout Group. Changing its visibility applies to all the views it references at
     * once.
     */
    public final Group dividerGroup;

    public final ImageView symbolLogo;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    /**
     * Only the list view itself is held here. Its adapter and layout manager are left to the
     * caller.
     */
    public final RecyclerView recyclerList;

    public final ShadowLayout shadowLayout;

    public final InvestingTextView symbolDescription;

    public final InvestingTextView symbolName;

    public final InvestingTextView titleText;

    private ConfirmationBottomDialogBinding(ConstraintLayout rootView,
            MaterialButton negativeButton, MaterialButton positiveButton,
            Group dividerGroup, ImageView symbolLogo,
            LinearLayout firstLayout, LinearLayout secondLayout,
            RecyclerView recyclerList, ShadowLayout shadowLayout,
            InvestingTextView symbolDescription, InvestingTextView symbolName,
            InvestingTextView titleText) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.dividerGroup = dividerGroup;
        this.symbolLogo = symbolLogo;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.recyclerList = recyclerList;
        this.shadowLayout = shadowLayout;
        this.symbolDescription = symbolDescription;
        this.symbolName = symbolName;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConfirmationBottomDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root has no parent layout params and is not in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    public static ConfirmationBottomDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, and the attach happens in the next step. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.investing_bottom_dialog_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfirmationBottomDialogBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            // Lookup order decides which ID is reported when several are absent: the earliest in
            // this sequence wins.
            id = R.id.btnNegative;
            MaterialButton negativeButton = rootView.findViewById(id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            MaterialButton positiveButton = rootView.findViewById(id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.groupDivider;
            Group dividerGroup = rootView.findViewById(id);
            if (dividerGroup == null) {
                break missingId;
            }

            id = R.id.imgSymbolLogo;
            ImageView symbolLogo = rootView.findViewById(id);
            if (symbolLogo == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout firstLayout = rootView.findViewById(id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout secondLayout = rootView.findViewById(id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.shadow;
            ShadowLayout shadowLayout = rootView.findViewById(id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.txtSymbolDescription;
            InvestingTextView symbolDescription = rootView.findViewById(id);
            if (symbolDescription == null) {
                break missingId;
            }

            id = R.id.txtSymbolName;
            InvestingTextView symbolName = rootView.findViewById(id);
            if (symbolName == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            InvestingTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup has succeeded. A root that is not a
            // ConstraintLayout then fails with ClassCastException rather than the missing-ID
            // exception.
            return new ConfirmationBottomDialogBinding((ConstraintLayout) rootView, negativeButton,
                    positiveButton, dividerGroup, symbolLogo, firstLayout, secondLayout,
                    recyclerList, shadowLayout, symbolDescription, symbolName, titleText);
        }
        // Because id is reassigned before each lookup, it names the view whose lookup returned
        // null. For example, a layout missing only txtSymbolName reports txtSymbolName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
