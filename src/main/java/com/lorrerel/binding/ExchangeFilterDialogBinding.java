/*
 * Binds exchange_filter_dialog, a LinearLayout root containing a Button, an ImageButton and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks up each child by id and
 * either returns a binding with all three set or throws naming the first one missing.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout exchange_filter_dialog, written from its callers (the fields they read).
 */
public final class ExchangeFilterDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button allButton;
    /**
     * closeButton is an ImageButton while allButton is a Button. The layout views with these ids
     * must be of those classes, or the implicit cast in bind throws ClassCastException.
     */
    public final ImageButton closeButton;
    public final RecyclerView recyclerView;

    private ExchangeFilterDialogBinding(LinearLayout rootView, Button allButton, ImageButton closeButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.allButton = allButton;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ExchangeFilterDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves only as a source of layout params during inflation. With attachToParent true,
     * the root is added to parent afterwards, and parent must then be non-null.
     */
    public static ExchangeFilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exchange_filter_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExchangeFilterDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.allButton;
            Button allButton = rootView.findViewById(id);
            if (allButton == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // Runs only after the three lookups succeed; casting the root to LinearLayout is the
            // final requirement.
            return new ExchangeFilterDialogBinding((LinearLayout) rootView, allButton, closeButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
