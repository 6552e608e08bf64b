/*
 * Gives typed, non-null access to the children of an account-summary layout. These are two
 * buttons, a ConstraintLayout container, a chart frame holding a PercentChart, paired title and
 * value text views for available cash, open PnL and pending cash, and a change value with no
 * title. bind checks the children in a fixed order and, on the first null, leaves the labeled
 * block to throw. It calls the private constructor only when every lookup succeeds. The fields are
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.percentChart.PercentChart;

/**
 * Binds a layout rooted in a FrameLayout. No inflate method exists, so the caller passes the
 * inflated view. containerCard and rootView are the same FrameLayout.
 */
public final class InvestingFragmentAccountInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnChart;

    @NonNull
    public final ImageButton btnVisible;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout containerCard;

    @NonNull
    public final FrameLayout containerChartView;

    /**
     * Typed PercentChart, so the lookup of R.id.linearChart throws ClassCastException if the
     * layout puts another class there.
     */
    @NonNull
    public final PercentChart linearChart;

    @NonNull
    public final InvestingTextView availableCashTitle;

    @NonNull
    public final InvestingTextView openPnLTitle;

    @NonNull
    public final InvestingTextView pendingCashTitle;

    @NonNull
    public final InvestingTextView availableCashValue;

    /**
     * The only value view that has no matching title field.
     */
    @NonNull
    public final InvestingTextView changeValue;

    @NonNull
    public final InvestingTextView openPnLValue;

    @NonNull
    public final InvestingTextView pendingCashValue;

    private InvestingFragmentAccountInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnChart,
            @NonNull ImageButton btnVisible, @NonNull ConstraintLayout container,
            @NonNull FrameLayout containerCard, @NonNull FrameLayout containerChartView,
            @NonNull PercentChart linearChart, @NonNull InvestingTextView availableCashTitle,
            @NonNull InvestingTextView openPnLTitle, @NonNull InvestingTextView pendingCashTitle,
            @NonNull InvestingTextView availableCashValue, @NonNull InvestingTextView changeValue,
            @NonNull InvestingTextView openPnLValue, @NonNull InvestingTextView pendingCashValue) {
        this.rootView = rootView;
        this.btnChart = btnChart;
        this.btnVisible = btnVisible;
        this.container = container;
        this.containerCard = containerCard;
        this.containerChartView = containerChartView;
        this.linearChart = linearChart;
        this.availableCashTitle = availableCashTitle;
        this.openPnLTitle = openPnLTitle;
        this.pendingCashTitle = pendingCashTitle;
        this.availableCashValue = availableCashValue;
        this.changeValue = changeValue;
        this.openPnLValue = openPnLValue;
        this.pendingCashValue = pendingCashValue;
    }

    /**
     * Satisfies ViewBinding; callers reach the whole view tree through this root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The generic findViewById infers each target type from the variable it is assigned to, so no
     * explicit casts appear. Lookups run btnChart, btnVisible, container, containerChartView,
     * linearChart, the three titles, then the four values. If both btnVisible and txtValueChange
     * are missing, only btnVisible is reported.
     */
    @NonNull
    public static InvestingFragmentAccountInfoBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.btnChart;
            // btnChart is typed ImageView and btnVisible ImageButton. Each lookup throws
            // ClassCastException if the view under that id is not of the declared class, and that
            // message does not name the id.
            ImageView btnChart = rootView.findViewById(id);
            if (btnChart == null) {
                break missingId;
            }

            id = R.id.btnVisible;
            ImageButton btnVisible = rootView.findViewById(id);
            if (btnVisible == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // containerCard is the root itself, so it needs no lookup. This cast sits between lookups:
            // if the root is not a FrameLayout, it throws ClassCastException before
            // containerChartView is checked.
            FrameLayout containerCard = (FrameLayout) rootView;

            id = R.id.containerChartView;
            FrameLayout containerChartView = rootView.findViewById(id);
            if (containerChartView == null) {
                break missingId;
            }

            id = R.id.linearChart;
            PercentChart linearChart = rootView.findViewById(id);
            if (linearChart == null) {
                break missingId;
            }

            // Titles are looked up before values, so a layout lacking both txtTitleOpenPnL and
            // txtValueOpenPnL reports the title.
            id = R.id.txtTitleAvailableCash;
            InvestingTextView availableCashTitle = rootView.findViewById(id);
            if (availableCashTitle == null) {
                break missingId;
            }

            id = R.id.txtTitleOpenPnL;
            InvestingTextView openPnLTitle = rootView.findViewById(id);
            if (openPnLTitle == null) {
                break missingId;
            }

            id = R.id.txtTitlePendingCash;
            InvestingTextView pendingCashTitle = rootView.findViewById(id);
            if (pendingCashTitle == null) {
                break missingId;
            }

            id = R.id.txtValueAvailableCash;
            InvestingTextView availableCashValue = rootView.findViewById(id);
            if (availableCashValue == null) {
                break missingId;
            }

            id = R.id.txtValueChange;
            InvestingTextView changeValue = rootView.findViewById(id);
            if (changeValue == null) {
                break missingId;
            }

            id = R.id.txtValueOpenPnL;
            InvestingTextView openPnLValue = rootView.findViewById(id);
            if (openPnLValue == null) {
                break missingId;
            }

            id = R.id.txtValuePendingCash;
            InvestingTextView pendingCashValue = rootView.findViewById(id);
            if (pendingCashValue == null) {
                break missingId;
            }

            // The same FrameLayout is passed twice, as rootView and as containerCard.
            return new InvestingFragmentAccountInfoBinding((FrameLayout) rootView, btnChart, btnVisible, container,
                    containerCard, containerChartView, linearChart, availableCashTitle, openPnLTitle,
                    pendingCashTitle, availableCashValue, changeValue, openPnLValue, pendingCashValue);
        }
        // getResourceName returns the full name of the id, in the form package:id/entry. A missing
        // view is signalled as a NullPointerException rather than a dedicated exception type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
