/*
 * Binds a watchlist row whose root is a SwipeRevealLayout, exposing its swipe buttons, delete
 * area, guidelines, logo, shadow wrapper and four InvestingTextView labels as public final fields.
 * inflate creates the row and passes the root to bind, which looks up fifteen child ids in order
 * and throws a NullPointerException naming the first missing one. The swipe layout is not found by
 * id: bind takes the root itself for it, so rootView and swipeLayout always hold the same object.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

public final class WatchlistItemBinding implements ViewBinding {
    /**
     * Returned by getRoot under its SwipeRevealLayout type.
     */
    @NonNull
    private final SwipeRevealLayout rootView;

    /**
     * Found by id bottomDivider and kept as a plain View, so any widget class is accepted there.
     */
    @NonNull
    public final View divider;

    /**
     * From id btnDelay, and it must be an ImageButton.
     */
    @NonNull
    public final ImageButton delayButton;

    /**
     * swipeOptionMasterButton and swipeRemoveButton come from btnSwipeOptionMaster and
     * btnSwipeRemove, and both must be InvestingAlertButton instances.
     */
    @NonNull
    public final InvestingAlertButton swipeOptionMasterButton;

    @NonNull
    public final InvestingAlertButton swipeRemoveButton;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Bound from id delete_layout and required to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout deleteLayout;

    /**
     * guideline13 to guideline15 are looked up like every other child, so the row fails to bind if
     * any of the three is absent.
     */
    @NonNull
    public final Guideline guideline13;

    @NonNull
    public final Guideline guideline14;

    @NonNull
    public final Guideline guideline15;

    /**
     * Comes from id imgLogo.
     */
    @NonNull
    public final ImageView logo;

    /**
     * Looked up under id shadow.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    /**
     * Set in bind from the root rather than a lookup, so it is the same object getRoot returns.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    /**
     * item0Text, item1Text and item2Text follow txtItem0, txtItem1 and txtItem2 in that order.
     * symbolDescriptionText comes from txtSymbolDescription.
     */
    @NonNull
    public final InvestingTextView item0Text;

    @NonNull
    public final InvestingTextView item1Text;

    @NonNull
    public final InvestingTextView item2Text;

    @NonNull
    public final InvestingTextView symbolDescriptionText;

    /**
     * Private, so bind is its sole caller, and every view argument has passed a null check first.
     */
    private WatchlistItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull View divider,
            @NonNull ImageButton delayButton, @NonNull InvestingAlertButton swipeOptionMasterButton,
            @NonNull InvestingAlertButton swipeRemoveButton, @NonNull ConstraintLayout container,
            @NonNull LinearLayout deleteLayout, @NonNull Guideline guideline13,
            @NonNull Guideline guideline14, @NonNull Guideline guideline15, @NonNull ImageView logo,
            @NonNull ShadowLayout shadowLayout, @NonNull SwipeRevealLayout swipeLayout,
            @NonNull InvestingTextView item0Text, @NonNull InvestingTextView item1Text,
            @NonNull InvestingTextView item2Text,
            @NonNull InvestingTextView symbolDescriptionText) {
        this.rootView = rootView;
        this.divider = divider;
        this.delayButton = delayButton;
        this.swipeOptionMasterButton = swipeOptionMasterButton;
        this.swipeRemoveButton = swipeRemoveButton;
        this.container = container;
        this.deleteLayout = deleteLayout;
        this.guideline13 = guideline13;
        this.guideline14 = guideline14;
        this.guideline15 = guideline15;
        this.logo = logo;
        this.shadowLayout = shadowLayout;
        this.swipeLayout = swipeLayout;
        this.item0Text = item0Text;
        this.item1Text = item1Text;
        this.item2Text = item2Text;
        this.symbolDescriptionText = symbolDescriptionText;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatchlistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, so the row itself is returned for bind. When
        // attachToParent is true, the parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.investing_element_watchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchlistItemBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        // The first absent id in this order is reported: with both btnSwipeRemove and txtItem2
        // missing, the message names only btnSwipeRemove.
        missingId: {
            id = R.id.bottomDivider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.btnDelay;
            // The typed local adds a runtime cast, so a btnDelay view that is not an ImageButton
            // throws ClassCastException rather than a null-check failure.
            ImageButton delayButton = rootView.findViewById(id);
            if (delayButton == null) {
                break missingId;
            }

            id = R.id.btnSwipeOptionMaster;
            InvestingAlertButton swipeOptionMasterButton = rootView.findViewById(id);
            if (swipeOptionMasterButton == null) {
                break missingId;
            }

            id = R.id.btnSwipeRemove;
            InvestingAlertButton swipeRemoveButton = rootView.findViewById(id);
            if (swipeRemoveButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.delete_layout;
            LinearLayout deleteLayout = rootView.findViewById(id);
            if (deleteLayout == null) {
                break missingId;
            }

            id = R.id.guideline13;
            Guideline guideline13 = rootView.findViewById(id);
            if (guideline13 == null) {
                break missingId;
            }

            id = R.id.guideline14;
            Guideline guideline14 = rootView.findViewById(id);
            if (guideline14 == null) {
                break missingId;
            }

            id = R.id.guideline15;
            Guideline guideline15 = rootView.findViewById(id);
            if (guideline15 == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.shadow;
            ShadowLayout shadowLayout = rootView.findViewById(id);
            if (shadowLayout == null) {
                break missingId;
            }

            // The cast sits mid-sequence. A root that is not a SwipeRevealLayout passes the first
            // eleven lookups and then fails here with ClassCastException, while a missing earlier
            // id still raises the NullPointerException first.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            id = R.id.txtItem0;
            InvestingTextView item0Text = rootView.findViewById(id);
            if (item0Text == null) {
                break missingId;
            }

            id = R.id.txtItem1;
            InvestingTextView item1Text = rootView.findViewById(id);
            if (item1Text == null) {
                break missingId;
            }

            id = R.id.txtItem2;
            InvestingTextView item2Text = rootView.findViewById(id);
            if (item2Text == null) {
                break missingId;
            }

            id = R.id.txtSymbolDescription;
            InvestingTextView symbolDescriptionText = rootView.findViewById(id);
            if (symbolDescriptionText == null) {
                break missingId;
            }

            // The root is cast again for the rootView slot. After the cast that set swipeLayout,
            // this one cannot fail.
            return new WatchlistItemBinding((SwipeRevealLayout) rootView, divider, delayButton,
                    swipeOptionMasterButton, swipeRemoveButton, container, deleteLayout, guideline13,
                    guideline14, guideline15, logo, shadowLayout, swipeLayout, item0Text, item1Text,
                    item2Text, symbolDescriptionText);
        }
        // Only a break reaches this point. The recorded id becomes its package:type/entry name in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
