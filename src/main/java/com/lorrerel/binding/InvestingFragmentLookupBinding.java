package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * Binding for a layout whose root is a LinearLayout. Every public field is non-null once bind
 * returns, because bind throws rather than building a partial binding.
 */
public final class InvestingFragmentLookupBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final MaterialCardView cardView;
    public final ImageButton btnFilter;
    public final ConstraintLayout containerLayout;
    public final FrameLayout containerContent;
    public final LinearLayout rootLayout;
    public final TextInputLayout searchContainer;
    public final TextInputEditText edSearchView;
    public final RecyclerView instrumentList;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final CustomTabView tabHostLookup;

    /**
     * Arguments are positional. Several share a type (two ImageButtons, two LinearLayouts), so a
     * swap at the call site still compiles. bind must pass them in exactly this order.
     */
    private InvestingFragmentLookupBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageButton btnBack,
                                     @NonNull ImageButton btnFilter,
                                     @NonNull ConstraintLayout containerLayout,
                                     @NonNull FrameLayout containerContent,
                                     @NonNull LinearLayout rootLayout,
                                     @NonNull TextInputLayout searchContainer,
                                     @NonNull TextInputEditText edSearchView,
                                     @NonNull RecyclerView instrumentList,
                                     @NonNull MaterialCardView cardView,
                                     @NonNull Placeholder placeholder,
                                     @NonNull ProgressBar progressLoad,
                                     @NonNull CustomTabView tabHostLookup) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFilter = btnFilter;
        this.containerLayout = containerLayout;
        this.containerContent = containerContent;
        this.rootLayout = rootLayout;
        this.searchContainer = searchContainer;
        this.edSearchView = edSearchView;
        this.instrumentList = instrumentList;
        this.cardView = cardView;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tabHostLookup = tabHostLookup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is missing. findViewById also matches rootView itself if it carries the id. A view found
     * under the id but of another class throws ClassCastException at its assignment.
     */
    @NonNull
    public static InvestingFragmentLookupBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a failed check it identifies the view that
        // was not found.
        int id;
        id = R.id.btnBack;
        ImageButton btnBack = rootView.findViewById(id);
        if (btnBack != null) {
            id = R.id.btnFilter;
            ImageButton btnFilter = rootView.findViewById(id);
            if (btnFilter != null) {
                id = R.id.container;
                ConstraintLayout containerLayout = rootView.findViewById(id);
                if (containerLayout != null) {
                    id = R.id.containerContent;
                    FrameLayout containerContent = rootView.findViewById(id);
                    if (containerContent != null) {
                        // This is the same object as rootView, so rootLayout and getRoot() return
                        // one instance. The cast runs only after the first four lookups succeed. A
                        // root of another type therefore throws ClassCastException here instead of
                        // reporting a later missing view.
                        LinearLayout rootLayout = (LinearLayout) rootView;
                        id = R.id.containerSearch;
                        TextInputLayout containerSearch = rootView.findViewById(id);
                        if (containerSearch != null) {
                            id = R.id.edSearchView;
                            TextInputEditText edSearchView = rootView.findViewById(id);
                            if (edSearchView != null) {
                                id = R.id.instrumentList;
                                RecyclerView instrumentList = rootView.findViewById(id);
                                if (instrumentList != null) {
                                    id = R.id.materialCardView;
                                    MaterialCardView materialCardView = rootView.findViewById(id);
                                    if (materialCardView != null) {
                                        id = R.id.placeholder;
                                        Placeholder placeholder = rootView.findViewById(id);
                                        if (placeholder != null) {
                                            id = R.id.progressLoad;
                                            ProgressBar progressLoad = rootView.findViewById(id);
                                            if (progressLoad != null) {
                                                id = R.id.tabHostLookup;
                                                CustomTabView tabHostLookup = rootView.findViewById(id);
                                                if (tabHostLookup != null) {
                                                    return new InvestingFragmentLookupBinding(
                                                            (LinearLayout) rootView,
                                                            btnBack,
                                                            btnFilter,
                                                            containerLayout,
                                                            containerContent,
                                                            rootLayout,
                                                            containerSearch,
                                                            edSearchView,
                                                            instrumentList,
                                                            materialCardView,
                                                            placeholder,
                                                            progressLoad,
                                                            tabHostLookup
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
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // package:type/name form for the message, and throws Resources.NotFoundException itself if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
