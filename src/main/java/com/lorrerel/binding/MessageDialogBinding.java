/*
 * Binds a message dialog's content under a LinearLayout root: a message text, a LocaleSafeWebView,
 * OK and cancel Buttons with a ConstraintLayout Group for each, a close ImageButton and a
 * RecyclerView of further buttons. inflate creates the tree from R.layout.message_dialog and
 * passes it to bind, which resolves all eight IDs in turn. The binding is built only once every
 * view is found, so no field of a returned instance is null.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.LocaleSafeWebView;

/**
 * View binding of layout message_dialog, written from its callers (the fields they read).
 */
public final class MessageDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
     * cancelGroup and okGroup act on their referenced views together, not just on the buttons.
     */
    public final Group cancelGroup;
    public final ImageButton closeButton;
    /**
     * Only the reference is held; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView customButtonList;
    public final InvestingTextView messageText;
    public final Button okButton;
    public final Group okGroup;
    public final LocaleSafeWebView webView;

    private MessageDialogBinding(LinearLayout rootView, Button cancelButton, Group cancelGroup, ImageButton closeButton, RecyclerView customButtonList, InvestingTextView messageText, Button okButton, Group okGroup, LocaleSafeWebView webView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.cancelGroup = cancelGroup;
        this.closeButton = closeButton;
        this.customButtonList = customButtonList;
        this.messageText = messageText;
        this.okButton = okButton;
        this.okGroup = okGroup;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MessageDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only with attachToParent false; with true, addView is called on parent,
     * and a null there throws NullPointerException.
     */
    public static MessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow a fixed order, cancelButton first and webView last, and stop at the first
     * null; a layout lacking both okGroup and webView throws naming okGroup, and webView is
     * reported only by a later call once okGroup is present.
     */
    public static MessageDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.cancelGroup;
            Group cancelGroup = rootView.findViewById(id);
            if (cancelGroup == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.customButtonList;
            RecyclerView customButtonList = rootView.findViewById(id);
            if (customButtonList == null) {
                break missingId;
            }
            id = R.id.messageText;
            InvestingTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.okButton;
            Button okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.okGroup;
            Group okGroup = rootView.findViewById(id);
            if (okGroup == null) {
                break missingId;
            }
            id = R.id.webView;
            LocaleSafeWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }
            // The LinearLayout cast runs after all eight lookups, so a root of another type gives
            // ClassCastException instead of the missing-ID exception.
            return new MessageDialogBinding((LinearLayout) rootView, cancelButton, cancelGroup, closeButton, customButtonList, messageText, okButton, okGroup, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
