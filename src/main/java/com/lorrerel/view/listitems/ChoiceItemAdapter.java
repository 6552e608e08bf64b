/*
 * Shows a labelled choice row in a RecyclerView list through the AdapterDelegate contract.
 * onCreateViewHolder inflates the layout passed to the constructor and attaches a click handler to
 * the row container. That handler reads the item most recently stored on the holder, so a holder
 * must be bound before it can be clicked. A full bind calls rebind and then also sets the
 * container id and the selected-value colour, while a payload update only calls rebind.
 */
package com.lorrerel.view.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class ChoiceItemAdapter implements AdapterDelegate {
   private final int layoutRes;
   /**
    * Receives the bound item when the row is tapped; it is called on the main thread from the
    * container's click listener.
    */
   private final Function1<ViewObject.ListObject<Object>, Unit> onItemClick;

   /**
    * The cast only narrows the callback's declared parameter type so it can be stored in the
    * field; the same function object is kept.
    */
   public ChoiceItemAdapter(int layoutRes, Function1<? super ViewObject.ListObject<Object>, Unit> createChoiceItem) {
      Intrinsics.checkNotNullParameter(createChoiceItem, "createChoiceItem");
      this.layoutRes = layoutRes;
      this.onItemClick = (Function1<ViewObject.ListObject<Object>, Unit>) (Function1) createChoiceItem;
   }

   /**
    * Clears focus anywhere in the window before reporting the click, so a field elsewhere in the
    * list stops editing before the callback reacts to the new choice.
    */
   private static final void onItemClicked(final ChoiceViewHolder choiceViewHolder, final ChoiceItemAdapter choiceItemAdapter, View it) {
      Intrinsics.checkNotNullParameter(choiceViewHolder, "$this_apply");
      Intrinsics.checkNotNullParameter(choiceItemAdapter, "this$0");
      choiceViewHolder.getContainer().getRootView().clearFocus();
      choiceItemAdapter.onItemClick.invoke(choiceViewHolder.getInnerItem());
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final ChoiceItemAdapter.ChoiceViewHolder holder = new ChoiceItemAdapter.ChoiceViewHolder(parent);
      final ChoiceItemAdapter adapter = this;
      // One listener is attached per holder at creation, not per bind; it always sees whatever
      // item the holder holds when the tap happens.
      holder.getContainer().setOnClickListener(it -> onItemClicked(holder, adapter, it));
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
      ((ChoiceItemAdapter.ChoiceViewHolder)holder).bind((ViewObject.ListObject)item);
   }

   /**
    * Payload updates skip the id and selected-value colour set in bind, so those stay as they were
    * at the last full bind.
    */
   @Override
   public void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((ChoiceItemAdapter.ChoiceViewHolder)holder).rebind((ViewObject.ListObject)item);
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewRecycled(this, holder);
   }

   /**
    * Lets the inner holder class read the adapter's layout resource during its constructor.
    */
   public static final int getLayoutRes(ChoiceItemAdapter adapter) {
      return adapter.layoutRes;
   }

   public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
      private final ConstraintLayout container;
      private final ViewGroup parentView;
      private final TextView titleView;
      /**
       * Set by every bind and rebind; reading it through getInnerItem before the first bind
       * throws.
       */
      public ViewObject.ListObject<Object> innerItem;
      private final TextView valueView;

      public ChoiceViewHolder(ViewGroup parent) {
         // Inflates with attachToRoot false because RecyclerView adds the row view itself.
         super(LayoutInflater.from(parent.getContext()).inflate(ChoiceItemAdapter.getLayoutRes(ChoiceItemAdapter.this), parent, false));
         Intrinsics.checkNotNullParameter(parent, "parent");
         this.parentView = parent;
         View view = this.itemView.findViewById(R.id.txtTitle);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtTitle)");
         this.titleView = (TextView)view;
         view = this.itemView.findViewById(R.id.listValue);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.listValue)");
         this.valueView = (TextView)view;
         view = this.itemView.findViewById(R.id.container);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.container)");
         this.container = (ConstraintLayout)view;
      }

      public final ViewObject.ListObject<Object> getInnerItem() {
         ViewObject.ListObject<Object> innerItem = this.innerItem;
         if (innerItem != null) {
            return innerItem;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("innerItem");
            return null;
         }
      }

      public final void setInnerItem(ViewObject.ListObject<Object> innerItem) {
         Intrinsics.checkNotNullParameter(innerItem, "<set-?>");
         this.innerItem = innerItem;
      }

      public final ConstraintLayout getContainer() {
         return this.container;
      }

      /**
       * rebind runs first so the inner item, texts and enabled state are current before the id and
       * colour are applied.
       */
      public final void bind(ViewObject.ListObject<Object> item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.rebind(item);
         this.container.setId(item.getId());
         // A null selected colour leaves the value text colour unchanged, so a recycled row can
         // keep the colour from an earlier item.
         Integer itemColor = item.getItemSelectedColor();
         if (itemColor != null) {
            int color = itemColor;
            this.valueView.setTextColor(color);
         }

      }

      /**
       * Stores the item, refreshes the title and its optional colour, resolves the value text, and
       * sets the row's enabled look.
       */
      public final void rebind(ViewObject.ListObject<Object> item) {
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
         // A non-null override text wins over the label looked up from the selection.
         String customValue = item.getOverrideItemTitle().invoke();
         CharSequence text;
         if (customValue != null) {
            text = (CharSequence)customValue;
         } else {
            String value = null;
            // Finds the selected key in the key list and uses the label at the same index; for
            // keys [a, b, c], labels [A, B, C] and selection b, index 1 gives "B".
            Integer index = ListUtilsKt.indexOfOrNull((List)item.getItemList().invoke(), item.getItemSelected().invoke());
            if (index != null) {
               int position = index;
               value = (String)CollectionsKt.getOrNull((List)item.getItemTitleList().invoke(), position);
               // A selection whose index is past the end of the label list shows an empty value
               // instead of throwing.
               if (value == null) {
                  value = "";
               }
            }

            // A selection missing from the key list leaves value null, which also shows as empty
            // text.
            text = value != null ? (CharSequence)value : (CharSequence)"";
         }

         valueView.setText(text);
         // The row is tappable only with at least two labels and the enabled flag true; with one
         // label it is drawn at half alpha and ignores clicks.
         if (((List)item.getItemTitleList().invoke()).size() > 1 && item.getIsListEnabled().invoke().booleanValue()) {
            this.titleView.setAlpha(1.0F);
            this.valueView.setAlpha(1.0F);
            this.container.setClickable(true);
            this.container.setEnabled(true);
         } else {
            this.titleView.setAlpha(0.5F);
            this.valueView.setAlpha(0.5F);
            this.container.setClickable(false);
            this.container.setEnabled(false);
         }

      }
   }
}
