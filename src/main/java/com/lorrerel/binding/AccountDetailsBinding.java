/*
 * Holds typed references to the views of an account details screen whose root is a LinearLayout,
 * so callers reach each child without repeated lookups. The static bind method is the only way to
 * get an instance. It searches the given root for twenty-three child ids in a fixed order, stops
 * at the first one that is absent and throws with that id's resource name. Otherwise it hands
 * every found view to the private constructor. getRoot returns the same root that was bound, and
 * the object does no further lookups after construction.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * Every public field is final and assigned once, so a binding keeps pointing at the views found
 * when bind ran. Nothing here refreshes them if views are later removed from or replaced in the
 * hierarchy. The NonNull annotations hold because bind only constructs once every lookup has
 * returned a view.
 */
public final class AccountDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; callers see it only through getRoot.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;

    @androidx.annotation.NonNull
    public final ImageButton btnBack;

    /**
     * Only the reference is stored; bind attaches no listener and does not change its checked
     * state.
     */
    @androidx.annotation.NonNull
    public final CheckBox chkAccountLink;

    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Same object as rootView: bind casts the passed view itself for this field rather than
     * looking up a child id, so this one can never be reported as missing.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final CardView containerCard;

    /**
     * Only the container view is bound; this class neither adds nor looks up any fragment inside
     * it.
     */
    @androidx.annotation.NonNull
    public final FragmentContainerView containerPieDiagram;

    @androidx.annotation.NonNull
    public final LinearLayout containerWidgets;

    @androidx.annotation.NonNull
    public final ImageView imgInfoAccountLink;

    /**
     * Typed as plain View, so any view class in the layout satisfies the lookup, but only View
     * methods are available without a cast.
     */
    @androidx.annotation.NonNull
    public final View line4;

    @androidx.annotation.NonNull
    public final CoordinatorLayout mainContainer;

    /**
     * bind sets no adapter or layout manager on this list; a RecyclerView shows no items until it
     * has both.
     */
    @androidx.annotation.NonNull
    public final RecyclerView moreInfoList;

    @androidx.annotation.NonNull
    public final FrameLayout toolbar;

    @androidx.annotation.NonNull
    public final TextView txtAccount;

    @androidx.annotation.NonNull
    public final TextView txtAccountAsset;

    @androidx.annotation.NonNull
    public final TextView txtTitle;

    /**
     * This and the following InvestingTextView fields need the matching ids to be that class in
     * the layout. The generic findViewById result is cast on assignment in bind, so a plain
     * TextView there would throw ClassCastException instead of the missing-view error.
     */
    @androidx.annotation.NonNull
    public final InvestingTextView txtTitleAvailableFunds;

    @androidx.annotation.NonNull
    public final InvestingTextView txtTitleOpenPnL;

    @androidx.annotation.NonNull
    public final InvestingTextView txtTitlePendingCash;

    @androidx.annotation.NonNull
    public final InvestingTextView txtValueAvailableCash;

    @androidx.annotation.NonNull
    public final InvestingTextView txtValueChange;

    @androidx.annotation.NonNull
    public final InvestingTextView txtValueOpenPnL;

    @androidx.annotation.NonNull
    public final InvestingTextView txtValuePendingCash;

    @androidx.annotation.NonNull
    public final ConstraintLayout widgetContainer;

    /**
     * Stores the arguments without checking them, relying on bind to have rejected nulls. Many
     * parameters share a type, such as the seven InvestingTextView ones, so passing two in swapped
     * order would still compile and silently wire the wrong views to the fields.
     */
    private AccountDetailsBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull AppBarLayout appBarLayout, @androidx.annotation.NonNull ImageButton btnBack, @androidx.annotation.NonNull CheckBox chkAccountLink, @androidx.annotation.NonNull CollapsingToolbarLayout collapsingToolbar, @androidx.annotation.NonNull LinearLayout rootLayout, @androidx.annotation.NonNull CardView containerCard, @androidx.annotation.NonNull FragmentContainerView containerPieDiagram, @androidx.annotation.NonNull LinearLayout containerWidgets, @androidx.annotation.NonNull ImageView imgInfoAccountLink, @androidx.annotation.NonNull View line4, @androidx.annotation.NonNull CoordinatorLayout mainContainer, @androidx.annotation.NonNull RecyclerView moreInfoList, @androidx.annotation.NonNull FrameLayout toolbar, @androidx.annotation.NonNull TextView txtAccount, @androidx.annotation.NonNull TextView txtAccountAsset, @androidx.annotation.NonNull TextView txtTitle, @androidx.annotation.NonNull InvestingTextView txtTitleAvailableFunds, @androidx.annotation.NonNull InvestingTextView txtTitleOpenPnL, @androidx.annotation.NonNull InvestingTextView txtTitlePendingCash, @androidx.annotation.NonNull InvestingTextView txtValueAvailableCash, @androidx.annotation.NonNull InvestingTextView txtValueChange, @androidx.annotation.NonNull InvestingTextView txtValueOpenPnL, @androidx.annotation.NonNull InvestingTextView txtValuePendingCash, @androidx.annotation.NonNull ConstraintLayout widgetContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnBack = btnBack;
        this.chkAccountLink = chkAccountLink;
        this.collapsingToolbar = collapsingToolbar;
        this.rootLayout = rootLayout;
        this.containerCard = containerCard;
        this.containerPieDiagram = containerPieDiagram;
        this.containerWidgets = containerWidgets;
        this.imgInfoAccountLink = imgInfoAccountLink;
        this.line4 = line4;
        this.mainContainer = mainContainer;
        this.moreInfoList = moreInfoList;
        this.toolbar = toolbar;
        this.txtAccount = txtAccount;
        this.txtAccountAsset = txtAccountAsset;
        this.txtTitle = txtTitle;
        this.txtTitleAvailableFunds = txtTitleAvailableFunds;
        this.txtTitleOpenPnL = txtTitleOpenPnL;
        this.txtTitlePendingCash = txtTitlePendingCash;
        this.txtValueAvailableCash = txtValueAvailableCash;
        this.txtValueChange = txtValueChange;
        this.txtValueOpenPnL = txtValueOpenPnL;
        this.txtValuePendingCash = txtValuePendingCash;
        this.widgetContainer = widgetContainer;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout and returns exactly the view given to
     * bind.
     */
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the layout's root, or a view containing all the ids, because findViewById
     * searches only that view and its descendants. Example: if txtTitle is absent, the lookups up
     * to txtAccountAsset succeed and then the chain falls through. id still holds R.id.txtTitle,
     * so the exception names that id. The later ids, txtTitleAvailableFunds through
     * widgetContainer, are never looked up.
     */
    @androidx.annotation.NonNull
    public static AccountDetailsBinding bind(@androidx.annotation.NonNull View view) {
        
        // One int is reused for every lookup so that, once any null stops the nesting, it still
        // holds the id that failed for the error message below.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = view.findViewById(id);
        if (appBarLayout != null) {
            id = R.id.btnBack;
            ImageButton btnBack = view.findViewById(id);
            if (btnBack != null) {
                id = R.id.chkAccountLink;
                CheckBox chkAccountLink = view.findViewById(id);
                if (chkAccountLink != null) {
                    id = R.id.collapsingToolbar;
                    CollapsingToolbarLayout collapsingToolbar = view.findViewById(id);
                    if (collapsingToolbar != null) {
                        // The cast runs after the first four lookups and before the containerCard
                        // lookup. A root that is not a LinearLayout therefore throws
                        // ClassCastException here, not the missing-view exception, once those four
                        // are found.
                        LinearLayout rootLayout = (LinearLayout) view;
                        id = R.id.containerCard;
                        CardView containerCard = view.findViewById(id);
                        if (containerCard != null) {
                            id = R.id.containerPieDiagram;
                            FragmentContainerView containerPieDiagram = view.findViewById(id);
                            if (containerPieDiagram != null) {
                                id = R.id.containerWidgets;
                                LinearLayout containerWidgets = view.findViewById(id);
                                if (containerWidgets != null) {
                                    id = R.id.imgInfoAccountLink;
                                    ImageView imgInfoAccountLink = view.findViewById(id);
                                    if (imgInfoAccountLink != null) {
                                        id = R.id.line4;
                                        // A View-typed lookup only fails when nothing under the
                                        // root carries this id.
                                        View line4 = view.findViewById(id);
                                        if (line4 != null) {
                                            id = R.id.mainContainer;
                                            CoordinatorLayout mainContainer = view.findViewById(id);
                                            if (mainContainer != null) {
                                                id = R.id.moreInfoList;
                                                RecyclerView moreInfoList = view.findViewById(id);
                                                if (moreInfoList != null) {
                                                    id = R.id.toolbar;
                                                    FrameLayout toolbar = view.findViewById(id);
                                                    if (toolbar != null) {
                                                        id = R.id.txtAccount;
                                                        TextView txtAccount = view.findViewById(id);
                                                        if (txtAccount != null) {
                                                            id = R.id.txtAccountAsset;
                                                            TextView txtAccountAsset = view.findViewById(id);
                                                            if (txtAccountAsset != null) {
                                                                id = R.id.txtTitle;
                                                                TextView txtTitle = view.findViewById(id);
                                                                if (txtTitle != null) {
                                                                    id = R.id.txtTitleAvailableFunds;
                                                                    InvestingTextView txtTitleAvailableFunds = view.findViewById(id);
                                                                    if (txtTitleAvailableFunds != null) {
                                                                        id = R.id.txtTitleOpenPnL;
                                                                        InvestingTextView txtTitleOpenPnL = view.findViewById(id);
                                                                        if (txtTitleOpenPnL != null) {
                                                                            id = R.id.txtTitlePendingCash;
                                                                            InvestingTextView txtTitlePendingCash = view.findViewById(id);
                                                                            if (txtTitlePendingCash != null) {
                                                                                id = R.id.txtValueAvailableCash;
                                                                                InvestingTextView txtValueAvailableCash = view.findViewById(id);
                                                                                if (txtValueAvailableCash != null) {
                                                                                    id = R.id.txtValueChange;
                                                                                    InvestingTextView txtValueChange = view.findViewById(id);
                                                                                    if (txtValueChange != null) {
                                                                                        id = R.id.txtValueOpenPnL;
                                                                                        InvestingTextView txtValueOpenPnL = view.findViewById(id);
                                                                                        if (txtValueOpenPnL != null) {
                                                                                            id = R.id.txtValuePendingCash;
                                                                                            InvestingTextView txtValuePendingCash = view.findViewById(id);
                                                                                            if (txtValuePendingCash != null) {
                                                                                                id = R.id.widgetContainer;
                                                                                                ConstraintLayout widgetContainer = view.findViewById(id);
                                                                                                if (widgetContainer != null) {
                                                                                                    // Reached only when all twenty-three lookups
                                                                                                    // returned non-null; the first cast of view yields
                                                                                                    // the same object already held in rootLayout.
                                                                                                    return new AccountDetailsBinding((LinearLayout) view, appBarLayout, btnBack, chkAccountLink, collapsingToolbar, rootLayout, containerCard, containerPieDiagram, containerWidgets, imgInfoAccountLink, line4, mainContainer, moreInfoList, toolbar, txtAccount, txtAccountAsset, txtTitle, txtTitleAvailableFunds, txtTitleOpenPnL, txtTitlePendingCash, txtValueAvailableCash, txtValueChange, txtValueOpenPnL, txtValuePendingCash, widgetContainer);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup returned null. getResourceName turns the numeric id into its
        // "package:type/entry" form, so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
