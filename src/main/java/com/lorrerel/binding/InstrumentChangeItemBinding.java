/*
 * Binds the views of a swipeable instrument row with a watchlist action to typed fields. inflate
 * builds the investing_element_instrument_change_item layout and hands the root to bind. bind
 * finds each child by ID in a fixed order, null-checks it, and only then calls the private
 * constructor. The instance holds only final references into the view tree; getRoot returns the
 * swipe reveal root, which is also stored as swipeLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * Once constructed, every public field refers to a view that was found, because bind throws before
 * construction otherwise.
 */
public final class InstrumentChangeItemBinding implements ViewBinding {
    private final SwipeRevealLayout rootView;

    public final View bottomDivider;

    public final CustomAlertButton btnActionWatchlist;

    public final ConstraintLayout container;

    public final LinearLayout deleteLayout;

    public final Guideline guideline13;

    public final Guideline guideline14;

    public final ImageView imgLogo;

    public final ProgressBar progressBar;

    public final ShadowLayout shadow;

    /**
     * Same object as rootView; bind casts the root and passes it for both.
     */
    public final SwipeRevealLayout swipeLayout;

    public final InvestingTextView txtItem0;

    public final InvestingTextView txtItem1;

    public final InvestingTextView txtSymbolDescription;

    public final FrameLayout watchlistAction;

    public final TextView watchlistTitle;

    /**
     * Private, so instances come only from bind or inflate, after every looked-up child has been
     * null-checked.
     */
    private InstrumentChangeItemBinding(SwipeRevealLayout rootView, View bottomDivider, CustomAlertButton btnActionWatchlist, ConstraintLayout container, LinearLayout deleteLayout, Guideline guideline13, Guideline guideline14, ImageView imgLogo, ProgressBar progressBar, ShadowLayout shadow, SwipeRevealLayout swipeLayout, InvestingTextView txtItem0, InvestingTextView txtItem1, InvestingTextView txtSymbolDescription, FrameLayout watchlistAction, TextView watchlistTitle) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.btnActionWatchlist = btnActionWatchlist;
        this.container = container;
        this.deleteLayout = deleteLayout;
        this.guideline13 = guideline13;
        this.guideline14 = guideline14;
        this.imgLogo = imgLogo;
        this.progressBar = progressBar;
        this.shadow = shadow;
        this.swipeLayout = swipeLayout;
        this.txtItem0 = txtItem0;
        this.txtItem1 = txtItem1;
        this.txtSymbolDescription = txtSymbolDescription;
        this.watchlistAction = watchlistAction;
        this.watchlistTitle = watchlistTitle;
    }

    /**
     * Runs fourteen nested lookups, storing each ID in i before searching for it, so a failure
     * leaves i at the first missing child. For example, with every view through progressBar
     * present and shadow absent, i ends as R.id.shadow and the message reports that resource name.
     * A child whose class does not match its cast raises ClassCastException at that cast instead
     * of the missing-view error.
     */
    public static InstrumentChangeItemBinding bind(View rootView) {
        int i = R.id.bottomDivider;
        View view = rootView.findViewById(i);
        if (view != null) {
            i = R.id.btnActionWatchlist;
            CustomAlertButton customAlertButton = (CustomAlertButton)rootView.findViewById(i);
            if (customAlertButton != null) {
                i = R.id.container;
                ConstraintLayout constraintLayout = (ConstraintLayout)rootView.findViewById(i);
                if (constraintLayout != null) {
                    i = R.id.delete_layout;
                    LinearLayout linearLayout = (LinearLayout)rootView.findViewById(i);
                    if (linearLayout != null) {
                        i = R.id.guideline13;
                        Guideline guideline1 = (Guideline)rootView.findViewById(i);
                        if (guideline1 != null) {
                            i = R.id.guideline14;
                            Guideline guideline2 = (Guideline)rootView.findViewById(i);
                            if (guideline2 != null) {
                                i = R.id.imgLogo;
                                ImageView imageView = (ImageView)rootView.findViewById(i);
                                if (imageView != null) {
                                    i = R.id.progressBar;
                                    ProgressBar progressBar = (ProgressBar)rootView.findViewById(i);
                                    if (progressBar != null) {
                                        i = R.id.shadow;
                                        ShadowLayout shadowLayout = (ShadowLayout)rootView.findViewById(i);
                                        if (shadowLayout != null) {
                                            // The root is cast only after the first nine lookups
                                            // succeed. A root that is not a swipe reveal layout
                                            // fails here with ClassCastException, not with the
                                            // missing-view message.
                                            SwipeRevealLayout swipeRevealLayout1 = (SwipeRevealLayout)rootView;
                                            i = R.id.txtItem0;
                                            InvestingTextView investingTextView1 = (InvestingTextView)rootView.findViewById(i);
                                            if (investingTextView1 != null) {
                                                i = R.id.txtItem1;
                                                InvestingTextView investingTextView2 = (InvestingTextView)rootView.findViewById(i);
                                                if (investingTextView2 != null) {
                                                    i = R.id.txtSymbolDescription;
                                                    InvestingTextView investingTextView3 = (InvestingTextView)rootView.findViewById(i);
                                                    if (investingTextView3 != null) {
                                                        i = R.id.watchlistAction;
                                                        FrameLayout frameLayout = (FrameLayout)rootView.findViewById(i);
                                                        if (frameLayout != null) {
                                                            i = R.id.watchlistTitle;
                                                            TextView textView = (TextView)rootView.findViewById(i);
                                                            // Reached only when all fourteen lookups returned
                                                            // non-null; the root is passed twice, as rootView
                                                            // and as swipeLayout.
                                                            if (textView != null)
                                                                return new InstrumentChangeItemBinding(swipeRevealLayout1, view, customAlertButton, constraintLayout, linearLayout, guideline1, guideline2, imageView, progressBar, shadowLayout, swipeRevealLayout1, investingTextView1, investingTextView2, investingTextView3, frameLayout, textView);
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
        // Reached only after some lookup returned null. getResourceName converts the ID left in i
        // to its resource name and throws Resources.NotFoundException if the ID is unknown.
        String str = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflates with attachToParent false so the returned view is the row itself, while a non-null
     * parent still supplies layout parameters. The row is then added by hand when asked. Passing
     * true with a null parent throws NullPointerException at addView.
     */
    public static InstrumentChangeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.investing_element_instrument_change_item, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }
}
