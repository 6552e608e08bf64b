/*
 * Shows a list of choices in a dialog, one row per entry of items, with the title at the same
 * index, an optional icon, greyed-out disabled entries and a highlighted selected entry. Callers
 * configure it through the init-lambda constructor and the fluent setters, which store lists and
 * callbacks in fields. show then hands those to a new ItemAdapter on a RecyclerView. A row tap
 * reports the item and its title through onItemSelected and onTitleSelected and closes the dialog,
 * while an info tap reports the item to onInfoClick. Cancelling, by back, touching outside or
 * dismiss, calls onCancel instead.
 */
package com.lorrerel.view.customViews.dialogs;

import com.lorrerel.view.customViews.menu.ChoiceItem;
import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.ItemListDialogBinding;
import com.lorrerel.binding.ItemRowBinding;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ItemListDialog<T> implements PopupDialog, com.lorrerel.view.customViews.choice.ChoiceItemsDialogParams<T> {

    /**
     * Row labels, matched to items by index. Both the click listener and bind call get on it for
     * every item position, so it needs at least as many entries as items.
     */
    private List<String> titles = new ArrayList<>();
    private List<? extends T> items = new ArrayList<>();
    /**
     * May be shorter than items; rows past its end get no icon.
     */
    private List<? extends Drawable> icons = new ArrayList<>();
    /**
     * Items here are drawn half transparent, and their row and info taps are ignored.
     */
    private Set<? extends T> disabledItems = new LinkedHashSet<>();
    /**
     * The row whose item equals this value gets the active background.
     */
    private T selected;
    private Dialog dialog;
    /**
     * This and the next two callbacks default to shared no-ops, so they can be invoked without
     * null checks.
     */
    private Function1<? super T, Unit> onItemSelected = NoOpConsumer.INSTANCE;
    private Function1<? super String, Unit> onTitleSelected = NoOpStringConsumer.INSTANCE;
    private Function0<Unit> onCancel = NoOpAction.INSTANCE;
    /**
     * Has no default. While it is null, rows hide the info button and InfoClickListener skips the
     * call.
     */
    private Function1<? super T, Unit> onInfoClick;

    private ItemListDialog() {
    }

    public ItemListDialog(Function1<? super ItemListDialog<T>, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Registered as the cancel listener in show, so it fires on back, outside touch and dismiss,
     * which all cancel. The dismiss after a row tap does not cancel, so onCancel is skipped then.
     */
    private final void onDialogCancel(DialogInterface it) {
        onCancel.invoke();
    }


    /**
     * Each setter passes the dialog itself to init and stores the result in its field. show reads
     * the fields only when it is next called.
     */
    public final ItemListDialog<T> setItems(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.items = init.invoke(this);
        return this;
    }

    public final ItemListDialog<T> setTitles(Function1<? super PopupDialog, ? extends List<String>> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.titles = init.invoke(this);
        return this;
    }

    public final ItemListDialog<T> setIcons(Function1<? super PopupDialog, ? extends List<? extends Drawable>> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.icons = init.invoke(this);
        return this;
    }

    public final ItemListDialog<T> setDisabledItems(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Converted to a set so each row's contains check is cheap; duplicates in the list
        // collapse.
        this.disabledItems = CollectionsKt.toSet(init.invoke(this));
        return this;
    }

    public final ItemListDialog<T> setSelected(Function1<? super PopupDialog, ? extends T> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.selected = init.invoke(this);
        return this;
    }

    public final ItemListDialog<T> setOnItemSelected(Function1<? super T, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onItemSelected = init;
        return this;
    }

    // The names the choice-list callers use for the setters above.
    public final ItemListDialog<T> itemsValue(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        return setItems(init);
    }

    public final ItemListDialog<T> items(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
        return setItems(init);
    }

    @SuppressWarnings("unchecked")
    public final ItemListDialog<T> itemsTitle(Function1<? super PopupDialog, ? extends List<? extends String>> init) {
        return setTitles((Function1<? super PopupDialog, ? extends List<String>>) init);
    }

    public final ItemListDialog<T> itemDefault(Function1<? super PopupDialog, ? extends T> init) {
        return setSelected(init);
    }

    public final ItemListDialog<T> selectedItem(Function1<? super PopupDialog, ? extends T> init) {
        return setSelected(init);
    }

    public final ItemListDialog<T> onItemSelected(Function1<? super T, Unit> init) {
        return setOnItemSelected(init);
    }

    public final ItemListDialog<T> setOnInfoClick(Function1<? super T, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onInfoClick = init;
        return this;
    }

    public final ItemListDialog<T> setOnTitleSelected(Function1<? super String, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onTitleSelected = init;
        return this;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        dialog.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        Dialog create = new Dialog(context, R.style.AlertDialogStyle);
        ItemListDialogBinding inflate = ItemListDialogBinding.inflate(create.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(this.layoutInflater)");
        create.setCanceledOnTouchOutside(true);
        Window window = create.getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent ARGB, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        create.requestWindowFeature(Window.FEATURE_NO_TITLE);
        create.setCancelable(true);
        create.setContentView(inflate.getRoot());
        inflate.rvItems.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Without an item animator, rows update without change animations.
        inflate.rvItems.setItemAnimator(null);
        RecyclerView recyclerView = inflate.rvItems;
        // The adapter gets the lists and values held at this moment. The click listeners below
        // instead read the dialog's fields when tapped.
        List<String> currentTitles = this.titles;
        List<? extends T> currentItems = this.items;
        List<? extends Drawable> currentIcons = this.icons;
        boolean showInfo = this.onInfoClick != null;
        T currentSelected = this.selected;
        Set<? extends T> currentDisabledItems = this.disabledItems;

        // Receives the position of a tapped enabled row. It looks up the item and title by that
        // index, reports both, then dismisses without cancelling, so onCancel does not run.
        final class ItemClickListener extends Lambda implements Function1 {
            ItemClickListener() {
                super(1);
            }

            public final void invoke(int it) {
                onItemSelected.invoke(items.get(it));
                onTitleSelected.invoke(titles.get(it));
                create.dismiss();
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }
        }

        // Only reached for enabled rows. The null check covers an unset onInfoClick, although the
        // button is then hidden.
        final class InfoClickListener extends Lambda implements Function1 {
            InfoClickListener() {
                super(1);
            }

            public final void invoke(int it) {
                Function1<? super T, Unit> callback = onInfoClick;
                if (callback != null) {
                    callback.invoke(items.get(it));
                }
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }
        }

        // showInfo decides whether each row shows its info button.
        recyclerView.setAdapter(new ItemAdapter<>(currentTitles, currentItems, showInfo, currentIcons, currentSelected,
                currentDisabledItems, new ItemClickListener(), new InfoClickListener()));
        inflate.rvItems.addItemDecoration((RecyclerView.ItemDecoration) new ExcludingDividerDecoration(context.getDrawable(R.drawable.divider_list),
                0, null, null, CollectionsKt.emptyList()));
        create.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));
        // Stored before showing so that dismiss and isShowing reach this instance. A later show
        // replaces the reference.
        this.dialog = create;
        if (create == null) {
            return;
        }
        create.show();
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Holds its own references to the lists passed in. The item count comes from items, so titles
     * must cover every item position.
     */
    public final class ItemAdapter<T> extends RecyclerView.Adapter {

        private List<String> titles;
        private List<? extends T> items;
        private boolean showInfo;
        private List<? extends Drawable> icons;
        private T selected;
        private Set<? extends T> disabledItems;
        private final Function1<Integer, Unit> onClick;
        private final Function1<Integer, Unit> onInfoClick;

        public ItemAdapter(List<String> titles, List<? extends T> items, boolean showInfo, List<? extends Drawable> icons, T selected, Set<? extends T> disabledItems, Function1<? super Integer, Unit> onClick, Function1<? super Integer, Unit> onInfoClick) {
            Intrinsics.checkNotNullParameter(titles, "titles");
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(icons, "icons");
            Intrinsics.checkNotNullParameter(disabledItems, "disabledItems");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            Intrinsics.checkNotNullParameter(onInfoClick, "onInfoClick");
            this.titles = titles;
            this.items = items;
            this.showInfo = showInfo;
            this.icons = icons;
            this.selected = selected;
            this.disabledItems = disabledItems;
            this.onClick = (Function1<Integer, Unit>) onClick;
            this.onInfoClick = (Function1<Integer, Unit>) onInfoClick;
        }

        /**
         * The position is read at tap time, so it matches the row currently bound. A disabled item
         * swallows the tap.
         */
        private final void onItemClick(ItemAdapter itemAdapter, ItemHolder itemHolder, View view) {
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Intrinsics.checkNotNullParameter(itemHolder, "$this_apply");
            if (itemAdapter.disabledItems.contains(itemAdapter.items.get(itemHolder.getAdapterPosition()))) {
                return;
            }
            itemAdapter.onClick.invoke(Integer.valueOf(itemHolder.getAdapterPosition()));
        }

        /**
         * Follows the same rule as row taps: disabled items ignore the info button.
         */
        private final void onInfoClick(ItemAdapter itemAdapter, ItemHolder itemHolder, View view) {
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Intrinsics.checkNotNullParameter(itemHolder, "$this_apply");
            if (itemAdapter.disabledItems.contains(itemAdapter.items.get(itemHolder.getAdapterPosition()))) {
                return;
            }
            itemAdapter.onInfoClick.invoke(Integer.valueOf(itemHolder.getAdapterPosition()));
        }

        /**
         * Listeners are set once per created holder and look up the position on each tap, so they
         * stay correct when the holder is reused for another row.
         */
        public ItemHolder createHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            ItemRowBinding inflate = ItemRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
            ItemHolder itemHolder = new ItemHolder(inflate);
            itemHolder.getBinding().getRoot().setOnClickListener((View.OnClickListener) view -> onItemClick(this, itemHolder, view));
            itemHolder.getBinding().btnInfo.setOnClickListener((View.OnClickListener) view -> onInfoClick(this, itemHolder, view));
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }

        public void bindHolder(ItemHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return createHolder(group, viewType);
        }

        public final class ItemHolder extends RecyclerView.ViewHolder {
            private final ItemRowBinding binding;

            public ItemHolder(ItemRowBinding itemRowBinding) {
                super((View) itemRowBinding.getRoot());
                Intrinsics.checkNotNullParameter(itemRowBinding, "binding");
                binding = itemRowBinding;
            }

            public final ItemRowBinding getBinding() {
                return this.binding;
            }

            /**
             * Every visual property is reset on each bind because holders are reused: alpha, icon,
             * info button, and the id and background of the layout. For example, a disabled item
             * gets alpha 0.5 and every other item gets 1.0.
             */
            public final void bind(int position) {
                float alpha = disabledItems.contains(items.get(position)) ? 0.5f : 1.0f;
                this.binding.getRoot().setAlpha(alpha);
                this.binding.tvTitle.setText(titles.get(position));
                ImageView imageView = this.binding.imgIcon;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgIcon");
                // The icon is hidden first and shown only
                // when a drawable exists for this position, so recycled rows lose a previous icon.
                imageView.setVisibility(View.GONE);
                ImageView imageView2 = this.binding.btnInfo;
                Intrinsics.checkNotNullExpressionValue(imageView2, "binding.btnInfo");
                imageView2.setVisibility(showInfo ? View.VISIBLE : View.GONE);
                // getOrNull returns null past the end of icons. With two icons, position 3 keeps
                // its icon hidden.
                Drawable drawable = (Drawable) CollectionsKt.getOrNull(icons, position);
                if (drawable != null) {
                    ImageView imageView3 = this.binding.imgIcon;
                    Intrinsics.checkNotNullExpressionValue(imageView3, "binding.imgIcon");
                    imageView3.setVisibility(View.VISIBLE);
                    this.binding.imgIcon.setBackground(drawable);
                }
                // Intrinsics.areEqual is a null-safe equals. The selected row gets its own view id
                // and the colour resolved from the color_active theme attribute.
                if (Intrinsics.areEqual(items.get(position), selected)) {
                    this.binding.layoutItem.setId(R.id.id_dialog_item_selected);
                    ConstraintLayout itemLayout = this.binding.layoutItem;
                    Context context = this.binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                    itemLayout.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_active, null, false, 6, null));
                    return;
                }
                // Other rows get the plain id and no background, which clears any highlight left
                // from a previous binding.
                this.binding.layoutItem.setId(R.id.id_dialog_item);
                this.binding.layoutItem.setBackground((Drawable) null);
            }
        }
    }
}
