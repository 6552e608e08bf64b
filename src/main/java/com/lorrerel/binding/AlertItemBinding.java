/*
 * Binds one alert list entry. inflate creates R.layout.alert_item, and bind checks its container,
 * two text views and three buttons by id, then wraps them with the LinearLayout root. Each inflate
 * call yields a fresh root, so each entry gets its own binding.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout alert_item, written from its callers (the fields they read).
 */
public final class AlertItemBinding implements ViewBinding {
    /**
     * The LinearLayout that bind received; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final ConstraintLayout container;
    public final TextView descriptionText;
    public final Button editButton;
    /**
     * Typed ImageButton, unlike editButton and removeButton, which bind requires to be Buttons.
     */
    public final ImageButton playStopButton;
    public final Button removeButton;
    public final TextView symbolText;

    /**
     * Private: instances come only from bind, after each of the six children has been found.
     */
    private AlertItemBinding(LinearLayout rootView, ConstraintLayout container, TextView descriptionText, Button editButton, ImageButton playStopButton, Button removeButton, TextView symbolText) {
        this.rootView = rootView;
        this.container = container;
        this.descriptionText = descriptionText;
        this.editButton = editButton;
        this.playStopButton = playStopButton;
        this.removeButton = removeButton;
        this.symbolText = symbolText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form passes a null parent and no attachment, returning a detached entry.
     */
    public static AlertItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false for the inflater even when attachToParent is true. The root is added
     * by addView instead, which needs a non-null parent.
     */
    public static AlertItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertItemBinding bind(View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the failing id for the message
        // below.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.editButton;
            Button editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.playStopButton;
            ImageButton playStopButton = rootView.findViewById(id);
            if (playStopButton == null) {
                break missingId;
            }
            id = R.id.removeButton;
            Button removeButton = rootView.findViewById(id);
            if (removeButton == null) {
                break missingId;
            }
            id = R.id.symbolText;
            TextView symbolText = rootView.findViewById(id);
            if (symbolText == null) {
                break missingId;
            }
            // The root cast comes last, after all six children are found; a root other than
            // LinearLayout throws ClassCastException instead of NullPointerException.
            return new AlertItemBinding((LinearLayout) rootView, container, descriptionText, editButton, playStopButton, removeButton, symbolText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, with its resource name appended
        // to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
