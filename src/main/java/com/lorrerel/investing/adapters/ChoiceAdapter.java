/*
 * Shows a ListObject as a row with a title and the chosen value, and passes the bound item to the
 * callback given at construction when the row's container is tapped. createViewHolder inflates the
 * adapter's layout and wires the container's click listener. Later, bind or bindWithPayloads
 * stores the item in the holder, where the click handler reads it back through getItem. Both bind
 * paths do the same work: set the title text and color, resolve the value text, and decide whether
 * the row is enabled and shows a drop-down arrow.
 */
package com.lorrerel.investing.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class ChoiceAdapter implements AdapterDelegate {

    /**
     * Called with the holder's current item on each container tap. Its generic type is narrowed
     * from the constructor argument by an unchecked cast.
     */
    private final Function1<ViewObject.ListObject<Object>, Unit> onItemClick;
    /**
     * Layout resource inflated for each holder. ChoiceHolder's constructor reads it through the
     * static getLayoutRes.
     */
    private int layoutRes;

    /**
     * Throws NullPointerException if createChoiceItem is null. The cast of the function does not
     * check its argument type, so a mismatch only shows up when a click invokes it.
     */
    public ChoiceAdapter(int layoutRes, Function1<? super ViewObject.ListObject<Object>, Unit> createChoiceItem) {
        Intrinsics.checkNotNullParameter(createChoiceItem, "createChoiceItem");
        this.layoutRes = layoutRes;
        onItemClick = (Function1<ViewObject.ListObject<Object>, Unit>) (Function1) createChoiceItem;
    }

    /**
     * Static accessor used by the inner ChoiceHolder constructor, inside its super(...) call,
     * before the holder's own fields exist.
     */
    public static final int getLayoutRes(ChoiceAdapter adapter) {
        return adapter.layoutRes;
    }

    /**
     * Reads the item when the tap happens, not when the listener is created, so a recycled holder
     * reports whatever it was last bound to. getItem throws if the holder was never bound.
     */
    private static final void handleItemClick(ChoiceAdapter adapter, ChoiceHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        adapter.onItemClick.invoke(holder.getItem());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChoiceHolder holder = new ChoiceHolder(parent);
        ChoiceAdapter adapter = this;
        // The listener captures the holder rather than an item, so rebinding the holder to new
        // data needs no new listener.
        holder.getContainer().setOnClickListener(view -> handleItemClick(adapter, holder, view));
        return holder;
    }

    /**
     * Delegates to the interface's default attach behavior; this adapter adds none of its own.
     */
    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, holder);
    }

    /**
     * Holder and item are cast without checks, so registering this delegate for the wrong item
     * type fails with ClassCastException here.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((ChoiceHolder) holder).bind((ViewObject.ListObject<Object>) item);
    }

    /**
     * Payload contents are ignored; every payload bind runs the full bindPayloads routine.
     */
    @Override
    public void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((ChoiceHolder) holder).bindPayloads((ViewObject.ListObject<Object>) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
    }

    /**
     * An inner (non-static) class, so its constructor can reach the enclosing adapter's layout
     * resource.
     */
    public final class ChoiceHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout container;
        /**
         * Last bound item; null until bind or bindPayloads runs, and getItem throws while it is
         * null.
         */
        public ViewObject.ListObject<Object> innerItem;
        /**
         * Initialized after super() returns, so itemView is already set. This may be null if the
         * layout has no txtTitle, and every use below checks for that.
         */
        private final TextView sourceTxt = (TextView) itemView.findViewById(R.id.txtTitle);
        private final TextView valueView;

        public ChoiceHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(ChoiceAdapter.this), parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            // listValue and container are required: checkNotNullExpressionValue throws if the
            // inflated layout lacks either id.
            View valueRef = itemView.findViewById(R.id.listValue);
            Intrinsics.checkNotNullExpressionValue(valueRef, "itemView.findViewById(R.id.listValue)");
            valueView = (TextView) valueRef;
            View containerRef = itemView.findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(containerRef, "itemView.findViewById(R.id.container)");
            container = (ConstraintLayout) containerRef;
        }

        public final ViewObject.ListObject<Object> getItem() {
            ViewObject.ListObject<Object> listObject = innerItem;
            if (listObject != null) {
                return listObject;
            }
            // throwUninitializedPropertyAccessException always throws, so the return below is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
        }

        public final void setItem(ViewObject.ListObject<Object> listObject) {
            Intrinsics.checkNotNullParameter(listObject, "<set-?>");
            innerItem = listObject;
        }

        public final ConstraintLayout getContainer() {
            return container;
        }

        public final void bind(ViewObject.ListObject<Object> item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            TextView title = sourceTxt;
            if (title != null) {
                title.setText(item.getTitle());
            }
            // The title color supplier is optional. When it is absent, the title keeps its current
            // color, which may be one applied for an earlier item on this recycled holder.
            Function0<Integer> titleColor = item.getTitleColor();
            if (titleColor != null) {
                // The result is unboxed straight away, so a supplier returning null throws
                // NullPointerException.
                Integer color = titleColor.invoke();
                int colorInt = ((Number) color).intValue();
                TextView currentTitle = sourceTxt;
                // Only apply the title color when it differs from the current one
                if (((currentTitle != null && currentTitle.getCurrentTextColor() == colorInt ? 1 : 0) ^ 1) == 0) {
                    // Example: current color 0xFF000000 and supplied 0xFF000000 match, so the
                    // expression is 1^1 = 0, color is cleared and setTextColor is skipped. A
                    // different color gives 0^1 = 1, and the new color is applied.
                    color = null;
                }
                if (color != null) {
                    int colorValue = ((Number) color).intValue();
                    TextView colorTarget = sourceTxt;
                    if (colorTarget != null) {
                        colorTarget.setTextColor(colorValue);
                    }
                }
            }
            TextView valueText = valueView;
            // A non-null displayText takes priority; the list lookup below runs only when it is
            // null.
            Object displayText = (String) item.getDisplayText().invoke();
            if (displayText == null) {
                List<String> items = (List) item.getItems().invoke();
                // The selected value's position in itemValues is used to index items, so the two
                // lists must line up. Example: values [10, 20, 30] with selected 20 give index 1,
                // which reads items.get(1). A null index falls back to position 0, and an empty
                // items list then throws IndexOutOfBoundsException.
                Integer index = ListUtilsKt.indexOfOrNull((List) item.getItemValues().invoke(), item.getSelectedValue().invoke());
                displayText = items.get(index != null ? index.intValue() : 0);
            }
            valueText.setText((CharSequence) displayText);
            // The value view's id is replaced with the item's id on every bind.
            valueView.setId(item.getId());
            // The row is interactive only when there are at least two choices and the item reports
            // selectable. For example, a single choice gives a disabled row with no arrow.
            if (((List) item.getItems().invoke()).size() > 1 && item.isSelectable().invoke().booleanValue()) {
                container.setClickable(true);
                container.setEnabled(true);
                TextView valueText1 = valueView;
                valueText1.setCompoundDrawablesWithIntrinsicBounds(null, null, valueText1.getContext().getDrawable(R.drawable.ic_arrow_down), null);
                return;
            }
            // Both branches set clickable, enabled and the end drawable explicitly, so a recycled
            // holder never keeps the previous row's state.
            container.setClickable(false);
            container.setEnabled(false);
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        /**
         * Performs the same steps as bind, including replacing the stored item; the adapter calls
         * it for payload updates.
         */
        public final void bindPayloads(ViewObject.ListObject<Object> item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            TextView title = sourceTxt;
            if (title != null) {
                title.setText(item.getTitle());
            }
            Function0<Integer> titleColor = item.getTitleColor();
            if (titleColor != null) {
                Integer color = titleColor.invoke();
                int colorInt = ((Number) color).intValue();
                TextView currentTitle = sourceTxt;
                if (((currentTitle != null && currentTitle.getCurrentTextColor() == colorInt ? 1 : 0) ^ 1) == 0) {
                    color = null;
                }
                if (color != null) {
                    int colorValue = ((Number) color).intValue();
                    TextView colorTarget = sourceTxt;
                    if (colorTarget != null) {
                        colorTarget.setTextColor(colorValue);
                    }
                }
            }
            TextView valueText = valueView;
            Object displayText = (String) item.getDisplayText().invoke();
            if (displayText == null) {
                List<String> items = (List) item.getItems().invoke();
                Integer index = ListUtilsKt.indexOfOrNull((List) item.getItemValues().invoke(), item.getSelectedValue().invoke());
                displayText = items.get(index != null ? index.intValue() : 0);
            }
            valueText.setText((CharSequence) displayText);
            valueView.setId(item.getId());
            if (((List) item.getItems().invoke()).size() > 1 && item.isSelectable().invoke().booleanValue()) {
                container.setClickable(true);
                container.setEnabled(true);
                TextView valueText1 = valueView;
                valueText1.setCompoundDrawablesWithIntrinsicBounds(null, null, valueText1.getContext().getDrawable(R.drawable.ic_arrow_down), null);
                return;
            }
            container.setClickable(false);
            container.setEnabled(false);
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
