/*
 * Binds a quote-info row whose root is a LinearLayout holding two InvestingTextView children, one
 * for a title and one for a value. inflate builds the row and passes its root to bind. bind
 * resolves txtTitle and then txtValue, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

public final class QuoteInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InvestingTextView titleText;

    @NonNull
    public final InvestingTextView valueText;

    private QuoteInfoBinding(@NonNull LinearLayout rootView, @NonNull InvestingTextView titleText,
                             @NonNull InvestingTextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuoteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the row itself; the parent only supplies
        // layout params. Attaching is done below when asked, and that step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.investing_element_quote_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuoteInfoBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.txtTitle;
            InvestingTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.txtValue;
            InvestingTextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // titleText comes from id txtTitle and valueText from txtValue. The cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new QuoteInfoBinding((LinearLayout) rootView, titleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
