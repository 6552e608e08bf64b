/*
 * Binds the alert layout. inflate builds R.layout.alert and passes it to bind, which requires the
 * two buttons and two text views by id and throws naming the first one absent.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout alert, written from its callers (the fields they read).
 */
public final class AlertBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnNegative;
    public final Button btnPositive;
    public final TextView txtTimer;
    public final TextView txtTitle;

    private AlertBinding(LinearLayout rootView, Button btnNegative, Button btnPositive, TextView txtTimer, TextView txtTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.txtTimer = txtTimer;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the result is detached and the caller must add getRoot
     * somewhere itself.
     */
    public static AlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached first and adds the root afterwards, so it is appended as parent's last
     * child.
     */
    public static AlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertBinding bind(View rootView) {
        int id;
        // Lookups run btnNegative, btnPositive, txtTimer, txtTitle; when several are absent, only
        // the first in that order is named.
        missingId: {
            id = R.id.btnNegative;
            Button btnNegative = rootView.findViewById(id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            Button btnPositive = rootView.findViewById(id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.txtTimer;
            TextView txtTimer = rootView.findViewById(id);
            if (txtTimer == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // Reached only when every lookup returned non-null, so all four fields are set; a root
            // that is not a LinearLayout fails the cast here.
            return new AlertBinding((LinearLayout) rootView, btnNegative, btnPositive, txtTimer, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the saved id, which getResourceName looks up
        // from the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
