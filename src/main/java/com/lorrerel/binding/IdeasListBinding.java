/*
 * Binds the ideas list layout. bind finds the RecyclerView, a LinearLayout, a placeholder and a
 * tab host under an inflated ConstraintLayout root and stores them in final fields. If a child is
 * missing, it throws an exception naming the first child it could not find.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.investing.customView.InvestingInstrumentGroupView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class IdeasListBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView ideasList;

    public final LinearLayout linearLayout3;

    public final Placeholder placeholder;

    public final InvestingInstrumentGroupView tabHost;

    /**
     * Fields are assigned by position, so the argument order in bind must match this parameter
     * order.
     */
    private IdeasListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView,
            LinearLayout linearLayout2, Placeholder placeholder2,
            InvestingInstrumentGroupView tabHost2) {
        this.rootView = constraintLayout;
        this.ideasList = recyclerView;
        this.linearLayout3 = linearLayout2;
        this.placeholder = placeholder2;
        this.tabHost = tabHost2;
    }

    /**
     * All four children are required. i tracks the current ID so the exception reports the first
     * missing one. For example, a layout without tabHost fails with tabHost's resource name even
     * though the three earlier lookups succeeded.
     */
    public static IdeasListBinding bind(View view) {
        int i = R.id.ideasList;
        RecyclerView recyclerView = view.findViewById(R.id.ideasList);
        if (recyclerView != null) {
            i = R.id.linearLayout3;
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout3);
            if (linearLayout != null) {
                i = R.id.placeholder;
                Placeholder placeholder2 = view.findViewById(R.id.placeholder);
                if (placeholder2 != null) {
                    i = R.id.tabHost;
                    InvestingInstrumentGroupView tabHost2 = view.findViewById(R.id.tabHost);
                    if (tabHost2 != null) {
                        // The cast means bind accepts only a ConstraintLayout root; any other root
                        // type throws ClassCastException.
                        return new IdeasListBinding((ConstraintLayout) view, recyclerView, linearLayout, placeholder2, tabHost2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the root as ConstraintLayout, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
