/*
 * Wraps an already inflated market-info card so callers reach its fifteen child views through
 * typed final fields instead of repeated lookups. The static bind walks the tree once and checks
 * each required id in a fixed order. It either builds the binding through the private constructor
 * or throws, naming the first id it failed to find. No inflate method exists here, so the caller
 * must inflate the layout and pass its root. After construction the binding only hands out
 * references and holds no other state.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;

/**
 * Binding whose root is a MaterialCardView, so getRoot returns the card itself. All fifteen child
 * views are required.
 */
public final class InvestingFragmentMarketInfoBinding implements ViewBinding {
    /**
     * The same view object bind received, narrowed to the card type; every public field below
     * points at a view found by searching under it.
     */
    private final MaterialCardView rootView;
    /**
     * Several fields carry names that differ from their layout ids, so trace the layout by id, not
     * field name: okButton is btnOk, fieldsContainer is containerFields, cancelButtonGroup is
     * groupCancelButton, shadowLayout is shadow.
     */
    public final Button okButton;
    public final ConstraintLayout fieldsContainer;
    public final ConstraintLayout dialogContainer;
    /**
     * A ConstraintLayout Group has no children of its own; it lists other views by id, so changing
     * its visibility changes theirs.
     */
    public final Group cancelButtonGroup;
    public final ImageView imgSymbolLogo;
    /**
     * Only View methods are available on it without a cast, since bind never narrows its type.
     */
    public final View divider;
    public final RecyclerView list;
    public final ShadowLayout shadowLayout;
    /**
     * The seven text fields are passed in alphabetical id order: left description, left title,
     * right description, right title, symbol description, symbol name, title.
     */
    public final InvestingTextView txtLeftFieldDescription;
    public final InvestingTextView txtLeftFieldTitle;
    public final InvestingTextView txtRightFieldDescription;
    public final InvestingTextView txtRightFieldTitle;
    public final InvestingTextView txtSymbolDescription;
    public final InvestingTextView txtSymbolName;
    public final InvestingTextView txtTitle;

    /**
     * Seven consecutive InvestingTextView parameters and two ConstraintLayout parameters share
     * types. The compiler cannot catch a swapped pair, so bind passes its locals in exactly this
     * order; for example, line fills divider and shadow fills shadowLayout.
     */
    private InvestingFragmentMarketInfoBinding(@NonNull MaterialCardView rootView,
                                @NonNull Button okButton,
                                @NonNull ConstraintLayout fieldsContainer,
                                @NonNull ConstraintLayout dialogContainer,
                                @NonNull Group cancelButtonGroup,
                                @NonNull ImageView imgSymbolLogo,
                                @NonNull View divider,
                                @NonNull RecyclerView list,
                                @NonNull ShadowLayout shadowLayout,
                                @NonNull InvestingTextView txtLeftFieldDescription,
                                @NonNull InvestingTextView txtLeftFieldTitle,
                                @NonNull InvestingTextView txtRightFieldDescription,
                                @NonNull InvestingTextView txtRightFieldTitle,
                                @NonNull InvestingTextView txtSymbolDescription,
                                @NonNull InvestingTextView txtSymbolName,
                                @NonNull InvestingTextView txtTitle) {
        // The constructor only assigns and does no null checks; it relies on bind having rejected
        // every missing view before calling it.
        this.rootView = rootView;
        this.okButton = okButton;
        this.fieldsContainer = fieldsContainer;
        this.dialogContainer = dialogContainer;
        this.cancelButtonGroup = cancelButtonGroup;
        this.imgSymbolLogo = imgSymbolLogo;
        this.divider = divider;
        this.list = list;
        this.shadowLayout = shadowLayout;
        this.txtLeftFieldDescription = txtLeftFieldDescription;
        this.txtLeftFieldTitle = txtLeftFieldTitle;
        this.txtRightFieldDescription = txtRightFieldDescription;
        this.txtRightFieldTitle = txtRightFieldTitle;
        this.txtSymbolDescription = txtSymbolDescription;
        this.txtSymbolName = txtSymbolName;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        // Covariant override, so callers get the MaterialCardView type without casting the
        // ViewBinding root.
        return rootView;
    }

