/*
 * Wraps an inflated instrument-info layout and gives callers a typed reference to its one required
 * RecyclerView next to the LinearLayout root. Both inflate overloads end in bind. bind looks up
 * the list by ID and either returns a binding holding the root and that list or throws
 * NullPointerException naming the absent ID.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout investing_fragment_instrument_info, written from its callers (the fields they read).
 */
public final class InvestingFragmentInstrumentInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    private InvestingFragmentInstrumentInfoBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentInstrumentInfoBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout parameters from any parent.
        return inflate(inflater, null, false);
    }

    public static InvestingFragmentInstrumentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so the parent only supplies layout parameters and the
        // view is added by hand below. When attachToParent is true with a null parent, addView
        // throws.
        View root = inflater.inflate(R.layout.investing_fragment_instrument_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentInstrumentInfoBinding bind(View rootView) {
        int id;
        // break leaves this labelled block only when the list is absent, so the code after the
        // block runs solely for the failure case.
        missingId: {
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new InvestingFragmentInstrumentInfoBinding((LinearLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
