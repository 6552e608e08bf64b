/*
 * Maps a sections list screen to typed fields: a back button, a RecyclerView of sections, a
 * toolbar frame with a separator, and a title text. bind finds the five children under the given
 * view in order, stops at the first that is missing and throws with its resource name; otherwise
 * it wraps the root as a LinearLayout.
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

/**
 * Typed references to a sections screen. It has the same structure and ids as FragmentSettingsBinding,
 * except that the list id is sectionsList.
 */
public final class SectionsBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a LinearLayout, so bind and getRoot both use
     * that type.
     */
    private final LinearLayout rootView;

    public final ImageButton backButton;

    public final RecyclerView sectionsList;

    public final FrameLayout toolbar;

    public final View toolbarSeparator;

    public final TextView titleText;

    private SectionsBinding(LinearLayout rootView, ImageButton backButton,
            RecyclerView sectionsList, FrameLayout toolbar, View toolbarSeparator,
            TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.sectionsList = sectionsList;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.titleText = titleText;
    }

    public static SectionsBinding bind(View view) {
        // Holds the id being searched; after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = (ImageButton) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.sectionsList;
            RecyclerView sectionsList = (RecyclerView) view.findViewById(id);
            if (sectionsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = (FrameLayout) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            View toolbarSeparator = view.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            // The field name and the id differ: the title comes from txtSettingsTitleView, so a
            // layout must keep that id for this binding to work.
            id = R.id.txtSettingsTitleView;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast of the root needs a LinearLayout; reaching this line means all five
            // children were found.
            return new SectionsBinding((LinearLayout) view, backButton, sectionsList, toolbar,
                    toolbarSeparator, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
