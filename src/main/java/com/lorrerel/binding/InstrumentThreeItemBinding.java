/*
 * Holds typed references to the views of the three-item instrument row, rooted at a
 * SwipeRevealLayout. The row also embeds a nested SymbolDetailBinding built from its included
 * view. inflate builds R.layout.investing_element_instrument_three_item, attaches it only on
 * request, and calls bind. bind resolves the children in order and either returns an instance or
 * throws naming the id that was missing.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;

public final class InstrumentThreeItemBinding implements ViewBinding {
    public final CustomAlertButton btnActionWatchlist;
    public final ConstraintLayout container;
    public final LinearLayout deleteLayout;
    private final SwipeRevealLayout rootView;
    /**
     * A nested binding created by passing the view with id R.id.include to
     * SymbolDetailBinding.bind. Its fields reach the views inside that included layout.
     */
    public final SymbolDetailBinding watchlistInclude;
    /**
     * The same object as rootView, since bind passes the cast root for both.
     */
    public final SwipeRevealLayout swipeLayout;
    public final FrameLayout watchlistAction;
    public final TextView watchlistTitle;

    private InstrumentThreeItemBinding(SwipeRevealLayout swipeRevealLayout, CustomAlertButton customAlertButton, ConstraintLayout constraintLayout, LinearLayout linearLayout, SymbolDetailBinding symbolDetailBinding, SwipeRevealLayout swipeRevealLayout2, FrameLayout frameLayout, TextView textView) {
        this.rootView = swipeRevealLayout;
        this.btnActionWatchlist = customAlertButton;
        this.container = constraintLayout;
        this.deleteLayout = linearLayout;
        this.watchlistInclude = symbolDetailBinding;
        this.swipeLayout = swipeRevealLayout2;
        this.watchlistAction = frameLayout;
        this.watchlistTitle = textView;
    }

    /**
     * Inflates without attaching and then adds the view only if attachToParent is true. With attachToParent true, viewGroup
     * must be non-null.
     */
    public static InstrumentThreeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.investing_element_instrument_three_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks btnActionWatchlist, container, delete_layout and include in order, and stops at the
     * first null. It then builds the nested binding, casts the root, and checks watchlistAction
     * and watchlistTitle. Example: if include is absent, i is R.id.include and the exception names
     * it before SymbolDetailBinding.bind is ever called.
     */
    public static InstrumentThreeItemBinding bind(View view) {
        ConstraintLayout constraintLayout;
        LinearLayout linearLayout;
        View findViewById;
        TextView textView;
        // i tracks the view being looked up so a missing one can be named in the error
        int i = R.id.btnActionWatchlist;
        CustomAlertButton customAlertButton = (CustomAlertButton) view.findViewById(R.id.btnActionWatchlist);
        if (customAlertButton != null && (constraintLayout = (ConstraintLayout) view.findViewById((i = R.id.container))) != null && (linearLayout = (LinearLayout) view.findViewById((i = R.id.delete_layout))) != null && (findViewById = view.findViewById((i = R.id.include))) != null) {
            // Runs only once the include view has been found, and before the root cast and the
            // last two lookups.
            SymbolDetailBinding bind = SymbolDetailBinding.bind(findViewById);
            SwipeRevealLayout swipeRevealLayout2 = (SwipeRevealLayout) view;
            // Set before the watchlistAction lookup so that a miss there names watchlistAction
            // rather than include.
            i = R.id.watchlistAction;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
            if (frameLayout != null && (textView = (TextView) view.findViewById((i = R.id.watchlistTitle))) != null) {
                return new InstrumentThreeItemBinding(swipeRevealLayout2, customAlertButton, constraintLayout, linearLayout, bind, swipeRevealLayout2, frameLayout, textView);
            }
        }
        // Reached only when a lookup returned null. It reports the resource name of the last id
        // tried.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public SwipeRevealLayout getRootView() {
        return this.rootView;
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }
}
