/*
 * Binds a ConstraintLayout root holding a RecyclerView, a Placeholder, a title TextView and a
 * LocaleSafeWebView. The bind method resolves the four children by ID in order and either builds
 * an instance with all of them or throws naming the first ID it could not find. rootLayout and
 * getRoot refer to the same root view.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

public final class WebListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final RecyclerView list;

    public final Placeholder placeholder;

    public final TextView txtTitle;

    public final LocaleSafeWebView webView;

    private WebListBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
          RecyclerView list, Placeholder placeholder, TextView txtTitle,
          LocaleSafeWebView webView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.list = list;
        this.placeholder = placeholder;
        this.txtTitle = txtTitle;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebListBinding bind(View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a ConstraintLayout throws ClassCastException
            // before any child is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // The web view is looked up last, so a missing list, placeholder or txtTitle is
            // reported ahead of it.
            id = R.id.webView;
            LocaleSafeWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new WebListBinding((ConstraintLayout) rootView, rootLayout, list, placeholder,
                    txtTitle, webView);
        }
        // id holds the ID of the lookup that just failed; with only txtTitle absent, the exception
        // text ends in the txtTitle resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
