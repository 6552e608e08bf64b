/*
 * Listens for EventUpdate events on the event bus and renders each one into the attached
 * EventDetailView. subscribe adds a main-thread subscription to a CompositeDisposable, and dispose
 * clears it, so the fragment can pair them across resume and pause. Each render sets the title,
 * then shows either the item list or the comment depending on whether the items are empty. Every
 * view call first checks getView for null, so updates that arrive with no view attached are
 * dropped.
 */
package com.lorrerel.view.main.eventdetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.EventDetail;
import com.lorrerel.core.cells.EventUpdate;
import com.lorrerel.mvp.BasePresenter;

public final class EventDetailPresenter
  extends BasePresenter<EventDetailView>
{
  /**
   * Holds the bus subscription. It is cleared, not disposed, so subscribe can add to it again
   * later.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  
  private static final void invokeHandler(Function1 paramFunction1, Object paramObject)
  {
    // Calls the wrapped handler with the bus event; used as the subscriber passed to subscribe.
    Intrinsics.checkNotNullParameter(paramFunction1, "$tmp0");
    paramFunction1.invoke(paramObject);
  }
  
  private final void renderDetail(EventDetail paramEventDetail)
  {
    EventDetailView localEventDetailView = getView();
    if (localEventDetailView != null)
    {
      String str = paramEventDetail.getTitle();
      // A null title is shown as an empty string.
      localEventDetailView.showTitle(str == null ? "" : str);
    }
    // Empty items mean list hidden, comment shown with the detail's comment text. Otherwise the
    // list is shown, the comment hidden and the items passed on. A detail with 0 items shows only
    // the comment; one with 4 items shows a four-row grid.
    if (paramEventDetail.getItems().isEmpty())
    {
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.setListVisible(false);
      }
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.setCommentVisible(true);
      }
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.showComment(paramEventDetail.getComment());
      }
    }
    else
    {
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.setListVisible(true);
      }
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.setCommentVisible(false);
      }
      localEventDetailView = getView();
      if (localEventDetailView != null) {
        localEventDetailView.showEvents(paramEventDetail.getItems());
      }
    }
  }
  
  /**
   * Static bridge that lets the inner UpdateHandler call the private renderDetail.
   */
  public static final void access$renderDetail(EventDetailPresenter paramEventDetailPresenter, EventDetail paramEventDetail)
  {
    paramEventDetailPresenter.renderDetail(paramEventDetail);
  }
  
  public final void dispose()
  {
    // CompositeDisposable.clear disposes the current subscriptions but leaves the container usable
    // for a later subscribe.
    this.disposables.clear();
  }
  
  public final void subscribe()
  {
    CompositeDisposable localCompositeDisposable = this.disposables;
    // Switches delivery to the Android main thread, because renderDetail touches views.
    io.reactivex.Observable localObservable = EventBus.INSTANCE.observe(EventUpdate.class).observeOn(AndroidSchedulers.mainThread());
    // Renders every detail update delivered on the main thread
    final class UpdateHandler
      extends Lambda
      implements Function1
    {
      UpdateHandler()
      {
        super(1);
      }
      
      public final void handle(EventUpdate paramEventUpdate)
      {
        // Unwraps the detail from the update and renders it.
        EventDetailPresenter.access$renderDetail(EventDetailPresenter.this, paramEventUpdate.getDetail());
      }
      
      @Override
      public Object invoke(Object paramObject)
      {
        handle((EventUpdate)paramObject);
        return Unit.INSTANCE;
      }
    }
    Function1 localFunction1 = (Function1)new UpdateHandler();
    // Each call adds one subscription; dispose removes all of them at once.
    localCompositeDisposable.add(localObservable.subscribe(paramObject -> invokeHandler(localFunction1, paramObject)));
  }
}
