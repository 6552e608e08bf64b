/*
 * Inflates or wraps the portfolio layout and exposes its eight required child views as final
 * fields: an app bar, a tab layout, a view pager and five frame containers. The inflate overloads
 * end in bind, which checks the ids in a fixed order and throws naming the first one it cannot
 * find. Otherwise it casts the root to LinearLayout and passes the views to the private
 * constructor.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.velocity.R;

/**
 * View binding of layout investing_fragment_portfolio, written from its callers (the fields they read).
 */
public final class InvestingFragmentPortfolioBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBar;
    /**
     * Five FrameLayout fields start here. Because they share a type, a swapped pair in the
     * constructor call compiles and binds the wrong container.
     */
    public final FrameLayout containerAccountInfo;
    public final FrameLayout containerBackground;
    public final FrameLayout containerPieChart;
    public final FrameLayout containerViewPager;
    public final FrameLayout header;
    public final TabLayout tabLayout;
    /**
     * Found like any other view; no adapter is set on it here.
     */
    public final ViewPager2 viewPager;

    private InvestingFragmentPortfolioBinding(LinearLayout rootView, AppBarLayout appBar, FrameLayout containerAccountInfo, FrameLayout containerBackground, FrameLayout containerPieChart, FrameLayout containerViewPager, FrameLayout header, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.containerAccountInfo = containerAccountInfo;
        this.containerBackground = containerBackground;
        this.containerPieChart = containerPieChart;
        this.containerViewPager = containerViewPager;
        this.header = header;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static InvestingFragmentPortfolioBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-based layout params, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static InvestingFragmentPortfolioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent, which is what bind expects.
        View root = inflater.inflate(R.layout.investing_fragment_portfolio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InvestingFragmentPortfolioBinding bind(View rootView) {
        int id;
        // Breaking from this label skips the return and lands on the error path, with id naming
        // the lookup that failed.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.containerAccountInfo;
            FrameLayout containerAccountInfo = rootView.findViewById(id);
            if (containerAccountInfo == null) {
                break missingId;
            }
            id = R.id.containerBackground;
            FrameLayout containerBackground = rootView.findViewById(id);
            if (containerBackground == null) {
                break missingId;
            }
            id = R.id.containerPieChart;
            FrameLayout containerPieChart = rootView.findViewById(id);
            if (containerPieChart == null) {
                break missingId;
            }
            id = R.id.containerViewPager;
            FrameLayout containerViewPager = rootView.findViewById(id);
            if (containerViewPager == null) {
                break missingId;
            }
            id = R.id.header;
            // header is matched by id alone; it must be a FrameLayout or the assignment throws
            // ClassCastException.
            FrameLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // The five FrameLayout arguments go in the order account info, background, pie chart,
            // view pager container, header, matching the constructor.
            return new InvestingFragmentPortfolioBinding((LinearLayout) rootView, appBar, containerAccountInfo, containerBackground, containerPieChart, containerViewPager, header, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
