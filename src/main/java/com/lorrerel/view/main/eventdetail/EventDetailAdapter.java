/*
 * A RecyclerView adapter that shows a list of InfoRow entries, each as a title and a value.
 * onCreateViewHolder inflates one EventDetailTabletBinding per row and wraps it in the nested
 * holder. onBindViewHolder copies the text and view ids of the row at the given position into that
 * binding. setItems swaps the backing list, and the caller must then notify the adapter for the
 * change to appear.
 */
package com.lorrerel.view.main.eventdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.binding.EventDetailTabletBinding;

import java.util.ArrayList;
import java.util.List;

public final class EventDetailAdapter
  extends RecyclerView.Adapter<EventDetailAdapter.EventDetailViewHolder>
{
  /**
   * Starts empty, so getItemCount is 0 until setItems is given a non-empty list.
   */
  private List<InfoRow> items = (List)new ArrayList();
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(EventDetailViewHolder paramEventDetailViewHolder, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramEventDetailViewHolder, "holder");
    // The position is taken to be within 0..items.size()-1, which getItemCount guarantees for
    // RecyclerView calls.
    Object localObject = this.items.get(paramInt);
    paramEventDetailViewHolder.getBinding().txtTitle.setText((CharSequence)((InfoRow)localObject).getTitle());
    // Row-supplied ids replace the layout ids on the reused views, so each bound row can carry its
    // own ids.
    paramEventDetailViewHolder.getBinding().txtTitle.setId(((InfoRow)localObject).getTitleId());
    paramEventDetailViewHolder.getBinding().txtValue.setText((CharSequence)((InfoRow)localObject).getValue());
    paramEventDetailViewHolder.getBinding().txtValue.setId(((InfoRow)localObject).getValueId());
  }
  
  @Override
  public EventDetailViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    // attachToRoot is false because RecyclerView attaches the holder's view itself. The parent is
    // still passed so the layout params resolve against it.
    EventDetailTabletBinding localEventDetailTabletBinding = EventDetailTabletBinding.inflate(LayoutInflater.from(paramViewGroup.getContext()), paramViewGroup, false);
    Intrinsics.checkNotNullExpressionValue(localEventDetailTabletBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
    return new EventDetailViewHolder(localEventDetailTabletBinding);
  }
  
  public final void setItems(List<InfoRow> paramList)
  {
    Intrinsics.checkNotNullParameter(paramList, "keyValue");
    // An empty list is ignored and the previous rows stay. After three rows, setItems with zero
    // rows still leaves getItemCount at 3.
    if (!paramList.isEmpty()) {
      // The caller's list reference is stored as is, so later changes the caller makes to that
      // list show up on the next bind.
      this.items = paramList;
    }
  }
  
  public static final class EventDetailViewHolder
    extends RecyclerView.ViewHolder
  {
    private final EventDetailTabletBinding binding;
    
    public EventDetailViewHolder(EventDetailTabletBinding paramEventDetailTabletBinding)
    {
      super((View)paramEventDetailTabletBinding.getRoot());
      Intrinsics.checkNotNullParameter(paramEventDetailTabletBinding, "binding");
      this.binding = paramEventDetailTabletBinding;
    }
    
    public final EventDetailTabletBinding getBinding()
    {
      return this.binding;
    }
  }
}
