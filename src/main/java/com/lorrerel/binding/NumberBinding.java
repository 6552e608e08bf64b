/*
 * Binds a number input row: a ConstraintLayout root holding a NumberInputText between prefix and
 * postfix text views. bind requires edNumber, txtPostfix and txtPrefix in that order, throwing a
 * NullPointerException naming the first absent, and casts the root last. Each child is stored in
 * two public fields, so reads through either name reach the same view.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;

public final class NumberBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NumberInputText edNumber;
    public final TextView txtPostfix;
    public final TextView txtPrefix;
    // The same views under the names NumberInputAdapter reads them by.
    public final NumberInputText numberInput;
    public final TextView postfix;
    public final TextView prefix;

    private NumberBinding(ConstraintLayout rootView, NumberInputText edNumber, TextView txtPostfix, TextView txtPrefix) {
        this.rootView = rootView;
        this.edNumber = edNumber;
        this.txtPostfix = txtPostfix;
        this.txtPrefix = txtPrefix;
        // Aliases are assigned from the same parameters, never looked up again, so numberInput,
        // postfix and prefix are always identical to edNumber, txtPostfix and txtPrefix.
        this.numberInput = edNumber;
        this.postfix = txtPostfix;
        this.prefix = txtPrefix;
    }

    /**
     * Returns the same object as getRoot.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_market_operation_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NumberBinding bind(View rootView) {
        // id names the view being sought: R.id.edNumber first, then each later id once the
        // previous view is found, so the exception reports the first gap.
        int id = R.id.edNumber;
        NumberInputText edNumber = (NumberInputText) rootView.findViewById(R.id.edNumber);
        if (edNumber != null) {
            id = R.id.txtPostfix;
            TextView txtPostfix = (TextView) rootView.findViewById(R.id.txtPostfix);
            if (txtPostfix != null) {
                id = R.id.txtPrefix;
                TextView txtPrefix = (TextView) rootView.findViewById(R.id.txtPrefix);
                if (txtPrefix != null) {
                    return new NumberBinding((ConstraintLayout) rootView, edNumber, txtPostfix, txtPrefix);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
