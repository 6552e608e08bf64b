/*
 * Gives typed access to a LinearLayout-rooted screen holding eleven children. Among them are a
 * ConstraintLayout with ID head, a SliderBox, a country tab host, a table header, a RecyclerView,
 * a FrameLayout container, a placeholder and a progress bar. bind walks the eleven IDs through
 * nested null checks, entering each level only when the previous view was found, and builds the
 * binding at the innermost level. Falling out of any level reaches a single throw that reports the
 * last ID tried. Two fields are named differently from their IDs: infoButton comes from btnInfo
 * and titleText from txtTitle.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

public final class InvestingFragmentIpoBinding implements ViewBinding {
    /**
     * No public field is null once the constructor runs, because bind constructs only after all
     * eleven lookups succeed.
     */
    public final InvestingTextView btnCalendar;
    public final FrameLayout containerList;
    public final CustomTabView countryTabHost;
    public final ConstraintLayout head;
    /**
     * Filled from ID btnInfo. The constructor takes it second, right after btnCalendar, which
     * is not the order of the fields here.
     */
    public final ImageView infoButton;
    public final RecyclerView list;
    public final SliderBox modeSwitch;
    public final Placeholder placeholder;
    public final ProgressBar progressLoad;
    /**
     * Private, and reached through getRoot. It is the same object bind received.
     */
    private final LinearLayout rootView;
    public final InvestingTableHeader tableHeader;
    public final InvestingTextView titleText;

    /**
     * Arguments are positional. btnCalendar and titleText are both InvestingTextView, so
     * swapping them in bind's call would still compile and fill the wrong fields.
     */
    private InvestingFragmentIpoBinding(LinearLayout rootView, InvestingTextView btnCalendar, ImageView infoButton, FrameLayout containerList, CustomTabView countryTabHost, ConstraintLayout head, RecyclerView list, SliderBox modeSwitch, Placeholder placeholder, ProgressBar progressLoad, InvestingTableHeader tableHeader, InvestingTextView titleText) {
        this.rootView = rootView;
        this.btnCalendar = btnCalendar;
        this.infoButton = infoButton;
        this.containerList = containerList;
        this.countryTabHost = countryTabHost;
        this.head = head;
        this.list = list;
        this.modeSwitch = modeSwitch;
        this.placeholder = placeholder;
        this.progressLoad = progressLoad;
        this.tableHeader = tableHeader;
        this.titleText = titleText;
    }

    /**
     * i is set to each ID just before its lookup. Because a failed check skips the rest of the
     * nest, i still holds the failing ID at the throw. For example, if head is absent, i equals
     * R.id.head, and list through txtTitle are never searched.
     */
    public static InvestingFragmentIpoBinding bind(View rootView) {
        int i = R.id.btnCalendar;
        // A view with this ID but another class fails this cast with ClassCastException rather
        // than reaching the missing-view message.
        InvestingTextView btnCalendar = (InvestingTextView) rootView.findViewById(R.id.btnCalendar);
        if (btnCalendar != null) {
            i = R.id.btnInfo;

            ImageView btnInfo = (ImageView) rootView.findViewById(R.id.btnInfo);
            if (btnInfo != null) {
                i = R.id.containerList;
                FrameLayout containerList = (FrameLayout) rootView.findViewById(R.id.containerList);
                if (containerList != null) {
                    i = R.id.countryTabHost;
                    CustomTabView countryTabHost = (CustomTabView) rootView.findViewById(R.id.countryTabHost);
                    if (countryTabHost != null) {
                        i = R.id.head;
                        ConstraintLayout head = (ConstraintLayout) rootView.findViewById(R.id.head);
                        if (head != null) {
                            i = R.id.list;
                            RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
                            if (list != null) {
                                i = R.id.modeSwitch;
                                SliderBox modeSwitch = (SliderBox) rootView.findViewById(R.id.modeSwitch);
                                if (modeSwitch != null) {
                                    i = R.id.placeholder;
                                    Placeholder placeholder = (Placeholder) rootView.findViewById(R.id.placeholder);
                                    if (placeholder != null) {
                                        i = R.id.progressLoad;
                                        ProgressBar progressLoad = (ProgressBar) rootView.findViewById(R.id.progressLoad);
                                        if (progressLoad != null) {
                                            i = R.id.tableHeader;
                                            InvestingTableHeader tableHeader = (InvestingTableHeader) rootView.findViewById(R.id.tableHeader);
                                            if (tableHeader != null) {
                                                i = R.id.txtTitle;
                                                // Looked up by txtTitle but stored as titleText.
                                                // Renaming the ID in the layout means changing this
                                                // call, not the field.
                                                InvestingTextView titleText = (InvestingTextView) rootView.findViewById(R.id.txtTitle);
                                                if (titleText != null) {
                                                    // Argument order must match the constructor, with
                                                    // btnInfo second. The root cast throws
                                                    // ClassCastException if the root is not a
                                                    // LinearLayout, and that happens only after all
                                                    // children were found.
                                                    return new InvestingFragmentIpoBinding((LinearLayout) rootView, btnCalendar, btnInfo, containerList, countryTabHost, head, list, modeSwitch, placeholder, progressLoad, tableHeader, titleText);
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
        // Reached only when some lookup returned null. getResourceName gives the readable name of
        // i for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
