/*
 * Gives typed access to fifteen descendant views of a row whose root is a SwipeRevealLayout. Among
 * them are three CustomAlertButton instances, three InvestingTextView labels, a Barrier and
 * several layouts. inflate creates the row from its layout resource and passes it to bind. bind
 * resolves the fifteen ids one after another in a fixed order and builds a binding only when every
 * one is found; otherwise it throws a NullPointerException naming the earliest missing id. The
 * root fills both the rootView and rootLayout fields.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

public final class MarketConsensusBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes this same object for rootLayout.
     */
    private final SwipeRevealLayout rootView;
    /**
     * A ConstraintLayout helper that bind treats as required, so a layout without this id cannot
     * be bound.
     */
    public final Barrier barrier4;
    public final CustomAlertButton btnActionWatchlist;
    public final CustomAlertButton btnChart;
    public final ImageView btnInfo;
    public final CustomAlertButton btnOrderEntry;
    public final ConstraintLayout container;
    public final LinearLayout deleteLayout;
    public final ImageView imgLogo;
    /**
     * Declared as a plain View, so the view behind this id may be of any type.
     */
    public final View progressBar;
    public final ConstraintLayout progressBarBackground;
    /**
     * Same SwipeRevealLayout as rootView.
     */
    public final SwipeRevealLayout rootLayout;
    public final InvestingTextView txtItem0;
    public final InvestingTextView txtItem1;
    public final InvestingTextView txtSymbolDescription;
    public final FrameLayout watchlistAction;
    public final TextView watchlistTitle;
    
    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private MarketConsensusBinding(final SwipeRevealLayout rootView, final Barrier barrier4, final CustomAlertButton btnActionWatchlist, final CustomAlertButton btnChart, final ImageView btnInfo, final CustomAlertButton btnOrderEntry, final ConstraintLayout container, final LinearLayout deleteLayout, final ImageView imgLogo, final View progressBar, final ConstraintLayout progressBarBackground, final SwipeRevealLayout rootLayout, final InvestingTextView txtItem0, final InvestingTextView txtItem1, final InvestingTextView txtSymbolDescription, final FrameLayout watchlistAction, final TextView watchlistTitle) {
        this.rootView = rootView;
        this.barrier4 = barrier4;
        this.btnActionWatchlist = btnActionWatchlist;
        this.btnChart = btnChart;
        this.btnInfo = btnInfo;
        this.btnOrderEntry = btnOrderEntry;
        this.container = container;
        this.deleteLayout = deleteLayout;
        this.imgLogo = imgLogo;
        this.progressBar = progressBar;
        this.progressBarBackground = progressBarBackground;
        this.rootLayout = rootLayout;
        this.txtItem0 = txtItem0;
        this.txtItem1 = txtItem1;
        this.txtSymbolDescription = txtSymbolDescription;
        this.watchlistAction = watchlistAction;
        this.watchlistTitle = watchlistTitle;
    }
    
    /**
     * Lookups follow the order the fields are declared in, from barrier4 to watchlistTitle, and
     * each one runs only if the one before succeeded.
     */
    public static MarketConsensusBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.barrier4;
        // The barrier is fetched by id like any other child and must exist for binding to succeed.
        final Barrier barrier = (Barrier)view.findViewById(R.id.barrier4);
        if (barrier != null) {
            id = R.id.btnActionWatchlist;
            final CustomAlertButton customAlertButton = (CustomAlertButton)view.findViewById(R.id.btnActionWatchlist);
            if (customAlertButton != null) {
                id = R.id.btnChart;
                final CustomAlertButton customAlertButton2 = (CustomAlertButton)view.findViewById(R.id.btnChart);
                if (customAlertButton2 != null) {
                    id = R.id.btnInfo;
                    final ImageView imageView = (ImageView)view.findViewById(R.id.btnInfo);
                    if (imageView != null) {
                        id = R.id.btnOrderEntry;
                        final CustomAlertButton customAlertButton3 = (CustomAlertButton)view.findViewById(R.id.btnOrderEntry);
                        if (customAlertButton3 != null) {
                            id = R.id.container;
                            final ConstraintLayout constraintLayout = (ConstraintLayout)view.findViewById(R.id.container);
                            if (constraintLayout != null) {
                                // The resource id uses an underscore form while the field is named
                                // deleteLayout. Renaming either side must keep this mapping.
                                id = R.id.delete_layout;
                                final LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.delete_layout);
                                if (linearLayout != null) {
                                    id = R.id.imgLogo;
                                    final ImageView imageView2 = (ImageView)view.findViewById(R.id.imgLogo);
                                    if (imageView2 != null) {
                                        id = R.id.progressBar;
                                        // No cast here, because progressBar is stored as a generic
                                        // View.
                                        final View viewById = view.findViewById(R.id.progressBar);
                                        if (viewById != null) {
                                            id = R.id.progressBarBackground;
                                            final ConstraintLayout constraintLayout2 = (ConstraintLayout)view.findViewById(R.id.progressBarBackground);
                                            if (constraintLayout2 != null) {
                                                // The root is cast only after ten lookups have
                                                // passed. With a wrong root type and all earlier
                                                // children present, ClassCastException is raised
                                                // here instead of the missing-view error.
                                                final SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout)view;
                                                id = R.id.txtItem0;
                                                final InvestingTextView investingTextView = (InvestingTextView)view.findViewById(R.id.txtItem0);
                                                if (investingTextView != null) {
                                                    id = R.id.txtItem1;
                                                    final InvestingTextView investingTextView2 = (InvestingTextView)view.findViewById(R.id.txtItem1);
                                                    if (investingTextView2 != null) {
                                                        id = R.id.txtSymbolDescription;
                                                        final InvestingTextView investingTextView3 = (InvestingTextView)view.findViewById(R.id.txtSymbolDescription);
                                                        if (investingTextView3 != null) {
                                                            id = R.id.watchlistAction;
                                                            final FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.watchlistAction);
                                                            if (frameLayout != null) {
                                                                id = R.id.watchlistTitle;
                                                                final TextView textView = (TextView)view.findViewById(R.id.watchlistTitle);
                                                                if (textView != null) {
                                                                    // swipeRevealLayout appears twice, as rootView and
                                                                    // as rootLayout. The argument order must match the
                                                                    // constructor exactly: several parameters share a
                                                                    // type, so a swap would compile and silently mix up
                                                                    // the fields.
                                                                    return new MarketConsensusBinding(swipeRevealLayout, barrier, customAlertButton, customAlertButton2, imageView, customAlertButton3, constraintLayout, linearLayout, imageView2, viewById, constraintLayout2, swipeRevealLayout, investingTextView, investingTextView2, investingTextView3, frameLayout, textView);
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
        // id holds the last id assigned before the failing lookup. For example, if btnChart and
        // imgLogo are both absent, the chain stops at btnChart, so only R.id.btnChart is named and
        // the later ids are never looked up.
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    public static MarketConsensusBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflated against viewGroup without attaching, so the parent can supply layout params.
        final View inflate = layoutInflater.inflate(R.layout.element_market_consensus, viewGroup, false);
        // A true b requires a non-null viewGroup. The row is added before bind validates it, so a
        // failed bind leaves it attached.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public SwipeRevealLayout getRoot() {
        // Typed as SwipeRevealLayout rather than View, so callers get the concrete root type
        // without a cast.
        return this.rootView;
    }
}
