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
public final class InstrumentTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView imgInstrumentType;
    public final ConstraintLayout rootLayout;
    public final TextView txtInstrument;
    
    private InstrumentTypeBinding(final ConstraintLayout rootView, final TextView imgInstrumentType, final ConstraintLayout rootLayout, final TextView txtInstrument) {
        this.rootView = rootView;
        this.imgInstrumentType = imgInstrumentType;
        this.rootLayout = rootLayout;
        this.txtInstrument = txtInstrument;
    }
    
    /**
     * Checks imgInstrumentType, then txtInstrument, and names only the first missing one.
     */
    public static InstrumentTypeBinding bind(final View view) {
        // id of the view being looked up, named in the error when it is missing
        int id = R.id.imgInstrumentType;
        final TextView textView = (TextView)view.findViewById(R.id.imgInstrumentType);
        if (textView != null) {
            // The cast runs only after imgInstrumentType is found. A missing imgInstrumentType
            // therefore raises NullPointerException even when the root has the wrong type.
            final ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = R.id.txtInstrument;
            final TextView textView2 = (TextView)view.findViewById(R.id.txtInstrument);
            if (textView2 != null) {
                return new InstrumentTypeBinding(constraintLayout, textView, constraintLayout, textView2);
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
