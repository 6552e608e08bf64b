/*
 * Inflates or wraps the order-entry layout and exposes its four required child views as final
 * fields. Both inflate overloads funnel into bind. bind looks each id up in order inside a labeled
 * block and either builds the binding or breaks out to throw with the name of the first missing
 * id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.velocity.R;

/**
 * View binding of layout investing_fragment_order_entry, written from its callers (the fields they read).
 */
public final class InvestingFragmentOrderEntryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final InvestingAlertButton btnNext;
    public final EditText inputField;
    public final TextView pageNumbers;
    public final RecyclerView recyclerView;

    private InvestingFragmentOrderEntryBinding(LinearLayout rootView, InvestingAlertButton btnNext, EditText inputField, TextView pageNumbers, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.inputField = inputField;
        this.pageNumbers = pageNumbers;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentOrderEntryBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater even when not attaching, so the root gets layout params
     * suited to that parent; attaching is then done by addView. A true attachToParent with a null
     * parent throws NullPointerException at addView.
     */
    public static InvestingFragmentOrderEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_fragment_order_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentOrderEntryBinding bind(View rootView) {
        int id;
        // Any break leaves this block with id still set to the lookup that failed, skipping the
        // return below.
        missingId: {
            id = R.id.btnNext;
            InvestingAlertButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.inputField;
            EditText inputField = rootView.findViewById(id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.pageNumbers;
            TextView pageNumbers = rootView.findViewById(id);
            if (pageNumbers == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast comes after all four lookups; a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            return new InvestingFragmentOrderEntryBinding((LinearLayout) rootView, btnNext, inputField, pageNumbers, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
