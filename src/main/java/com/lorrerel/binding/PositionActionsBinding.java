/*
 * Binds a position-actions layout rooted at a LinearLayout to four CustomAlertButton actions
 * (close, exercise, modify, sell) and a RecyclerView of open positions. bind checks the four
 * buttons first and the list last. It throws a NullPointerException naming the first missing ID.
 * The root view is stored twice, as the root and as containerLayout.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;

public final class PositionActionsBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final CustomAlertButton closeButton;
    public final CustomAlertButton exerciseButton;
    public final CustomAlertButton modifyButton;
    public final CustomAlertButton sellButton;
    public final LinearLayout containerLayout;
    /**
     * Bound from R.id.openList; bind attaches no adapter or layout manager to it.
     */
    public final RecyclerView openPositionList;

    private PositionActionsBinding(LinearLayout rootLayout, CustomAlertButton closeButton, CustomAlertButton exerciseButton, CustomAlertButton modifyButton, CustomAlertButton sellButton, LinearLayout containerLayout, RecyclerView openPositionList) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.exerciseButton = exerciseButton;
        this.modifyButton = modifyButton;
        this.sellButton = sellButton;
        this.containerLayout = containerLayout;
        this.openPositionList = openPositionList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * findViewById searches rootView and its descendants, so the buttons may be nested inside
     * other containers of the layout.
     */
    public static PositionActionsBinding bind(View rootView) {
        int id = R.id.btnClose;
        CustomAlertButton closeButton = rootView.findViewById(id);
        if (closeButton != null) {
            id = R.id.btnExercise;
            CustomAlertButton exerciseButton = rootView.findViewById(id);
            if (exerciseButton != null) {
                id = R.id.btnModify;
                CustomAlertButton modifyButton = rootView.findViewById(id);
                if (modifyButton != null) {
                    id = R.id.btnSell;
                    CustomAlertButton sellButton = rootView.findViewById(id);
                    if (sellButton != null) {
                        // The cast happens after the four button lookups but before openList, so a
                        // non-LinearLayout root with all buttons present throws ClassCastException
                        // and openList is never checked.
                        LinearLayout containerLayout = (LinearLayout) rootView;
                        id = R.id.openList;
                        RecyclerView openPositionList = rootView.findViewById(id);
                        if (openPositionList != null) {
                            return new PositionActionsBinding((LinearLayout) rootView, closeButton, exerciseButton, modifyButton, sellButton, containerLayout, openPositionList);
                        }
                    }
                }
            }
        }
        // Depending on where the chain stopped, id holds btnClose, btnExercise, btnModify, btnSell
        // or openList, and that ID's resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
