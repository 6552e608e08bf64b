/*
 * Binds a portfolio_metric_row tree, a LinearLayout holding a ConstraintLayout container, a
 * CheckBox and a title text. inflate passes the new tree to bind, which finds the three children
 * once, so callers can toggle the box or set the title without repeated searches.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout portfolio_metric_row, written from its callers (the fields they read).
 */
public final class PortfolioMetricRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox checkBox;
    public final ConstraintLayout container;
    public final TextView title;

    private PortfolioMetricRowBinding(LinearLayout rootView, CheckBox checkBox, ConstraintLayout container, TextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PortfolioMetricRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortfolioMetricRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. parent, which may be null, only sets the root's LayoutParams.
        // attachToParent triggers a separate addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.portfolio_metric_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PortfolioMetricRowBinding bind(View rootView) {
        int id;
        missingId: {
            // Order matters only for the error: checkBox is checked first, so a tree missing all
            // three children reports checkBox.
            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The root is cast after the children are found, so a root that is not a LinearLayout
            // throws ClassCastException.
            return new PortfolioMetricRowBinding((LinearLayout) rootView, checkBox, container, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
