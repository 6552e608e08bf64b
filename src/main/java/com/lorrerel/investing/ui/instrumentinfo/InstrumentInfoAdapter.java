package com.lorrerel.investing.ui.instrumentinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the instrument info screen, one row each; a row is the container its section's
 * panel is shown in, through the screen's child fragment manager. Each section has a row of its
 * own (its position is its view type), kept while the screen lives, so its panel is made once.
 */
public final class InstrumentInfoAdapter extends RecyclerView.Adapter<InstrumentInfoAdapter.SectionHolder> {
    private final FragmentManager fragmentManager;
    private final List<InstrumentInfoFragmentObject> items = new ArrayList<>();
    private final List<QuoteField> quoteFields = new ArrayList<>();

    public InstrumentInfoAdapter(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
    }

    /** The sections to show, and the screen's quote fields for a section that shows them. */
    public final void setItems(List<? extends InstrumentInfoFragmentObject> items, List<? extends QuoteField> quoteFields) {
        this.items.clear();
        this.items.addAll(items);
        this.quoteFields.clear();
        this.quoteFields.addAll(quoteFields);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SectionHolder holder = new SectionHolder(container);
        holder.setIsRecyclable(false);
        return holder;
    }

    /** The panel goes in once the row is in the list, where the fragment manager finds its container. */
    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        String tag = "InstrumentInfoSection" + position;
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown == null || shown.getId() != holder.itemView.getId()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (shown != null) {
                transaction.remove(shown);
            }
            transaction.add(holder.itemView.getId(), items.get(position).createFragment(quoteFields), tag).commitAllowingStateLoss();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(FrameLayout container) {
            super(container);
        }
    }
}
