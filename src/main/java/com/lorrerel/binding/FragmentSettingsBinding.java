/*
 * Holds typed references to a settings layout rooted in a LinearLayout: a back button, a settings
 * list, a toolbar with a separator, and a title text. bind locates the five views under the root
 * in a fixed order and returns the holder, or throws NullPointerException naming the first id not
 * found.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton btnBack;

    public final RecyclerView settingsList;

    public final FrameLayout toolbar;

    public final View toolbarSeparator;

    /**
     * Bound from R.id.txtSettingsTitleView, so the field name does not match its id.
     */
    public final TextView titleText;

    private FragmentSettingsBinding(LinearLayout rootView, ImageButton btnBack,
            RecyclerView settingsList, FrameLayout toolbar, View toolbarSeparator,
            TextView titleText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.settingsList = settingsList;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.titleText = titleText;
    }

    public static FragmentSettingsBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = (ImageButton) view.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.settingsList;
            RecyclerView settingsList = (RecyclerView) view.findViewById(id);
            if (settingsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = (FrameLayout) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            // Kept as plain View, so no cast is applied and any view type under toolbarSeparator
            // is accepted.
            View toolbarSeparator = view.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            id = R.id.txtSettingsTitleView;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Casting the root to LinearLayout here throws ClassCastException for any other root
            // type, but only once every lookup has succeeded.
            return new FragmentSettingsBinding((LinearLayout) view, btnBack, settingsList, toolbar,
                    toolbarSeparator, titleText);
        }
        // The break leaves id at the failing lookup; getResourceName then converts it to a name,
        // throwing Resources.NotFoundException if the id is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
