/*
 * A screen showing one event's detail: a title, then either a two-column grid of InfoRow entries
 * or a comment text, driven by EventDetailPresenter through EventDetailView. The presenter is
 * resolved lazily from the fragment's scope. onResume subscribes it and onPause disposes it, so
 * updates only reach the views while the fragment is resumed. onViewCreated builds the
 * RecyclerView and adapter, and showEvents relies on that adapter, so it throws if called before
 * the view exists.
 */
package com.lorrerel.view.main.eventdetail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.binding.FragmentEventDetailTabletBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public final class EventDetailFragment
  extends BaseMvpLayoutFragment
  implements EventDetailView
{
  /**
   * Holds the property reference handed to the binding delegate's getValue; index 0 is the binding
   * property.
   */
  static final KProperty<Object>[] propertyDelegates = new KProperty[] { (KProperty)Reflection.property1((PropertyReference1)new PropertyReference1Impl(EventDetailFragment.class, "binding", "getBinding()Lcom/lorrerel/databinding/FragmentEventDetailTabletBinding;", 0)) };
  public static final Companion Companion = new Companion(null);
  /**
   * The delegate builds FragmentEventDetailTabletBinding from the fragment's view through
   * EventDetailTabletBinder; getBinding reads it through propertyDelegates[0].
   */
  private final FragmentAutoClearedValueBinding binding = FragmentKt.autoClearedBinding((Fragment)this, (Function1)EventDetailTabletBinder.INSTANCE);
  /**
   * Set only in initRecyclerView. Reading it before then goes through the uninitialized-property
   * throw below.
   */
  private EventDetailAdapter adapter;
  private GridLayoutManager layoutManager;
  private final Lazy presenter;
  
  public EventDetailFragment()
  {
    // The layout id goes to the base class, which inflates the view that the binding wraps.
    super(R.layout.fragment_event_detail_tablet);
    // Resolves the presenter lazily from the scope on first access
    final class PresenterProvider
      extends Lambda
      implements Function0
    {
      PresenterProvider()
      {
        super(0);
      }
      
      public final EventDetailPresenter providePresenter()
      {
        return (EventDetailPresenter)EventDetailFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(EventDetailPresenter.class), null, null);
      }
      
      @Override
      public Object invoke()
      {
        return providePresenter();
      }
    }
    // The scope lookup runs on the first presenter.getValue() rather than at construction, and
    // later calls return that same instance.
    this.presenter = LazyKt.lazy((Function0)new PresenterProvider());
  }
  
  private final FragmentEventDetailTabletBinding getBinding()
  {
    return (FragmentEventDetailTabletBinding)this.binding.getValue((Fragment)this, propertyDelegates[0]);
  }
  
  private final void initRecyclerView()
  {
    // Two columns. The same 2 is passed to GridItemDecoration so the dividers line up with the
    // columns.
    this.layoutManager = new GridLayoutManager(getAppContext(), 2);
    this.adapter = new EventDetailAdapter();
    RecyclerView localRecyclerView = getBinding().eventDetailList;
    GridLayoutManager localGridLayoutManager = this.layoutManager;
    // Throws if the layout manager was never assigned. Here it was set just above, so the check
    // passes.
    if (localGridLayoutManager == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
      localGridLayoutManager = null;
    }
    localRecyclerView.setLayoutManager((RecyclerView.LayoutManager)localGridLayoutManager);
    Drawable localDrawable = ContextCompat.getDrawable(getSafeContext(), R.drawable.divider_list);
    Resources localResources = getSafeContext().getResources();
    // Converts the margin dimension into whole pixels for the decoration.
    int i = localResources.getDimensionPixelOffset(R.dimen.list_divider_margin_4dp);
    // Passes the column count, divider drawable and pixel margin, with the remaining arguments as
    // they stand.
    getBinding().eventDetailList.addItemDecoration((RecyclerView.ItemDecoration)new GridItemDecoration(2, null, localDrawable, 0, i, 10, null));
    // Tells RecyclerView that adapter changes don't alter its own size, so content updates don't
    // resize it.
    getBinding().eventDetailList.setHasFixedSize(true);
    // With no item animator, notifyDataSetChanged redraws rows without change animations.
    getBinding().eventDetailList.setItemAnimator(null);
    localRecyclerView = getBinding().eventDetailList;
    EventDetailAdapter localEventDetailAdapter = this.adapter;
    if (localEventDetailAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mEventDetailRvAdapter");
      localEventDetailAdapter = null;
    }
    localRecyclerView.setAdapter((RecyclerView.Adapter)localEventDetailAdapter);
  }
  
  protected EventDetailPresenter getEventDetailPresenter()
  {
    return (EventDetailPresenter)this.presenter.getValue();
  }
  
  @Override
  public Presenter getPresenter()
  {
    return (Presenter)getEventDetailPresenter();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Clears the presenter's subscriptions, so bus updates stop while paused.
    getEventDetailPresenter().dispose();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Subscribes again on each resume; paired with the dispose in onPause.
    getEventDetailPresenter().subscribe();
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    Intrinsics.checkNotNullParameter(paramView, "view");
    super.onViewCreated(paramView, paramBundle);
    // Must run before the presenter pushes any events, since showEvents needs the adapter created
    // here.
    initRecyclerView();
  }
  
  @Override
  public void setCommentVisible(boolean paramBoolean)
  {
    TextView localTextView = getBinding().txtComment;
    Intrinsics.checkNotNullExpressionValue(localTextView, "binding.txtComment");
    localTextView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
  }
  
  @Override
  public void setListVisible(boolean paramBoolean)
  {
    RecyclerView localRecyclerView = getBinding().eventDetailList;
    Intrinsics.checkNotNullExpressionValue(localRecyclerView, "binding.eventDetailList");
    localRecyclerView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
  }
  
  @Override
  public void setupToolbar() {}
  
  @Override
  public void showComment(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "comment");
    getBinding().txtComment.setText((CharSequence)paramString);
  }
  
  @Override
  public void showEvents(ArrayList<InfoRow> paramArrayList)
  {
    Intrinsics.checkNotNullParameter(paramArrayList, "items");
    EventDetailAdapter localEventDetailAdapter = this.adapter;
    if (localEventDetailAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mEventDetailRvAdapter");
      localEventDetailAdapter = null;
    }
    // setItems ignores empty lists. The presenter only calls showEvents when the list is
    // non-empty.
    localEventDetailAdapter.setItems((List)paramArrayList);
    localEventDetailAdapter = this.adapter;
    if (localEventDetailAdapter == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mEventDetailRvAdapter");
      localEventDetailAdapter = null;
    }
    // Rebinds every row, because setItems replaces the whole list rather than reporting specific
    // changes.
    localEventDetailAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void showTitle(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "title");
    getBinding().titleView.setText((CharSequence)paramString);
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker paramDefaultConstructorMarker)
    {
      this();
    }
    
    public final EventDetailFragment newInstance()
    {
      return new EventDetailFragment();
    }
  }
}
