/*
 * Binds an already-inflated symbol detail layout whose root is a ConstraintLayout. It holds the
 * bottom divider, three guidelines, the logo, a shadow layout, three item texts and the
 * description. bind checks the ten views in a fixed order, and only when all of them exist does it
 * call the private constructor, which stores them as final fields. The first absent view stops the
 * chain, and its resource name goes into a NullPointerException. Callers inflate the layout
 * themselves and pass in its root.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ShadowLayout;
import androidx.viewbinding.ViewBinding;

public final class SymbolDetailBinding implements ViewBinding {
    /**
     * From R.id.bottomDivider.
     */
    public final View dividerView;
    /**
     * firstGuideline, secondGuideline and thirdGuideline come from guideline13, guideline14 and
     * guideline15 respectively.
     */
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final Guideline thirdGuideline;
    /**
     * item0Text to item2Text come from txtItem0 to txtItem2 in the same order.
     */
    public final InvestingTextView item0Text;
    public final InvestingTextView item1Text;
    public final InvestingTextView item2Text;
    public final ImageView logoImage;
    private final ConstraintLayout rootView;
    public final InvestingTextView symbolDescriptionText;
    /**
     * From R.id.shadow.
     */
    public final ShadowLayout shadowLayout;
    /**
     * The lookup order is bottomDivider, guideline13 to guideline15, imgLogo, shadow, txtItem0 to
     * txtItem2, then txtSymbolDescription. Reordering them changes which ID is reported when
     * several are missing, because id holds only the first failure. For example, with imgLogo and
     * txtItem1 both absent, the message names imgLogo.
     */
    public static SymbolDetailBinding bind(View rootView) {
        int id = R.id.bottomDivider;
        View view = rootView.findViewById(R.id.bottomDivider);
        if (view != null) {
            id = R.id.guideline13;
            Guideline firstGuideline = (Guideline) rootView.findViewById(R.id.guideline13);
            if (firstGuideline != null) {
                id = R.id.guideline14;
                Guideline secondGuideline = (Guideline) rootView.findViewById(R.id.guideline14);
                if (secondGuideline != null) {
                    id = R.id.guideline15;
                    Guideline thirdGuideline = (Guideline) rootView.findViewById(R.id.guideline15);
                    if (thirdGuideline != null) {
                        id = R.id.imgLogo;
                        ImageView imageView = (ImageView) rootView.findViewById(R.id.imgLogo);
                        if (imageView != null) {
                            id = R.id.shadow;
                            ShadowLayout shadowLayout = (ShadowLayout) rootView.findViewById(R.id.shadow);
                            if (shadowLayout != null) {
                                id = R.id.txtItem0;
                                InvestingTextView txtItem0 = (InvestingTextView) rootView.findViewById(R.id.txtItem0);
                                if (txtItem0 != null) {
                                    id = R.id.txtItem1;
                                    InvestingTextView txtItem1 = (InvestingTextView) rootView.findViewById(R.id.txtItem1);
                                    if (txtItem1 != null) {
                                        id = R.id.txtItem2;
                                        InvestingTextView txtItem2 = (InvestingTextView) rootView.findViewById(R.id.txtItem2);
                                        if (txtItem2 != null) {
                                            id = R.id.txtSymbolDescription;
                                            InvestingTextView txtSymbolDescription = (InvestingTextView) rootView.findViewById(R.id.txtSymbolDescription);
                                            if (txtSymbolDescription != null) {
                                                // The root is cast to ConstraintLayout only here,
                                                // after all ten lookups succeed, so a wrong root
                                                // type shows up only when every child exists.
                                                return new SymbolDetailBinding((ConstraintLayout) rootView, view, firstGuideline, secondGuideline, thirdGuideline, imageView, shadowLayout, txtItem0, txtItem1, txtItem2, txtSymbolDescription);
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
        // id still holds the ID that failed, and getResourceName turns it into a readable resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Arguments run in this order: root, divider, guidelines, logo, shadow, item texts,
     * description. Parameters of the same type sit next to each other, so swapping two adjacent
     * Guideline or InvestingTextView arguments would still compile but would assign the wrong
     * fields.
     */
    private SymbolDetailBinding(ConstraintLayout rootView, View dividerView, Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, ImageView logoImage, ShadowLayout shadowLayout, InvestingTextView item0Text, InvestingTextView item1Text, InvestingTextView item2Text, InvestingTextView symbolDescriptionText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.thirdGuideline = thirdGuideline;
        this.logoImage = logoImage;
        this.shadowLayout = shadowLayout;
        this.item0Text = item0Text;
        this.item1Text = item1Text;
        this.item2Text = item2Text;
        this.symbolDescriptionText = symbolDescriptionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
