/*
 * Binds an option_master_text tree, a LinearLayout with a label TextView and a value TextView, so
 * callers can fill one label/value pair directly. inflate builds the tree, and bind resolves both
 * children once.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout option_master_text, written from its callers (the fields they read).
 */
public final class OptionMasterTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView label;

    public final TextView value;

    private OptionMasterTextBinding(LinearLayout rootView, TextView label, TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OptionMasterTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionMasterTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached even when attachToParent is true. parent, if given, only
        // shapes the root's LayoutParams, and the addView below needs it to be non-null.
        View root = inflater.inflate(R.layout.option_master_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OptionMasterTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }
            // This lookup is reached only when label was found. If both views are missing, id
            // still holds R.id.label, and that is the ID named.
            id = R.id.value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }
            // The LinearLayout cast runs after both lookups succeed, so a wrong root type surfaces
            // as ClassCastException.
            return new OptionMasterTextBinding((LinearLayout) rootView, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
