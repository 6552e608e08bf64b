/*
 * Exposes the required child views of an already inflated tree, whose root is a CoordinatorLayout,
 * as typed final fields, plus a SymbolHeaderBinding for an included header. bind looks up each
 * child by id in string order of the id names. It tracks the current id, so the first null ends
 * the search with a NullPointerException naming that id. When all are found, it casts the root and
 * calls the private constructor, which stores the passed views and also resolves four more fields
 * itself from the root. Many fields have names that differ from their ids, and bind holds that
 * mapping.
 */
package com.lorrerel.binding;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import com.lorrerel.velocity.R;

public final class FragmentOptionChartBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; bind casts it to CoordinatorLayout only at the constructor call, after
     * every child lookup has passed.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * Filled from id btnArrowStrategy and typed ImageView; since ImageButton extends ImageView,
     * either widget satisfies the lookup.
     */
    public final android.widget.ImageView arrowStrategy;

    public final android.widget.ImageButton btnBack;

    public final android.widget.ImageButton crossHairButton;

    public final android.widget.LinearLayout legsButton;

    /**
     * Filled from id btnOrderEntry; the view with that id must be a CustomAlertButton, or the
     * assignment in bind throws ClassCastException.
     */
    public final com.lorrerel.view.customViews.CustomAlertButton orderEntryButton;

    public final android.widget.LinearLayout strategyButton;

    /**
     * btnStrategySide, btnStrategyType and btnUnderlier keep their ids as field names, and each
     * must be a Button.
     */
    public final android.widget.Button btnStrategySide;

    public final android.widget.Button btnStrategyType;

    public final android.widget.Button btnUnderlier;

    public final androidx.constraintlayout.widget.ConstraintLayout collapseContainer;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final androidx.constraintlayout.widget.ConstraintLayout containerLegs;

    public final androidx.constraintlayout.widget.ConstraintLayout potentialContainer;

    public final androidx.constraintlayout.widget.ConstraintLayout containerStrategy;

    public final android.view.View divider12;

    public final android.view.View divider2;

    public final android.view.View divider4;

    public final android.view.View divider5;

    public final android.view.View divider6;

    public final android.view.View divider7;

    public final android.view.View divider9;

    public final android.widget.ImageView indicatorImage;

    public final android.widget.ImageView legsIndicatorImage;

    public final android.widget.ImageView strategyImage;

    /**
     * Not a view but a binding over the included header, built in bind from the view with id
     * includeSymbolInfo.
     */
    public final com.lorrerel.binding.SymbolHeaderBinding symbolInfo;

    /**
     * Filled from id lChartHeaderInfo; the lChartHeaderInfo field below resolves the same id on
     * the same root in the constructor.
     */
    public final androidx.recyclerview.widget.RecyclerView layoutChartHeaderInfo;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutChartHeaderInformation;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutLegsCollapse;

    /**
     * Filled from id lstLegs; the lstLegs field below repeats that lookup.
     */
    public final androidx.recyclerview.widget.RecyclerView layoutLegs;

    public final android.widget.LinearLayout mainContent;

    /**
     * Filled from id optionChart; the view there must be an OptionChart, or the typed assignment
     * in bind throws ClassCastException.
     */
    public final com.lorrerel.view.main.chart.optionChart.OptionChart optionChart;

    public final androidx.recyclerview.widget.RecyclerView optionFields;

    public final androidx.constraintlayout.widget.ConstraintLayout toolbar;

    public final android.view.View toolbarSeparator;

    public final android.widget.TextView changeText;

    public final android.widget.TextView currentPriceText;

    public final android.widget.TextView txtLegs;

    public final android.widget.TextView potentialGainText;

    public final android.widget.TextView potentialLossText;

    public final android.widget.TextView strategyText;

    public final android.widget.TextView titleText;

    public final android.widget.TextView potentialGainValue;

    public final android.widget.TextView potentialLossValue;
    /**
     * This field and the next three are not constructor arguments; the constructor looks them up
     * from the root itself. The id used for this one, chartHeaderInformation, is not among those
     * bind verifies, so whether it is null depends only on whether the layout contains that id.
     */
    public final View chartHeaderInformation;
    /**
     * A second binding over the same include root as symbolInfo, produced by a separate
     * SymbolHeaderBinding.bind call in the constructor.
     */
    public final SymbolHeaderBinding includeSymbolInfo;
    /**
     * Found by the same id, lChartHeaderInfo, as layoutChartHeaderInfo; findViewById returns the
     * first match in the tree, so both refer to one view.
     */
    public final RecyclerView lChartHeaderInfo;
    /**
     * Found by the same id as layoutLegs, lstLegs, so both name one view.
     */
    public final RecyclerView lstLegs;

    private FragmentOptionChartBinding(@androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @androidx.annotation.NonNull android.widget.ImageView arrowStrategy, @androidx.annotation.NonNull android.widget.ImageButton btnBack, @androidx.annotation.NonNull android.widget.ImageButton crossHairButton, @androidx.annotation.NonNull android.widget.LinearLayout legsButton, @androidx.annotation.NonNull com.lorrerel.view.customViews.CustomAlertButton orderEntryButton, @androidx.annotation.NonNull android.widget.LinearLayout strategyButton, @androidx.annotation.NonNull android.widget.Button btnStrategySide, @androidx.annotation.NonNull android.widget.Button btnStrategyType, @androidx.annotation.NonNull android.widget.Button btnUnderlier, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout collapseContainer, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerLegs, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout potentialContainer, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout containerStrategy, @androidx.annotation.NonNull android.view.View divider12, @androidx.annotation.NonNull android.view.View divider2, @androidx.annotation.NonNull android.view.View divider4, @androidx.annotation.NonNull android.view.View divider5, @androidx.annotation.NonNull android.view.View divider6, @androidx.annotation.NonNull android.view.View divider7, @androidx.annotation.NonNull android.view.View divider9, @androidx.annotation.NonNull android.widget.ImageView indicatorImage, @androidx.annotation.NonNull android.widget.ImageView legsIndicatorImage, @androidx.annotation.NonNull android.widget.ImageView strategyImage, @androidx.annotation.NonNull com.lorrerel.binding.SymbolHeaderBinding symbolInfo, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView layoutChartHeaderInfo, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout layoutChartHeaderInformation, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout layoutLegsCollapse, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView layoutLegs, @androidx.annotation.NonNull android.widget.LinearLayout mainContent, @androidx.annotation.NonNull com.lorrerel.view.main.chart.optionChart.OptionChart optionChart, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView optionFields, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout toolbar, @androidx.annotation.NonNull android.view.View toolbarSeparator, @androidx.annotation.NonNull android.widget.TextView changeText, @androidx.annotation.NonNull android.widget.TextView currentPriceText, @androidx.annotation.NonNull android.widget.TextView txtLegs, @androidx.annotation.NonNull android.widget.TextView potentialGainText, @androidx.annotation.NonNull android.widget.TextView potentialLossText, @androidx.annotation.NonNull android.widget.TextView strategyText, @androidx.annotation.NonNull android.widget.TextView titleText, @androidx.annotation.NonNull android.widget.TextView potentialGainValue, @androidx.annotation.NonNull android.widget.TextView potentialLossValue) {
        this.rootView = rootView;
        // These lookups use the rootView parameter and run before the remaining fields are
        // assigned; apart from the chartHeaderInformation id, they repeat searches bind has
        // already made.
        this.chartHeaderInformation = rootView.findViewById(R.id.chartHeaderInformation);
        // bind has already found this include and bound it once, so this passes the same view to
        // SymbolHeaderBinding.bind again instead of reusing the symbolInfo argument.
        this.includeSymbolInfo = SymbolHeaderBinding.bind(rootView.findViewById(R.id.includeSymbolInfo));
        this.lChartHeaderInfo = rootView.findViewById(R.id.lChartHeaderInfo);
        this.lstLegs = rootView.findViewById(R.id.lstLegs);
        this.arrowStrategy = arrowStrategy;
        this.btnBack = btnBack;
        this.crossHairButton = crossHairButton;
        this.legsButton = legsButton;
        this.orderEntryButton = orderEntryButton;
        this.strategyButton = strategyButton;
        this.btnStrategySide = btnStrategySide;
        this.btnStrategyType = btnStrategyType;
        this.btnUnderlier = btnUnderlier;
        this.collapseContainer = collapseContainer;
        this.container = container;
        this.containerLegs = containerLegs;
        this.potentialContainer = potentialContainer;
        this.containerStrategy = containerStrategy;
        this.divider12 = divider12;
        this.divider2 = divider2;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider9 = divider9;
        this.indicatorImage = indicatorImage;
        this.legsIndicatorImage = legsIndicatorImage;
        this.strategyImage = strategyImage;
        this.symbolInfo = symbolInfo;
        this.layoutChartHeaderInfo = layoutChartHeaderInfo;
        this.layoutChartHeaderInformation = layoutChartHeaderInformation;
        this.layoutLegsCollapse = layoutLegsCollapse;
        this.layoutLegs = layoutLegs;
        this.mainContent = mainContent;
        this.optionChart = optionChart;
        this.optionFields = optionFields;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
        this.changeText = changeText;
        this.currentPriceText = currentPriceText;
        this.txtLegs = txtLegs;
        this.potentialGainText = potentialGainText;
        this.potentialLossText = potentialLossText;
        this.strategyText = strategyText;
        this.titleText = titleText;
        this.potentialGainValue = potentialGainValue;
        this.potentialLossValue = potentialLossValue;
    }

    /**
     * Returns the root that bind cast; it is the same view every lookup searched.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in string order of the id names, and that order decides which id is reported
     * when several are missing: divider12 is checked before divider2, so with both absent the
     * message names divider12.
     */
    @androidx.annotation.NonNull
    public static FragmentOptionChartBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // If the root is null, this first findViewById call throws NullPointerException before
            // any id is checked.
            id = R.id.btnArrowStrategy;
            android.widget.ImageView arrowStrategy = rootView.findViewById(id);
            if (arrowStrategy == null) {
                break missingId;
            }

            id = R.id.btnBack;
            android.widget.ImageButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            // Ids and field names differ from here on: btnChartCrossHair fills crossHairButton,
            // btnLegs fills legsButton, btnOrderEntry fills orderEntryButton and btnStrategy fills
            // strategyButton.
            id = R.id.btnChartCrossHair;
            android.widget.ImageButton crossHairButton = rootView.findViewById(id);
            if (crossHairButton == null) {
                break missingId;
            }

            id = R.id.btnLegs;
            // The view with id btnLegs must be a LinearLayout; a Button there would throw
            // ClassCastException at this assignment.
            android.widget.LinearLayout legsButton = rootView.findViewById(id);
            if (legsButton == null) {
                break missingId;
            }

            id = R.id.btnOrderEntry;
            com.lorrerel.view.customViews.CustomAlertButton orderEntryButton = rootView.findViewById(id);
            if (orderEntryButton == null) {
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

            id = R.id.btnUnderlier;
            android.widget.Button btnUnderlier = rootView.findViewById(id);
            if (btnUnderlier == null) {
                break missingId;
            }

            // collapseContainer, container, containerLegs, containerPotential and
            // containerStrategy must all be ConstraintLayouts; containerPotential fills the field
            // potentialContainer.
            id = R.id.collapseContainer;
            androidx.constraintlayout.widget.ConstraintLayout collapseContainer = rootView.findViewById(id);
            if (collapseContainer == null) {
                break missingId;
            }

            // Looked up by R.id.container like any other descendant. FragmentOptionsBinding differs:
            // there the root itself is used as its container.
            id = R.id.container;
            androidx.constraintlayout.widget.ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.containerLegs;
            androidx.constraintlayout.widget.ConstraintLayout containerLegs = rootView.findViewById(id);
            if (containerLegs == null) {
                break missingId;
            }

            id = R.id.containerPotential;
            androidx.constraintlayout.widget.ConstraintLayout potentialContainer = rootView.findViewById(id);
            if (potentialContainer == null) {
                break missingId;
            }

            id = R.id.containerStrategy;
            androidx.constraintlayout.widget.ConstraintLayout containerStrategy = rootView.findViewById(id);
            if (containerStrategy == null) {
                break missingId;
            }

            // Each divider is typed plain View, so any widget with the id passes; only a missing
            // id stops bind.
            id = R.id.divider12;
            android.view.View divider12 = rootView.findViewById(id);
            if (divider12 == null) {
                break missingId;
            }

            id = R.id.divider2;
            android.view.View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider4;
            android.view.View divider4 = rootView.findViewById(id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider5;
            android.view.View divider5 = rootView.findViewById(id);
            if (divider5 == null) {
                break missingId;
            }

            id = R.id.divider6;
            android.view.View divider6 = rootView.findViewById(id);
            if (divider6 == null) {
                break missingId;
            }

            id = R.id.divider7;
            android.view.View divider7 = rootView.findViewById(id);
            if (divider7 == null) {
                break missingId;
            }

            id = R.id.divider9;
            android.view.View divider9 = rootView.findViewById(id);
            if (divider9 == null) {
                break missingId;
            }

            // imgIndicator, imgIndicatorLegs and imgStrategy fill indicatorImage,
            // legsIndicatorImage and strategyImage.
            id = R.id.imgIndicator;
            android.widget.ImageView indicatorImage = rootView.findViewById(id);
            if (indicatorImage == null) {
                break missingId;
            }

            id = R.id.imgIndicatorLegs;
            android.widget.ImageView legsIndicatorImage = rootView.findViewById(id);
            if (legsIndicatorImage == null) {
                break missingId;
            }

            id = R.id.imgStrategy;
            android.widget.ImageView strategyImage = rootView.findViewById(id);
            if (strategyImage == null) {
                break missingId;
            }

            id = R.id.includeSymbolInfo;
            // The include's root is checked first so its absence is reported under
            // includeSymbolInfo. The views inside the include are bound separately by
            // SymbolHeaderBinding.bind.
            android.view.View includeSymbolInfo = rootView.findViewById(id);
            if (includeSymbolInfo == null) {
                break missingId;
            }
            // Any exception thrown by SymbolHeaderBinding.bind leaves this method directly and
            // does not go through the missing-id report below.
            com.lorrerel.binding.SymbolHeaderBinding symbolInfo = com.lorrerel.binding.SymbolHeaderBinding.bind(includeSymbolInfo);

            // The ids lChartHeaderInfo, llChartHeaderInformation, llLegsCollapse and lstLegs fill
            // fields whose names start with layout instead.
            id = R.id.lChartHeaderInfo;
            androidx.recyclerview.widget.RecyclerView layoutChartHeaderInfo = rootView.findViewById(id);
            if (layoutChartHeaderInfo == null) {
                break missingId;
            }

            // llChartHeaderInformation is checked here, but chartHeaderInformation, the id the
            // constructor looks up for its own field, is not.
            id = R.id.llChartHeaderInformation;
            androidx.constraintlayout.widget.ConstraintLayout layoutChartHeaderInformation = rootView.findViewById(id);
            if (layoutChartHeaderInformation == null) {
                break missingId;
            }

            id = R.id.llLegsCollapse;
            androidx.constraintlayout.widget.ConstraintLayout layoutLegsCollapse = rootView.findViewById(id);
            if (layoutLegsCollapse == null) {
                break missingId;
            }

            // The constructor looks this RecyclerView up again for the lstLegs field.
            id = R.id.lstLegs;
            androidx.recyclerview.widget.RecyclerView layoutLegs = rootView.findViewById(id);
            if (layoutLegs == null) {
                break missingId;
            }

            id = R.id.mainContent;
            android.widget.LinearLayout mainContent = rootView.findViewById(id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.optionChart;
            com.lorrerel.view.main.chart.optionChart.OptionChart optionChart = rootView.findViewById(id);
            if (optionChart == null) {
                break missingId;
            }

            // bind only locates this RecyclerView and the two earlier ones; it attaches no adapter
            // or layout manager to any of them.
            id = R.id.optionFields;
            androidx.recyclerview.widget.RecyclerView optionFields = rootView.findViewById(id);
            if (optionFields == null) {
                break missingId;
            }

            // Here toolbar must be a ConstraintLayout; a view of another type under this id throws
            // ClassCastException at this assignment.
            id = R.id.toolbar;
            androidx.constraintlayout.widget.ConstraintLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            android.view.View toolbarSeparator = rootView.findViewById(id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            // From here, the txt and value ids fill fields ending in Text or Value, such as
            // txtChange to changeText and valuePotentialGain to potentialGainValue; txtLegs alone
            // keeps its id as its name.
            id = R.id.txtChange;
            android.widget.TextView changeText = rootView.findViewById(id);
            if (changeText == null) {
                break missingId;
            }

            id = R.id.txtCurrentPrice;
            android.widget.TextView currentPriceText = rootView.findViewById(id);
            if (currentPriceText == null) {
                break missingId;
            }

            id = R.id.txtLegs;
            android.widget.TextView txtLegs = rootView.findViewById(id);
            if (txtLegs == null) {
                break missingId;
            }

            id = R.id.txtPotentialGain;
            android.widget.TextView potentialGainText = rootView.findViewById(id);
            if (potentialGainText == null) {
                break missingId;
            }

            id = R.id.txtPotentialLoss;
            android.widget.TextView potentialLossText = rootView.findViewById(id);
            if (potentialLossText == null) {
                break missingId;
            }

            id = R.id.txtStrategy;
            android.widget.TextView strategyText = rootView.findViewById(id);
            if (strategyText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            android.widget.TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // These are the last two lookups; once valuePotentialLoss is found, no further check
            // inside the block can fail.
            id = R.id.valuePotentialGain;
            android.widget.TextView potentialGainValue = rootView.findViewById(id);
            if (potentialGainValue == null) {
                break missingId;
            }

            id = R.id.valuePotentialLoss;
            android.widget.TextView potentialLossValue = rootView.findViewById(id);
            if (potentialLossValue == null) {
                break missingId;
            }

            // The root is cast only now, after every lookup has succeeded, so a root that is not a
            // CoordinatorLayout passes all checks and then throws ClassCastException. The
            // constructor then runs its own lookups on the same root.
            return new FragmentOptionChartBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, arrowStrategy, btnBack, crossHairButton, legsButton, orderEntryButton, strategyButton, btnStrategySide, btnStrategyType, btnUnderlier, collapseContainer, container, containerLegs, potentialContainer, containerStrategy, divider12, divider2, divider4, divider5, divider6, divider7, divider9, indicatorImage, legsIndicatorImage, strategyImage, symbolInfo, layoutChartHeaderInfo, layoutChartHeaderInformation, layoutLegsCollapse, layoutLegs, mainContent, optionChart, optionFields, toolbar, toolbarSeparator, changeText, currentPriceText, txtLegs, potentialGainText, potentialLossText, strategyText, titleText, potentialGainValue, potentialLossValue);
        }
        // id holds the one whose lookup returned null, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
