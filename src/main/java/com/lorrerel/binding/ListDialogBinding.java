/*
 * Wraps the views of layout dialog_list_binding2, whose root is a LinearLayout, in public final
 * fields so callers reach each child without repeated lookups. Both inflate overloads create the
 * layout and pass its root to bind. bind checks nine child ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it builds the binding through the
 * private constructor. Nothing here carries nullness annotations, but every field is set from a
 * value that has already passed a null check.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

/**
 * View binding of layout dialog_list_binding2, written from its callers (the fields they read).
 */
public final class ListDialogBinding implements ViewBinding {
    /**
     * The same object bind received, held under its LinearLayout type so getRoot needs no cast.
     */
    private final LinearLayout rootView;

    public final ImageView btnInfo;
    public final EditText edTitle;
    public final ImageView imgIcon;
    public final ImageView imgModify;
    public final ImageView imgOK;
    public final FrameLayout itemContainer;
    public final RecyclerView recyclerView;
    /**
     * txtSubtitle must be an InvestingTextView, while txtTitle is accepted as any TextView.
     */
    public final InvestingTextView txtSubtitle;
    public final TextView txtTitle;

    /**
     * Private, so instances exist only through bind, after every lookup has succeeded.
     */
    private ListDialogBinding(LinearLayout rootView, ImageView btnInfo, EditText edTitle, ImageView imgIcon, ImageView imgModify, ImageView imgOK, FrameLayout itemContainer, RecyclerView recyclerView, InvestingTextView txtSubtitle, TextView txtTitle) {
        this.rootView = rootView;
        this.btnInfo = btnInfo;
        this.edTitle = edTitle;
        this.imgIcon = imgIcon;
        this.imgModify = imgModify;
        this.imgOK = imgOK;
        this.itemContainer = itemContainer;
        this.recyclerView = recyclerView;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the root's own
     * layout_ attributes are not applied at this point.
     */
    public static ListDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root. Because
        // attachment is done by hand below, bind always receives the layout root and never the
        // parent.
        View root = inflater.inflate(R.layout.dialog_list_binding2, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListDialogBinding bind(View rootView) {
        int id;
        // Lookup order decides what the error reports: if both edTitle and recyclerView are
        // missing, only edTitle is named.
        missingId: {
            id = R.id.btnInfo;
            ImageView btnInfo = rootView.findViewById(id);
            if (btnInfo == null) {
                break missingId;
            }
            id = R.id.edTitle;
            EditText edTitle = rootView.findViewById(id);
            if (edTitle == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.imgModify;
            ImageView imgModify = rootView.findViewById(id);
            if (imgModify == null) {
                break missingId;
            }
            id = R.id.imgOK;
            ImageView imgOK = rootView.findViewById(id);
            if (imgOK == null) {
                break missingId;
            }
            id = R.id.itemContainer;
            FrameLayout itemContainer = rootView.findViewById(id);
            if (itemContainer == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.txtSubtitle;
            InvestingTextView txtSubtitle = rootView.findViewById(id);
            if (txtSubtitle == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The LinearLayout cast runs after every lookup passes, so a root of another class
            // fails here with ClassCastException.
            return new ListDialogBinding((LinearLayout) rootView, btnInfo, edTitle, imgIcon, imgModify, imgOK, itemContainer, recyclerView, txtSubtitle, txtTitle);
        }
        // Only a break lands here. The recorded id is turned into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
