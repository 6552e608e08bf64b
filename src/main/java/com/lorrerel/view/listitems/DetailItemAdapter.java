/*
 * Shows a choice row with an optional info button in a RecyclerView list through the
 * AdapterDelegate contract. onCreateViewHolder inflates the layout passed to the constructor,
 * wires the container click to the callback with the holder's current item, and wires the info
 * button, when the layout has one, to show a fixed tooltip. bind fills every part of the row:
 * title, value, id, info button visibility and enabled state. rebind, used for payload updates,
 * refreshes only the stored item, title, title colour and id. The click handler reads the item
 * stored by either call, so a holder must be bound before a tap.
 */
package com.lorrerel.view.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;

public final class DetailItemAdapter implements AdapterDelegate {
   private final int layoutRes;
   /**
    * Receives the bound item when the row container is tapped.
    */
   private final Function1<ViewObject.ListWithInfoObject<Object>, Unit> onItemClick;

   public DetailItemAdapter(int layoutRes, Function1<? super ViewObject.ListWithInfoObject<Object>, Unit> createChoiceItem) {
      Intrinsics.checkNotNullParameter(createChoiceItem, "createChoiceItem");
      this.layoutRes = layoutRes;
      // The cast only narrows the stored callback's declared parameter type; the same function
      // object is kept.
      this.onItemClick = (Function1<ViewObject.ListWithInfoObject<Object>, Unit>) (Function1) createChoiceItem;
   }

   private static final void onItemClicked(final DetailItemAdapter.DetailViewHolder detailViewHolder, final DetailItemAdapter detailItemAdapter, View it) {
      Intrinsics.checkNotNullParameter(detailViewHolder, "$this_apply");
      Intrinsics.checkNotNullParameter(detailItemAdapter, "this$0");
      // Clears focus anywhere in the window first, so an edited field elsewhere loses focus before
      // the callback handles the choice.
      detailViewHolder.getContainer().getRootView().clearFocus();
      detailItemAdapter.onItemClick.invoke(detailViewHolder.getInnerItem());
   }

   /**
    * The tooltip text comes from a fixed string resource, so it is the same for every row and
    * every item.
    */
   private static final void showStopLimitTooltip(View it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      ViewExtensions.showTooltip$default(it, ResourceStrings.instance.getString(R.string.oe_stop_limit_tooltip), null, 2, null);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final DetailItemAdapter.DetailViewHolder holder = new DetailItemAdapter.DetailViewHolder(parent);
      final DetailItemAdapter adapter = this;
      holder.getContainer().setOnClickListener(it -> onItemClicked(holder, adapter, it));
      // Layouts without an info button get no tooltip listener; getInfoButton returns null for
      // them.
      ImageButton infoButton = holder.getInfoButton();
      if (infoButton != null) {
         infoButton.setOnClickListener(it -> showStopLimitTooltip(it));
      }

      return (RecyclerView.ViewHolder)holder;
   }

   @Override
   public void onViewDetached(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      ((DetailItemAdapter.DetailViewHolder)holder).bind((ViewObject.ListWithInfoObject)item);
   }

