/*
 * Holds the views of one option_master_row tree: a title plus a call side and a put side, each
 * with a frame, a Placeholder and a RecyclerView. Both inflate methods end in bind, which finds
 * every child once by ID and fails fast if any is absent, so every public field of a returned
 * binding is non-null.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout option_master_row, written from its callers (the fields they read).
 */
public final class OptionMasterRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Placeholder callPlaceholder;
    public final FrameLayout frameCall;
    public final FrameLayout framePut;
    public final RecyclerView optionInfoCalls;
    public final RecyclerView optionInfoPuts;
    public final Placeholder putPlaceholder;
    public final TextView title;

    private OptionMasterRowBinding(LinearLayout rootView, Placeholder callPlaceholder, FrameLayout frameCall, FrameLayout framePut, RecyclerView optionInfoCalls, RecyclerView optionInfoPuts, Placeholder putPlaceholder, TextView title) {
        this.rootView = rootView;
        this.callPlaceholder = callPlaceholder;
        this.frameCall = frameCall;
        this.framePut = framePut;
        this.optionInfoCalls = optionInfoCalls;
        this.optionInfoPuts = optionInfoPuts;
        this.putPlaceholder = putPlaceholder;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OptionMasterRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionMasterRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached, and parent only supplies LayoutParams for the
        // root. Attaching happens separately below, so when attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.option_master_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OptionMasterRowBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup, so a break leaves it holding the ID that returned
        // null. Lookups run in field order. If framePut and title are both missing, the search
        // stops at framePut and only that ID is reported.
        missingId: {
            id = R.id.callPlaceholder;
            Placeholder callPlaceholder = rootView.findViewById(id);
            if (callPlaceholder == null) {
                break missingId;
            }
            id = R.id.frameCall;
            FrameLayout frameCall = rootView.findViewById(id);
            if (frameCall == null) {
                break missingId;
            }
            id = R.id.framePut;
            FrameLayout framePut = rootView.findViewById(id);
            if (framePut == null) {
                break missingId;
            }
            id = R.id.optionInfoCalls;
            RecyclerView optionInfoCalls = rootView.findViewById(id);
            if (optionInfoCalls == null) {
                break missingId;
            }
            id = R.id.optionInfoPuts;
            RecyclerView optionInfoPuts = rootView.findViewById(id);
            if (optionInfoPuts == null) {
                break missingId;
            }
            id = R.id.putPlaceholder;
            Placeholder putPlaceholder = rootView.findViewById(id);
            if (putPlaceholder == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The root is cast only after all seven children are found. A root that is not a
            // LinearLayout therefore throws ClassCastException rather than the missing-ID error.
            return new OptionMasterRowBinding((LinearLayout) rootView, callPlaceholder, frameCall, framePut, optionInfoCalls, optionInfoPuts, putPlaceholder, title);
        }
        // getResourceName gives the ID in its full package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
