/*
 * Binds a ConstraintLayout row holding two InvestingTextView children, txtTitle and txtValue.
 * inflate creates the row from a layout resource, adds it to a parent if asked, and passes it to
 * bind. bind finds both children or throws naming the first one missing. getRoot and getRootView
 * return the same root.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class ItemOptionMasterInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final InvestingTextView txtTitle;
    public final InvestingTextView txtValue;

    private ItemOptionMasterInfoBinding(ConstraintLayout constraintLayout, InvestingTextView investingTextView, InvestingTextView investingTextView2) {
        this.rootView = constraintLayout;
        this.txtTitle = investingTextView;
        this.txtValue = investingTextView2;
    }

    /**
     * With attachToParent true, viewGroup must be non-null. Inflating without attaching lets the parent supply
     * layout params either way.
     */
    public static ItemOptionMasterInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false stops inflate from attaching the view itself, so the view is added at most
        // once, by the addView below.
        View inflate = layoutInflater.inflate(R.layout.investing_element_instrument_profile, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Also usable on a row created elsewhere. The view must be a ConstraintLayout, or the cast
     * below throws ClassCastException after both children are found.
     */
    public static ItemOptionMasterInfoBinding bind(View view) {
        // i names the lookup in progress. If txtTitle is missing, the message names it and
        // txtValue is never searched.
        int i = R.id.txtTitle;
        InvestingTextView investingTextView = (InvestingTextView) view.findViewById(R.id.txtTitle);
        if (investingTextView != null) {
            i = R.id.txtValue;
            InvestingTextView investingTextView2 = (InvestingTextView) view.findViewById(R.id.txtValue);
            if (investingTextView2 != null) {
                return new ItemOptionMasterInfoBinding((ConstraintLayout) view, investingTextView, investingTextView2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same object as getRoot.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
