/*
 * Shows a list of rows, each with a title and a checkbox, lets the user check several and hands
 * the checked items to a callback on confirm. Chained setters store the items, their titles and
 * the preselected items, and show reads them to build a new adapter. The adapter holds the checked
 * state as positions in the item list: row clicks write to it, and the confirm button turns it
 * back into items. The cancel button closes the window without running either callback. Back
 * press, a touch outside or dismiss() cancel it and run onCancel.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.DialogListBinding;
import com.lorrerel.binding.ListItemBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Dialog with 2 column [title and checkbox] multiple choice items
 */
public final class MultiChoiceDialog<T> implements PopupDialog {

    /**
     * Replaced on each show; onSelectClick reads it, so confirm reports the state of the latest
     * show.
     */
    private MultipleChoiceAdapter mMultipleChoiceAdapter;
    private Dialog dialog;
    private LinearLayoutManager mLayoutManager;

    public MultiChoiceDialog(Function1<? super MultiChoiceDialog<T>, Unit> init) {
        init.invoke(this);
    }

    /**
     * Titles are matched to items by position, since each row binds titles.get(position); titles
     * needs at least as many entries as allItems.
     */
    private List<String> titles = new ArrayList<>();

    private List<? extends T> allItems = new ArrayList<>();
    private List<? extends T> selectedItems = new ArrayList<>();

    /**
     * Shared no-op defaults, so the callbacks can be invoked without null checks.
     */
    private Function0<Unit> onCancel = MultiChoiceNoopCancel.instance;
    private Function1<? super List<? extends T>, Unit> onSelected = MultiChoiceNoopSelect.instance;

    /**
     * Uses dismiss, not cancel, so the cancel listener and onCancel do not run when the cancel
     * button is pressed.
     */
    private static void dismissOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The raw Function1 takes the adapter's checked items, which follow list order, and the dialog
     * is then dismissed without running onCancel.
     */
    private static void onSelectClick(final MultiChoiceDialog<?> owner, final Dialog dialog, View view) {
        Function1 onSelected = owner.onSelected;
        onSelected.invoke(owner.mMultipleChoiceAdapter.getSelectedItems());

        dialog.dismiss();
    }

    /**
     * Fires only on cancel: a back press, a touch outside, or this class's dismiss().
     */
    private static void onDialogCancel(MultiChoiceDialog<?> owner, final DialogInterface di) {
        owner.onCancel.invoke();
    }

    public final MultiChoiceDialog<T> setTitles(Function1<? super PopupDialog, ? extends List<String>> init) {
        titles = init.invoke(this);
        return this;
    }

    @Override
    public void dismiss() {
        // Uses cancel so that the cancel listener runs and onCancel is invoked.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        final DialogListBinding binding = DialogListBinding.inflate(dialog.getLayoutInflater());

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is a fully transparent color, so the window adds no background of
            // its own.
            window.setBackgroundDrawable((Drawable) (new ColorDrawable(0)));
        }

        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView((View) binding.getRoot());

        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        // Built from the lists as they are now; setters called after show affect only the next
        // show.
        mMultipleChoiceAdapter = new MultipleChoiceAdapter(allItems, titles, selectedItems);
        // Ids come from getItemId, which uses the items' hash codes.
        mMultipleChoiceAdapter.setHasStableIds(true);

        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged rebinds a row without a change animation.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(mMultipleChoiceAdapter);
        binding.recyclerView.addItemDecoration(new ExcludingDividerDecoration(context.getDrawable(R.drawable.divider_list), 0, null, null, CollectionsKt.emptyList()));

        dialog.setOnCancelListener((di) -> {
            onDialogCancel(this, di);
        });

        binding.btnCancel.setOnClickListener((view) -> {
            dismissOnClick(dialog, view);
        });

        binding.btnConfirm.setOnClickListener((view) -> {
            onSelectClick(this, dialog, view);
        });

