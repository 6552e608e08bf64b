package com.lorrerel.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * imgInstrumentType is typed as InvestingTextView despite its name, so the cast in bind fails if
 * the layout declares another view type there. The root is also mainContainer.
 */
public final class InstrumentTypeBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final InvestingTextView imgInstrumentType;

    public final ConstraintLayout mainContainer;

    public final InvestingTextView txtInstrument;

    private InstrumentTypeBinding2(ConstraintLayout rootView, InvestingTextView imgInstrumentType, ConstraintLayout mainContainer, InvestingTextView txtInstrument) {
        this.rootView = rootView;
        this.imgInstrumentType = imgInstrumentType;
        this.mainContainer = mainContainer;
        this.txtInstrument = txtInstrument;
    }

    /**
     * There is no inflate here, so callers bind a view that was already inflated. i names the
     * first missing view, imgInstrumentType before txtInstrument.
     */
    public static InstrumentTypeBinding2 bind(View view) {
        int i = R.id.imgInstrumentType;
        InvestingTextView investingTextView = (InvestingTextView)view.findViewById(i);
        if (investingTextView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            i = R.id.txtInstrument;
            InvestingTextView investingTextView1 = (InvestingTextView)view.findViewById(i);
            if (investingTextView1 != null)
                return new InstrumentTypeBinding2((ConstraintLayout)view, investingTextView, constraintLayout, investingTextView1);
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
