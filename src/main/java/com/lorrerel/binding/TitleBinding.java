/*
 * Binds a title tree, a LinearLayout whose one required child is txtTitle, so callers set the
 * heading text through a field. inflate builds the tree, and bind looks the child up once,
 * throwing if it is absent.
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
 * View binding of layout title, written from its callers (the fields they read).
 */
public final class TitleBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView txtTitle;

    private TitleBinding(LinearLayout rootView, TextView txtTitle) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's LayoutParams. Attaching is a separate addView, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // This line is reached only when txtTitle exists. The LinearLayout cast then decides
            // whether the root type fits.
            return new TitleBinding((LinearLayout) rootView, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
