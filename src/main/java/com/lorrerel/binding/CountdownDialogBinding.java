/*
 * Holds the views of the countdown_dialog layout: a LinearLayout root, cancel and confirm Buttons,
 * and two InvestingTextViews. inflate creates the tree and passes it to bind. bind checks the four
 * children in turn and throws on the first absent one, so a returned binding has every field set.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.lorrerel.investing.customView.InvestingTextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout countdown_dialog, written from its callers (the fields they read).
 */
public final class CountdownDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final Button confirmButton;
    public final InvestingTextView txtTimer;
    public final InvestingTextView txtTitle;

    private CountdownDialogBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, InvestingTextView txtTimer, InvestingTextView txtTitle) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.txtTimer = txtTimer;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form inflates with no parent and leaves any attaching to the caller.
     */
    public static CountdownDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CountdownDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.countdown_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountdownDialogBinding bind(View rootView) {
        int id;
        // The labeled block stands in for nested ifs. Each failed lookup breaks out with id still
        // set to the view just searched, and falling through to the return is the only way to
        // avoid the throw.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.txtTimer;
            InvestingTextView txtTimer = rootView.findViewById(id);
            if (txtTimer == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            InvestingTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            return new CountdownDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, txtTimer, txtTitle);
        }
        // The exception text carries the resource name rather than the raw integer. If the id were
        // not a known resource, getResourceName would throw Resources.NotFoundException instead of
        // this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
