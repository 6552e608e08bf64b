/*
 * Gives typed access to the views of a market screen whose root is a LinearLayout: app bar,
 * toolbar buttons, chart pager, quote list, sort header, column labels and an embedded warning
 * panel. bind performs twenty lookups in a fixed order, each nested inside the previous null
 * check, so control reaches the constructor only when every view exists. The shared int id is
 * overwritten before each lookup and left untouched on failure, which lets the single throw at the
 * end report the first missing ID. The warning panel is wrapped in its own WarningBinding, so this
 * class holds a nested binding rather than a raw view.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

public final class MarketScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    public final LinearLayout customListButton;
    public final ImageButton heatmapButton;
    /**
     * Found under R.id.btnMarketConsensus; like every other child here it is required, and bind
     * attaches no click listener to it.
     */
    public final ImageButton marketConsensusButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout simpleChartContainer;
    /**
     * Nested binding for the included warning panel; its getRoot() returns the view found under
     * R.id.exploreWarning, and its warningText field holds the text inside that panel.
     */
    public final WarningBinding exploreWarning;
    /**
     * Both Guidelines draw nothing, but they are still required lookups, so removing either from
     * the layout makes bind throw.
     */
    public final Guideline guideline50Percent;
    public final Guideline guideline75Percent;
    /**
     * Bound from R.id.layoutSortList; the field name differs from the ID, so search by the ID when
     * editing the layout.
     */
    public final ConstraintLayout sortLayout;
    public final FrameLayout lookupContainer;
    public final TextView marketLabel;
    public final Placeholder placeholder;
    /**
     * Only the reference is stored; bind sets no adapter or layout manager, so the caller must
     * attach them before any rows can show.
     */
    public final RecyclerView quoteList;
    public final LinearLayout searchView;
    /**
     * The pager is stored without an adapter; the caller must supply one before pages can display.
     */
    public final ViewPager2 simpleChartList;
    public final TextView customListText;
    /**
     * Three column header TextViews, each a separate required lookup bound from
     * txtWatchlistColumn0, 1 and 2 in that order.
     */
    public final TextView watchlistColumn0Text;
    public final TextView watchlistColumn1Text;
    public final TextView watchlistColumn2Text;

    /**
     * Private, so bind is the only way to obtain an instance; every argument it receives has
     * already passed a null check.
     */
    private MarketScreenBinding(
            LinearLayout rootLayout,
            AppBarLayout appBar,
            LinearLayout customListButton,
            ImageButton heatmapButton,
            ImageButton marketConsensusButton,
            CollapsingToolbarLayout collapsingToolbar,
            LinearLayout simpleChartContainer,
            WarningBinding exploreWarning,
            Guideline guideline50Percent,
            Guideline guideline75Percent,
            ConstraintLayout sortLayout,
            FrameLayout lookupContainer,
            TextView marketLabel,
            Placeholder placeholder,
            RecyclerView quoteList,
            LinearLayout searchView,
            ViewPager2 simpleChartList,
            TextView customListText,
            TextView watchlistColumn0Text,
            TextView watchlistColumn1Text,
            TextView watchlistColumn2Text
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.customListButton = customListButton;
        this.heatmapButton = heatmapButton;
        this.marketConsensusButton = marketConsensusButton;
        this.collapsingToolbar = collapsingToolbar;
        this.simpleChartContainer = simpleChartContainer;
        this.exploreWarning = exploreWarning;
        this.guideline50Percent = guideline50Percent;
        this.guideline75Percent = guideline75Percent;
        this.sortLayout = sortLayout;
        this.lookupContainer = lookupContainer;
        this.marketLabel = marketLabel;
        this.placeholder = placeholder;
        this.quoteList = quoteList;
        this.searchView = searchView;
        this.simpleChartList = simpleChartList;
        this.customListText = customListText;
        this.watchlistColumn0Text = watchlistColumn0Text;
        this.watchlistColumn1Text = watchlistColumn1Text;
        this.watchlistColumn2Text = watchlistColumn2Text;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Expects the root of the inflated market layout. findViewById searches rootView and all its
     * descendants, so the views may sit at any depth. For example, if btnHeatmap is absent, the
     * chain stops right after btnCustomList succeeds, with id equal to R.id.btnHeatmap. The
     * exception then carries that ID's resource name, even if later views are also missing.
     */
    public static MarketScreenBinding bind(View rootView) {
        // The lookup order below is the order in which missing views are detected; reordering it
        // changes which ID gets reported when several are absent.
        int id = R.id.appBarLayout;
        AppBarLayout appBar = rootView.findViewById(id);
        if (appBar != null) {
            id = R.id.btnCustomList;
            LinearLayout customListButton = rootView.findViewById(id);
            if (customListButton != null) {
                id = R.id.btnHeatmap;
                ImageButton heatmapButton = rootView.findViewById(id);
                if (heatmapButton != null) {
                    id = R.id.btnMarketConsensus;
                    ImageButton marketConsensusButton = rootView.findViewById(id);
                    if (marketConsensusButton != null) {
                        id = R.id.collapsingToolbar;
                        CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
                        if (collapsingToolbar != null) {
                            // Bound from R.id.containerSimpleChart into simpleChartContainer; the
                            // ID and field name differ.
                            id = R.id.containerSimpleChart;
                            LinearLayout simpleChartContainer = rootView.findViewById(id);
                            if (simpleChartContainer != null) {
                                id = R.id.exploreWarning;
                                // Looked up as a plain View because it is handed to WarningBinding
                                // next instead of being stored directly.
                                View warningView = rootView.findViewById(id);
                                if (warningView != null) {
                                    // If the included layout lacks warningText,
                                    // WarningBinding.bind throws its own exception naming
                                    // warningText rather than exploreWarning. A non-LinearLayout
                                    // include throws ClassCastException inside that call.
                                    WarningBinding exploreWarning = WarningBinding.bind(warningView);
                                    id = R.id.guideline50percent;
                                    Guideline guideline50Percent = rootView.findViewById(id);
                                    if (guideline50Percent != null) {
                                        id = R.id.guideline75percent;
                                        Guideline guideline75Percent = rootView.findViewById(id);
                                        if (guideline75Percent != null) {
                                            // If sortLayout is found but the view here is a
                                            // different ConstraintLayout subclass or another type,
                                            // the assignment fails with ClassCastException, not
                                            // the missing-view message.
                                            id = R.id.layoutSortList;
                                            ConstraintLayout sortLayout = rootView.findViewById(id);
                                            if (sortLayout != null) {
                                                id = R.id.lookupContainer;
                                                FrameLayout lookupContainer = rootView.findViewById(id);
                                                if (lookupContainer != null) {
                                                    id = R.id.marketLabel;
                                                    TextView marketLabel = rootView.findViewById(id);
                                                    if (marketLabel != null) {
                                                        id = R.id.placeholder;
                                                        Placeholder placeholder = rootView.findViewById(id);
                                                        if (placeholder != null) {
                                                            // quoteList and simpleChartList are bound here as
                                                            // bare containers; their content setup happens
                                                            // elsewhere.
                                                            id = R.id.quoteList;
                                                            RecyclerView quoteList = rootView.findViewById(id);
                                                            if (quoteList != null) {
                                                                id = R.id.searchView;
                                                                LinearLayout searchView = rootView.findViewById(id);
                                                                if (searchView != null) {
                                                                    id = R.id.simpleChartList;
                                                                    ViewPager2 simpleChartList = rootView.findViewById(id);
                                                                    if (simpleChartList != null) {
                                                                        id = R.id.txtCustomList;
                                                                        TextView customListText = rootView.findViewById(id);
                                                                        if (customListText != null) {
                                                                            // The three column headers are checked last among
                                                                            // the text views, so a layout missing any of them
                                                                            // still fails only after all earlier views were
                                                                            // found.
                                                                            id = R.id.txtWatchlistColumn0;
                                                                            TextView watchlistColumn0Text = rootView.findViewById(id);
                                                                            if (watchlistColumn0Text != null) {
                                                                                id = R.id.txtWatchlistColumn1;
                                                                                TextView watchlistColumn1Text = rootView.findViewById(id);
                                                                                if (watchlistColumn1Text != null) {
                                                                                    id = R.id.txtWatchlistColumn2;
                                                                                    TextView watchlistColumn2Text = rootView.findViewById(id);
                                                                                    if (watchlistColumn2Text != null) {
                                                                                        // The root is cast only at this point, after all
                                                                                        // lookups, so a wrong root type surfaces as
                                                                                        // ClassCastException only when every child was
                                                                                        // found.
                                                                                        return new MarketScreenBinding((LinearLayout) rootView, appBar, customListButton, heatmapButton, marketConsensusButton, collapsingToolbar, simpleChartContainer, exploreWarning, guideline50Percent, guideline75Percent, sortLayout, lookupContainer, marketLabel, placeholder, quoteList, searchView, simpleChartList, customListText, watchlistColumn0Text, watchlistColumn1Text, watchlistColumn2Text);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id still holding that lookup's ID.
        // getResourceName yields the full package:type/entry name and throws
        // Resources.NotFoundException if id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
