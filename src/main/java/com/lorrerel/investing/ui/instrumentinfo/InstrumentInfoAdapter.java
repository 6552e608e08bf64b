package com.lorrerel.investing.ui.instrumentinfo;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the instrument info screen, one row each; a row is the container its section's
 * panel is shown in, through the screen's child fragment manager.
 */
public final class InstrumentInfoAdapter extends RecyclerView.Adapter<InstrumentInfoAdapter.SectionHolder> {
    private final FragmentManager fragmentManager;
    private final List<InstrumentInfoFragmentObject> items = new ArrayList<>();

    public InstrumentInfoAdapter(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionHolder(container);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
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
