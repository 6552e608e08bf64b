/*
 * Wraps an inflated item_news view with a LinearLayout root and four required children:
 * newsContainer, newsDate, newsSource and newsTitle. Both inflate overloads end in bind, which
 * looks those ids up in that order and throws NullPointerException naming the first absent one.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;

/**
 * View binding of layout item_news, written from its callers (the fields they read).
 */
public final class ItemNewsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout newsContainer;
    public final TextView newsDate;
    public final TextView newsSource;
    public final TextView newsTitle;

    private ItemNewsBinding(LinearLayout rootView, ConstraintLayout newsContainer, TextView newsDate, TextView newsSource, TextView newsTitle) {
        this.rootView = rootView;
        this.newsContainer = newsContainer;
        this.newsDate = newsDate;
        this.newsSource = newsSource;
        this.newsTitle = newsTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is supplied, so no layout params are generated from the root's layout_ attributes.
     */
    public static ItemNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only on request. A null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static ItemNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block lets every failed lookup jump to one shared throw. At that point id still
     * holds the resource id of the lookup that returned null.
     */
    public static ItemNewsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.newsContainer;
            ConstraintLayout newsContainer = rootView.findViewById(id);
            if (newsContainer == null) {
                break missingId;
            }
            id = R.id.newsDate;
            TextView newsDate = rootView.findViewById(id);
            if (newsDate == null) {
                break missingId;
            }
            id = R.id.newsSource;
            TextView newsSource = rootView.findViewById(id);
            if (newsSource == null) {
                break missingId;
            }
            id = R.id.newsTitle;
            TextView newsTitle = rootView.findViewById(id);
            if (newsTitle == null) {
                break missingId;
            }
            // Reached only when all four children exist. The root cast is checked last, so a wrong
            // root type shows up as ClassCastException rather than a missing id.
            return new ItemNewsBinding((LinearLayout) rootView, newsContainer, newsDate, newsSource, newsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
