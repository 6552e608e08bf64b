package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

/**
 * View binding of layout option_master_row, written from its callers (the fields they read).
 */
public final class OptionMasterRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Placeholder callPlaceholder;
    public final View frameCall;
    public final View framePut;
    public final View optionInfoCalls;
    public final View optionInfoPuts;
    public final TextView title;

    private OptionMasterRowBinding(LinearLayout rootView, Placeholder callPlaceholder, View frameCall, View framePut, View optionInfoCalls, View optionInfoPuts, TextView title) {
        this.rootView = rootView;
        this.callPlaceholder = callPlaceholder;
        this.frameCall = frameCall;
        this.framePut = framePut;
        this.optionInfoCalls = optionInfoCalls;
        this.optionInfoPuts = optionInfoPuts;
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
        View root = inflater.inflate(R.layout.option_master_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OptionMasterRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.callPlaceholder;
            Placeholder callPlaceholder = rootView.findViewById(id);
            if (callPlaceholder == null) {
                break missingId;
            }
            id = R.id.frameCall;
            View frameCall = rootView.findViewById(id);
            if (frameCall == null) {
                break missingId;
            }
            id = R.id.framePut;
            View framePut = rootView.findViewById(id);
            if (framePut == null) {
                break missingId;
            }
            id = R.id.optionInfoCalls;
            View optionInfoCalls = rootView.findViewById(id);
            if (optionInfoCalls == null) {
                break missingId;
            }
            id = R.id.optionInfoPuts;
            View optionInfoPuts = rootView.findViewById(id);
            if (optionInfoPuts == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new OptionMasterRowBinding((LinearLayout) rootView, callPlaceholder, frameCall, framePut, optionInfoCalls, optionInfoPuts, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
