package com.lorrerel.investing.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lorrerel.binding.InvestingElementInstrumentBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.enums.InstrumentType;

/**
 * The investing UI's instrument-type tabs: one tab per type with its name and count, and a
 * listener told which type the user picked.
 */
public class InvestingInstrumentGroupView extends TabLayout {

    public interface OnInstrumentGroupListener {
        void onInstrumentSelected(InstrumentType type);
    }

    private OnInstrumentGroupListener listener;
    private boolean notifying = true;
    private int activeTabColor = android.graphics.Color.BLACK;
    private int normalTabColor = android.graphics.Color.GRAY;

    public InvestingInstrumentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (notifying && listener != null && tab.getTag() instanceof InstrumentType) {
                    listener.onInstrumentSelected((InstrumentType) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public final void clearTabs() {
        removeAllTabs();
    }

    /** Adds the tab of a type, or updates its count; a count of 0 shows the name alone. */
    public final void setTabCount(InstrumentType type, int count) {
        String name = ResourceStrings.instance.getString(type.getNameID());
        String text = count > 0 ? name + " (" + count + ")" : name;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getTag() == type && tab.getCustomView() != null) {
                InvestingElementInstrumentBinding.bind(tab.getCustomView()).instrumentText.setText(text);
                return;
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(com.lorrerel.velocity.R.layout.investing_element_instrument, null);
        InvestingElementInstrumentBinding binding = InvestingElementInstrumentBinding.bind(view);
        binding.instrumentText.setText(text);
        binding.instrumentText.setTextColor(getTabTextColors());
        binding.instrumentTypeText.setText(ResourceStrings.instance.getString(type.getShortNameResId()));
        binding.instrumentTypeText.setVisibility(type == InstrumentType.ALL ? GONE : VISIBLE);
        addTab(newTab().setTag(type).setCustomView(view), false);
    }

    /** Selects the tab of a type; the listener is told only when notify is true. */
    public final void setSelectedType(InstrumentType type, boolean notify) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getTag() == type) {
                this.notifying = notify;
                tab.select();
                this.notifying = true;
                return;
            }
        }
    }

    /** The selected tab's text and indicator colour. */
    public final void setActiveTabColor(int color) {
        activeTabColor = color;
        setSelectedTabIndicatorColor(color);
        applyTabColors();
    }

    /** The text colour of the tabs not selected. */
    public final void setNormalTabColor(int color) {
        normalTabColor = color;
        applyTabColors();
    }

    /** The tabs' own views follow the selected state with the same two colours. */
    private void applyTabColors() {
        setTabTextColors(normalTabColor, activeTabColor);
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                InvestingElementInstrumentBinding.bind(tab.getCustomView()).instrumentText.setTextColor(getTabTextColors());
            }
        }
    }

    public final void setOnInstrumentGroupListener(OnInstrumentGroupListener listener) {
        this.listener = listener;
    }
}
