/*
 * Shows the user's watchlists in a scrolling list inside a transparent, cancellable dialog. Row
 * clicks, long clicks, removals, the close button and an optional add-list button are routed to
 * callbacks set beforehand. The constructor installs no-op callbacks and an empty list, then runs
 * the initializer, where the chaining setters supply the items, the callbacks and the starting
 * position. show copies the items into a new WatchlistAdapter whose three forwarders call
 * whichever callback is current at click time. The dialog is displayed only when a selected index
 * was given.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.WatchlistDialogBinding;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.MaxCountLayoutManager;
import com.lorrerel.view.main.watchlist.WatchlistAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WatchlistDialog implements PopupDialog {
    /**
     * Passed to the layout manager's setMaxCount on each show.
     */
    private final int maxItems = 5;
    private Dialog dialog;
    private MaxCountLayoutManager layoutManager;
    /**
     * Stays null unless setSelectedIndex is called; while it is null, show builds the views but
     * never displays or stores the dialog.
     */
    private Integer selectedIndex;
    private List<InstrumentGroup> items;
    private Function1<? super Integer, Unit> onItemClick;
    private Function1<? super Integer, Unit> onItemLongClick;
    private Function1<? super Integer, Unit> onItemRemove;
    private Function0<Unit> onClose;
    private WatchlistAdapter adapter;

    /**
     * The defaults must be set before the initializer runs; assigning them afterwards would
     * overwrite whatever the initializer configured.
     */
    public WatchlistDialog(Function1<? super WatchlistDialog, Unit> initializer) {
        this.items = new ArrayList();
        this.onItemClick = NoOpItemClickCallback.INSTANCE;
        this.onItemLongClick = NoOpItemLongClickCallback.INSTANCE;
        this.onItemRemove = NoOpItemRemoveCallback.INSTANCE;
        this.onClose = NoOpCloseAction.INSTANCE;
        initializer.invoke(this);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context ctx = weakContext.get();
        if (ctx == null) {
            return;
        }

        Dialog dialog = new Dialog(ctx, R.style.AlertDialogStyle);
        WatchlistDialogBinding binding = WatchlistDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            Drawable colorDrawable = (Drawable) new ColorDrawable(0);
            window.setBackgroundDrawable(colorDrawable);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());
        // The close button only runs onClose and does not close the dialog itself; closing is left
        // to that callback.
        binding.closeButton.setOnClickListener(v -> onCloseClick(WatchlistDialog.this, v));
        android.view.View addListButton = binding.getRoot().findViewById(R.id.addListButton);
        if (addListButton != null) {
            // The button shows only where a caller handles adding a list.
            addListButton.setVisibility(onAddList != null ? android.view.View.VISIBLE : android.view.View.GONE);
            // Closes this dialog through dismiss, which cancels it, before running onAddList.
            addListButton.setOnClickListener(v -> {
                dismiss();
                onAddList.invoke();
            });
        }
        this.layoutManager = new MaxCountLayoutManager(ctx, 1, false);
        MaxCountLayoutManager manager = this.layoutManager;

        manager.setMaxCount(maxItems);
        // toMutableList hands the adapter a fresh copy, so replacing items with setItems after
        // show does not change what is displayed.
        this.adapter = new WatchlistAdapter(CollectionsKt.toMutableList(this.items), new WatchlistDialog.ItemClickForwarder(),
                new WatchlistDialog.ItemLongClickForwarder(), new WatchlistDialog.ItemRemoveForwarder());
        WatchlistAdapter watchlistAdapter = this.adapter;

        watchlistAdapter.setHasStableIds(true);
        RecyclerView lists = binding.lists;

        lists.setLayoutManager(this.layoutManager);
        binding.lists.setHasFixedSize(true);
        // With no item animator, data changes are redrawn without animation.
        binding.lists.setItemAnimator(null);

        lists.setAdapter(this.adapter);
        ExcludingDividerDecoration divider = new ExcludingDividerDecoration(ctx.getDrawable(R.drawable.divider_list),
                0, null, null, CollectionsKt.emptyList());
        lists.addItemDecoration(divider);
        Integer index = this.selectedIndex;
        // the dialog is only shown once a starting position is known
        if (index != null) {
            // Scrolls the list to the selected position before the dialog appears.
            RecyclerViewExtensionsKt.scrollToPosition(lists, index);
            this.dialog = dialog;
            dialog.show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // This cancels rather than dismisses; no cancel listener is set here, so the only
            // effect is closing the dialog.
            dialog.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        // False before any dialog has been displayed, including when show returned without a
        // selected index.
        return (dialog != null) ? dialog.isShowing() : false;
    }

    /**
     * Only valid after show, the one place adapter is assigned; it redraws the adapter's own copy
     * of the items.
     */
    public final void refreshItems() {
        WatchlistAdapter adapter = this.adapter;

        adapter.notifyDataSetChanged();
    }

    public final WatchlistDialog setSelectedIndex(Function0<Integer> initializer) {
        // The supplier is invoked at once, so its value is fixed when this is called; a null
        // result keeps show from displaying the dialog.
        this.selectedIndex = initializer.invoke();
        return this;
    }

    /**
     * Null unless setOnAddList is called; show hides the add-list button in that case.
     */
    private Function0<Unit> onAddList;

    /** What the dialog's add-list button does (a new list is named and created). */
    public final WatchlistDialog setOnAddList(Function0<Unit> initializer) {
        this.onAddList = initializer;
        return this;
    }

    public final WatchlistDialog setOnClose(Function0<Unit> initializer) {
        this.onClose = initializer;
        return this;
    }

    public final WatchlistDialog setItems(Function1<? super PopupDialog, ? extends List<InstrumentGroup>> initializer) {
        // The supplier receives this dialog and its result is stored as returned; it is read only
        // when show next builds the adapter.
        this.items = (List)initializer.invoke(this);
        return this;
    }

    public final WatchlistDialog setOnItemClick(Function1<? super Integer, Unit> initializer) {
        this.onItemClick = initializer;
        return this;
    }

    public final WatchlistDialog setOnItemLongClick(Function1<? super Integer, Unit> initializer) {
        this.onItemLongClick = initializer;
        return this;
    }

    public final WatchlistDialog setOnItemRemove(Function1<? super Integer, Unit> initializer) {
        this.onItemRemove = initializer;
        return this;
    }

    private static final void onCloseClick(WatchlistDialog watchlistDialog, View view) {
        watchlistDialog.onClose.invoke();
    }

    /**
     * Reads onItemClick on every call rather than capturing it, so a later setOnItemClick still
     * takes effect for an adapter already built.
     */
    private final class ItemClickForwarder extends Lambda implements Function1 {
        ItemClickForwarder() {
            super(1);
        }

        public void forward(int index) {
            onItemClick.invoke(index);
        }

        public Unit invoke(Object value) {
            this.forward(((Number)value).intValue());
            return Unit.INSTANCE;
        }
    }

    private final class ItemLongClickForwarder extends Lambda implements Function1 {
        ItemLongClickForwarder() {
            super(1);
        }

        public void forward(int index) {
            onItemLongClick.invoke(index);
        }

        public Unit invoke(Object value) {
            this.forward(((Number) value).intValue());
            return Unit.INSTANCE;
        }
    }

    private final class ItemRemoveForwarder extends Lambda implements Function1 {
        ItemRemoveForwarder() {
            super(1);
        }

        public void forward(int index) {
            onItemRemove.invoke(index);
        }

        public Unit invoke(Object value) {
            this.forward(((Number) value).intValue());
            return Unit.INSTANCE;
        }
    }
}
