/*
 * Holds typed references to the views of the instrument dividend row, whose root is a
 * SwipeRevealLayout. inflate builds R.layout.investing_element_instrument_dividend, attaches it
 * only if asked, and hands the result to bind. bind resolves each required child by id and either
 * returns a fully populated instance or throws. Callers then read the public final fields instead
 * of searching the tree again. Every field is set once in the private constructor, so an instance
 * never changes which views it points at.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import androidx.viewbinding.ViewBinding;

public final class InstrumentDividendBinding implements ViewBinding {
    /**
     * The same object as swipeLayout, because bind passes the cast root view for both. getRoot and
     * getRootView both return it.
     */
    private final SwipeRevealLayout rootView;
    public final FrameLayout addedBox;
    public final View bottomDivider;
    public final CustomAlertButton btnAddToWatchlist;
    public final CustomAlertButton btnRemoveFromWatchlist;
    public final InvestingAlertButton btnSwipeInfo;
    public final ConstraintLayout container;
    public final LinearLayout deleteLayout;
    public final Guideline guideline13;
    public final Guideline guideline14;
    public final Guideline guideline15;
    public final ImageView imgLogo;
    public final FrameLayout removedBox;
    public final ShadowLayout shadow;
    public final SwipeRevealLayout swipeLayout;
    public final InvestingTextView txtItem0;
    public final InvestingTextView txtItem1;
    public final InvestingTextView txtItem2;
    public final InvestingTextView txtSymbolDescription;

    /**
     * Stores the views in argument order. Its only caller is bind, and bind calls it only after
     * every lookup has returned non-null.
     */
    private InstrumentDividendBinding(SwipeRevealLayout swipeRevealLayout, FrameLayout frameLayout, View view, CustomAlertButton customAlertButton, CustomAlertButton customAlertButton2, InvestingAlertButton investingAlertButton, ConstraintLayout constraintLayout, LinearLayout linearLayout, Guideline guideline, Guideline guideline2, Guideline guideline3, ImageView imageView, FrameLayout frameLayout2, ShadowLayout shadowLayout, SwipeRevealLayout swipeRevealLayout2, InvestingTextView investingTextView, InvestingTextView investingTextView2, InvestingTextView investingTextView3, InvestingTextView investingTextView4) {
        this.rootView = swipeRevealLayout;
        this.addedBox = frameLayout;
        this.bottomDivider = view;
        this.btnAddToWatchlist = customAlertButton;
        this.btnRemoveFromWatchlist = customAlertButton2;
        this.btnSwipeInfo = investingAlertButton;
        this.container = constraintLayout;
        this.deleteLayout = linearLayout;
        this.guideline13 = guideline;
        this.guideline14 = guideline2;
        this.guideline15 = guideline3;
        this.imgLogo = imageView;
        this.removedBox = frameLayout2;
        this.shadow = shadowLayout;
        this.swipeLayout = swipeRevealLayout2;
        this.txtItem0 = investingTextView;
        this.txtItem1 = investingTextView2;
        this.txtItem2 = investingTextView3;
        this.txtSymbolDescription = investingTextView4;
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards, so viewGroup still supplies
     * layout params while attaching stays optional. With attachToParent true, viewGroup must be non-null or
     * addView fails.
     */
    public static InstrumentDividendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.investing_element_instrument_dividend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Searches the given root in a fixed order and stops at the first null, because the && chain
     * short-circuits. On success, both the root and swipeLayout are the view itself. On any miss
     * it throws NullPointerException naming the failed id. Example: if btnRemoveFromWatchlist is
     * absent, id was last set to R.id.btnRemoveFromWatchlist, so that resource name ends the
     * message and the ids after it are never looked up.
     */
    public static InstrumentDividendBinding bind(View view) {
        View findViewById;
        CustomAlertButton customAlertButton;
        CustomAlertButton customAlertButton2;
        InvestingAlertButton investingAlertButton;
        ConstraintLayout constraintLayout;
        LinearLayout linearLayout;
        Guideline guideline;
        Guideline guideline2;
        Guideline guideline3;
        ImageView imageView;
        FrameLayout frameLayout2;
        ShadowLayout shadowLayout;
        InvestingTextView investingTextView;
        InvestingTextView investingTextView2;
        InvestingTextView investingTextView3;
        // id tracks the view being looked up so a missing one can be named in the error
        int id = R.id.addedBox;
        FrameLayout frameLayout3 = (FrameLayout) view.findViewById(R.id.addedBox);
        // Each assignment to id sits inside the findViewById argument, so id matches the most
        // recent lookup in this chain. The locals declared above are read only after the whole
        // chain has passed.
        if (frameLayout3 != null && (findViewById = view.findViewById((id = R.id.bottomDivider))) != null && (customAlertButton = (CustomAlertButton) view.findViewById((id = R.id.btnAddToWatchlist))) != null && (customAlertButton2 = (CustomAlertButton) view.findViewById((id = R.id.btnRemoveFromWatchlist))) != null && (investingAlertButton = (InvestingAlertButton) view.findViewById((id = R.id.btnSwipeInfo))) != null && (constraintLayout = (ConstraintLayout) view.findViewById((id = R.id.container))) != null && (linearLayout = (LinearLayout) view.findViewById((id = R.id.delete_layout))) != null && (guideline = (Guideline) view.findViewById((id = R.id.guideline13))) != null && (guideline2 = (Guideline) view.findViewById((id = R.id.guideline14))) != null && (guideline3 = (Guideline) view.findViewById((id = R.id.guideline15))) != null && (imageView = (ImageView) view.findViewById((id = R.id.imgLogo))) != null && (frameLayout2 = (FrameLayout) view.findViewById((id = R.id.removedBox))) != null && (shadowLayout = (ShadowLayout) view.findViewById((id = R.id.shadow))) != null) {
            // The root is cast rather than looked up. A view that is not a SwipeRevealLayout
            // therefore fails here with ClassCastException instead of the missing-view error.
            SwipeRevealLayout swipeRevealLayout2 = (SwipeRevealLayout) view;
            // Set again before the second chain, so a missing txtItem0 reports its own id rather
            // than R.id.shadow.
            id = R.id.txtItem0;
            InvestingTextView investingTextView5 = (InvestingTextView) view.findViewById(id);
            if (investingTextView5 != null && (investingTextView = (InvestingTextView) view.findViewById((id = R.id.txtItem1))) != null && (investingTextView2 = (InvestingTextView) view.findViewById((id = R.id.txtItem2))) != null && (investingTextView3 = (InvestingTextView) view.findViewById((id = R.id.txtSymbolDescription))) != null) {
                return new InstrumentDividendBinding(swipeRevealLayout2, frameLayout3, findViewById, customAlertButton, customAlertButton2, investingAlertButton, constraintLayout, linearLayout, guideline, guideline2, guideline3, imageView, frameLayout2, shadowLayout, swipeRevealLayout2, investingTextView5, investingTextView, investingTextView2, investingTextView3);
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last id tried into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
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
