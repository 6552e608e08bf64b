package com.lorrerel.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * instrumentTypeText is typed as InvestingTextView despite its name, so the cast in bind fails if
 * the layout declares another view type there. The root is also mainContainer.
 */
public final class InvestingElementInstrumentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final InvestingTextView instrumentTypeText;

    public final ConstraintLayout mainContainer;

    public final InvestingTextView instrumentText;

    private InvestingElementInstrumentBinding(ConstraintLayout rootView, InvestingTextView instrumentTypeText, ConstraintLayout mainContainer, InvestingTextView instrumentText) {
        this.rootView = rootView;
        this.instrumentTypeText = instrumentTypeText;
        this.mainContainer = mainContainer;
        this.instrumentText = instrumentText;
    }

    /**
     * There is no inflate here, so callers bind a view that was already inflated. i names the
     * first missing view, instrumentTypeText before instrumentText.
     */
    public static InvestingElementInstrumentBinding bind(View view) {
        int i = R.id.imgInstrumentType;
        InvestingTextView investingTextView = (InvestingTextView)view.findViewById(i);
        if (investingTextView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            i = R.id.txtInstrument;
            InvestingTextView investingTextView1 = (InvestingTextView)view.findViewById(i);
            if (investingTextView1 != null)
                return new InvestingElementInstrumentBinding((ConstraintLayout)view, investingTextView, constraintLayout, investingTextView1);
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
