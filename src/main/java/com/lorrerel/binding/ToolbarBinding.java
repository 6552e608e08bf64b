/*
 * Binds an already inflated Toolbar root to its back button, language button and text view, found
 * by ID. bind also exposes the root a second time as the toolbar field. A missing child produces a
 * NullPointerException naming its ID.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrerel.velocity.R;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    private final Toolbar rootView;

    public final ImageButton backButton;

    public final Button langButton;

    public final Toolbar toolbar;

    public final TextView toolbarText;

    private ToolbarBinding(Toolbar rootView, ImageButton backButton,
            Button langButton, Toolbar toolbar, TextView toolbarText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.langButton = langButton;
        this.toolbar = toolbar;
        this.toolbarText = toolbarText;
    }

    public static ToolbarBinding bind(View rootView) {
        // A missing view breaks out of the block so that its ID can be reported.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnLang;
            Button langButton = rootView.findViewById(id);
            if (langButton == null) {
                break missingId;
            }

            // The cast happens between the lookups. A non-Toolbar root therefore throws
            // ClassCastException after both buttons are found but before toolbarText is checked.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbarText;
            TextView toolbarText = rootView.findViewById(id);
            if (toolbarText == null) {
                break missingId;
            }

            return new ToolbarBinding((Toolbar) rootView, backButton, langButton, toolbar,
                    toolbarText);
        }
        // id names the lookup that returned null. For example, if only btnLang is absent, the
        // message names btnLang.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }
}