    /**
     * bind does not inflate, so rootView must already hold the market-info layout. Lookups stop at
     * the first null, so a layout missing both btnOk and txtTitle reports only btnOk.
     */
    @NonNull
    public static InvestingFragmentMarketInfoBinding bind(@NonNull View rootView) {
        // Tracks the latest id looked up, so the failure path names the first missing view.
        int id;
        id = R.id.btnOk;
        // findViewById is generic, so the cast to Button happens on assignment. A view with this
        // id but of another class throws ClassCastException here and never reaches the null check.
        Button btnOk = rootView.findViewById(id);
        // Each null check nests the next lookup, so a null here skips every later lookup and falls
        // straight to the failure path below the nest.
        if (btnOk != null) {
            id = R.id.containerFields;
            ConstraintLayout containerFields = rootView.findViewById(id);
            if (containerFields != null) {
                id = R.id.dialogContainer;
                ConstraintLayout dialogContainer = rootView.findViewById(id);
                if (dialogContainer != null) {
                    id = R.id.groupCancelButton;
                    // A ConstraintLayout Group is a helper view with an id, so findViewById finds
                    // it like any child. It is required here.
                    Group groupCancelButton = rootView.findViewById(id);
                    if (groupCancelButton != null) {
                        id = R.id.imgSymbolLogo;
                        ImageView imgSymbolLogo = rootView.findViewById(id);
                        if (imgSymbolLogo != null) {
                            id = R.id.line;
                            // Typed as a plain View, so any view class with this id fits. It is
                            // stored in the divider field.
                            View line = rootView.findViewById(id);
                            if (line != null) {
                                // If the tree holds more than one view with this id, findViewById
                                // returns the first one it reaches.
                                id = R.id.list;
                                // The list is only located here; its adapter and layout manager
                                // are left for the caller to attach.
                                RecyclerView list = rootView.findViewById(id);
                                if (list != null) {
                                    id = R.id.shadow;
                                    // Stored in the shadowLayout field.
                                    ShadowLayout shadow = rootView.findViewById(id);
                                    if (shadow != null) {
                                        id = R.id.txtLeftFieldDescription;
                                        InvestingTextView txtLeftFieldDescription = rootView.findViewById(id);
                                        if (txtLeftFieldDescription != null) {
                                            id = R.id.txtLeftFieldTitle;
                                            InvestingTextView txtLeftFieldTitle = rootView.findViewById(id);
                                            if (txtLeftFieldTitle != null) {
                                                id = R.id.txtRightFieldDescription;
                                                InvestingTextView txtRightFieldDescription = rootView.findViewById(id);
                                                if (txtRightFieldDescription != null) {
                                                    id = R.id.txtRightFieldTitle;
                                                    InvestingTextView txtRightFieldTitle = rootView.findViewById(id);
                                                    if (txtRightFieldTitle != null) {
                                                        id = R.id.txtSymbolDescription;
                                                        InvestingTextView txtSymbolDescription = rootView.findViewById(id);
                                                        if (txtSymbolDescription != null) {
                                                            id = R.id.txtSymbolName;
                                                            InvestingTextView txtSymbolName = rootView.findViewById(id);
                                                            if (txtSymbolName != null) {
                                                                id = R.id.txtTitle;
                                                                InvestingTextView txtTitle = rootView.findViewById(id);
                                                                // Last of the fifteen checks. Control reaches the
                                                                // constructor only when every lookup returned a
                                                                // view, so a returned binding never holds a null
                                                                // field.
                                                                if (txtTitle != null) {
                                                                    // The root is cast only after every lookup
                                                                    // succeeded. A root that is not a MaterialCardView
                                                                    // throws ClassCastException here.
                                                                    return new InvestingFragmentMarketInfoBinding(
                                                                            (MaterialCardView) rootView,
                                                                            btnOk,
                                                                            containerFields,
                                                                            dialogContainer,
                                                                            groupCancelButton,
                                                                            imgSymbolLogo,
                                                                            line,
                                                                            list,
                                                                            shadow,
                                                                            txtLeftFieldDescription,
                                                                            txtLeftFieldTitle,
                                                                            txtRightFieldDescription,
                                                                            txtRightFieldTitle,
                                                                            txtSymbolDescription,
                                                                            txtSymbolName,
                                                                            txtTitle
                                                                    );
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
            }
        }
        // Reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException for an id unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full name getResourceName returns, in its package:type/entry
        // form, rather than the raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
