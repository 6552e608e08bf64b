/*
 * Holds typed references to the header layout's views so callers can reach them without repeated
 * lookups. The static bind method takes an already inflated root and finds each required child by
 * resource ID in a fixed order. It then either builds the binding through the private constructor
 * or throws an exception naming the first ID it could not find. Once built, the fields never
 * change, and getRoot returns the LinearLayout root that bind received.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomBadget;
import com.lorrerel.view.customViews.ShadowLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class HeaderBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view passed to bind, kept private and exposed only through getRoot with its LinearLayout
     * type.
     */
    private final LinearLayout rootView;

    public final CustomBadget badgeHeaderLeft;

    public final CustomBadget badgeHeaderLeft2;

    public final Guideline barrier3;

    public final Guideline barrier5;

    public final ImageView btnHeaderLeft;

    public final ImageView btnHeaderLeft2;

    public final ImageButton btnHeaderRight;

    public final ImageButton btnHeaderRight2;

    public final ConstraintLayout constraintLayout6;

    public final ConstraintLayout containerButtonHeaderLeft;

    public final ConstraintLayout containerButtonHeaderLeft2;

    public final FrameLayout containerExploreNow;

    public final ImageView imgSymbolLogo;

    public final ShadowLayout shadow;

    public final TextView txtExploreNow;

    public final InvestingTextView txtSymbolDescription;

    public final InvestingTextView txtSymbolName;

    public final InvestingTextView txtTitle;

    public final ConstraintLayout widgetContainer;

    /**
     * Arguments are assigned purely by position, and the parameter names do not line up with the
     * field names. constraintLayout2 becomes constraintLayout6, constraintLayout3 and
     * constraintLayout4 become the two left-button containers, and the three InvestingTextView
     * parameters fill description, name and title in that order. Any change to the parameter order
     * needs the same change in the call inside bind.
     */
    private HeaderBinding(LinearLayout linearLayout, CustomBadget customBadget,
            CustomBadget customBadget2, Guideline guideline, Guideline guideline2,
            ImageView imageView, ImageView imageView2, ImageButton imageButton,
            ImageButton imageButton2, ConstraintLayout constraintLayout2,
            ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
            FrameLayout frameLayout, ImageView imageView3, ShadowLayout shadowLayout,
            TextView textView, InvestingTextView investingTextView3,
            InvestingTextView investingTextView4, InvestingTextView investingTextView5, ConstraintLayout widgetContainer3) {
        // Stores the root exactly as bind passed it, already cast to LinearLayout.
        this.rootView = linearLayout;
        this.badgeHeaderLeft = customBadget;
        this.badgeHeaderLeft2 = customBadget2;
        this.barrier3 = guideline;
        this.barrier5 = guideline2;
        this.btnHeaderLeft = imageView;
        this.btnHeaderLeft2 = imageView2;
        this.btnHeaderRight = imageButton;
        this.btnHeaderRight2 = imageButton2;
        this.constraintLayout6 = constraintLayout2;
        this.containerButtonHeaderLeft = constraintLayout3;
        this.containerButtonHeaderLeft2 = constraintLayout4;
        this.containerExploreNow = frameLayout;
        this.imgSymbolLogo = imageView3;
        this.shadow = shadowLayout;
        this.txtExploreNow = textView;
        this.txtSymbolDescription = investingTextView3;
        this.txtSymbolName = investingTextView4;
        this.txtTitle = investingTextView5;
        this.widgetContainer = widgetContainer3;
    }

    /**
     * Expects view to be the inflated header root. Each of the nineteen children is looked up with
     * findViewById, which searches the view and its descendants. Every one must be present for a
     * binding to be returned. A successful lookup leads one level deeper, and any null drops out
     * of the nesting to the throw at the end.
     */
    public static HeaderBinding bind(View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null it
        // already identifies the missing view for the exception message.
        int i = R.id.badgeHeaderLeft;
        CustomBadget customBadget = view.findViewById(R.id.badgeHeaderLeft);
        if (customBadget != null) {
            i = R.id.badgeHeaderLeft2;
            CustomBadget customBadget2 = view.findViewById(R.id.badgeHeaderLeft2);
            if (customBadget2 != null) {
                i = R.id.barrier3;
                Guideline guideline = view.findViewById(R.id.barrier3);
                if (guideline != null) {
                    i = R.id.barrier5;
                    Guideline guideline2 = view.findViewById(R.id.barrier5);
                    if (guideline2 != null) {
                        i = R.id.btnHeaderLeft;
                        ImageView imageView = view.findViewById(R.id.btnHeaderLeft);
                        if (imageView != null) {
                            i = R.id.btnHeaderLeft2;
                            ImageView imageView2 = view.findViewById(R.id.btnHeaderLeft2);
                            if (imageView2 != null) {
                                i = R.id.btnHeaderRight;
                                ImageButton imageButton = view.findViewById(R.id.btnHeaderRight);
                                if (imageButton != null) {
                                    i = R.id.btnHeaderRight2;
                                    ImageButton imageButton2 = view.findViewById(R.id.btnHeaderRight2);
                                    if (imageButton2 != null) {
                                        i = R.id.constraintLayout6;
                                        // This local holds the constraintLayout6 view even though
                                        // the next local is named constraintLayout2. The
                                        // constructor call below passes them in this lookup order.
                                        ConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout6);
                                        if (constraintLayout != null) {
                                            i = R.id.containerButtonHeaderLeft;
                                            ConstraintLayout constraintLayout2 = view.findViewById(R.id.containerButtonHeaderLeft);
                                            if (constraintLayout2 != null) {
                                                i = R.id.containerButtonHeaderLeft2;
                                                ConstraintLayout constraintLayout3 = view.findViewById(R.id.containerButtonHeaderLeft2);
                                                if (constraintLayout3 != null) {
                                                    i = R.id.containerExploreNow;
                                                    FrameLayout frameLayout = view.findViewById(R.id.containerExploreNow);
                                                    if (frameLayout != null) {
                                                        i = R.id.imgSymbolLogo;
                                                        ImageView imageView3 = view.findViewById(R.id.imgSymbolLogo);
                                                        if (imageView3 != null) {
                                                            i = R.id.shadow;
                                                            ShadowLayout shadowLayout = view.findViewById(R.id.shadow);
                                                            if (shadowLayout != null) {
                                                                i = R.id.txtExploreNow;
                                                                TextView textView = view.findViewById(R.id.txtExploreNow);
                                                                if (textView != null) {
                                                                    i = R.id.txtSymbolDescription;
                                                                    InvestingTextView investingTextView = view.findViewById(R.id.txtSymbolDescription);
                                                                    if (investingTextView != null) {
                                                                        i = R.id.txtSymbolName;
                                                                        InvestingTextView investingTextView2 = view.findViewById(R.id.txtSymbolName);
                                                                        if (investingTextView2 != null) {
                                                                            i = R.id.txtTitle;
                                                                            InvestingTextView investingTextView3 = view.findViewById(R.id.txtTitle);
                                                                            if (investingTextView3 != null) {
                                                                                i = R.id.widgetContainer;
                                                                                ConstraintLayout constraintLayout4 = view.findViewById(R.id.widgetContainer);
                                                                                if (constraintLayout4 != null) {
                                                                                    // The root is cast to LinearLayout, so a root of any
                                                                                    // other type throws ClassCastException here even
                                                                                    // when every child was found. The argument order
                                                                                    // must match the constructor's positional
                                                                                    // parameters.
                                                                                    return new HeaderBinding((LinearLayout) view, customBadget, customBadget2, guideline, guideline2, imageView, imageView2, imageButton, imageButton2, constraintLayout, constraintLayout2, constraintLayout3, frameLayout, imageView3, shadowLayout, textView, investingTextView, investingTextView2, investingTextView3, constraintLayout4);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded ID into
        // its full resource name. For example, if barrier5 is absent but the four earlier views
        // exist, the message ends with barrier5's name in package:id/barrier5 form, pointing at
        // the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Satisfies ViewBinding with a covariant LinearLayout return, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
