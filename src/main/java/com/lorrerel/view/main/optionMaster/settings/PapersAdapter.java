package com.lorrerel.view.main.optionMaster.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.view.main.optionMaster.OptionMasterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The legs of ActiveTradingSettingDialog: one two-line row per leg, its title over its quantity;
 * a tapped row goes to onItemClick. Ids are the items' indexes, so they stay stable.
 */
public final class PapersAdapter extends RecyclerView.Adapter<PapersAdapter.ViewHolder> {
    private final List<OptionMasterItem> items = new ArrayList<>();
    private final Function1<OptionMasterItem, Unit> onItemClick;

    /** The rows open no child dialogs, so the fragment manager is not kept. */
    public PapersAdapter(FragmentManager fragmentManager, Function1<OptionMasterItem, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void setItems(List<? extends OptionMasterItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** Rebinds every row, as the legs' prices and quantities change in place. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OptionMasterItem item = this.items.get(position);
        holder.title.setText(item.getTitle());
        holder.quantity.setText(item.getQuantityText());
        holder.itemView.setOnClickListener(view -> onItemClick.invoke(item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).getIndex();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView quantity;

        ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(android.R.id.text1);
            this.quantity = view.findViewById(android.R.id.text2);
        }
    }
}
