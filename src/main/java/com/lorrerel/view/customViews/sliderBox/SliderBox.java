/*
 * Builds a horizontal row of equal-width text tabs from a list of SliderItem and keeps one index
 * as the selected tab. setItems rebuilds the tabs and carries the old selection, clamped, into the
 * new range. setSelected, the drawable setter and the colour setters all end in refreshTabs, which
 * repaints every tab from that index. A tap goes through select, which updates the selection and
 * then calls the listener with the tab's index.
 */
package com.lorrerel.view.customViews.sliderBox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A segmented switch: one tab per item, one of them selected. Tapping a tab selects it and tells
 * the listener its index. The selected tab (the finger) wears the active tab drawable.
 */
public class SliderBox extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private final List<SliderItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private OnSelectListener onSelectListener;
    /**
     * -1 means no tab is selected; otherwise it is an index into both items and tabs, which
     * setItems keeps the same length.
     */
    private int selected = -1;
    private int activeTabDrawableRes = R.drawable.switcher_round_order_entry_buy;
    private int tint = Color.parseColor("#212121");
    private int disableTextColor = Color.parseColor("#616161");

    public SliderBox(Context context) {
        this(context, null);
    }

    public SliderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void setItems(List<SliderItem> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        // Tabs and child views are rebuilt together, so index i of items, tabs and the children
        // always refer to the same entry.
        this.tabs.clear();
        removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            SliderItem item = this.items.get(i);
            TextView tab = new TextView(getContext());
            tab.setId(item.getId());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            // 8 dp converted to pixels, e.g. 8 × density 2.0 = 16 px on each side.
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setVisibility(item.isVisible() ? VISIBLE : GONE);
            final int index = i;
            // The index is captured per tab, so a tap reports the tab's position in the list, not
            // its item id.
            tab.setOnClickListener(v -> select(index));
            // Zero width with weight 1 splits the row evenly among the tabs that are not GONE.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            this.tabs.add(tab);
        }
        // Keeps the earlier selection when it still fits: -1 becomes 0 for the first non-empty
        // list, a selection of 3 with 2 new items becomes 1, and an empty list gives -1.
        this.selected = this.items.isEmpty() ? -1 : Math.min(Math.max(this.selected, 0), this.items.size() - 1);
        refreshTabs();
    }

    public final List<SliderItem> getItems() {
        return this.items;
    }

    public final List<SliderItem> getAllItems() {
        return this.items;
    }

    public final SliderItem getItem(int index) {
        return this.items.get(index);
    }

    public final SliderItem getItemAt(int index) {
        return getItem(index);
    }

    /** Selects the tab at index without telling the listener; an index outside the tabs clears the selection. */
    public final void setSelected(int index) {
        this.selected = index >= 0 && index < this.items.size() ? index : -1;
        refreshTabs();
    }

    public final int getSelected() {
        return this.selected;
    }

    /**
     * Unlike setSelected, a tap also calls the listener, after the tabs are repainted.
     */
    private void select(int index) {
        setSelected(index);
        if (this.onSelectListener != null) {
            this.onSelectListener.onSelect(index);
        }
    }

    public final void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public final OnSelectListener getOnSelectListener() {
        return this.onSelectListener;
    }

    public final void setActiveTabDrawableRes(int drawableRes) {
        this.activeTabDrawableRes = drawableRes;
        refreshTabs();
    }

    public final void setTextById(int id, String text) {
        for (TextView tab : this.tabs) {
            // Every tab carrying the id is changed; the ids come from SliderItem.getId in
            // setItems.
            if (tab.getId() == id) {
                tab.setText(text);
            }
        }
    }

    /** The selected tab; a detached label when nothing is selected. */
    public final TextView getFingerSlider() {
        // While nothing is selected a new label is made on each call, so changes made to it never
        // reach the row.
        return this.selected >= 0 ? this.tabs.get(this.selected) : new TextView(getContext());
    }

    public final int getTint() {
        return this.tint;
    }

    public final void setTint(int color) {
        this.tint = color;
        refreshTabs();
    }

    public final int getDisableTextColor() {
        return this.disableTextColor;
    }

    public final void setDisableTextColor(int color) {
        this.disableTextColor = color;
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < this.tabs.size(); i++) {
            TextView tab = this.tabs.get(i);
            // selected is either -1 or in range, so at most one tab gets the active drawable and
            // tint.
            boolean active = i == this.selected;
            tab.setSelected(active);
            if (active) {
                tab.setBackgroundResource(this.activeTabDrawableRes);
            } else {
                tab.setBackground(null);
            }
            tab.setTextColor(active ? this.tint : this.disableTextColor);
        }
    }
}
