/*
 * Wraps the lookup layout and exposes typed references to its eight required child views plus the
 * LinearLayout root. inflate creates the view tree without attaching it and adds it to the parent
 * only on request. Both inflate and bind end at one constructor call. bind resolves the IDs in
 * array order and stops at the first absent one with a NullPointerException naming it. It casts
 * each view to its field type only after every view is found.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout investing_fragment_lookup, written from its caller (the investing lookup
 * screen): search field, type tabs, result list, back and exchange-filter buttons.
 */
public final class InvestingFragmentLookupBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final ImageButton btnFilter;
    public final FrameLayout containerContent;
    public final EditText edSearchView;
    public final RecyclerView instrumentList;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final CustomTabView tabHostLookup;

    private InvestingFragmentLookupBinding(LinearLayout rootView, ImageButton btnBack, ImageButton btnFilter,
            FrameLayout containerContent, EditText edSearchView, RecyclerView instrumentList, Placeholder placeholder,
            ProgressBar progressLoad, CustomTabView tabHostLookup) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFilter = btnFilter;
        this.containerContent = containerContent;
        this.edSearchView = edSearchView;
        this.instrumentList = instrumentList;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tabHostLookup = tabHostLookup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InvestingFragmentLookupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout parameters without attaching. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.investing_fragment_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentLookupBinding bind(View rootView) {
        // The order of this array must match the casts of views[0] through views[7] below.
        // Reordering one without the other binds views to the wrong fields or throws
        // ClassCastException.
        int[] ids = {R.id.btnBack, R.id.btnFilter, R.id.containerContent, R.id.edSearchView, R.id.instrumentList,
                R.id.placeholder, R.id.progressLoad, R.id.tabHostLookup};
        View[] views = new View[ids.length];
        // The loop stops at the first null. For example, if edSearchView is absent, index 3 throws
        // and instrumentList, placeholder, progressLoad and tabHostLookup are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Casts happen only here, so a missing view is always reported before any view of the
        // wrong class or a root that is not a LinearLayout.
        return new InvestingFragmentLookupBinding((LinearLayout) rootView, (ImageButton) views[0], (ImageButton) views[1],
                (FrameLayout) views[2], (EditText) views[3], (RecyclerView) views[4], (Placeholder) views[5],
                (ProgressBar) views[6], (CustomTabView) views[7]);
    }
}
