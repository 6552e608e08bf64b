/*
 * Shows trading ideas built from the cached trading signals, filtered by the selected instrument
 * type, and keeps that list, the header and the confirmation dialogs in step with the event bus.
 * The ideas list and the filter are shared state: loadIdeas rebuilds the list, and the event
 * handlers patch it or rebuild it. All bus handlers are observed on the main thread, so those
 * mutations happen there. The expected order is attachView (which resets the filter), then
 * subscribeToEvents to load and start listening, then clearSubscriptions to stop every stream.
 */
package com.lorrerel.investing.ui.ideas.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.core.cells.TradingIdeaFactory;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.investing.dialogs.AlertDialogBuilder;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.BoundEntry;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent;
import com.lorrerel.profinanceapi.core.event.PendingConfirmationEvent;
import com.lorrerel.profinanceapi.core.event.TradingIdeaClosedEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaExpiredEvent;
import com.lorrerel.profinanceapi.domain.events.TradingIdeaOpenedEvent;
import com.lorrerel.profinanceapi.core.event.TradingSystemsChangedEvent;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.alert.AlertDialogContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TradingIdeasPresenter extends BasePresenter<TradingIdeasView> {
   public static final TradingIdeasPresenter.Companion Companion = new TradingIdeasPresenter.Companion((DefaultConstructorMarker)null);
   private final InvestingRouter router;
   private final InvestingHeader headerPresenter;
   /**
    * Current filter. attachView and an empty match in hasNoIdeasForInstruments reset it to ALL;
    * its getInstrumentTypes decides which asset classes an idea may have to be shown.
    */
   private InstrumentType instrumentType;
   private final MutableValue<TradingIdea> ideasRelay;
   /**
    * Holds only the ideas that pass the current filter, newest first. The same list instance is
    * passed to the view on every refresh, and it is cleared and refilled in place rather than
    * replaced.
    */
   private final List<TradingIdea> tradingIdeas;
   private final Context context;
   /**
    * Collects every subscription made in subscribeToEvents, so a single clear stops the timer and
    * all bus listeners together.
    */
   private final CompositeDisposable disposables;

   public TradingIdeasPresenter(InvestingRouter router, Context context, InvestingHeader presenterHeader) {
      super();
      Intrinsics.checkNotNullParameter(router, "router");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(presenterHeader, "presenterHeader");
      this.router = router;
      this.context = context;
      this.headerPresenter = presenterHeader;
      this.tradingIdeas = (List)(new ArrayList());
      // Starts with no idea held; callers reach it through getIdeasRelay.
      this.ideasRelay = new MutableValue<>(null);
      this.disposables = new CompositeDisposable();
      this.instrumentType = InstrumentType.ALL;
   }

   public final MutableValue<TradingIdea> getIdeasRelay() {
      return this.ideasRelay;
   }

   public final void openIdeaDetails(TradingIdea tradingIdea) {
      Intrinsics.checkNotNullParameter(tradingIdea, "tradingIdea");
      this.router.showIdeasDetail(Long.valueOf(tradingIdea.getId()));
   }

   public final void openInstrumentPicker() {
      // Goes back through the router to the previous screen rather than pushing a picker screen.
      FragmentNavigator.back$default((FragmentNavigator)this.router, 1, 0, 2, null);
   }

   @Override
   public void onStart() {
      super.onStart();
      this.headerPresenter.setTitle(ResourceStrings.instance.getString(R.string.investing_trading_ideas));
   }

   @Override
   public void attachView(TradingIdeasView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // The filter goes back to ALL on every attach, but nothing is reloaded here; the list is
      // rebuilt only when subscribeToEvents or setInstrumentType runs.
      this.instrumentType = InstrumentType.ALL;
   }

   public final void setInstrumentType(InstrumentType eWLInstrumentType) {
      Intrinsics.checkNotNullParameter(eWLInstrumentType, "eWLInstrumentType");
      this.instrumentType = eWLInstrumentType;
      // Changing the filter always triggers a full rebuild from the cache, so the list never mixes
      // ideas from two filters.
      this.loadIdeas();
   }

   /**
    * Each call adds a fresh set of subscriptions to the composite, so calling it twice without
    * clearSubscriptions in between makes every handler fire twice. The initial load, header and
    * dialogs run before any listener is attached.
    */
   public final void subscribeToEvents() {
      this.loadIdeas();
      this.updateHeader();
      this.showNeedConfirmationAlerts();
      CompositeDisposable subscriptions = this.disposables;
      // Ticks once per second, starting after one second, and hands each tick to the main thread
      // so the view can redraw its items, for example time-dependent text, without reloading data.
      Observable observable = Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      final Function1 tickHandler = (Function1)(new Function1() {
         public Object invoke(Object tick) {
            this.invoke((Long)tick);
            return Unit.INSTANCE;
         }

         public final void invoke(Long tick) {
            TradingIdeasView view = TradingIdeasPresenter.this.getView();
            if(view != null) {
               view.refreshItems();
            }
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         tickHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(TradingIdeaExpiredEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 expiredHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((TradingIdeaExpiredEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(TradingIdeaExpiredEvent event) {
            Object expiredIdea = null;
            // Linear search for the first idea whose id equals the event's idea id; when none
            // matches, expiredIdea stays null and nothing is marked.
            Iterator iterator = ((Iterable)TradingIdeasPresenter.this.tradingIdeas).iterator();

            while(true) {
               if(iterator.hasNext()) {
                  Object candidate = iterator.next();
                  if(((TradingIdea)candidate).getId() != event.getIdeaId()) {
                     continue;
                  }

                  // On a match the loop does not continue: control falls through to the marking
                  // and the return below, so only the first idea with that id is touched.
                  expiredIdea = candidate;
               }

               TradingIdea idea = (TradingIdea)expiredIdea;
               if(idea != null) {
                  idea.markExpired();
               }

               TradingIdeasView view = TradingIdeasPresenter.this.getView();
               if(view != null) {
                  // The whole list is sent again even when no idea was found, so the view redraws
                  // after every expiry event.
                  view.showAppendedItems(TradingIdeasPresenter.this.tradingIdeas);
               }

               return;
            }
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         expiredHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(TradingIdeaOpenedEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 openedHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((TradingIdeaOpenedEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(TradingIdeaOpenedEvent event) {
            // A newly opened signal is inserted into the current list instead of triggering a full
            // reload.
            TradingIdeasPresenter.this.onSignalAdded(event.getSignal());
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         openedHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(PendingConfirmationEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 confirmationHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((PendingConfirmationEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(PendingConfirmationEvent event) {
            // Queries the cache again, so every trading system still awaiting confirmation gets a
            // new alert on each such event.
            TradingIdeasPresenter.this.showNeedConfirmationAlerts();
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         confirmationHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(TradingIdeaClosedEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 closedHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((TradingIdeaClosedEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(TradingIdeaClosedEvent event) {
            TradingIdeasPresenter.this.onSignalRemoved(event.getSignal());
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         closedHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(TradingSystemsChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 systemsChangedHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((TradingSystemsChangedEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(TradingSystemsChangedEvent event) {
            // The set of trading systems changed, so the signals behind the list may differ; the
            // list and header are rebuilt from the cache.
            TradingIdeasPresenter.this.loadIdeas();
            TradingIdeasPresenter.this.updateHeader();
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         systemsChangedHandler.invoke(item);
      }));

      subscriptions = this.disposables;
      observable = EventBus.INSTANCE.listen(AlertRemoveEvent.class).observeOn(AndroidSchedulers.mainThread());
      final Function1 alertRemovedHandler = (Function1)(new Function1() {
         public Object invoke(Object event) {
            this.invoke((AlertRemoveEvent)event);
            return Unit.INSTANCE;
         }

         public final void invoke(AlertRemoveEvent event) {
            // Handled the same way as a systems change: full reload, then header recount.
            TradingIdeasPresenter.this.loadIdeas();
            TradingIdeasPresenter.this.updateHeader();
         }
      });
      subscriptions.add(observable.subscribe(item -> {
         alertRemovedHandler.invoke(item);
      }));
   }

   public final void clearSubscriptions() {
      // CompositeDisposable.clear disposes every subscription but leaves the composite usable, so
      // subscribeToEvents can be called again afterwards.
      this.disposables.clear();
   }

   private final void loadIdeas() {
      // Cleared first so that ideas from a previous load or filter do not survive the rebuild.
      this.tradingIdeas.clear();
      List ideas = this.tradingIdeas;
      // Sorted with newest date first before conversion, so the final list keeps that order after
      // filtering.
      Iterable sortedSignals = (Iterable)CollectionsKt.sortedWith((Iterable)ServerApi.Instance.getRepositoryManager().getCache().getTradingSignals().values(), (Comparator)(new TradingSignalComparator()));
      Collection createdIdeas = (Collection)(new ArrayList());
      Iterator iterator = sortedSignals.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         TradingSignal signal = (TradingSignal)item;
         Intrinsics.checkNotNullExpressionValue(signal, "it");
         TradingIdea idea = TradingIdeaFactory.fromSignal(signal, this.context);
         // Signals the factory cannot turn into an idea are dropped here rather than added as
         // null.
         if(idea != null) {
            createdIdeas.add(idea);
         }
      }

      Iterable allIdeas = (Iterable)((List)createdIdeas);
      Collection matchingIdeas = (Collection)(new ArrayList());
      iterator = allIdeas.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         TradingIdea idea = (TradingIdea)item;
         Iterable selectedTypes = (Iterable)this.instrumentType.getInstrumentTypes();
         SymbolInfo symbol = idea.getSymbol();
         AssetClass assetType;
         if(symbol != null) {
            assetType = symbol.getAssetType();
         } else {
            assetType = null;
         }

         // An idea without a symbol is looked up as a null asset class, so it is kept only if the
         // filter's type collection itself contains null.
         if(CollectionsKt.contains(selectedTypes, assetType)) {
            matchingIdeas.add(item);
         }
      }

      ideas.addAll((Collection)((List)matchingIdeas));
      TradingIdeasView view = this.getView();
      if(view != null) {
         view.showItems(this.tradingIdeas);
      }

      view = this.getView();
      if(view != null) {
         // Set after showItems so the empty placeholder matches the list just sent.
         view.setEmptyState(this.tradingIdeas.isEmpty());
      }
   }

   private final void onSignalAdded(TradingSignal signal) {
      // The idea may be null, and it may have no symbol; both cases reach the filter check below
      // with a null asset class.
      TradingIdea idea = TradingIdeaFactory.fromSignal(signal, this.context);
      Iterable selectedTypes = (Iterable)this.instrumentType.getInstrumentTypes();
      SymbolInfo symbol;
      if(idea != null) {
         symbol = idea.getSymbol();
      } else {
         symbol = null;
      }

      AssetClass assetType;
      if(symbol != null) {
         assetType = symbol.getAssetType();
      } else {
         assetType = null;
      }

      if(CollectionsKt.contains(selectedTypes, assetType)) {
         // Inserted at index 0 to keep the newest-first order that loadIdeas produces.
         ListUtilsKt.addNonNullAt(this.tradingIdeas, 0, idea);
      }

      this.updateHeader();
      TradingIdeasView view = this.getView();
      if(view != null) {
         view.showItems(this.tradingIdeas);
      }

      view = this.getView();
      if(view != null) {
         view.setEmptyState(this.tradingIdeas.isEmpty());
      }
   }

   private final void onSignalRemoved(TradingSignal signal) {
      Object removedIdea = null;
      Iterator iterator = ((Iterable)this.tradingIdeas).iterator();

      while(iterator.hasNext()) {
         Object candidate = iterator.next();
         long ideaId = ((TradingIdea)candidate).getId();
         Long signalId = signal.getId();
         // A signal with no id never matches, so removedIdea stays null and the list is unchanged.
         if(signalId != null && ideaId == signalId.longValue()) {
            removedIdea = candidate;
            break;
         }
      }

      TradingIdea idea = (TradingIdea)removedIdea;
      // Removes only that first matching idea.
      TypeIntrinsics.asMutableCollection((Collection)this.tradingIdeas).remove(idea);
      // A true result means some cached signal still fits the filter, so the trimmed list is just
      // redrawn; a false result means the filter has just been reset to ALL.
      if(this.hasNoIdeasForInstruments()) {
         TradingIdeasView view = this.getView();
         if(view != null) {
            view.showItems(this.tradingIdeas);
         }

         view = this.getView();
         if(view != null) {
            view.setEmptyState(this.tradingIdeas.isEmpty());
         }
      } else {
         // The filter is ALL again, so the whole list is rebuilt from the cache instead of reusing
         // the filtered one.
         this.loadIdeas();
      }

      this.updateHeader();
   }

   private final void updateHeader() {
      // Counts over every cached signal, not only the filtered list, so the header shows all the
      // types the user can choose from.
      Iterable signals = (Iterable)ServerApi.Instance.getRepositoryManager().getCache().getTradingSignals().values();
      Collection assetTypes = (Collection)(new ArrayList());
      Iterator iterator = signals.iterator();

      while(iterator.hasNext()) {
         TradingSignal signal = (TradingSignal)iterator.next();
         SymbolInfo symbol = ServerApi.Instance.getRepositoryManager().getCache().getSymbols().get(signal.getSymbolId());
         AssetClass assetType;
         if(symbol != null) {
            assetType = symbol.getAssetType();
         } else {
            assetType = null;
         }

         // Signals whose symbol is not in the cache, or that have no asset class, are left out of
         // the summary.
         if(assetType != null) {
            assetTypes.add(assetType);
         }
      }

      // The grouped types and their counts feed the selector; the current filter is passed with
      // them so the view can mark it as selected.
      InstrumentType.Groups summary = InstrumentType.summarize(CollectionsKt.toMutableList((Collection)((List)assetTypes)));
      TradingIdeasView view = this.getView();
      if(view != null) {
         view.showSelection((List)summary.getTypes(), this.instrumentType, summary.getCounts());
      }

      view = this.getView();
      if(view != null) {
         boolean severalTypes;
         if(summary.getTypes().size() > 1) {
            severalTypes = true;
         } else {
            severalTypes = false;
         }

         // Uses a non-short-circuit and. For example, two groups with the app setting on gives
         // true, while one group, or the setting off, gives false.
         view.setRefreshing(severalTypes & AppSettings.INSTANCE.isShowSimpleOeInMd());
      }
   }

   // Returns false and resets the filter to ALL when no trading signal matches the selected instrument types.
   private final boolean hasNoIdeasForInstruments() {
      // Put into a hash set so each contains check is a lookup rather than a scan of the list.
      HashSet selectedTypes = CollectionsKt.toHashSet((Iterable)this.instrumentType.getInstrumentTypes());
      Iterable signals = (Iterable)ServerApi.Instance.getRepositoryManager().getCache().getTradingSignals().values();
      boolean noneMatches = true;
      // An empty cache skips the loop, so noneMatches stays true and the filter is reset.
      if(!((Collection)signals).isEmpty()) {
         Iterator iterator = signals.iterator();

         while(iterator.hasNext()) {
            TradingSignal signal = (TradingSignal)iterator.next();
            SymbolInfo symbol = ServerApi.Instance.getRepositoryManager().getCache().getSymbols().get(signal.getSymbolId());
            AssetClass assetType;
            if(symbol != null) {
               assetType = symbol.getAssetType();
            } else {
               assetType = null;
            }

            if(CollectionsKt.contains((Iterable)selectedTypes, assetType)) {
               noneMatches = false;
               break;
            }
         }
      }

      // For example, if the filter covers one asset class and no cached signal has a symbol of
      // that class, the filter becomes ALL and false is returned.
      if(noneMatches) {
         this.instrumentType = InstrumentType.ALL;
         return false;
      } else {
         return true;
      }
   }

   private final void showNeedConfirmationAlerts() {
      // Trading systems are read straight from the cache; only those whose status is
      // NEED_CONFIRMATION get a dialog.
      Iterable tradingSystems = (Iterable)ServerApi.Instance.getRepositoryManager().getCache().getTradingSystems().values();
      Collection pending = (Collection)(new ArrayList());
      Iterator iterator = tradingSystems.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         BoundEntry entry = (BoundEntry)item;
         if(entry.getStatus() == SubscriptionStatus.NEED_CONFIRMATION) {
            pending.add(item);
         }
      }

      List pendingList = CollectionsKt.toMutableList((Collection)((List)pending));
      // One alert is created for each pending system, in cache iteration order.
      if(!((Collection)pendingList).isEmpty()) {
         iterator = pendingList.iterator();

         while(iterator.hasNext()) {
            final BoundEntry tradingSystem = (BoundEntry)iterator.next();
            Function1 alertBuilder = (Function1)(new Function1() {
               public Object invoke(Object builder) {
                  this.invoke((AlertDialogBuilder)builder);
                  return Unit.INSTANCE;
               }

               public final void invoke(AlertDialogBuilder builder) {
                  Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
                  builder.title((Function1)(new Function1() {
                     public Object invoke(Object content) {
                        return this.invoke((AlertDialogContent)content);
                     }

                     public final String invoke(AlertDialogContent content) {
                        Intrinsics.checkNotNullParameter(content, "$this$title");
                        return ResourceStrings.instance.getString(R.string.investing_trading_ideas_risk_disclosure_title);
                     }
                  }));
                  builder.message((Function1)(new Function1() {
                     public Object invoke(Object content) {
                        return this.invoke((AlertDialogContent)content);
                     }

                     public final String invoke(AlertDialogContent content) {
                        Intrinsics.checkNotNullParameter(content, "$this$message");
                        // A system with no risk disclosure text gets an empty message rather than
                        // null.
                        String text = tradingSystem.getRiskDisclosure();
                        return text != null?text:"";
                     }
                  }));
                  builder.okTitle((Function1)(new Function1() {
                     public Object invoke(Object content) {
                        return this.invoke((AlertDialogContent)content);
                     }

                     public final String invoke(AlertDialogContent content) {
                        Intrinsics.checkNotNullParameter(content, "$this$okTitle");
                        return ResourceStrings.instance.getString(R.string.trading_ideas_dialog_ok_title);
                     }
                  }));
                  builder.onOk((Function0)(new Function0() {
                     public Object invoke() {
                        // Confirmation is sent only when the system has an id; with no id,
                        // pressing OK just closes the dialog.
                        Long id = tradingSystem.getId();
                        if(id != null) {
                           long idValue = ((Number)id).longValue();
                           ServerApi.Instance.getRepositoryManager().getTradingSystemRepository().confirm(idValue);
                        }

                        return Unit.INSTANCE;
                     }
                  }));
               }
            });
            // The builder lambda is handed to the dialog manager, which applies the title, message
            // and OK settings when it builds the alert.
            DialogManager.INSTANCE.createAlert(alertBuilder);
         }
      }
   }

   /**
    * Holds no members beyond its constructors.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
