/*
 * Tracks which list rows are selected and marks a selected row by swapping the row view's
 * background. It stores views and states per position for SwipeStateHelper but replaces open and
 * toggle with selection rules. With singleSelection set, opening a row first closes every other
 * row, and toggling an already selected row leaves it selected.
 */
package com.lorrerel.utils.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorrerel.utils.enums.ItemAction;
import com.lorrerel.velocity.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SelectedSwipeState implements SwipeStateStore
{
    private Map<Integer, View> views = new LinkedHashMap<Integer, View>();
    private Map<Integer, ItemAction> states = new LinkedHashMap<Integer, ItemAction>();
    private boolean enabled;
    private boolean singleSelection;

    /** At most one row is selected at a time. */
    @Override
    public void setSingleSelection(boolean singleSelection)
    {
        this.singleSelection = singleSelection;
    }

    public boolean isSingleSelection()
    {
        return singleSelection;
    }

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
    public void close(int position)
    {
        SwipeStateHelper.close(this, position);
    }

    @Override
    public void open(int position)
    {
        // closeOthers with a null view skips the open-count test, so every other state becomes
        // closed and every attached view collapses, this row's included, until
        // SwipeStateHelper.open expands it again.
        if (singleSelection)
        {
            this.closeOthers(position, null);
        }
        SwipeStateHelper.open(this, position);
    }

    @Override
    public void toggle(int position)
    {
        // A closed row opens and an open row stays as it is. A never-attached position has no
        // state, so its neighbours are closed and collapsed but the row itself is not marked.
        ItemAction state = getStates().get(position);
        if(state == ItemAction.STATE_CLOSE)
        {
            open(position);
        }
        else if(state == null)
        {
            this.closeOthers(position, null);
        }
    }

    @Override
    public void attachView(View view, int position)
    {
        SwipeStateHelper.attachView(this, view, position);
    }

    @Override
    public void expand(View mainContainer)
    {
        // The whole row view gets the selected drawable, and collapse resets it to transparent.
        Drawable backgroundOpen = mainContainer.getContext().getResources().getDrawable(R.drawable.list_item_backgroung_selected, null);
        mainContainer.setBackground(backgroundOpen);
    }

    @Override
    public void collapse(View mainContainer)
    {
        mainContainer.setBackgroundResource(R.color.transparent);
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

    /**
     * Drops both the view and the state for one position, so a later attachView treats it as new
     * and closed.
     */
    public void removeState(int position)
    {
        SwipeStateHelper.removeState(this, position);
    }
}
