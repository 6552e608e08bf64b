/*
 * Wraps a single title text view in a binding whose root and title field are the same view. bind
 * accepts either that text view or a container holding it.
 */
package com.lorrerel.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;

public final class TextPairBinding implements ViewBinding {
    private final InvestingTextView rootView;

    public final InvestingTextView titleText;

    private TextPairBinding(InvestingTextView rootView, InvestingTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    /**
     * A null view throws NullPointerException with the message rootView. Otherwise both fields
     * receive the same text view, which is the located child rather than the passed view when a
     * container is given.
     */
    public static TextPairBinding bind(View view) {
        if (view != null) {
            // The root view itself is the title text, or (the chart period element) holds it as titleText.
            InvestingTextView investingTextView = view instanceof InvestingTextView ? (InvestingTextView) view : (InvestingTextView) view.findViewById(com.lorrerel.velocity.R.id.titleText);
            return new TextPairBinding(investingTextView, investingTextView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public InvestingTextView getRoot() {
        return this.rootView;
    }
}