        this.dialog = dialog;
        Dialog shownDialog = this.dialog;
        if (shownDialog != null) {
            shownDialog.show();
        }

    }

    public final MultiChoiceDialog<T> setAllItems(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        this.allItems = init.invoke(this);
        return this;
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null ? dialog.isShowing() : false;
    }

    public final MultiChoiceDialog<T> setSelectedItems(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        this.selectedItems = init.invoke(this);
        return this;
    }

    // The names the settings list's multiple choice uses for the setters here.
    public final MultiChoiceDialog<T> itemsDefault(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        return setSelectedItems(init);
    }

    public final MultiChoiceDialog<T> itemsTitleValue(Function1<? super PopupDialog, ? extends List<String>> init) {
        return setTitles(init);
    }

    public final MultiChoiceDialog<T> itemsValue(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        return setAllItems(init);
    }

    public final MultiChoiceDialog<T> setOnSelected(Function1<? super List<? extends T>, Unit> init) {
        this.onSelected = init;
        return this;
    }

    /**
     * Only checked positions are stored, and unchecking deletes the key, so checkedStates.size()
     * is the number of checked rows.
     */
    public final class MultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> titles;
        private final List<T> items;
        private final List<T> selectedItems;
        private SparseBooleanArray checkedStates = new SparseBooleanArray();

        public MultipleChoiceAdapter(List<? extends T> itemsAll, List<String> itemsTitle, List<? extends T> itemsSelected) {
            this.items = (List<T>) itemsAll;
            this.titles = itemsTitle;
            this.selectedItems = (List<T>) itemsSelected;
            // Puts true once for every preselected item, when the adapter is created.
            markChecked(this.selectedItems);
        }

        /**
         * Each key is the index of the first equal item found by equals; duplicates map to one
         * key, so preselecting an item twice stores it once.
         */
        private final void markChecked(List<? extends T> items) {
            for (T x : items) {
                this.checkedStates.put(this.items.indexOf(x), true);
            }

        }

        @Override
        public long getItemId(int position) {
            Object item = items.get(position);
            // Null items get id 0.
            return item != null ? (long) item.hashCode() : 0L;
        }

        /**
         * SparseBooleanArray keeps its keys in ascending order, so the result follows the items
         * list, not the order of clicks; e.g. items [A, B, C] with [C, A] preselected store keys 2
         * and 0, and this returns [A, C].
         */
        public final List<T> getSelectedItems() {
            List<T> selectedItems = new ArrayList<>();
            int i = 0;

            for (int size = this.checkedStates.size(); i < size; ++i) {
                int key = this.checkedStates.keyAt(i);
                this.checkedStates.valueAt(i);
                // A key outside 0 to lastIndex is turned into the last item of the list.
                boolean inRange = key >= 0 && key <= CollectionsKt.getLastIndex(items);
                T x = inRange ? items.get(key) : CollectionsKt.last(items);
                selectedItems.add(x);
            }

            return selectedItems;
        }

        /**
         * Deleting instead of storing false keeps size() equal to the checked count, which
         * onRowClick relies on; notifyItemChanged then rebinds the row.
         */
        public final void toggleItem(int itemPosition) {
            if (this.checkedStates.get(itemPosition, false)) {
                this.checkedStates.delete(itemPosition);
            } else {
                this.checkedStates.put(itemPosition, true);
            }

            notifyItemChanged(itemPosition);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MultiChoiceViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MultiChoiceViewHolder) holder).bindItem(this.titles.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count comes from items; titles are only read per bound position.
            return items.size();
        }

        public final class MultiChoiceViewHolder extends RecyclerView.ViewHolder {
            private final ListItemBinding binding;

            public MultiChoiceViewHolder(ListItemBinding binding) {
                super((View) binding.getRoot());
                this.binding = binding;
            }

            /**
             * The guard blocks a tap only when exactly one row is checked and it is this one; e.g.
             * with A and C checked, tapping A unchecks it, and a later tap on C does nothing.
             */
            private void onRowClick(MultipleChoiceAdapter adapter, MultiChoiceViewHolder holder, View view) {
                // the last checked item cannot be unchecked
                if (adapter.checkedStates.size() != 1 || !holder.binding.checkbox.isChecked()) {
                    // The checkbox flips at once for direct feedback, then toggleItem updates the
                    // stored state and rebinds the row.
                    boolean checked = holder.binding.checkbox.isChecked();
                    holder.binding.checkbox.setChecked(!checked);
                    adapter.toggleItem(holder.getAdapterPosition());
                }

            }

            public final void bindItem(String item) {
                // The checkbox takes neither focus nor clicks, so taps reach the row listener and
                // state changes only through onRowClick.
                this.binding.checkbox.setFocusable(false);
                this.binding.checkbox.setClickable(false);
                this.binding.txtTitle.setText((CharSequence) item);
                // Rows without a key are set unchecked explicitly, which clears a checked box left
                // over from a recycled holder.
                boolean hasState = checkedStates.indexOfKey(this.getAdapterPosition()) >= 0;
                if (hasState)
                    this.binding.checkbox.setChecked(checkedStates.get(this.getAdapterPosition()));
                else
                    this.binding.checkbox.setChecked(false);

                this.binding.itemLayout.setOnClickListener((view) -> {
                    onRowClick(MultipleChoiceAdapter.this, this, view);
                });

            }
        }
    }
}
