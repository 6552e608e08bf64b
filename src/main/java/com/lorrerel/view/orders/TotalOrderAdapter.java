/*
 * Renders a DetailRow as a title and value row in a delegated RecyclerView adapter. It holds no
 * state: each bind sets the container id from the row's field, writes the field's title through a
 * colon format resource, and copies the field's text and color into the value view.
 */
package com.lorrerel.view.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.cells.DetailRow;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.List;

/**
 * Stateless, so one instance can serve any number of holders.
 */
public final class TotalOrderAdapter implements AdapterDelegate {

   @Override
   public void onViewAttached(RecyclerView.ViewHolder viewHolder) {
      AdapterDelegate.DefaultImpls.onViewAttached(this, viewHolder);
   }

   @Override
   @NotNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return (RecyclerView.ViewHolder)(new TotalOrderAdapter.TotalOrderViewHolder(parent));
   }

   @Override
   public void bindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The item must be a DetailRow; any other type throws ClassCastException in the cast below.
      Intrinsics.checkNotNullParameter(item, "item");
      ((TotalOrderAdapter.TotalOrderViewHolder)holder).bind((DetailRow)item);
   }

   @Override
   public void bindViewHolderWithPayloads(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item, @NotNull List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((TotalOrderAdapter.TotalOrderViewHolder)holder).bind((DetailRow)item);
   }

   @Override
   public void onViewDetached(RecyclerView.ViewHolder viewHolder) {
      AdapterDelegate.DefaultImpls.onViewDetached(this, viewHolder);
   }

   public final class TotalOrderViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      private final ConstraintLayout container;
      @NotNull
      private final TextView titleText;
      @NotNull
      private final TextView valueText;
      @NotNull
      private final ViewGroup parent;

      public TotalOrderViewHolder(@NotNull ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_total_order, parent, false));
         Intrinsics.checkNotNullParameter(parent, "parent");
         this.parent = parent;
         View view = this.itemView.findViewById(R.id.container);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.container)");
         this.container = (ConstraintLayout)view;
         view = this.itemView.findViewById(R.id.txtTitle);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtTitle)");
         this.titleText = (TextView)view;
         view = this.itemView.findViewById(R.id.txtValue);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtValue)");
         this.valueText = (TextView)view;
      }

      public final void bind(@NotNull DetailRow item) {
         Intrinsics.checkNotNullParameter(item, "item");

         // The container's layout id is replaced by the field's id on every bind; the views were
         // already cached in the constructor.
         container.setId(item.getField().getId());
         TextView titleView = titleText;
         // The format uses the default locale with the title as its only argument; a resource
         // string with a second placeholder would make String.format throw
         // MissingFormatArgumentException.
         String format = ResourceStrings.instance.getString(R.string.colon_placeholder);
         Object[] args = new Object[1];
         args[0] = item.getField().getTitle();
         String title = String.format(format, Arrays.copyOf(args, 1));
         Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
         titleView.setText(title);
         valueText.setText(item.getField().getText());
         // Only the value view takes the field's color; the title's color is not set here.
         valueText.setTextColor(item.getField().getColor());
      }
   }
}
