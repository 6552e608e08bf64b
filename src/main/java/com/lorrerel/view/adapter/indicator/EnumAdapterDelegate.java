/*
 * Shows an indicator setting that is a choice from a fixed list of strings, as one delegate of a
 * delegating RecyclerView adapter. The bound EnumValue holds both the list and the selected index.
 * bind shows the entry at that index and wires a click that opens an item-list dialog through
 * DialogManager. In that dialog the same list serves as both titles and values, and picking an
 * entry writes its index back into the item and its text into the row. The row and the dialog
 * share no state except the item itself.
 */
package com.lorrerel.view.adapter.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IndicatorEnumListBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue;

import java.util.Collection;
import java.util.List;

public final class EnumAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false; RecyclerView attaches the row view.
        Intrinsics.checkNotNullParameter(parent, "parent");
        IndicatorEnumListBinding binding = IndicatorEnumListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return (RecyclerView.ViewHolder)new EnumAdapterDelegate.EnumViewHolder(binding);
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The item must be an EnumValue; the cast below throws ClassCastException for any other
        // type.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((EnumAdapterDelegate.EnumViewHolder)holder).bind((EnumValue)item);
    }

    /**
     * Payloads are ignored; a partial rebind repeats the full bind.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((EnumAdapterDelegate.EnumViewHolder)holder).bind((EnumValue)item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class EnumViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorEnumListBinding binding;

        public EnumViewHolder(IndicatorEnumListBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final IndicatorEnumListBinding getBinding() {
            return this.binding;
        }

        // Shows the item's list entries; the picked entry becomes the item's value and the shown text
        private static final void showChoiceDialog(EnumValue enumValue, final EnumAdapterDelegate.EnumViewHolder enumViewHolder, View it) {
            Intrinsics.checkNotNullParameter(enumValue, "$item");
            Intrinsics.checkNotNullParameter(enumViewHolder, "this$0");
            // The dialog is configured through callbacks that read the item each time they run,
            // not values copied at click time.
            DialogManager.instance.showItemListDialog((Function1) (new Function1<ItemListDialog<String>, Unit>() {
                @Override
                public final Unit invoke(ItemListDialog<String> dialog) {
                    Intrinsics.checkNotNullParameter(dialog, "$this$createChoiceItem");
                    dialog.setSelected((Function1) (new Function1<PopupDialog, String>() {
                        @Override
                        public final String invoke(PopupDialog popupDialog) {
                            Intrinsics.checkNotNullParameter(popupDialog, "$this$itemDefault");
                            // The pre-selected entry is the list element at the item's current
                            // index, e.g. index 1 in ["Open", "Close"] selects "Close".
                            return enumValue.getListItem().get(enumValue.getValue());
                        }
                    }));
                    dialog.setTitles((Function1) (new Function1<PopupDialog, List<? extends String>>() {
                        @Override
                        public final List<String> invoke(PopupDialog popupDialog) {
                            Intrinsics.checkNotNullParameter(popupDialog, "$this$itemsTitle");
                            // Titles and values come from the same list, so the string reported on
                            // selection is also the text the user saw.
                            return enumValue.getListItem();
                        }
                    }));
                    dialog.setItems((Function1) (new Function1<PopupDialog, List<? extends String>>() {
                        @Override
                        public final List<String> invoke(PopupDialog popupDialog) {
                            Intrinsics.checkNotNullParameter(popupDialog, "$this$itemsValue");
                            // Must return the same list as the titles so the selected string can
                            // be found in it by indexOf below.
                            return enumValue.getListItem();
                        }
                    }));
                    dialog.setOnItemSelected((Function1) (new Function1<String, Unit>() {
                        @Override
                        public final Unit invoke(String it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            // indexOf returns the first equal entry, so with duplicate strings the
                            // index of the first match is stored.
                            enumValue.setValue(enumValue.getListItem().indexOf(it));
                            // The row text is updated directly, without a rebind through the
                            // adapter.
                            enumViewHolder.getBinding().spEnumList.setText((CharSequence)it);
                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        }

        public final void bind(final EnumValue item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The list is copied to an array only to read the currently selected entry.
            String[] entries = (String[])((Collection)item.getListItem()).toArray(new String[0]);
            // The item's value must be a valid index into the list; otherwise the array access
            // throws ArrayIndexOutOfBoundsException.
            this.binding.spEnumList.setText((CharSequence)entries[item.getValue()]);
            // The content description carries the adapter position as of this bind, e.g. "list_0"
            // for the first row.
            this.binding.spEnumList.setContentDescription((CharSequence)("list_" + this.getAdapterPosition()));
            // The listener is replaced on every bind, so a recycled holder opens the dialog for
            // the item bound last.
            this.binding.spEnumList.setOnClickListener(view -> showChoiceDialog(item, this, view));
            this.binding.txtTitle.setText(item.getIndicatorStringRes().getResId());
        }
    }
}
