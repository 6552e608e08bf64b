package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

/**
 * View binding of layout investing_element_algorithm_filter, written from its callers (the fields they read).
 */
public final class InvestingElementAlgorithmFilterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final InvestingTextView btnCalendar;
    public final CustomTabView countryTabHost;
    public final ImageView infoButton;
    public final RecyclerView list;
    public final SliderBox modeSwitch;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    public final InvestingTableHeader tableHeader;
    public final TextView titleText;

    private InvestingElementAlgorithmFilterBinding(LinearLayout rootView, InvestingTextView btnCalendar, CustomTabView countryTabHost, ImageView infoButton, RecyclerView list, SliderBox modeSwitch, Placeholder placeholder, ProgressBar progressLoad, InvestingTableHeader tableHeader, TextView titleText) {
        this.rootView = rootView;
        this.btnCalendar = btnCalendar;
        this.countryTabHost = countryTabHost;
        this.infoButton = infoButton;
        this.list = list;
        this.modeSwitch = modeSwitch;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tableHeader = tableHeader;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingElementAlgorithmFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvestingElementAlgorithmFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.investing_element_algorithm_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingElementAlgorithmFilterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnCalendar;
            InvestingTextView btnCalendar = rootView.findViewById(id);
            if (btnCalendar == null) {
                break missingId;
            }
            id = R.id.countryTabHost;
            CustomTabView countryTabHost = rootView.findViewById(id);
            if (countryTabHost == null) {
                break missingId;
            }
            id = R.id.infoButton;
            ImageView infoButton = rootView.findViewById(id);
            if (infoButton == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }
            id = R.id.modeSwitch;
            SliderBox modeSwitch = rootView.findViewById(id);
            if (modeSwitch == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.progressLoad;
            ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }
            id = R.id.tableHeader;
            InvestingTableHeader tableHeader = rootView.findViewById(id);
            if (tableHeader == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            return new InvestingElementAlgorithmFilterBinding((LinearLayout) rootView, btnCalendar, countryTabHost, infoButton, list, modeSwitch, placeholder, progressLoad, tableHeader, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
