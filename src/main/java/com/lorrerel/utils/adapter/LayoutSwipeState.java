/*
 * Keeps per-row open/closed state for a list whose rows open by showing an extra panel. State
 * changes go through SwipeStateHelper, which calls back into expand and collapse here to restyle
 * the row's container and show or hide its layoutBox. The views and states maps are keyed by
 * adapter position and are read and written directly by the helper, so this class supplies the
 * storage and the visual change.
 */
package com.lorrerel.utils.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrerel.utils.enums.ItemAction;
import com.lorrerel.velocity.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LayoutSwipeState implements SwipeStateStore
{
    /**
     * Maps each position to the row view bound there; attachView moves a recycled view to its new
     * key. LinkedHashMap keeps insertion order, which is the order closeOthers walks states and
     * collapses views.
     */
    private Map<Integer, View> views = new LinkedHashMap<Integer, View>();
    private Map<Integer, ItemAction> states = new LinkedHashMap<Integer, ItemAction>();
    /**
     * When true, SwipeStateHelper.open also runs closeOthers after opening a row.
     */
    private boolean enabled;

    @Override
    public Map<Integer, View> getViews()
    {
        return views;
    }

    @Override
    public Map<Integer, ItemAction> getStates()
    {
        return states;
    }

    @Override
    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public boolean isSwipeEnabled()
    {
        return SwipeStateHelper.isSwipeEnabled(this);
    }

    @Override
    public boolean isOpen(int position)
    {
        return SwipeStateHelper.isOpen(this, position);
    }

    @Override
    public void open(int position)
    {
        SwipeStateHelper.open(this, position);
    }

    @Override
    public void close(int position)
    {
        SwipeStateHelper.close(this, position);
    }

    /** Opening an expanded row already closes the others (SwipeStateHelper.open). */
    @Override
    public void setSingleSelection(boolean value)
    {
    }

    @Override
    public void toggle(int position)
    {
        SwipeStateHelper.toggle(this, position);
    }

    @Override
    public void attachView(View view, int position)
    {
        SwipeStateHelper.attachView(this, view, position);
    }

    @Override
    public void expand(View mainContainer)
    {
        // Both child lookups tolerate a missing view, so expand also works on layouts without
        // container or layoutBox.
        Drawable backgroundOpen = mainContainer.getContext().getResources().getDrawable(R.drawable.list_item_background_open, null);
        LinearLayout container = mainContainer.findViewById(R.id.container);
        if(container != null) container.setBackground(backgroundOpen);

        LinearLayout layoutBox = mainContainer.findViewById(R.id.layoutBox);
        if(layoutBox != null) layoutBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapse(View mainContainer)
    {
        // Undoes expand by hiding the panel with GONE and resetting the container background to
        // transparent.
        LinearLayout layoutBox = mainContainer.findViewById(R.id.layoutBox);
        if(layoutBox != null) layoutBox.setVisibility(View.GONE);

        LinearLayout container = mainContainer.findViewById(R.id.container);
        if(container != null) container.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void closeOthers(int exceptPosition, View exceptView)
    {
        SwipeStateHelper.closeOthers(this, exceptPosition, exceptView);
    }

    @Override
    public void clearAll()
    {
        SwipeStateHelper.clearAll(this);
    }
}
