/*
 * Wraps the dialog_list view tree: a LinearLayout root with two Buttons and a RecyclerView.
 * inflate builds the tree and defers to bind. bind finds the three children by id and returns a
 * binding only when none is missing; otherwise it throws with the missing id's name.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout dialog_list, written from its callers (the fields they read): the multiple choice
 * dialog's rows and its Cancel and Confirm.
 */
public final class DialogListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnCancel;
    public final Button btnConfirm;
    /**
     * Only located here. No adapter is set in this class, so rows appear only after the caller
     * sets one.
     */
    public final RecyclerView recyclerView;

    private DialogListBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogListBinding bind(View rootView) {
        int id;
        // Lookups go btnCancel, btnConfirm, recyclerView. If btnCancel is absent, the other two
        // are never searched and the exception names btnCancel.
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the cast then requires the root to be
            // a LinearLayout.
            return new DialogListBinding((LinearLayout) rootView, btnCancel, btnConfirm, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
