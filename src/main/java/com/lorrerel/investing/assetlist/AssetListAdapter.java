/*
 * Adapts Asset rows for a RecyclerView list in which each row is a swipe-reveal layout with sell
 * and info buttons behind a tappable container. onCreateViewHolder inflates the row and wires
 * three click listeners. Each listener closes the row's swipe layout and then reports a Pair of an
 * option code and the row's Asset to onItemClick. A full bind fills the symbol, description,
 * quantity and value text through the shared AssetValueFormatter, and registers the swipe layout
 * with the SwipeBinderHelper under the Asset's hashCode as a string. A payload bind redraws only
 * the buttons, quantity and value, and the click handlers close rows by that same hashCode key.
 */
package com.lorrerel.investing.assetlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.AssetElementBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.symbolinfo.AssetField;
import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.AssetSwipeBinder;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.List;

public final class AssetListAdapter
extends AssetSwipeBinder implements AdapterDelegate {
    /**
     * Builds every OrderField cell shown in a row. When it returns null for a field, the matching
     * text view keeps whatever an earlier bind of a recycled holder put there.
     */
    private final AssetValueFormatter assetInfoMaker;
    private final SwipeBinderHelper binderHelper;
    /**
     * Receives (option code, Asset) pairs. The codes are 0 for a row tap, 1 for the sell button
     * and 2 for the info button, as wired in onCreateViewHolder.
     */
    private final Function1<Pair<Integer, Asset>, Unit> onItemClick;

    public AssetListAdapter(AssetValueFormatter assetInfoMaker, SwipeBinderHelper binderHelper, Function1<? super Pair<Integer, Asset>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(assetInfoMaker, "assetInfoMaker");
        Intrinsics.checkNotNullParameter(binderHelper, "binderHelper");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.assetInfoMaker = assetInfoMaker;
        this.binderHelper = binderHelper;
        this.onItemClick = (Function1<Pair<Integer, Asset>, Unit>) (Function1) onItemClick;
        // Open-only-one mode is switched on once here, before any row is bound through the helper.
        binderHelper.setOpenOnlyOne(true);
    }

    public static final /* synthetic */ AssetValueFormatter access$getAssetInfoMaker$p(AssetListAdapter assetListAdapter) {
        return assetListAdapter.assetInfoMaker;
    }

    /**
     * Sell-button handler. It closes the row first, using the same hashCode string key that
     * bindViewHolder registered, and then reports option 1. getItem throws if the holder was never
     * bound.
     */
    private static final void onOptionOneClick(AssetListAdapter assetListAdapter, AssetViewHolder assetViewHolder, View view) {
        Intrinsics.checkNotNullParameter(assetListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(assetViewHolder, "$this_apply");
        assetListAdapter.binderHelper.closeLayout(String.valueOf(assetViewHolder.getItem().hashCode()));
        assetListAdapter.onItemClick.invoke(new Pair<>(1, assetViewHolder.getItem()));
    }

    /**
     * Row-tap handler reporting option 0, with the same close-then-report order as the sell and
     * info handlers.
     */
    private static final void onOptionZeroClick(AssetListAdapter assetListAdapter, AssetViewHolder assetViewHolder, View view) {
        Intrinsics.checkNotNullParameter(assetListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(assetViewHolder, "$this_apply");
        assetListAdapter.binderHelper.closeLayout(String.valueOf(assetViewHolder.getItem().hashCode()));
        assetListAdapter.onItemClick.invoke(new Pair<>(0, assetViewHolder.getItem()));
    }

    /**
     * Info-button handler reporting option 2.
     */
    private static final void onOptionTwoClick(AssetListAdapter assetListAdapter, AssetViewHolder assetViewHolder, View view) {
        Intrinsics.checkNotNullParameter(assetListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(assetViewHolder, "$this_apply");
        assetListAdapter.binderHelper.closeLayout(String.valueOf(assetViewHolder.getItem().hashCode()));
        assetListAdapter.onItemClick.invoke(new Pair<>(2, assetViewHolder.getItem()));
    }

    /**
     * Listeners are attached once per holder and read the item through getItem at click time, so a
     * recycled holder reports whichever Asset it was last fully bound to.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        AssetElementBinding binding = AssetElementBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        AssetViewHolder holder = new AssetViewHolder(binding);
        holder.getBinding().btnSwipeSell.setOnClickListener(view -> onOptionOneClick(this, holder, view));
        holder.getBinding().container.setOnClickListener(view -> onOptionZeroClick(this, holder, view));
        holder.getBinding().btnSwipeInfo.setOnClickListener(view -> onOptionTwoClick(this, holder, view));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder v) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, v);
    }

    /**
     * A full bind stores the item, draws every cell and keys the swipe layout. The key must equal
     * the one the click handlers pass to closeLayout, or a tap would leave the row open.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        AssetViewHolder holder = (AssetViewHolder) viewHolder;
        holder.bind((Asset) item);
        SwipeBinderHelper swipeBinderHelper = this.binderHelper;
        SwipeRevealLayout swipeLayout = holder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeLayout, "holder.binding.swipeLayout");
        // Two Assets with equal hash codes get the same key string and so share one swipe state in
        // the helper.
        swipeBinderHelper.bind(swipeLayout, String.valueOf(item.hashCode()));
    }

    /**
     * Payload contents are not inspected; only the asset buttons, quantity and value are redrawn.
     * setItem is not called here and the swipe key is not rebound, so getItem and closeLayout keep
     * using the Asset from the last full bind.
     */
    @Override
    public void bindViewHolderWithPayloads(RecyclerView.ViewHolder viewHolder, Object item, List<Object> list) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        ((AssetViewHolder) viewHolder).bindQuantities((Asset) item);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder v) {
        AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, v);
    }

    /**
     * Holds the inflated row binding and the Asset it shows. item stays unset until the first
     * bind.
     */
    public final class AssetViewHolder
    extends RecyclerView.ViewHolder {
        private final AssetElementBinding binding;
        public Asset item;

        public AssetViewHolder(AssetElementBinding assetElementBinding) {
            super((View) assetElementBinding.getRoot());
            Intrinsics.checkNotNullParameter(assetElementBinding, "binding");
            this.binding = assetElementBinding;
        }

        public final void bind(Asset asset) {
            Intrinsics.checkNotNullParameter(asset, "item");
            this.setItem(asset);
            // For the symbol cell, the text, the view id (replaced by the cell's id), the primary
            // text colour from the theme and the logo are all applied together, and none of them
            // changes when the formatter returns null.
            OrderField symbolCell = access$getAssetInfoMaker$p(AssetListAdapter.this).buildCell(AssetField.DEF_SYMBOL, asset);
            if (symbolCell != null) {
                this.binding.txtField0.setText((CharSequence) symbolCell.getText());
                this.binding.txtField0.setId(symbolCell.getId());
                InvestingTextView symbolText = this.binding.txtField0;
                Context context = this.binding.txtField0.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.txtField0.context");
                symbolText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary_text, null, false, 6, null));
                ImageView logoImage = this.binding.imgLogo;
                Intrinsics.checkNotNullExpressionValue(logoImage, "binding.imgLogo");
                SymbolLogoKt.loadSymbolLogo(logoImage, asset.getSymbolInfo());
            }
            OrderField descriptionCell = access$getAssetInfoMaker$p(AssetListAdapter.this).buildCell(AssetField.DESCRIPTION, asset);
            // The description view's visibility follows the cell text. An empty text has length 0
            // and gives GONE, and the view becomes VISIBLE again on a later bind with non-empty
            // text.
            if (descriptionCell != null) {
                this.binding.txtField1.setText((CharSequence) descriptionCell.getText());
                InvestingTextView descriptionText = this.binding.txtField1;
                Intrinsics.checkNotNullExpressionValue(descriptionText, "binding.txtField1");
                ((View) descriptionText).setVisibility(((CharSequence) descriptionCell.getText()).length() > 0 ? View.VISIBLE : View.GONE);
                this.binding.txtField1.setId(descriptionCell.getId());
                InvestingTextView descriptionColorText = this.binding.txtField1;
                // The colour is resolved through txtField0's context, which is the same row
                // context as txtField1's.
                Context context = this.binding.txtField0.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.txtField0.context");
                descriptionColorText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_secondary_text, null, false, 6, null));
            }
            // Quantity and value drawing is shared with the payload path, so both kinds of bind
            // render them the same way.
            this.bindQuantities(asset);
        }

        /**
         * Re-runs bindAssetButtons on the swipe layout on every call, then fills the SOD_QTY and
         * CURRENT_VALUE_FOR_SELL cells. It takes the Asset as a parameter and does not store it.
         */
        public final void bindQuantities(Asset asset) {
            Intrinsics.checkNotNullParameter(asset, "item");
            AssetListAdapter adapter = AssetListAdapter.this;
            SwipeRevealLayout swipeLayout = this.binding.swipeLayout;
            Intrinsics.checkNotNullExpressionValue(swipeLayout, "binding.swipeLayout");
            adapter.bindAssetButtons((View) swipeLayout, asset);
            OrderField quantityCell = access$getAssetInfoMaker$p(AssetListAdapter.this).buildCell(AssetField.SOD_QTY, asset);
            if (quantityCell != null) {
                this.binding.txtField2.setText((CharSequence) quantityCell.getText());
                this.binding.txtField2.setId(quantityCell.getId());
                InvestingTextView quantityText = this.binding.txtField2;
                Context context = this.binding.txtField0.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.txtField0.context");
                quantityText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary_text, null, false, 6, null));
            }
            OrderField valueCell = access$getAssetInfoMaker$p(AssetListAdapter.this).buildCell(AssetField.CURRENT_VALUE_FOR_SELL, asset);
            if (valueCell != null) {
                this.binding.txtField3.setText((CharSequence) valueCell.getText());
                this.binding.txtField3.setId(valueCell.getId());
                // Unlike the other cells, the value colour comes from the cell itself rather than
                // from a theme attribute.
                this.binding.txtField3.setTextColor(valueCell.getColor());
            }
        }

        public final AssetElementBinding getBinding() {
            return this.binding;
        }

        /**
         * Throws the Kotlin uninitialized-property exception if called before bind has set the
         * item. The trailing return null is never reached.
         */
        public final Asset getItem() {
            Asset asset = this.item;
            if (asset != null) {
                return asset;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void setItem(Asset asset) {
            Intrinsics.checkNotNullParameter(asset, "<set-?>");
            this.item = asset;
        }
    }

}
