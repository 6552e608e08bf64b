/*
 * Holds the views of a ConstraintLayout-rooted screen: a ViewPager, two Buttons, and two
 * LinearLayouts from the ids container_control and viewPagerCountDots. bind looks each id up in
 * turn. Only when all five are found does it build the holder around the root cast to
 * ConstraintLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrerel.velocity.R;

public final class FragmentHelpBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button nextButton;

    public final Button skipButton;

    public final LinearLayout controlContainer;

    public final ViewPager introductionPager;

    public final LinearLayout countDotsContainer;

    private FragmentHelpBinding(ConstraintLayout rootView, Button nextButton, Button skipButton, LinearLayout controlContainer, ViewPager introductionPager, LinearLayout countDotsContainer) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.controlContainer = controlContainer;
        this.introductionPager = introductionPager;
        this.countDotsContainer = countDotsContainer;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order btnNext, btnSkip, container_control, pagerIntroduction,
     * viewPagerCountDots, and i is overwritten before each one. Only the first absent id is
     * reported: if both btnSkip and viewPagerCountDots were missing, the message names btnSkip.
     */
    public static FragmentHelpBinding bind(View view) {
        int i = R.id.btnNext;
        Button nextButton = view.findViewById(i);
        if (nextButton != null) {
            Button skipButton;
            i = R.id.btnSkip;
            skipButton = view.findViewById(i);
            if (skipButton != null) {
                LinearLayout controlContainer;
                i = R.id.container_control;
                controlContainer = view.findViewById(i);
                if (controlContainer != null) {
                    i = R.id.pagerIntroduction;
                    ViewPager viewPager = view.findViewById(i);
                    if (viewPager != null) {
                        LinearLayout countDotsContainer;
                        i = R.id.viewPagerCountDots;
                        countDotsContainer = view.findViewById(i);
                        if (countDotsContainer != null) {
                            return new FragmentHelpBinding((ConstraintLayout) view, nextButton, skipButton, controlContainer, viewPager, countDotsContainer);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/name form for the message.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
