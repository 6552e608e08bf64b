/*
 * Binds a check-box settings row. The title and the box state come from the item's lambdas each
 * time the row is bound. Taps on the box and on the row both go through the box's checked-change
 * listener. A disabled row is dimmed and ignores taps.
 */
package com.lorrerel.view.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A settings row with a check box (ViewObject.CheckObject): its title, the box showing the item's
 * value; a tap on the row or the box hands the new value to the item's onValueChanged.
 */
public final class CheckDelegate implements AdapterDelegate {
    private final int layoutId;

    public CheckDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The layout must contain the txtTitle and chkField views that Holder looks up.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((Holder) holder).bind((ViewObject.CheckObject) item);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final CheckBox check;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            check = view.findViewById(R.id.chkField);
        }

        void bind(ViewObject.CheckObject item) {
            title.setText(item.getTitle());
            check.setContentDescription(item.getTitle());
            // The old listener is removed first. Otherwise, setting the state on a recycled holder
            // would report the new item's value to the previous item's onValueChanged.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.getValue().invoke());
            boolean enabled = item.getEnabled().invoke();
            check.setEnabled(enabled);
            // A disabled row is shown at half opacity.
            itemView.setAlpha(enabled ? 1.0f : 0.5f);
            check.setOnCheckedChangeListener((box, checked) -> {
                Function1<Boolean, Unit> onChanged = item.getOnValueChanged();
                // With no callback, the box still flips on screen, but no one is told.
                if (onChanged != null) {
                    onChanged.invoke(checked);
                }
            });
            itemView.setOnClickListener(v -> {
                // toggle() fires the checked-change listener above, so a tap on the row reports
                // its value the same way as a tap on the box. When the box is disabled, the tap
                // does nothing.
                if (check.isEnabled()) {
                    check.toggle();
                }
            });
        }
    }
}