   /**
    * Only title, title colour and id change here; the value text, info button visibility and
    * enabled state keep what the last full bind set.
    */
   @Override
   public void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((DetailItemAdapter.DetailViewHolder)holder).rebind((ViewObject.ListWithInfoObject)item);
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewRecycled(this, holder);
   }

   /**
    * Lets the inner holder class read the adapter's layout resource during its constructor.
    */
   public static final int getLayoutRes(DetailItemAdapter adapter) {
      return adapter.layoutRes;
   }

   public final class DetailViewHolder extends RecyclerView.ViewHolder {
      private final ImageButton infoButton;
      private final ConstraintLayout container;
      private final ViewGroup parentView;
      private final TextView titleView;
      /**
       * Written by both bind and rebind; getInnerItem throws if it is read before either has run.
       */
      public ViewObject.ListWithInfoObject<Object> innerItem;
      private final TextView valueView;

      public DetailViewHolder(ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(DetailItemAdapter.getLayoutRes(DetailItemAdapter.this), parent, false));
         Intrinsics.checkNotNullParameter(parent, "parent");
         this.parentView = parent;
         View view = this.itemView.findViewById(R.id.txtTitle);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtTitle)");
         this.titleView = (TextView)view;
         view = this.itemView.findViewById(R.id.listValue);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.listValue)");
         this.valueView = (TextView)view;
         // Unlike the other views this lookup is not null-checked, so the layout may leave the
         // info button out.
         this.infoButton = (ImageButton)this.itemView.findViewById(R.id.btnInfo);
         view = this.itemView.findViewById(R.id.container);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.container)");
         this.container = (ConstraintLayout)view;
      }

      public final ConstraintLayout getContainer() {
         return this.container;
      }

      public final ViewObject.ListWithInfoObject<Object> getInnerItem() {
         ViewObject.ListWithInfoObject<Object> innerItem = this.innerItem;
         if (innerItem != null) {
            return innerItem;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
         }
      }

      public final void setInnerItem(ViewObject.ListWithInfoObject<Object> innerItem) {
         Intrinsics.checkNotNullParameter(innerItem, "<set-?>");
         this.innerItem = innerItem;
      }

      public final ImageButton getInfoButton() {
         return this.infoButton;
      }

      /**
       * Unlike ChoiceItemAdapter, this bind does not call rebind; it repeats the title steps
       * itself and then fills the value, info button and enabled state.
       */
      public final void bind(ViewObject.ListWithInfoObject<Object> item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setInnerItem(item);
         this.titleView.setText((CharSequence)item.getTitle());
         Function0<Integer> titleColor = item.getTitleColor();
         if (titleColor != null) {
            int color = ((Number)titleColor.invoke()).intValue();
            boolean changed = false;
            if (this.titleView.getCurrentTextColor() != color) {
               changed = true;
            }

            // only touch the text color when it actually differs
            Integer newColor = changed ? color : null;
            if (newColor != null) {
               this.titleView.setTextColor(newColor);
            }
         }

         TextView valueView = this.valueView;
         String customValue = item.getOverrideItemTitle().invoke();
         CharSequence text;
         if (customValue != null) {
            text = (CharSequence)customValue;
         } else {
            // Labels and keys are matched by index, so both lists must be in the same order.
            List values = (List)item.getItemTitleList().invoke();
            List keys = (List)item.getItemList().invoke();
            Object selectedKey = item.getItemSelected().invoke();
            Integer selected = ListUtilsKt.indexOfOrNull(keys, selectedKey);
            // falls back to the first value when the selected key is not among the keys
            int idx = selected != null ? selected : 0;
            // For keys [x, y], labels [X, Y] and selection y the index is 1 and the value shows
            // "Y"; a selection z not among the keys shows "X".
            Object value = values.get(idx);
            text = (CharSequence)value;
         }

         valueView.setText(text);
         // The container id is set after the text so the row id follows the current item on every
         // bind.
         this.container.setId(item.getId());
         ImageButton infoButton = this.infoButton;
         if (infoButton != null) {
            // When the item's flag is false the button takes no space
            // in the layout.
            infoButton.setVisibility(item.getInfoVisible().invoke().booleanValue() ? View.VISIBLE : View.GONE);
         }

         // Enabled state depends only on the label count here; there is no separate enabled flag.
         // One label or none greys the row to half alpha and makes it ignore taps.
         if (((List)item.getItemTitleList().invoke()).size() <= 1) {
            this.titleView.setAlpha(0.5F);
            this.valueView.setAlpha(0.5F);
            this.container.setClickable(false);
            this.container.setEnabled(false);
         } else {
            this.titleView.setAlpha(1.0F);
            this.valueView.setAlpha(1.0F);
            this.container.setClickable(true);
            this.container.setEnabled(true);
         }

      }

      /**
       * The id is reset on each partial update as well, so a payload update that changes the
       * item's id still moves the container id.
       */
      public final void rebind(ViewObject.ListWithInfoObject<Object> item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setInnerItem(item);
         this.titleView.setText((CharSequence)item.getTitle());
         Function0<Integer> titleColor = item.getTitleColor();
         if (titleColor != null) {
            int color = ((Number)titleColor.invoke()).intValue();
            boolean changed = false;
            if (this.titleView.getCurrentTextColor() != color) {
               changed = true;
            }

            Integer newColor = changed ? color : null;
            if (newColor != null) {
               this.titleView.setTextColor(newColor);
            }
         }

         this.container.setId(item.getId());
      }
   }
}
