/*
 * Holds typed references to the views of an options screen layout, so callers can reach them
 * without repeated ID lookups. The static bind() looks up each required view by ID in a fixed
 * order and stores the ID in a local before each lookup. The first lookup that returns null breaks
 * out of a labeled block to a path that throws NullPointerException naming that ID's resource.
 * When all checks pass, bind() hands the found views to the private constructor, which copies them
 * into final fields and looks up five more views on its own. The root must be a ConstraintLayout,
 * and getRoot() returns it typed as such.
 */
package com.lorrerel.binding;

import android.widget.TextView;
import com.lorrerel.velocity.R;

/**
 * Binding for the options list layout with a ConstraintLayout root. Only bind() creates it, and
 * every field is non-null once it exists.
 */
public final class FragmentOptionsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so callers reach it only through getRoot(), or through container, which holds the
     * same instance.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Bound from R.id.btnArrowStrategy, not from an ID matching this field name.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView arrowStrategy;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton btnBack;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton btnChart;

    /**
     * Bound from R.id.btnOrderEntry.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button orderEntryButton;

    /**
     * Bound from R.id.btnRemovePositions; the next field comes from R.id.btnSettings.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageButton removePositionsButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton settingsButton;

    /**
     * Bound from R.id.btnStrategy and typed as a LinearLayout rather than a Button, so the view
     * under that ID must be a LinearLayout or a subclass.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout strategyButton;

    @androidx.annotation.NonNull
    public final android.widget.Button btnStrategySide;

    @androidx.annotation.NonNull
    public final android.widget.Button btnStrategyType;

    /**
     * Same object as rootView; bind() does not look it up by ID.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    /**
     * Bound from R.id.containerHeader.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout headerContainer;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLegs;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerStrategy;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerStrikeFilter;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgStrategy;

    /**
     * Binding of the included symbol header, built by SymbolHeaderBinding.bind from the include's
     * root view found under R.id.includeSymbolInfo.
     */
    @androidx.annotation.NonNull
    public final com.lorrerel.binding.SymbolHeaderBinding symbolInfo;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView infoList;

    /**
     * Found by R.id.line9.
     */
    @androidx.annotation.NonNull
    public final android.view.View separator;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView optionsList;

    /**
     * Custom view class; the view under R.id.placeholder must be this class or a subclass, or the
     * assignment in bind() throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.lorrerel.view.customViews.Placeholder placeholder;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressLoad;

    @androidx.annotation.NonNull
    public final com.lorrerel.view.customViews.TabHostString tabLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout toolbar;

    /**
     * This and the following text fields come from IDs prefixed txt: R.id.txtCalls, txtLegsTitle,
     * txtPuts, txtStrategy, txtStrike, and txtTitle for title.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView callsText;

    @androidx.annotation.NonNull
    public final android.widget.TextView legsTitleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView putsText;

    @androidx.annotation.NonNull
    public final android.widget.TextView strategyText;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtStrike;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    /**
     * Set in the constructor from the same include view, R.id.includeSymbolInfo, that bind()
     * already passed to SymbolHeaderBinding.bind for symbolInfo.
     */
    public final SymbolHeaderBinding includeSymbolInfo;
    /**
     * This field and the three after it have no NonNull annotation. bind() never checks their IDs,
     * so each holds whatever findViewById returns, which is null when the ID is absent under the
     * root.
     */
    public final TextView layoutStrategy;
    public final TextView tvLegsInContract;
    public final android.widget.ImageButton ibFilter;
    public final android.widget.LinearLayout llOptionMaster;

    /**
     * Parameter order must match the call at the end of bind(). container and rootView receive the
     * same instance.
     */
    private FragmentOptionsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView arrowStrategy, @androidx.annotation.NonNull android.widget.ImageButton btnBack, @androidx.annotation.NonNull android.widget.ImageButton btnChart, @androidx.annotation.NonNull android.widget.Button orderEntryButton, @androidx.annotation.NonNull android.widget.ImageButton removePositionsButton, @androidx.annotation.NonNull android.widget.ImageButton settingsButton, @androidx.annotation.NonNull android.widget.LinearLayout strategyButton, @androidx.annotation.NonNull android.widget.Button btnStrategySide, @androidx.annotation.NonNull android.widget.Button btnStrategyType, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container, @androidx.annotation.NonNull android.widget.LinearLayout headerContainer, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerLegs, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerStrategy, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerStrikeFilter, @androidx.annotation.NonNull android.widget.ImageView imgStrategy, @androidx.annotation.NonNull com.lorrerel.binding.SymbolHeaderBinding symbolInfo, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView infoList, @androidx.annotation.NonNull android.view.View separator, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView optionsList, @androidx.annotation.NonNull com.lorrerel.view.customViews.Placeholder placeholder, @androidx.annotation.NonNull android.widget.ProgressBar progressLoad, @androidx.annotation.NonNull com.lorrerel.view.customViews.TabHostString tabLayout, @androidx.annotation.NonNull android.widget.FrameLayout toolbar, @androidx.annotation.NonNull android.widget.TextView callsText, @androidx.annotation.NonNull android.widget.TextView legsTitleText, @androidx.annotation.NonNull android.widget.TextView putsText, @androidx.annotation.NonNull android.widget.TextView strategyText, @androidx.annotation.NonNull android.widget.TextView txtStrike, @androidx.annotation.NonNull android.widget.TextView title) {
        this.rootView = rootView;
        // These five lookups use the constructor's rootView parameter, so they do not depend on
        // the assignment above. bind() has already found the include root non-null, so this call
        // receives that same view again.
        this.includeSymbolInfo = SymbolHeaderBinding.bind(rootView.findViewById(R.id.includeSymbolInfo));
        // findViewById's generic result is cast to the field type on assignment, so a view of
        // another class under R.id.layoutStrategy throws ClassCastException here, inside the
        // constructor.
        this.layoutStrategy = rootView.findViewById(R.id.layoutStrategy);
        this.tvLegsInContract = rootView.findViewById(R.id.tvLegsInContract);
        this.ibFilter = rootView.findViewById(R.id.ibFilter);
        this.llOptionMaster = rootView.findViewById(R.id.llOptionMaster);
        // The remaining fields are copied unchanged from the parameters, and bind() has already
        // checked each of them for null.
        this.arrowStrategy = arrowStrategy;
        this.btnBack = btnBack;
        this.btnChart = btnChart;
        this.orderEntryButton = orderEntryButton;
        this.removePositionsButton = removePositionsButton;
        this.settingsButton = settingsButton;
        this.strategyButton = strategyButton;
        this.btnStrategySide = btnStrategySide;
        this.btnStrategyType = btnStrategyType;
        this.container = container;
        this.headerContainer = headerContainer;
        this.containerLegs = containerLegs;
        this.containerStrategy = containerStrategy;
        this.containerStrikeFilter = containerStrikeFilter;
        this.imgStrategy = imgStrategy;
        this.symbolInfo = symbolInfo;
        this.infoList = infoList;
        this.separator = separator;
        this.optionsList = optionsList;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.callsText = callsText;
        this.legsTitleText = legsTitleText;
        this.putsText = putsText;
        this.strategyText = strategyText;
        this.txtStrike = txtStrike;
        this.title = title;
    }

    /**
     * This is also the object held in container.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
        return rootView;
    }

    /**
     * Resolves every required view, and rootView must be a ConstraintLayout. A root of another
     * type fails partway through, when container is cast, with ClassCastException rather than a
     * NullPointerException carrying a resource name.
     */
    @androidx.annotation.NonNull
    public static FragmentOptionsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the ID being looked up so the error path can name it.
        int id;
        // A break from any check jumps past the return to the error path. The return is reached
        // only when every view was found.
        missingId: {
            // Checks run in this order, and the first null ends the block, so only one missing ID
            // is reported. For example, if both btnChart and txtTitle are absent, the btnChart
            // lookup fails first and the exception names btnChart. txtTitle is never looked up.
            id = R.id.btnArrowStrategy;
            // findViewById searches rootView and its descendants. The result is cast to ImageView
            // on assignment, so a view of the wrong class throws ClassCastException before the
            // null check can run.
            android.widget.ImageView arrowStrategy = rootView.findViewById(id);
            if (arrowStrategy == null) {
                break missingId;
            }

            id = R.id.btnBack;
            android.widget.ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnChart;
            android.widget.ImageButton btnChart = rootView.findViewById(id);
            if (btnChart == null) {
                break missingId;
            }

            id = R.id.btnOrderEntry;
            // Declared as a plain Button, so any Button subclass in the layout binds. A view that
            // is not a Button throws ClassCastException on this assignment.
            android.widget.Button orderEntryButton = rootView.findViewById(id);
            if (orderEntryButton == null) {
                break missingId;
            }

            id = R.id.btnRemovePositions;
            android.widget.ImageButton removePositionsButton = rootView.findViewById(id);
            if (removePositionsButton == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            android.widget.ImageButton settingsButton = rootView.findViewById(id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.btnStrategy;
            android.widget.LinearLayout strategyButton = rootView.findViewById(id);
            if (strategyButton == null) {
                break missingId;
            }

            id = R.id.btnStrategySide;
            android.widget.Button btnStrategySide = rootView.findViewById(id);
            if (btnStrategySide == null) {
                break missingId;
            }

            id = R.id.btnStrategyType;
            android.widget.Button btnStrategyType = rootView.findViewById(id);
            if (btnStrategyType == null) {
                break missingId;
            }

            // The root view itself serves as the container.
            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // The root cast above uses no ID, so id still holds R.id.btnStrategyType at this
            // point. It is reassigned here before any check can break.
            id = R.id.containerHeader;
            android.widget.LinearLayout headerContainer = rootView.findViewById(id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.containerLegs;
            androidx.constraintlayout.widget.ConstraintLayout containerLegs = rootView.findViewById(id);
            if (containerLegs == null) {
                break missingId;
            }

            id = R.id.containerStrategy;
            androidx.constraintlayout.widget.ConstraintLayout containerStrategy = rootView.findViewById(id);
            if (containerStrategy == null) {
                break missingId;
            }

            id = R.id.containerStrikeFilter;
            androidx.constraintlayout.widget.ConstraintLayout containerStrikeFilter = rootView.findViewById(id);
            if (containerStrikeFilter == null) {
                break missingId;
            }

            id = R.id.imgStrategy;
            android.widget.ImageView imgStrategy = rootView.findViewById(id);
            if (imgStrategy == null) {
                break missingId;
            }

            id = R.id.includeSymbolInfo;
            // The include's root is checked first. The views inside it are bound by
            // SymbolHeaderBinding.bind.
            android.view.View includeSymbolInfo = rootView.findViewById(id);
            // A missing include root breaks before SymbolHeaderBinding.bind runs, so the message
            // names includeSymbolInfo rather than a view inside the header.
            if (includeSymbolInfo == null) {
                break missingId;
            }
            // Only null results reach the error path. An exception thrown inside
            // SymbolHeaderBinding.bind is not caught here and leaves this method directly.
            com.lorrerel.binding.SymbolHeaderBinding symbolInfo = com.lorrerel.binding.SymbolHeaderBinding.bind(includeSymbolInfo);

            id = R.id.infoList;
            androidx.recyclerview.widget.RecyclerView infoList = rootView.findViewById(id);
            if (infoList == null) {
                break missingId;
            }

            id = R.id.line9;
            // Declared as a plain View, so any view class under R.id.line9 binds without a cast
            // failure.
            android.view.View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.optionsList;
            // This is the second RecyclerView after infoList; each must be a RecyclerView or a
            // subclass for its assignment to succeed.
            androidx.recyclerview.widget.RecyclerView optionsList = rootView.findViewById(id);
            if (optionsList == null) {
                break missingId;
            }

            id = R.id.placeholder;
            com.lorrerel.view.customViews.Placeholder placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.progressLoad;
            android.widget.ProgressBar progressLoad = rootView.findViewById(id);
            if (progressLoad == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            // Another custom class; the view under R.id.tabLayout must be TabHostString or a
            // subclass.
            com.lorrerel.view.customViews.TabHostString tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Declared as a FrameLayout, so the view under R.id.toolbar must be a FrameLayout or a
            // subclass.
            android.widget.FrameLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtCalls;
            android.widget.TextView callsText = rootView.findViewById(id);
            if (callsText == null) {
                break missingId;
            }

            id = R.id.txtLegsTitle;
            android.widget.TextView legsTitleText = rootView.findViewById(id);
            if (legsTitleText == null) {
                break missingId;
            }

            id = R.id.txtPuts;
            android.widget.TextView putsText = rootView.findViewById(id);
            if (putsText == null) {
                break missingId;
            }

            id = R.id.txtStrategy;
            android.widget.TextView strategyText = rootView.findViewById(id);
            if (strategyText == null) {
                break missingId;
            }

            id = R.id.txtStrike;
            android.widget.TextView txtStrike = rootView.findViewById(id);
            if (txtStrike == null) {
                break missingId;
            }

            // This is the last required check. Passing it means all required views were found, and
            // the return below runs.
            id = R.id.txtTitle;
            android.widget.TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Casts the same rootView already cast for container, so it cannot fail at this point.
            return new FragmentOptionsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, arrowStrategy, btnBack, btnChart, orderEntryButton, removePositionsButton, settingsButton, strategyButton, btnStrategySide, btnStrategyType, container, headerContainer, containerLegs, containerStrategy, containerStrikeFilter, imgStrategy, symbolInfo, infoList, separator, optionsList, placeholder, progressLoad, tabLayout, toolbar, callsText, legsTitleText, putsText, strategyText, txtStrike, title);
        }
        // id names the first missing view, and getResourceName gives its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // This line is reachable only by a break, and each break follows an assignment to id, so
        // the compiler accepts id as definitely assigned here. getResourceName yields the
        // package:id/name form, so a missing btnChart produces the prefix text followed by the
        // package and :id/btnChart.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
