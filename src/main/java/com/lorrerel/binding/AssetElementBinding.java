/*
 * Binds the views of one swipeable asset row layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the investing_element_asset layout and passes the new root to
 * bind. bind finds each child by ID, null-checks it, and only then calls the private constructor.
 * Callers that already hold an inflated row can call bind directly. The instance keeps no state
 * beyond these final references, and getRoot returns the root, which is the same object stored in
 * swipeLayout.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * Once an instance exists, every public field refers to a view that was found, because bind throws
 * before construction if any required child is absent.
 */
public final class AssetElementBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with its concrete swipe layout type, so callers
     * need no cast.
     */
    private final SwipeRevealLayout rootView;

    public final View bottomDivider;

    public final InvestingAlertButton btnSwipeInfo;

    public final InvestingAlertButton btnSwipeSell;

    public final ConstraintLayout container;

    public final LinearLayout deleteLayout;

    public final Guideline guideline13;

    public final Guideline guideline14;

    public final Guideline guideline15;

    public final ImageView imgLogo;

    public final ShadowLayout shadow;

    /**
     * Same object as rootView: bind passes the cast root for both and does not search for it among
     * the children.
     */
    public final SwipeRevealLayout swipeLayout;

    public final InvestingTextView txtField0;

    public final InvestingTextView txtField1;

    public final InvestingTextView txtField2;

    public final InvestingTextView txtField3;

    /**
     * Private, so instances come only from bind or inflate, which have null-checked every
     * looked-up child first.
     */
    private AssetElementBinding(SwipeRevealLayout rootView, View bottomDivider, InvestingAlertButton btnSwipeInfo, InvestingAlertButton btnSwipeSell, ConstraintLayout container, LinearLayout deleteLayout, Guideline guideline13, Guideline guideline14, Guideline guideline15, ImageView imgLogo, ShadowLayout shadow, SwipeRevealLayout swipeLayout, InvestingTextView txtField0, InvestingTextView txtField1, InvestingTextView txtField2, InvestingTextView txtField3) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.btnSwipeInfo = btnSwipeInfo;
        this.btnSwipeSell = btnSwipeSell;
        this.container = container;
        this.deleteLayout = deleteLayout;
        this.guideline13 = guideline13;
        this.guideline14 = guideline14;
        this.guideline15 = guideline15;
        this.imgLogo = imgLogo;
        this.shadow = shadow;
        this.swipeLayout = swipeLayout;
        this.txtField0 = txtField0;
        this.txtField1 = txtField1;
        this.txtField2 = txtField2;
        this.txtField3 = txtField3;
    }

    /**
     * Looks up fourteen children in a fixed order through nested checks, writing each ID into i
     * just before its lookup. When a check fails, control falls out of the nesting with i naming
     * the first missing view. For example, if everything through guideline15 is present but
     * imgLogo is absent, i was last set to R.id.imgLogo and the message reports that resource
     * name. A child whose class does not match its cast raises ClassCastException rather than the
     * missing-view error.
     */
    public static AssetElementBinding bind(View rootView) {
        int i = R.id.bottomDivider;
        View view = rootView.findViewById(i);
        if (view != null) {
            i = R.id.btnSwipeInfo;
            InvestingAlertButton investingAlertButton1 = (InvestingAlertButton)rootView.findViewById(i);
            if (investingAlertButton1 != null) {
                i = R.id.btnSwipeSell;
                InvestingAlertButton investingAlertButton2 = (InvestingAlertButton)rootView.findViewById(i);
                if (investingAlertButton2 != null) {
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
                                    i = R.id.guideline15;
                                    Guideline guideline3 = (Guideline)rootView.findViewById(i);
                                    if (guideline3 != null) {
                                        i = R.id.imgLogo;
                                        ImageView imageView = (ImageView)rootView.findViewById(i);
                                        if (imageView != null) {
                                            i = R.id.shadow;
                                            ShadowLayout shadowLayout = (ShadowLayout)rootView.findViewById(i);
                                            if (shadowLayout != null) {
                                                // The root is cast here, only after the first ten
                                                // lookups succeed. A root that is not a swipe reveal
                                                // layout therefore fails with ClassCastException at
                                                // this point, not with the missing-view message.
                                                SwipeRevealLayout swipeRevealLayout1 = (SwipeRevealLayout)rootView;
                                                i = R.id.txtField0;
                                                InvestingTextView investingTextView1 = (InvestingTextView)rootView.findViewById(i);
                                                if (investingTextView1 != null) {
                                                    i = R.id.txtField1;
                                                    InvestingTextView investingTextView2 = (InvestingTextView)rootView.findViewById(i);
                                                    if (investingTextView2 != null) {
                                                        i = R.id.txtField2;
                                                        InvestingTextView investingTextView3 = (InvestingTextView)rootView.findViewById(i);
                                                        if (investingTextView3 != null) {
                                                            i = R.id.txtField3;
                                                            InvestingTextView investingTextView4 = (InvestingTextView)rootView.findViewById(i);
                                                            // Reached only when all fourteen lookups returned
                                                            // non-null; the root is passed twice, as rootView
                                                            // and as swipeLayout.
                                                            if (investingTextView4 != null)
                                                                return new AssetElementBinding(swipeRevealLayout1, view, investingAlertButton1, investingAlertButton2, constraintLayout, linearLayout, guideline1, guideline2, guideline3, imageView, shadowLayout, swipeRevealLayout1, investingTextView1, investingTextView2, investingTextView3, investingTextView4);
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
        // Reached only after some lookup returned null. getResourceName turns the ID left in i
        // into its full resource name and throws Resources.NotFoundException if the ID is unknown
        // to these resources.
        String str = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflates with attachToParent false so the inflater returns the new row itself rather than
     * the parent, while a non-null parent still supplies layout parameters. The row is then added
     * by hand when requested. Passing true with a null parent fails with NullPointerException at
     * addView.
     */
    public static AssetElementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.investing_element_asset, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }
}
