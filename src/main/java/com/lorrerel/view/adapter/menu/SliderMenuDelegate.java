package com.lorrerel.view.adapter.menu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

import java.util.List;

/**
 * Shows a selection entry of a menu (the "Active trading | Investing" switch) as a slider: one tab
 * per item, its default item selected. Choosing another tab hands that item to the entry's onChange.
 */
public final class SliderMenuDelegate implements AdapterDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SliderBox slider = new SliderBox(parent.getContext());
        // across a phone's menu strip the slider takes its tabs' width and the strip's height; down a list, the list's width
        slider.setLayoutParams(StaticMenuDelegate.across(parent)
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(slider) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SliderBox slider = (SliderBox) holder.itemView;
        MenuEntry.SelectionEntry entry = (MenuEntry.SelectionEntry) item;
        List<SliderItem> items = entry.getItems().invoke();
        slider.setItems(items);
        int selected = entry.getDefaultItem().invoke().getId();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == selected) {
                slider.setSelected(i);
            }
        }
        slider.setOnSelectListener(index -> entry.getOnChange().invoke(items.get(index)));
    }
}
