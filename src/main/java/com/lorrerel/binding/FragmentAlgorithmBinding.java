/*
 * Binds a screen whose root is a ConstraintLayout to thirteen typed view fields, among them custom
 * views such as SliderBox, TabHostString, InvestingTableHeader and Placeholder. bind walks the ids
 * in a fixed order through nested null checks, and only the innermost branch builds the binding.
 * Any null lookup leaves the nesting and ends at a single throw that names the id of the failed
 * lookup. The root appears twice: as rootView, which getRoot returns, and as rootLayout, the same
 * object under a public name.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.TabHostString;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

public final class FragmentAlgorithmBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageButton btnBack;

    @androidx.annotation.NonNull
    public final ImageView btnInfo;

    /**
     * Holds the root view itself, not a child of it: bind fills it from a cast of the view it was
     * given, so rootLayout and getRoot() are the same object.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout containerSlider;

    @androidx.annotation.NonNull
    public final View line11;

    @androidx.annotation.NonNull
    public final View line9;

    @androidx.annotation.NonNull
    public final RecyclerView lstItems;

    @androidx.annotation.NonNull
    public final SliderBox modeSwitch;

    @androidx.annotation.NonNull
    public final Placeholder placeholder;

    @androidx.annotation.NonNull
    public final TabHostString tabLayout;

    @androidx.annotation.NonNull
    public final InvestingTableHeader tableHeader;

    @androidx.annotation.NonNull
    public final ConstraintLayout toolbar;

    @androidx.annotation.NonNull
    public final TextView txtTitle;

    /**
     * Private; bind is its only caller and passes the arguments in the order the fields are
     * declared.
     */
    private FragmentAlgorithmBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageButton btnBack, @androidx.annotation.NonNull ImageView btnInfo, @androidx.annotation.NonNull ConstraintLayout rootLayout, @androidx.annotation.NonNull ConstraintLayout containerSlider, @androidx.annotation.NonNull View line11, @androidx.annotation.NonNull View line9, @androidx.annotation.NonNull RecyclerView lstItems, @androidx.annotation.NonNull SliderBox modeSwitch, @androidx.annotation.NonNull Placeholder placeholder, @androidx.annotation.NonNull TabHostString tabLayout, @androidx.annotation.NonNull InvestingTableHeader tableHeader, @androidx.annotation.NonNull ConstraintLayout toolbar, @androidx.annotation.NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnInfo = btnInfo;
        this.rootLayout = rootLayout;
        this.containerSlider = containerSlider;
        this.line11 = line11;
        this.line9 = line9;
        this.lstItems = lstItems;
        this.modeSwitch = modeSwitch;
        this.placeholder = placeholder;
        this.tabLayout = tabLayout;
        this.tableHeader = tableHeader;
        this.toolbar = toolbar;
        this.txtTitle = txtTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentAlgorithmBinding bind(@androidx.annotation.NonNull View view) {
        
        // id holds the last id assigned before a lookup, so a failed check reports exactly the
        // view that was missing. For example, with btnBack and btnInfo present and containerSlider
        // absent, id is R.id.containerSlider when the throw runs.
        int id = R.id.btnBack;
        ImageButton btnBack = view.findViewById(id);
        if (btnBack != null) {
            id = R.id.btnInfo;
            ImageView btnInfo = view.findViewById(id);
            if (btnInfo != null) {
                // This cast runs once btnBack and btnInfo are found, before the remaining lookups.
                // A root that is not a ConstraintLayout throws ClassCastException here, but a
                // missing btnBack or btnInfo still gives the missing-view error first.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                id = R.id.containerSlider;
                ConstraintLayout containerSlider = view.findViewById(id);
                if (containerSlider != null) {
                    id = R.id.line11;
                    View line11 = view.findViewById(id);
                    if (line11 != null) {
                        id = R.id.line9;
                        View line9 = view.findViewById(id);
                        if (line9 != null) {
                            id = R.id.lstItems;
                            RecyclerView lstItems = view.findViewById(id);
                            if (lstItems != null) {
                                id = R.id.modeSwitch;
                                SliderBox modeSwitch = view.findViewById(id);
                                if (modeSwitch != null) {
                                    id = R.id.placeholder;
                                    Placeholder placeholder = view.findViewById(id);
                                    if (placeholder != null) {
                                        id = R.id.tabLayout;
                                        TabHostString tabLayout = view.findViewById(id);
                                        if (tabLayout != null) {
                                            id = R.id.tableHeader;
                                            InvestingTableHeader tableHeader = view.findViewById(id);
                                            if (tableHeader != null) {
                                                id = R.id.toolbar;
                                                ConstraintLayout toolbar = view.findViewById(id);
                                                if (toolbar != null) {
                                                    id = R.id.txtTitle;
                                                    TextView txtTitle = view.findViewById(id);
                                                    if (txtTitle != null) {
                                                        // This cast repeats the one that filled rootLayout,
                                                        // so both root fields refer to the same view.
                                                        return new FragmentAlgorithmBinding((ConstraintLayout) view, btnBack, btnInfo, rootLayout, containerSlider, line11, line9, lstItems, modeSwitch, placeholder, tabLayout, tableHeader, toolbar, txtTitle);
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
        // Reached only when some lookup returned null, because the success path returns from the
        // innermost branch. The message is the fixed prefix plus the full resource name, for
        // example one ending in id/tabLayout.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
