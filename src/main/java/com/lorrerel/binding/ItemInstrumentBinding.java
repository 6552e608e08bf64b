/*
 * Wraps an inflated item_instrument view tree: a LinearLayout root plus twelve required children,
 * among them a SwipeRevealLayout, a ConstraintLayout, two CustomAlertButton views and several text
 * columns. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or by calling bind on a view they already hold. bind resolves the children by id in a
 * fixed order, stops at the first null and reports that id in a NullPointerException, so every
 * public field of a returned binding is non-null. The fields are final and set once, in the
 * private constructor.
 */
package com.lorrerel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

/**
 * View binding of layout item_instrument, written from its callers (the fields they read).
 */
public final class ItemInstrumentBinding implements ViewBinding {
    /**
     * Root of the item. bind requires the view it is given to be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView btnChart;
    public final CustomAlertButton btnOrderEntry;
    public final CustomAlertButton btnWatchlist;
    public final ImageView imgLogo;
    public final ConstraintLayout mainLayout;
    public final SwipeRevealLayout swipeLayout;
    public final TextView txtFirstColumn;
    public final TextView txtSecondColumn;
    public final InvestingTextView txtSymbolDescription;
    public final TextView txtThirdColumn;
    public final FrameLayout watchlistAction;
    public final TextView watchlistTitle;

    private ItemInstrumentBinding(LinearLayout rootView, ImageView btnChart, CustomAlertButton btnOrderEntry, CustomAlertButton btnWatchlist, ImageView imgLogo, ConstraintLayout mainLayout, SwipeRevealLayout swipeLayout, TextView txtFirstColumn, TextView txtSecondColumn, InvestingTextView txtSymbolDescription, TextView txtThirdColumn, FrameLayout watchlistAction, TextView watchlistTitle) {
        this.rootView = rootView;
        this.btnChart = btnChart;
        this.btnOrderEntry = btnOrderEntry;
        this.btnWatchlist = btnWatchlist;
        this.imgLogo = imgLogo;
        this.mainLayout = mainLayout;
        this.swipeLayout = swipeLayout;
        this.txtFirstColumn = txtFirstColumn;
        this.txtSecondColumn = txtSecondColumn;
        this.txtSymbolDescription = txtSymbolDescription;
        this.txtThirdColumn = txtThirdColumn;
        this.watchlistAction = watchlistAction;
        this.watchlistTitle = watchlistTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached, with no parent to derive layout params from.
     */
    public static ItemInstrumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches manually only when asked, so bind always sees
     * the item root. Passing attachToParent true with a null parent fails at addView.
     */
    public static ItemInstrumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_instrument, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView and its descendants. Because id is reassigned just before
     * every findViewById, a failure at swipeLayout (the sixth lookup) breaks out with id equal to
     * R.id.swipeLayout, after btnChart through mainLayout were found. The six later children are
     * not looked up, so the message names only the first gap.
     */
    public static ItemInstrumentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnChart;
            ImageView btnChart = rootView.findViewById(id);
            if (btnChart == null) {
                break missingId;
            }
            id = R.id.btnOrderEntry;
            // The generic findViewById returns whatever view carries the id. If that view is not a
            // CustomAlertButton, the implicit cast throws ClassCastException instead of the
            // missing-id error.
            CustomAlertButton btnOrderEntry = rootView.findViewById(id);
            if (btnOrderEntry == null) {
                break missingId;
            }
            id = R.id.btnWatchlist;
            CustomAlertButton btnWatchlist = rootView.findViewById(id);
            if (btnWatchlist == null) {
                break missingId;
            }
            id = R.id.imgLogo;
            ImageView imgLogo = rootView.findViewById(id);
            if (imgLogo == null) {
                break missingId;
            }
            id = R.id.mainLayout;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.swipeLayout;
            SwipeRevealLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }
            id = R.id.txtFirstColumn;
            TextView txtFirstColumn = rootView.findViewById(id);
            if (txtFirstColumn == null) {
                break missingId;
            }
            id = R.id.txtSecondColumn;
            TextView txtSecondColumn = rootView.findViewById(id);
            if (txtSecondColumn == null) {
                break missingId;
            }
            id = R.id.txtSymbolDescription;
            InvestingTextView txtSymbolDescription = rootView.findViewById(id);
            if (txtSymbolDescription == null) {
                break missingId;
            }
            id = R.id.txtThirdColumn;
            TextView txtThirdColumn = rootView.findViewById(id);
            if (txtThirdColumn == null) {
                break missingId;
            }
            id = R.id.watchlistAction;
            FrameLayout watchlistAction = rootView.findViewById(id);
            if (watchlistAction == null) {
                break missingId;
            }
            id = R.id.watchlistTitle;
            TextView watchlistTitle = rootView.findViewById(id);
            if (watchlistTitle == null) {
                break missingId;
            }
            // Constructed only once all twelve lookups succeed. The LinearLayout cast of the root
            // is the final check.
            return new ItemInstrumentBinding((LinearLayout) rootView, btnChart, btnOrderEntry, btnWatchlist, imgLogo, mainLayout, swipeLayout, txtFirstColumn, txtSecondColumn, txtSymbolDescription, txtThirdColumn, watchlistAction, watchlistTitle);
        }
        // Reached only through a break, with id naming the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
