/*
 * Binds a LinearLayout root to the single RecyclerView whose id is settingsList. bind throws
 * NullPointerException naming settingsList when that view is absent. Otherwise it returns a
 * binding whose getRoot is the view it was given.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class FragmentChartSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final RecyclerView settingsList;
    
    private FragmentChartSettingBinding(LinearLayout rootView, RecyclerView settingsList) {
        this.rootView = rootView;
        this.settingsList = settingsList;
    }

    
    @NonNull
    public static FragmentChartSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.settingsList;
            RecyclerView settingsList = rootView.findViewById(id);
            if (settingsList == null) {
                break missingId;
            }
            // The cast to LinearLayout follows the lookup, so a root of another type fails with
            // ClassCastException only when settingsList is present.
            return new FragmentChartSettingBinding((LinearLayout) rootView, settingsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
