/*
 * Turns an inflated layout into a holder of four required child views plus its ConstraintLayout
 * root. bind finds each child by id in a fixed order, stops at the first absent one and throws. A
 * built instance therefore has every public field non-null.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentEventDetailTabletBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout eventActionBar;

    public final RecyclerView eventDetailList;

    /**
     * txtComment comes from the id txtComment and titleView from txtEventTitle. EventListBinding
     * uses that same id for its title.
     */
    public final TextView txtComment;

    public final TextView titleView;

    private FragmentEventDetailTabletBinding(ConstraintLayout rootView, ConstraintLayout eventActionBar, RecyclerView eventDetailList, TextView txtComment, TextView titleView) {
        this.rootView = rootView;
        this.eventActionBar = eventActionBar;
        this.eventDetailList = eventDetailList;
        this.txtComment = txtComment;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * i always holds the id of the lookup just tried, so when a check fails the exception below
     * names that id. For example, with eventActionBar present but eventDetailList absent, i equals
     * R.id.eventDetailList when the nesting falls through.
     */
    public static FragmentEventDetailTabletBinding bind(View view) {
        int i = R.id.eventActionBar;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
        if (constraintLayout != null) {
            RecyclerView recyclerView;
            i = R.id.eventDetailList;
            recyclerView = (RecyclerView) view.findViewById(i);
            if (recyclerView != null) {
                TextView txtComment;
                i = R.id.txtComment;
                txtComment = (TextView) view.findViewById(i);
                if (txtComment != null) {
                    TextView titleView;
                    i = R.id.txtEventTitle;
                    titleView = (TextView) view.findViewById(i);
                    if (titleView != null) {
                        // The root is cast only here, after all four lookups succeed. A root that
                        // is not a ConstraintLayout throws ClassCastException rather than the
                        // missing-view exception.
                        return new FragmentEventDetailTabletBinding((ConstraintLayout) view, constraintLayout, recyclerView, txtComment, titleView);
                    }
                }
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
