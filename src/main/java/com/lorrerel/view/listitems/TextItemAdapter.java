/*
 * Shows an order field as a read-only title and value row in a RecyclerView, using a view binding
 * class for the layout. A full bind sets the title, value, container id and value colour, while a
 * payload update changes only the value text and its colour.
 */
package com.lorrerel.view.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FullMarketOperationModifyInfoBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;

public final class TextItemAdapter implements AdapterDelegate {
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView attaches the row view itself.
      FullMarketOperationModifyInfoBinding binding = FullMarketOperationModifyInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
      return (RecyclerView.ViewHolder)(new TextItemAdapter.TextViewHolder(binding));
   }

   @Override
   public void onViewDetached(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      ((TextItemAdapter.TextViewHolder)holder).bind((OrderField)item);
   }

   @Override
   public void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((TextItemAdapter.TextViewHolder)holder).rebind((OrderField)item);
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      AdapterDelegate.AdapterDelegateDefaults.onViewRecycled(this, holder);
   }

   /**
    * Holds the binding so each bind reaches the title, value and container views without looking
    * them up again.
    */
   public final class TextViewHolder extends RecyclerView.ViewHolder {
      private final FullMarketOperationModifyInfoBinding binding;

      public TextViewHolder(FullMarketOperationModifyInfoBinding binding) {
         super((View)binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final void bind(OrderField item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.binding.txtTitle.setText((CharSequence)item.getTitle());
         this.binding.txtValue.setText((CharSequence)item.getValue());
         this.binding.container.setId(item.getId());
         // The value colour is applied on every bind, so a recycled row never keeps the colour of
         // a previous field.
         this.binding.txtValue.setTextColor(item.getColor());
      }

      /**
       * The title and container id keep whatever the last full bind set; only the value and its
       * colour follow the new item.
       */
      public final void rebind(OrderField item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.binding.txtValue.setText((CharSequence)item.getValue());
         this.binding.txtValue.setTextColor(item.getColor());
      }
   }
}
