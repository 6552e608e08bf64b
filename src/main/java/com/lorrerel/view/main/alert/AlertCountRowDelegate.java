package com.lorrerel.view.main.alert;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

/**
 * Adapter delegate for the alert form's count row (AlertOperationPresenter.AlertCountObject): the
 * number of the account's alerts of the chosen importance. The layout must contain txtTitle.
 */
public final class AlertCountRowDelegate implements AdapterDelegate {
    private final int layoutId;

    public AlertCountRowDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Integer count = ((AlertOperationPresenter.AlertCountObject) item).getValue();
        ((TextView) holder.itemView.findViewById(R.id.txtTitle)).setText(count == null ? "" : String.valueOf(count));
    }
}
