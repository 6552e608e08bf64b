/*
 * Inflates or binds the investing_dialog_pick_color layout: a LinearLayout root holding an alpha
 * SeekBar, a GridView of colors and cancel and confirm buttons. Both inflate overloads inflate
 * without attaching, attach by hand if requested, and call bind. bind looks up the four children
 * in a fixed order and throws a NullPointerException naming the first missing one. It builds the
 * instance through the private constructor only when all four are present.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout investing_dialog_pick_color, written from its callers (the fields they read).
 */
public final class InvestingDialogPickColorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SeekBar alphaSeekBar;
    public final Button cancelButton;
    public final GridView colorPickerList;
    public final Button confirmButton;

    private InvestingDialogPickColorBinding(LinearLayout rootView, SeekBar alphaSeekBar, Button cancelButton, GridView colorPickerList, Button confirmButton) {
        this.rootView = rootView;
        this.alphaSeekBar = alphaSeekBar;
        this.cancelButton = cancelButton;
        this.colorPickerList = colorPickerList;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingDialogPickColorBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach. The caller places the returned
        // root.
        return inflate(inflater, null, false);
    }

    public static InvestingDialogPickColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the inflated root itself, which is what bind
        // casts. Attaching afterward through addView keeps that root as the value bound.
        View root = inflater.inflate(R.layout.investing_dialog_pick_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run alpha, cancel, colors, confirm, so with several children missing the error names
     * the earliest in that order. Example: if both colorPickerList and confirmButton are absent,
     * the break at colorPickerList fires first and confirmButton is never looked up.
     */
    public static InvestingDialogPickColorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.alphaSeekBar;
            SeekBar alphaSeekBar = rootView.findViewById(id);
            if (alphaSeekBar == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.colorPickerList;
            // The assignment expects a GridView. A view of another type under this id throws
            // ClassCastException here instead of reaching the missing-id error.
            GridView colorPickerList = rootView.findViewById(id);
            if (colorPickerList == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            // The root is cast only here, so a wrong root type is found only after all four
            // children exist.
            return new InvestingDialogPickColorBinding((LinearLayout) rootView, alphaSeekBar, cancelButton, colorPickerList, confirmButton);
        }
        // Reached only through a break, so id is the failing lookup. getResourceName expands it to
        // the full name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
