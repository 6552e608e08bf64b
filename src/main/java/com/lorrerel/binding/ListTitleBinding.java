/*
 * Binds an inflated layout whose root is a LinearLayout to typed references for its RecyclerView
 * and title text view, each looked up once by resource ID. Callers pass an already inflated view
 * to bind and use getRoot to get that root back.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class ListTitleBinding implements ViewBinding {
    public final RecyclerView list;
    private final LinearLayout rootView;
    public final InvestingTextView txtTitle;

    private ListTitleBinding(LinearLayout rootView, RecyclerView list, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.list = list;
        this.txtTitle = txtTitle;
    }

    public static ListTitleBinding bind(View rootView) {
        // i holds the ID being looked up, so the exception can name the first view that was
        // missing. list is checked before txtTitle.
        int i = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
        if (list != null) {
            i = R.id.txtTitle;
            InvestingTextView txtTitle = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
            if (txtTitle != null) {
                return new ListTitleBinding((LinearLayout) rootView, list, txtTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
