/*
 * Wraps an inflated notification_banner tree and keeps its root and two text views as fields, so
 * callers set the title and message without their own lookups. inflate builds the tree and passes
 * it to bind, which resolves both children once.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

/**
 * Binding for the notification_banner layout: the in-app banner ActivityExtKt.showNotification
 * lays over the window (NotificationBinding is the investing list's card).
 */
public final class NotificationBannerBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final TextView txtTitle;
    public final TextView txtMessage;

    private NotificationBannerBinding(LinearLayout rootLayout, TextView txtTitle, TextView txtMessage) {
        this.rootLayout = rootLayout;
        this.txtTitle = txtTitle;
        this.txtMessage = txtMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static NotificationBannerBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent gives the root's layout_ attributes no LayoutParams here.
        // Whatever later adds the banner to a window or group supplies them.
        return bind(inflater.inflate(R.layout.notification_banner, null, false));
    }

    public static NotificationBannerBinding bind(View rootView) {
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        TextView txtMessage = rootView.findViewById(R.id.txtMessage);
        // Both lookups run before this check. If both views are absent, the message names
        // txtTitle, because the ternary prefers it.
        if (txtTitle == null || txtMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(txtTitle == null ? R.id.txtTitle : R.id.txtMessage));
        }
        return new NotificationBannerBinding((LinearLayout) rootView, txtTitle, txtMessage);
    }
}
