/*
 * Renders a RecyclerView row for a single-choice setting: a title, the title of the selected
 * value, and a container whose opacity shows whether the choice is available. createViewHolder
 * inflates the layout given to the constructor and attaches one click listener to the container.
 * bindViewHolder then stores the item in the holder and fills the views. The click handler reads
 * the holder's current item when the click happens, so a recycled holder acts on the item bound
 * last. A click hands that item to the constructor's callback or runs the item's press action.
 */
package com.lorrerel.view.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import java.util.List;

public final class ChoiceItemDelegate implements AdapterDelegate {
   /**
    * Layout inflated for each holder; it must contain txtTitle and listValue views that are
    * TextViews and a container view that is a ConstraintLayout, or the casts in the holder
    * constructor fail.
    */
   private final int layoutId;
   /**
    * Called with the bound item when an enabled row with more than one entry is clicked; the
    * constructor casts its wildcard parameter to this type.
    */
   private final Function1<ViewObject.ListObject<Object>, Unit> choiceCallback;

   public ChoiceItemDelegate(int layoutId, Function1<? super ViewObject.ListObject<Object>, Unit> createChoiceItem) {
      this.layoutId = layoutId;
      this.choiceCallback = (Function1)createChoiceItem;
   }

   /**
    * Static accessor through which the inner holder reads the outer instance's layout id.
    */
   public static final int getLayoutId(ChoiceItemDelegate delegate) {
      return delegate.layoutId;
   }

   // Enabled items with a choice open it through the callback, others run the press action
   private static final void onItemClick(final ChoiceItemDelegate.ChoiceItemHolder holder, final ChoiceItemDelegate delegate, View it) {
      if (((List)holder.getItem().getItemList().invoke()).size() > 1 && holder.getItem().getVisible().invoke().booleanValue()) {
         delegate.choiceCallback.invoke(holder.getItem());
      } else {
         holder.getItem().getOnPress().invoke();
      }

   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
      ChoiceItemDelegate.ChoiceItemHolder holder = new ChoiceItemDelegate.ChoiceItemHolder(parent);
      // Installed once per holder rather than on each bind, which works because the handler asks
      // the holder for its item at click time.
      holder.getContainerLayout().setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(View view) {
            onItemClick(holder, ChoiceItemDelegate.this, view);
         }
      }));
      return (RecyclerView.ViewHolder)holder;
   }

   @Override
   public void onViewAttached(RecyclerView.ViewHolder v) {
      AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, v);
   }

   @Override
   public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      ((ChoiceItemDelegate.ChoiceItemHolder)holder).bind((ViewObject.ListObject<Object>)item);
   }

   /**
    * Payloads are ignored, so a partial update rebinds the whole row exactly like a full bind.
    */
   @Override
   public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      ((ChoiceItemDelegate.ChoiceItemHolder)holder).bind((ViewObject.ListObject<Object>)item);
   }

   @Override
   public void onViewDetached(RecyclerView.ViewHolder v) {
      AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, v);
   }

   public final class ChoiceItemHolder extends RecyclerView.ViewHolder {
      /**
       * Null until the first bind; getItem throws while it is null.
       */
      public ViewObject.ListObject<Object> item;
      private final TextView titleView;
      private final TextView valueView;
      private final ConstraintLayout containerLayout;

      public ChoiceItemHolder(ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(ChoiceItemDelegate.getLayoutId(ChoiceItemDelegate.this), parent, false));
         View view = this.itemView.findViewById(R.id.txtTitle);
         this.titleView = (TextView)view;
         view = this.itemView.findViewById(R.id.listValue);
         this.valueView = (TextView)view;
         view = this.itemView.findViewById(R.id.container);
         this.containerLayout = (ConstraintLayout)view;
      }

      public final ViewObject.ListObject<Object> getItem() {
         ViewObject.ListObject<Object> item = this.item;
         if (item != null) {
            return item;
         } else {
            // This call throws, so the return below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return item;
         }
      }

      public final void setItem(ViewObject.ListObject<Object> item) {
         this.item = item;
      }

      public final ConstraintLayout getContainerLayout() {
         return this.containerLayout;
      }

      public final void bind(ViewObject.ListObject<Object> item) {
         this.setItem(item);
         this.titleView.setText((CharSequence)item.getTitle());
         List itemsSelected = (List)item.getItemList().invoke();
         Object selectedValue = item.getItemSelected().invoke();
         // Shows the entry of the item list at the position of the selected value
         if (itemsSelected.contains(selectedValue)) {
            // Value and title lists are read as parallel lists. With values [5, 10, 15], titles
            // ["Low", "Mid", "High"] and selection 10, indexOf gives 1 and the text becomes "Mid".
            // The title list needs an entry at that index, or get throws.
            int index = itemsSelected.indexOf(selectedValue);
            this.valueView.setText((CharSequence)((List)item.getItemTitleList().invoke()).get(index));
         } else {
            this.valueView.setText((CharSequence)"");
         }

         // Replaces the value view's id on every bind; the holder keeps its own field reference,
         // so it still reaches this view after the id changes.
         this.valueView.setId(item.getId());
         ConstraintLayout container;
         float alpha;
         // A row is dimmed when it has fewer than two entries or is not visible. Dimming does not
         // block clicks, and onItemClick applies the same test, so a dimmed row runs the press
         // action.
         if (((List)item.getItemList().invoke()).size() > 1 && item.getVisible().invoke().booleanValue()) {
            container = this.containerLayout;
            alpha = 1.0F;
         } else {
            container = this.containerLayout;
            alpha = 0.5F;
         }

         container.setAlpha(alpha);
      }
   }
}
