/*
 * Binds a chart screen layout rooted in a CoordinatorLayout, exposing its toolbar buttons, side
 * menu and navigation view, the l1 data list, the chart view, a placeholder, several containers
 * and a ViewStub for order fields as typed fields. bind resolves each required view under the root
 * in one fixed sequence and, partway through, turns the included symbol header into a nested
 * SymbolHeaderBinding. Instances come only from bind through the private constructor, which stores
 * each reference once in a final field. The first absent view stops the sequence with a
 * NullPointerException carrying that view's resource name, and getRoot returns the root passed to
 * bind.
 */
package com.lorrerel.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.DrawerLayout;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.chart.proChart.ProChart;

public final class ChartScreenBinding implements ViewBinding {
    /**
     * The view handed to bind, kept private and exposed through getRoot with its CoordinatorLayout
     * type.
     */
    private final CoordinatorLayout rootView;
    
    public final RelativeLayout bottomSheetLayout;
    
    public final ImageButton btnBack;

    public final ImageButton btnChangeInWatchlist;

    public final ImageButton btnChartCrossHair;

    public final ImageButton btnChartDrawings;

    public final ImageButton btnChartIndicators;
    
    public final ImageButton btnCreateOrder;
    
    public final ImageButton btnOpenChartMenu;
    
    public final ConstraintLayout chartMenu;
    
    public final NavigationView chartMenuMain;
    
    public final RecyclerView chartSideMenuList;
    
    public final ConstraintLayout container;
    
    public final FrameLayout containerDataSource;
    
    /**
     * Held as the ViewStub itself; once the stub is inflated it removes itself from its parent, so
     * this field keeps pointing at the stub rather than at the views it inflated.
     */
    public final ViewStub containerOrderFields;
    
    public final FrameLayout detailContainer;
    
    /**
     * Typed as the customViews DrawerLayout from the imports, not the AndroidX drawer class, so
     * its methods are that class's methods.
     */
    public final DrawerLayout drawerLayout;
    
    /**
     * A ConstraintLayout Group; its visibility applies to every view it references, so hiding it
     * can hide several header views at once.
     */
    public final Group groupHeaderMenu;
    
    public final ImageView imgL1Data;
    
    /**
     * A binding object rather than a view, built from the view found under R.id.includeSymbolInfo;
     * the header's own views are reached through it.
     */
    public final SymbolHeaderBinding includeSymbolInfo;
    
    public final ConstraintLayout l1Container;
    
    public final RecyclerView lstL1Data;
    
    public final LinearLayout mainContent;
    
    public final Placeholder placeholder;
    
    public final ProChart proChart;
    
    public final ConstraintLayout toolbar;
    
    public final View toolbarSeparator;
    
    public final TextView txtAggregation;
    
    public final TextView txtL1Title;
    
    public final TextView txtTitle;
    
