/*
 * Binds a warning panel whose root is a LinearLayout containing a TextView with ID warningText.
 * MarketScreenBinding uses it for its embedded exploreWarning view.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class WarningBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout containerLayout;
    public final TextView warningText;

    private WarningBinding(LinearLayout rootLayout, LinearLayout containerLayout, TextView warningText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.warningText = warningText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static WarningBinding bind(View rootView) {
        // The cast comes first, so a root of another type fails with ClassCastException before the
        // text lookup. The same object becomes both the root and containerLayout.
        LinearLayout containerLayout = (LinearLayout) rootView;
        int id = R.id.warningText;
        TextView warningText = rootView.findViewById(id);
        if (warningText != null) {
            return new WarningBinding(containerLayout, containerLayout, warningText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
