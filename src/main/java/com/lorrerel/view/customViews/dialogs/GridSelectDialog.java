/*
 * Shows a titled grid of icon-and-label choices in a popup and runs the chosen item's callback.
 * Items and the title are gathered in the constructor's init block through addItem and setTitle.
 * show() builds a fresh Dialog, turns the item list into one map per item for a SimpleAdapter, and
 * maps each clicked grid position back to the same index in that list. Tapping an item runs its
 * callback and dismisses the dialog. Cancelling, whether by back key, outside tap or dismiss(),
 * runs the onCancel callback instead.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.GridSelectBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GridSelectDialog implements PopupDialog {
    public static final Companion Companion = new Companion(null);
    private Dialog dialog;
    /**
     * Map keys shared by populateGrid's row maps and the adapter's from-array. Both sides must use
     * the same strings, or the values never reach the views.
     */
    private final String textKey;
    private final String iconKey;
    /**
     * Order matters, because a clicked grid position is used directly as an index into this list.
     */
    private final List<Item> items;
    private Function0<Unit> onCancel;
    private String title;

    /**
     * Defaults: an empty item list, an empty title and a no-op cancel callback.
     */
    private GridSelectDialog() {
        this.textKey = "text";
        this.iconKey = "icon";
        this.items = new ArrayList<>();
        this.onCancel = GridCancelNoOp.INSTANCE;
        this.title = "";
    }

    public GridSelectDialog(Function1<? super GridSelectDialog, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Must run after setContentView, because it finds the grid through the dialog. Each item
     * becomes one map holding its resolved label text and its boxed icon id, so two items give two
     * maps. The adapter binds keys[i] to the view id at i: text goes to txtTitle and icon goes to
     * imgIcon.
     */
    private final void populateGrid(Context context, Dialog dialog) {
        List<Map<String, Object>> simpleViewData = new ArrayList<>(this.items.size());
        int count = this.items.size();
        for (int index = 0; index < count; index++) {
            Map<String, Object> data = new HashMap<>();
            data.put(this.textKey, ResourceStrings.instance.getString(this.items.get(index).getTitleResId()));
            data.put(this.iconKey, Integer.valueOf(this.items.get(index).getIconResId()));
            simpleViewData.add(data);
        }
        String[] keys = {this.textKey, this.iconKey};
        SimpleAdapter adapter = new SimpleAdapter(context, simpleViewData, R.layout.element_icon_select, keys,
                new int[]{R.id.txtTitle, R.id.imgIcon});
        ((GridView) dialog.findViewById(R.id.listItem)).setAdapter(adapter);
    }

    /**
     * position indexes items directly, which holds because the adapter rows were built from items
     * in the same order. The dialog is dismissed rather than cancelled, so onCancel does not run
     * after a selection.
     */
    private static final void onItemClicked(GridSelectDialog self, Dialog dialog, AdapterView<?> parent, View itemLayout, int position, long id) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        self.items.get(position).getOnPressEvent().invoke();
        dialog.dismiss();
    }

    /**
     * Runs on any cancel of the dialog, including this class's dismiss(), which calls cancel().
     */
    private static final void onDialogCancelled(GridSelectDialog self, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        self.onCancel.invoke();
    }

    /**
     * init gets this dialog as a PopupDialog, and its Item is appended. Items added after show()
     * do not appear in the grid already shown, because the adapter was built at that point.
     */
    public final GridSelectDialog addItem(Function1<? super PopupDialog, Item> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        GridSelectDialog builder = this;
        builder.items.add(init.invoke(builder));
        return this;
    }

    /**
     * An empty title hides the title view in show().
     */
    public final GridSelectDialog setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        GridSelectDialog builder = this;
        builder.title = init.invoke(builder);
        return this;
    }

    /**
     * Uses cancel rather than dismiss, so the onCancel callback runs.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void dismiss() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.cancel();
        }
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void onConfigurationChanged(Configuration configuration) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, configuration);
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        final Dialog dialog2 = new Dialog(context, R.style.AlertDialogStyle);
        GridSelectBinding binding = GridSelectBinding.inflate(dialog2.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
        // Outside taps and the back key both cancel the dialog, and either one runs onCancel.
        dialog2.setCanceledOnTouchOutside(true);
        Window window = dialog2.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // It must be requested before setContentView.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(true);
        dialog2.setContentView(binding.getRoot());
        binding.txtTitle.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
        binding.txtTitle.setText(this.title);
        // Must follow setContentView, because populateGrid looks up the grid in the dialog's
        // content.
        populateGrid(context, dialog2);
        // A lone item is laid out in a single column rather than the layout's column count.
        if (this.items.size() == 1) {
            binding.listItem.setNumColumns(1);
        }
        binding.listItem.setOnItemClickListener((parent, view, position, id) -> GridSelectDialog.onItemClicked(this, dialog2, parent, view, position, id));
        dialog2.setOnCancelListener(dialogInterface -> GridSelectDialog.onDialogCancelled(this, dialogInterface));
        // Stored before show() so that dismiss() and isShowing() act on this dialog.
        this.dialog = dialog2;
        dialog2.show();
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public boolean isShowing() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            return dialog2.isShowing();
        }
        return false;
    }

    /**
     * One grid entry: a string resource id, a drawable resource id and the callback a tap runs.
     * Two items are equal only when both ids match and their callbacks are equal.
     */
    public static final class Item {
        private final int titleResId;
        private final int iconResId;
        private final Function0<Unit> onPressEvent;

        public Item(int titleResId, int iconResId, Function0<Unit> onPressEvent) {
            Intrinsics.checkNotNullParameter(onPressEvent, "onPressEvent");
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.onPressEvent = onPressEvent;
        }

        public final int getTitleResId() {
            return this.titleResId;
        }

        public final int getIconResId() {
            return this.iconResId;
        }

        public final Function0<Unit> getOnPressEvent() {
            return this.onPressEvent;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item item = (Item) other;
            return this.titleResId == item.titleResId && this.iconResId == item.iconResId && Intrinsics.areEqual(this.onPressEvent, item.onPressEvent);
        }

        /**
         * Example: titleResId 1 and iconResId 2 give (1*31+2)*31 = 1023, plus the callback's hash.
         */
        public int hashCode() {
            return (((Integer.hashCode(this.titleResId) * 31) + Integer.hashCode(this.iconResId)) * 31) + this.onPressEvent.hashCode();
        }

        public String toString() {
            return "Item(titleResId=" + this.titleResId + ", iconResId=" + this.iconResId + ", onPressEvent=" + this.onPressEvent + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