    /**
     * Private; bind passes each argument only after its lookup returned non-null, so none of these
     * fields is null once an instance exists.
     */
    private ChartScreenBinding(CoordinatorLayout rootView, RelativeLayout bottomSheetLayout,
            ImageButton btnBack, ImageButton btnChangeInWatchlist, ImageButton btnChartCrossHair,
            ImageButton btnChartDrawings, ImageButton btnChartIndicators, ImageButton btnCreateOrder,
            ImageButton btnOpenChartMenu, ConstraintLayout chartMenu,
            NavigationView chartMenuMain, RecyclerView chartSideMenuList, ConstraintLayout container,
            FrameLayout containerDataSource, ViewStub containerOrderFields,
            FrameLayout detailContainer, DrawerLayout drawerLayout, Group groupHeaderMenu,
            ImageView imgL1Data, SymbolHeaderBinding includeSymbolInfo,
            ConstraintLayout l1Container, RecyclerView lstL1Data, LinearLayout mainContent,
            Placeholder placeholder, ProChart proChart, ConstraintLayout toolbar,
            View toolbarSeparator, TextView txtAggregation, TextView txtL1Title, TextView txtTitle) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.btnBack = btnBack;
        this.btnChangeInWatchlist = btnChangeInWatchlist;
        this.btnChartCrossHair = btnChartCrossHair;
        this.btnChartDrawings = btnChartDrawings;
        this.btnChartIndicators = btnChartIndicators;
        this.btnCreateOrder = btnCreateOrder;
        this.btnOpenChartMenu = btnOpenChartMenu;
        this.chartMenu = chartMenu;
        this.chartMenuMain = chartMenuMain;
        this.chartSideMenuList = chartSideMenuList;
        this.container = container;
        this.containerDataSource = containerDataSource;
        this.containerOrderFields = containerOrderFields;
        this.detailContainer = detailContainer;
        this.drawerLayout = drawerLayout;
        this.groupHeaderMenu = groupHeaderMenu;
        this.imgL1Data = imgL1Data;
        this.includeSymbolInfo = includeSymbolInfo;
        this.l1Container = l1Container;
        this.lstL1Data = lstL1Data;
        this.mainContent = mainContent;
        this.placeholder = placeholder;
        this.proChart = proChart;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.txtAggregation = txtAggregation;
        this.txtL1Title = txtL1Title;
        this.txtTitle = txtTitle;
    }

    
    @NonNull
    public static ChartScreenBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id is still in scope where the exception
        // is built.
        int id;
        // Breaking out of this block is the only way to reach the throw; completing every check
        // returns from inside it instead.
        missingId: {
            // Lookups follow the order in which the fields are declared, so when several views are
            // missing, the exception names the earliest one, for example bottomSheetLayout ahead
            // of btnBack.
            id = R.id.bottomSheetLayout;
            RelativeLayout bottomSheetLayout = rootView.findViewById(id);
            if (bottomSheetLayout == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnChangeInWatchlist;
            ImageButton btnChangeInWatchlist = rootView.findViewById(id);
            if (btnChangeInWatchlist == null) {
                break missingId;
            }
            id = R.id.btnChartCrossHair;
            ImageButton btnChartCrossHair = rootView.findViewById(id);
            if (btnChartCrossHair == null) {
                break missingId;
            }
            id = R.id.btnChartDrawings;
            ImageButton btnChartDrawings = rootView.findViewById(id);
            if (btnChartDrawings == null) {
                break missingId;
            }
            id = R.id.btnChartIndicators;
            ImageButton btnChartIndicators = rootView.findViewById(id);
            if (btnChartIndicators == null) {
                break missingId;
            }
            id = R.id.btnCreateOrder;
            ImageButton btnCreateOrder = rootView.findViewById(id);
            if (btnCreateOrder == null) {
                break missingId;
            }
            id = R.id.btnOpenChartMenu;
            ImageButton btnOpenChartMenu = rootView.findViewById(id);
            if (btnOpenChartMenu == null) {
                break missingId;
            }
            id = R.id.chartMenu;
            ConstraintLayout chartMenu = rootView.findViewById(id);
            if (chartMenu == null) {
                break missingId;
            }
            id = R.id.chartMenuMain;
            NavigationView chartMenuMain = rootView.findViewById(id);
            if (chartMenuMain == null) {
                break missingId;
            }
            id = R.id.chartSideMenuList;
            RecyclerView chartSideMenuList = rootView.findViewById(id);
            if (chartSideMenuList == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.containerDataSource;
            FrameLayout containerDataSource = rootView.findViewById(id);
            if (containerDataSource == null) {
                break missingId;
            }
            // findViewById can only find the stub while it is still in the hierarchy; after
            // inflation it has left, so binding a root whose stub was already inflated stops here
            // with this id.
            id = R.id.containerOrderFields;
            ViewStub containerOrderFields = rootView.findViewById(id);
            if (containerOrderFields == null) {
                break missingId;
            }
            id = R.id.detailContainer;
            FrameLayout detailContainer = rootView.findViewById(id);
            if (detailContainer == null) {
                break missingId;
            }
            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }
            id = R.id.groupHeaderMenu;
            Group groupHeaderMenu = rootView.findViewById(id);
            if (groupHeaderMenu == null) {
                break missingId;
            }
            id = R.id.imgL1Data;
            ImageView imgL1Data = rootView.findViewById(id);
            if (imgL1Data == null) {
                break missingId;
            }
            id = R.id.includeSymbolInfo;
            View includeSymbolInfo = rootView.findViewById(id);
            if (includeSymbolInfo == null) {
                break missingId;
            }
            // This runs before the later ids are checked, so anything SymbolHeaderBinding.bind
            // throws surfaces ahead of a missing l1Container or any later view.
            SymbolHeaderBinding binding_includeSymbolInfo = SymbolHeaderBinding.bind(
                    includeSymbolInfo);
            id = R.id.l1Container;
            ConstraintLayout l1Container = rootView.findViewById(id);
            if (l1Container == null) {
                break missingId;
            }
            id = R.id.lstL1Data;
            RecyclerView lstL1Data = rootView.findViewById(id);
            if (lstL1Data == null) {
                break missingId;
            }
            id = R.id.mainContent;
            LinearLayout mainContent = rootView.findViewById(id);
            if (mainContent == null) {
                break missingId;
            }
            id = R.id.placeholder;
            Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            // findViewById's generic return is cast at this assignment, so a view with this id
            // that is not a ProChart throws ClassCastException rather than taking the missing-id
            // path.
            id = R.id.proChart;
            ProChart proChart = rootView.findViewById(id);
            if (proChart == null) {
                break missingId;
            }
            id = R.id.toolbar;
            ConstraintLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarSeparator;
            View toolbarSeparator = rootView.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }
            id = R.id.txtAggregation;
            TextView txtAggregation = rootView.findViewById(id);
            if (txtAggregation == null) {
                break missingId;
            }
            id = R.id.txtL1Title;
            TextView txtL1Title = rootView.findViewById(id);
            if (txtL1Title == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }
            // The root cast comes after every lookup; a root that is not a CoordinatorLayout
            // throws ClassCastException here, not the NullPointerException below.
            return new ChartScreenBinding((CoordinatorLayout) rootView, bottomSheetLayout, btnBack,
                    btnChangeInWatchlist, btnChartCrossHair, btnChartDrawings, btnChartIndicators,
                    btnCreateOrder, btnOpenChartMenu, chartMenu, chartMenuMain, chartSideMenuList,
                    container, containerDataSource, containerOrderFields, detailContainer,
                    drawerLayout, groupHeaderMenu, imgL1Data, binding_includeSymbolInfo,
                    l1Container, lstL1Data, mainContent, placeholder, proChart, toolbar,
                    toolbarSeparator, txtAggregation, txtL1Title, txtTitle);
        }
        // Example: if both txtL1Title and txtTitle are missing, the break at txtL1Title leaves id
        // at R.id.txtL1Title, so only that name appears and txtTitle is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // The same object bind received; the child fields were all found beneath it.
        return rootView;
    }
}
