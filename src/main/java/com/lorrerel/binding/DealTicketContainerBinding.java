/*
 * Holds typed references to seven child views of a root ConstraintLayout so callers can reach them
 * without repeated lookups. The static bind method is the only way to build an instance. It looks
 * up each id under the given view in a fixed order, and either returns a binding with every field
 * set or throws, so no field of a returned object is null.
 */
package com.lorrerel.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrerel.velocity.R;

public final class DealTicketContainerBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, which getRoot hands back.
     */
    private final ConstraintLayout rootView;

    public final ImageButton btnLeft;

    public final ImageButton btnRight;

    public final CheckBox chkShowNextTime;

    public final Group groupCheckBox;

    public final View line;

    /**
     * Filled from the id lstDealTicketContainer, not from an id matching this field's name.
     */
    public final RecyclerView dealTicketContainer;

    public final TextView countView;

    private DealTicketContainerBinding(ConstraintLayout rootView, ImageButton btnLeft, ImageButton btnRight, CheckBox chkShowNextTime, Group groupCheckBox, View line, RecyclerView dealTicketContainer, TextView countView) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.chkShowNextTime = chkShowNextTime;
        this.groupCheckBox = groupCheckBox;
        this.line = line;
        this.dealTicketContainer = dealTicketContainer;
        this.countView = countView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DealTicketContainerBinding bind(View view) {
        // i always holds the id being looked up, so a failed check can name exactly that view.
        // Checking stops at the first missing id: if btnRight is absent, i is R.id.btnRight and
        // later ids are never searched.
        int i = R.id.btnLeft;
        ImageButton btnLeft = view.findViewById(i);
        if (btnLeft != null) {
            i = R.id.btnRight;
            ImageButton btnRight = view.findViewById(i);
            if (btnRight != null) {
                i = R.id.chkShowNextTime;
                CheckBox chkShowNextTime = view.findViewById(i);
                if (chkShowNextTime != null) {
                    i = R.id.groupCheckBox;
                    Group groupCheckBox = view.findViewById(i);
                    if (groupCheckBox != null) {
                        i = R.id.line;
                        View line = view.findViewById(i);
                        if (line != null) {
                            i = R.id.lstDealTicketContainer;
                            RecyclerView dealTicketContainer = view.findViewById(i);
                            if (dealTicketContainer != null) {
                                i = R.id.txtCount;
                                TextView countView = view.findViewById(i);
                                if (countView != null) {
                                    // The cast throws ClassCastException if the bound view is not
                                    // a ConstraintLayout, even when all seven children were found.
                                    return new DealTicketContainerBinding((ConstraintLayout) view, btnLeft, btnRight, chkShowNextTime, groupCheckBox, line, dealTicketContainer, countView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message carries the resource name of
        // the failing id.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
