/*
 * RecyclerView adapter that draws each AssetItem as a row with a title, a subtitle and a symbol
 * logo, reading from the list it is given. A full bind sets text, view id and colour on both text
 * views and loads the logo. A bind with payload 0 only updates the subtitle text and colour. Item
 * ids come from each item's hashCode, for use with stable ids.
 */
package com.lorrerel.view.main.portfolio.metrics.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.AssetItem;
import com.lorrerel.binding.ItemAssetBinding;
import com.lorrerel.utils.extension.SymbolLogoKt;

import java.util.Collection;
import java.util.List;

public final class AssetsAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given. AssetsFragment passes AssetsPresenter's list, so refills there show up here
     * after a notify.
     */
    private final List<AssetItem> items;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public AssetsAdapter.AssetViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The binding is inflated without attaching it to the parent; RecyclerView attaches the
        // row itself.
        ItemAssetBinding binding = ItemAssetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new AssetsAdapter.AssetViewHolder(binding);
    }

    public void bindItem(AssetsAdapter.AssetViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AssetItem item = this.items.get(position);
        holder.getBinding().title.setText((CharSequence) item.getTitle().getText());
        // View ids are taken from the item rather than the layout, so they change with each bind.
        holder.getBinding().title.setId(item.getTitle().getId());
        holder.getBinding().title.setTextColor(item.getTitle().getColor());
        holder.getBinding().subtitle.setText((CharSequence) item.getSubtitle().getText());
        holder.getBinding().subtitle.setId(item.getSubtitle().getId());
        holder.getBinding().subtitle.setTextColor(item.getSubtitle().getColor());
        ImageView logo = holder.getBinding().symbolLogo;
        Intrinsics.checkNotNullExpressionValue(logo, "binding.imgSymbolLogo");
        // Loads the logo for the item's symbol, or a placeholder image.
        SymbolLogoKt.loadSymbolLogoOrPlaceholder(logo, item.getSymbol());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, an item's id is its hashCode, so items with the same hash share an
        // id.
        return (long) this.items.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((AssetsAdapter.AssetViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.bindItemWithPayloads((AssetsAdapter.AssetViewHolder) holder, position, payloads);
    }

    public AssetsAdapter(List<AssetItem> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    /**
     * With empty payloads, the base method runs, and RecyclerView's default then calls the
     * two-argument onBindViewHolder, which does a full bindItem. With a non-empty list, only a
     * first payload equal to 0 causes any rebinding; any other payload leaves the row as it was.
     */
    public void bindItemWithPayloads(AssetsAdapter.AssetViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (!((Collection) payloads).isEmpty()) {
            // Payload 0 means that only the subtitle has changed.
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                AssetItem item = this.items.get(position);
                holder.getBinding().subtitle.setText((CharSequence) item.getSubtitle().getText());
                holder.getBinding().subtitle.setTextColor(item.getSubtitle().getColor());
            }
        } else {
            super.onBindViewHolder((RecyclerView.ViewHolder) holder, position, payloads);
        }

    }

    /**
     * Holds the row binding so that binds reach its views without lookups.
     */
    public final class AssetViewHolder extends RecyclerView.ViewHolder {
        private final ItemAssetBinding binding;

        public final ItemAssetBinding getBinding() {
            return this.binding;
        }

        public AssetViewHolder(ItemAssetBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
