/*
 * Holds the three RecyclerViews (center, left and right) that sit under a FrameLayout root. bind
 * finds them by id and returns an instance holding the cast root and the three lists. If any list
 * is missing, it throws NullPointerException naming the first absent id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class MarketOperationsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView marketOperationListCenter;
    public final RecyclerView marketOperationListLeft;
    public final RecyclerView marketOperationListRight;

    private MarketOperationsBinding(FrameLayout frameLayout, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3) {
        this.rootView = frameLayout;
        this.marketOperationListCenter = recyclerView;
        this.marketOperationListLeft = recyclerView2;
        this.marketOperationListRight = recyclerView3;
    }

    /**
     * Looks up center, left and right in that order, and stops at the first null. Example: if
     * marketOperationListLeft is missing, id is R.id.marketOperationListLeft and the right list is
     * never searched. The root is cast to FrameLayout only after all three lists are found.
     */
    public static MarketOperationsBinding bind(View view) {
        RecyclerView recyclerView2;
        RecyclerView recyclerView3;
        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.marketOperationListCenter;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.marketOperationListCenter);
        if (recyclerView != null && (recyclerView2 = (RecyclerView) view.findViewById((id = R.id.marketOperationListLeft))) != null && (recyclerView3 = (RecyclerView) view.findViewById((id = R.id.marketOperationListRight))) != null) {
            return new MarketOperationsBinding((FrameLayout) view, recyclerView, recyclerView2, recyclerView3);
        }
        // Reached only on a failed lookup. It turns the last id tried into its resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
