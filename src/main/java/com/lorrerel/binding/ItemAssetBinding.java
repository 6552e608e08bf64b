/*
 * Wraps an inflated item_asset view with a LinearLayout root and three required children:
 * subtitle, symbolLogo and title. Both inflate overloads end in bind, which looks the children up
 * in that order and either builds the binding or throws NullPointerException naming the first
 * absent id.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout item_asset, written from its callers (the fields they read).
 */
public final class ItemAssetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView subtitle;
    public final ImageView symbolLogo;
    public final TextView title;

    private ItemAssetBinding(LinearLayout rootView, TextView subtitle, ImageView symbolLogo, TextView title) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.symbolLogo = symbolLogo;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemAssetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed for layout params, but attachToRoot stays false. The root is added with
     * addView only when attachToParent is true, which needs a non-null parent.
     */
    public static ItemAssetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_asset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup. With subtitle present but symbolLogo missing, the break leaves
     * id equal to R.id.symbolLogo, and title is never searched.
     */
    public static ItemAssetBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.symbolLogo;
            ImageView symbolLogo = rootView.findViewById(id);
            if (symbolLogo == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The LinearLayout cast of the root is the last check, made only after all three
            // children exist.
            return new ItemAssetBinding((LinearLayout) rootView, subtitle, symbolLogo, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
