/*
 * Shows a sliding selector of market operation sides as a RecyclerView row. The selector's tabs
 * come from the side list in AppSettings, with each tab built from a capitalised string resource
 * and a key resource. A tab tap looks up the side at the same index in that list, sets the tab
 * drawable for its operation type, and sends the side to the bound item's change callback. A full
 * bind stores the item and runs syncSelection to move the selector to the item's value; a payload
 * update only stores the item and leaves the selector where it is.
 */
package com.lorrerel.view.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.MarketOperationSide;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SliderItemAdapter implements AdapterDelegate {
   private final int layoutRes;

   public SliderItemAdapter(int layoutRes) {
      this.layoutRes = layoutRes;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final SliderItemAdapter.SliderViewHolder holder = new SliderItemAdapter.SliderViewHolder(parent);
      // Builds one tab per side in AppSettings order; onSelect relies on the same order to turn a
      // tab index back into a side.
      Iterable<MarketOperationSide> sides = (Iterable)AppSettings.INSTANCE.getMarketOperationSides();
      // The list is sized from the side collection when its size is known, falling back to 10
      // otherwise.
      Collection<SliderItem> sliderItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
      Iterator<MarketOperationSide> sideIterator = sides.iterator();

      while(sideIterator.hasNext()) {
         MarketOperationSide side = sideIterator.next();
         SliderItem sliderItem = new SliderItem(StringsKt.capitalize(ResourceStrings.instance.getString(side.getStrResId())), side.getKeyResId(), null, null, 12, null);
         sliderItems.add(sliderItem);
      }

      // SliderBox is given its own mutable copy of the built tabs.
      List items = CollectionsKt.toMutableList((Collection)((List)sliderItems));
      holder.getSliderBox().setItems(items);
      // The listener is created once per holder and reads the holder's item at tap time, so it
      // always reports to the item bound last.
      holder.getSliderBox().setOnSelectListener(new SliderBox.OnSelectListener() {
         @Override
         public void onSelect(int index) {
            MarketOperationSide side = AppSettings.INSTANCE.getMarketOperationSides().get(index);
            SliderBox sliderBox;
            int drawableRes;
            // Operation type 0 uses the buy drawable and 1 the sell drawable; any other type
            // returns before the drawable is set and before the callback runs.
            switch (side.getOperationType()) {
               case 0:
                  sliderBox = holder.getSliderBox();
                  drawableRes = R.drawable.switcher_round_order_entry_buy;
                  break;
               case 1:
                  sliderBox = holder.getSliderBox();
                  drawableRes = R.drawable.switcher_round_order_entry_sell;
                  break;
               default:
                  return;
            }

            sliderBox.setActiveTabDrawableRes(drawableRes);
            // Fails with an uninitialised-property error if a tab is tapped before the holder was
            // bound.
            holder.getInnerItem().getOnValueChanged().invoke(side);
         }
      });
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
      ((SliderItemAdapter.SliderViewHolder)holder).bind((ViewObject.SliderSideObject)item);
   }

   /**
    * Payload updates do not call syncSelection, so the selector keeps its current tab while only
    * the stored item changes.
    */
   @Override
   public void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((SliderItemAdapter.SliderViewHolder)holder).rebind((ViewObject.SliderSideObject)item);
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewRecycled(this, holder);
   }

   /**
    * Lets the inner holder class read the adapter's layout resource during its constructor.
    */
   public static final int getLayoutRes(SliderItemAdapter adapter) {
      return adapter.layoutRes;
   }

   public final class SliderViewHolder extends RecyclerView.ViewHolder {
      private final ConstraintLayout container;
      /**
       * Stored by bind and rebind and read by the select listener and syncSelection through
       * getInnerItem.
       */
      public ViewObject.SliderSideObject item;
      private final SliderBox sliderBox;

      public SliderViewHolder(ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(SliderItemAdapter.getLayoutRes(SliderItemAdapter.this), parent, false));
         Intrinsics.checkNotNullParameter(parent, "parent");
         View view = this.itemView.findViewById(R.id.modeSwitch);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.modeSwitch)");
         this.sliderBox = (SliderBox)view;
         view = this.itemView.findViewById(R.id.container);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.container)");
         this.container = (ConstraintLayout)view;
      }

      public final ViewObject.SliderSideObject getInnerItem() {
         ViewObject.SliderSideObject item = this.item;
         if (item != null) {
            return item;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
         }
      }

      public final void setInnerItem(ViewObject.SliderSideObject item) {
         Intrinsics.checkNotNullParameter(item, "<set-?>");
         this.item = item;
      }

      public final SliderBox getSliderBox() {
         return this.sliderBox;
      }

      /**
       * syncSelection reads the item through getInnerItem, so the item has to be stored before the
       * call.
       */
      public final void bind(ViewObject.SliderSideObject item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setInnerItem(item);
         this.syncSelection();
         this.container.setId(item.getId());
      }

      public final void rebind(ViewObject.SliderSideObject item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setInnerItem(item);
      }

      /**
       * Does nothing when the selector's index already equals the item's value; otherwise it
       * rebuilds the tabs, selects a position and sets the drawable.
       */
      public final void syncSelection() {
         // The item's value is read as an int and compared both with the selector's index and with
         // each side's operation type.
         int selectedIndex = ((Number)this.getInnerItem().getValue().invoke()).intValue();
         if (this.sliderBox.getSelected() != selectedIndex) {
            Iterable<MarketOperationSide> sides = (Iterable)AppSettings.INSTANCE.getMarketOperationSides();
            Collection<SliderItem> sliderItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
            Iterator<MarketOperationSide> sideIterator = sides.iterator();

            while(sideIterator.hasNext()) {
               MarketOperationSide side = sideIterator.next();
               SliderItem sliderItem = new SliderItem(StringsKt.capitalize(ResourceStrings.instance.getString(side.getStrResId())), side.getKeyResId(), null, null, 12, null);
               sliderItems.add(sliderItem);
            }

            // Tabs are rebuilt from the current settings before a position is chosen, so the
            // selection refers to an up-to-date side list.
            List items = CollectionsKt.toMutableList((Collection)((List)sliderItems));
            this.sliderBox.setItems(items);
            SliderBox sliderBox = this.sliderBox;
            // position of the first side with the current operation type, or -1 if none matches
            Iterator<MarketOperationSide> iterator = AppSettings.INSTANCE.getMarketOperationSides().iterator();
            int position = 0;
            while(true) {
               if (!iterator.hasNext()) {
                  position = -1;
                  break;
               }

               // With sides ordered [type 0, type 1] and value 1, the loop stops at position 1;
               // with value 0 it stops at position 0.
               if (iterator.next().getOperationType() == selectedIndex) {
                  break;
               }

               ++position;
            }

            sliderBox.setSelected(position);
            // The drawable follows the side now selected in the SliderBox, looked up in the same
            // settings list that supplied the tabs.
            int operationType = AppSettings.INSTANCE.getMarketOperationSides().get(this.sliderBox.getSelected()).getOperationType();
            SliderBox activeBox;
            int drawableRes;
            switch (operationType) {
               case 0:
                  activeBox = this.sliderBox;
                  drawableRes = R.drawable.switcher_round_order_entry_buy;
                  break;
               case 1:
                  activeBox = this.sliderBox;
                  drawableRes = R.drawable.switcher_round_order_entry_sell;
                  break;
               // An operation type other than 0 or 1 leaves the current tab drawable unchanged.
               default:
                  return;
            }

            activeBox.setActiveTabDrawableRes(drawableRes);
         }
      }
   }
}
