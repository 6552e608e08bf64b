package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * This class has no inflate method, so instances come only from bind on a view inflated elsewhere.
 * rootView and rootLayout are the same ConstraintLayout.
 */
public final class ElementInstrumentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView instrumentType;
    public final ConstraintLayout rootLayout;
    public final TextView instrument;
    
    private ElementInstrumentBinding(final ConstraintLayout rootView, final TextView instrumentType, final ConstraintLayout rootLayout, final TextView instrument) {
        this.rootView = rootView;
        this.instrumentType = instrumentType;
        this.rootLayout = rootLayout;
        this.instrument = instrument;
    }
    
    /**
     * Checks instrumentType, then instrument, and names only the first missing one.
     */
    public static ElementInstrumentBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.imgInstrumentType;
        final TextView textView = (TextView)view.findViewById(R.id.imgInstrumentType);
        if (textView != null) {
            // The cast runs only after instrumentType is found. A missing instrumentType
            // therefore raises NullPointerException even when the root has the wrong type.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = R.id.txtInstrument;
            final TextView textView2 = (TextView)view.findViewById(R.id.txtInstrument);
            if (textView2 != null) {
                return new ElementInstrumentBinding(constraintLayout, textView, constraintLayout, textView2);
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(resourceName);
        throw new NullPointerException(sb.toString());
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
