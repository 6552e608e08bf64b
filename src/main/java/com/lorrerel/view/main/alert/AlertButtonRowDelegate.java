/*
 * Binds the three button kinds of ViewObject into one row layout. The holder keeps the last bound
 * item, so the single click listener set at creation always runs the current item's onPress.
 * Values are read from the item's functions at each bind, so a rebind shows fresh values. A title
 * colour is applied only for ButtonObject.
 */
package com.lorrerel.view.main.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

/**
 * Adapter delegate for the alert form's button rows (ButtonObject, ButtonWithInfoObject,
 * ButtonOEWithInfoObject): the title and the value the item reads at bind time, and a tap runs the
 * item's onPress. The layout must contain txtTitle, listValue and container; btnInfo is not used.
 */
public final class AlertButtonRowDelegate implements AdapterDelegate {
    /**
     * The row layout to inflate, given by the adapter for its view type.
     */
    private final int layoutId;

    public AlertButtonRowDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ButtonRowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((ButtonRowHolder) holder).bind((ViewObject<?>) item);
    }

    static final class ButtonRowHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView valueView;
        private final View container;
        /**
         * Replaced on each bind. A click before the first bind does nothing.
         */
        private ViewObject<?> item;

        ButtonRowHolder(View view) {
            super(view);
            // These ids must exist in the layout (see the class comment); a missing one leaves its
            // field null and bind then fails.
            titleView = view.findViewById(R.id.txtTitle);
            valueView = view.findViewById(R.id.listValue);
            container = view.findViewById(R.id.container);
            // The info button, if the layout has one, is hidden for good.
            View info = view.findViewById(R.id.btnInfo);
            if (info != null) {
                info.setVisibility(View.GONE);
            }
            view.setOnClickListener(v -> {
                if (item != null) {
                    item.getOnPress().invoke();
                }
            });
        }

        void bind(ViewObject<?> row) {
            item = row;
            String title;
            Function0<Integer> titleColor;
            String value;
            // Any row that is neither of the first two kinds is cast to ButtonOEWithInfoObject.
            // The adapter sends only these three kinds here.
            if (row instanceof ViewObject.ButtonObject) {
                ViewObject.ButtonObject button = (ViewObject.ButtonObject) row;
                title = button.getTitle();
                // Only ButtonObject carries a title colour; for the other kinds the view's colour
                // is left as it is.
                titleColor = button.getTitleColor();
                value = button.getValue().invoke();
            } else if (row instanceof ViewObject.ButtonWithInfoObject) {
                ViewObject.ButtonWithInfoObject button = (ViewObject.ButtonWithInfoObject) row;
                title = button.getTitle();
                titleColor = null;
                value = button.getValue().invoke();
            } else {
                ViewObject.ButtonOEWithInfoObject button = (ViewObject.ButtonOEWithInfoObject) row;
                title = button.getTitle();
                titleColor = null;
                String info = button.getValueInfo().invoke();
                // For value "1.2345" with an empty info, the row reads "1.2345"; with info "pips"
                // it reads "1.2345 pips".
                value = info.isEmpty() ? button.getValue().invoke() : button.getValue().invoke() + " " + info;
            }
            titleView.setText(title);
            if (titleColor != null) {
                titleView.setTextColor(titleColor.invoke());
            }
            valueView.setText(value);
            // Gives the container the item's own id on every bind.
            container.setId(row.getId());
        }
    }
}
