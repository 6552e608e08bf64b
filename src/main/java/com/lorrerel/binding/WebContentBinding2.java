/*
 * Wraps a FrameLayout root and the five child views it must hold: a placeholder, a progress bar,
 * description and title text, and a LocaleSafeWebView. Each is found by resource id and exposed as
 * a public final field. bind checks them in order and throws an exception naming the first missing
 * id.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

public final class WebContentBinding2 implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Refers to the same object as rootView; it is not looked up by id.
     */
    public final FrameLayout contentLayout;
    public final Placeholder placeholder;
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final TextView titleText;
    public final LocaleSafeWebView webView;

    private WebContentBinding2(@NonNull FrameLayout rootView,
                               @NonNull FrameLayout contentLayout,
                               @NonNull Placeholder placeholder,
                               @NonNull ProgressBar progressBar,
                               @NonNull TextView descriptionText,
                               @NonNull TextView titleText,
                               @NonNull LocaleSafeWebView webView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.placeholder = placeholder;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentBinding2 bind(@NonNull View rootView) {
        int id;
        // The cast happens before any lookup, so a root that is not a FrameLayout fails here with
        // ClassCastException even if every child exists.
        FrameLayout contentLayout = (FrameLayout) rootView;

        // Each lookup stores its id first so the throw below can report which one returned null;
        // placeholder is checked first and webContent last.
        id = R.id.placeholder;
        Placeholder placeholder = rootView.findViewById(id);
        if (placeholder != null) {
            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad != null) {
                id = R.id.txtDescription;
                TextView txtDescription = rootView.findViewById(id);
                if (txtDescription != null) {
                    id = R.id.txtTitle;
                    TextView txtTitle = rootView.findViewById(id);
                    if (txtTitle != null) {
                        id = R.id.webContent;
                        LocaleSafeWebView webContent = rootView.findViewById(id);
                        if (webContent != null) {
                            // contentLayout and the cast root are the same object, so getRoot()
                            // and contentLayout return one view.
                            return new WebContentBinding2(
                                    (FrameLayout) rootView,
                                    contentLayout,
                                    placeholder,
                                    progressLoad,
                                    txtDescription,
                                    txtTitle,
                                    webContent
                            );
                        }
                    }
                }
            }
        }

        // If only webContent is absent, all four earlier checks pass and id holds R.id.webContent
        // when this line builds the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
