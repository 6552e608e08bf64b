/*
 * Builds the positions list rows from the repository's position dictionary and keeps them in step
 * with event-bus updates, the chart selection and the confirmation dialogs for closing, mutual
 * closing and product-type changes. `rebuildItems` turns the filtered positions into a flat,
 * mixed-type `items` list. Symbol groups come first, then single rows, with child rows inserted
 * under the expanded groups and items held in `selectedGroups` and `selectedItems`. The refresh
 * helpers then append a fresh totals row, and the view re-reads the same list instance.
 * `subscribeEvents` syncs once and then wires each event type to a rebuild or refresh on the main
 * thread; `disposeSubscriptions` undoes both the event subscriptions and the quote subscriptions.
 */
package com.lorrerel.view.main.positions2;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import android.util.Log;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.ui.cells.ChildPositionCell;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.cells.OrderRequest;
import com.lorrerel.core.ui.cells.PositionCell;
import com.lorrerel.core.data.cells.PositionGroup;
import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.core.ui.cells.SinglePositionCell;
import com.lorrerel.core.ui.cells.SubPositionCell;
import com.lorrerel.core.cells.TotalPosition;
import com.lorrerel.core.symbolinfo.ColumnType;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.PositionMode;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent;
import com.lorrerel.profinanceapi.model.events.PositionClosedEvent;
import com.lorrerel.profinanceapi.model.events.ReportUpdate;
import com.lorrerel.profinanceapi.model.events.AccountUpdateEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.ListFiltersKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.PositionExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.MainNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WalletPresenter extends BasePresenter<PositionsView> {
   private final Context context;
   private final MainNavigator router;
   private final PositionPanelInfo positionPanelInfo;
   /**
    * Mixed row list shared with the view through getItems: PositionGroup, PositionCell or
    * SinglePositionCell, ChildPositionCell, SubPositionCell and at most one TotalPosition at the
    * end. It is cleared and refilled in place, never replaced, so the view keeps reading the same
    * instance.
    */
   private final List<Object> items;
   /**
    * Filled by reload from the panel info's visible names and handed out unchanged by
    * getInstrumentNames.
    */
   private final List<String> infoNames;
   /**
    * Item rows the user expanded. rebuildItems finds each one again with indexOf, so matching
    * depends on the equals of the cell classes, because the rows themselves are rebuilt every
    * time.
    */
   private final Set<PositionItem> selectedItems;
   /**
    * Expanded symbol groups; rebuildItems inserts a ChildPositionCell for each position of the
    * group right after its row.
    */
   private final Set<PositionGroup> selectedGroups;
   /**
    * Holds every event-bus subscription added in subscribeEvents, so one clear in
    * disposeSubscriptions drops them all.
    */
   private final CompositeDisposable disposables;
   /** The positions' symbols, quoted while listed: their current prices value the positions (PositionUpdater). */
   private final Set<SymbolId> quoted = new java.util.HashSet<SymbolId>();
   /**
    * Positions collected between startMutableClose and completeMutableClose. It keeps insertion
    * order, and the set ignores a position picked twice.
    */
   private LinkedHashSet<Position> pendingClose;
   /**
    * Stays NONE until startMutableClose; completeMutableClose acts only in MUTABLE_CLOSE and then
    * resets it to NONE.
    */
   private WalletPresenter.CloseMode closeMode;
   /**
    * Position currently shown in the chart. Updates for this position trigger a reselection, and
    * refreshSelectedPositions keeps it while it is still listed.
    */
   private Position selectedPosition;

   /**
    * Construction subscribes to nothing; events and quotes start only after subscribeEvents and
    * rebuildItems run.
    */
   public WalletPresenter(Context context, MainNavigator router, PositionPanelInfo preparePositionFields) {
      super();
      this.context = context;
      this.router = router;
      this.positionPanelInfo = preparePositionFields;
      this.items = new ArrayList<Object>();
      this.infoNames = new ArrayList<String>();
      this.selectedItems = new LinkedHashSet<PositionItem>();
      this.selectedGroups = new LinkedHashSet<PositionGroup>();
      this.disposables = new CompositeDisposable();
      this.pendingClose = new LinkedHashSet<Position>();
      this.closeMode = WalletPresenter.CloseMode.NONE;
   }

   /**
    * Only two connection states are acted on. END_OF_RECONNECT does the full rebuild and
    * reselection, while RECONNECT only recomputes the totals row and redraws the current rows.
    */
   private void onConnectionEvent(ConnectionEvent event) {
      ConnectionState state = event.getState();
      switch(state) {
      case END_OF_RECONNECT:
         this.onReconnectEnd();
         break;
      case RECONNECT:
         this.refreshItemsView();
         break;
      default:
         return;
      }
   }

   /**
    * Every dialog line and the symbol come from the first position, so the list is expected to
    * hold one symbol. An empty list, a null symbol id or a symbol missing from the dictionary
    * returns without showing anything.
    */
   private void showMutualCloseConfirmation(final List<Position> positions) {
      Position first = CollectionsKt.firstOrNull(positions);
      if(first == null) {
         return;
      }

      SymbolId instrumentKey = first.getSymbolId();
      if(instrumentKey == null) {
         return;
      }

      final SymbolInfo symbol = ServerApi.Instance.getRepositoryManager().getRepository().getSymbolsDictionary().get(instrumentKey);
      if(symbol == null) {
         return;
      }

      // net amount: sells count negative
      BigDecimal total = BigDecimal.valueOf(0L);
      for(Position position : positions) {
         boolean sell = position.isSell();
         BigDecimal amount = position.getAmount();
         if(sell) {
            amount = amount.negate();
         }

         total = total.add(amount);
      }

      // Worked example: a buy of 3 and a sell of 5 sum to -2, which later shows as short with
      // amount 2.
      final BigDecimal netAmount = total;
      // The message lambda builds its text from the captured positions and net amount when the
      // dialog asks for it, not at this call.
      DialogManager.instance.showDialog((Function1<ConfirmationDialog, Unit>)(dialog -> {
         dialog.title((Function1<PopupDialog, String>)(scope -> ResourceStrings.instance.getString(R.string.position_mutual_close)));
         dialog.message((Function1<PopupDialog, String>)(scope -> {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(ResourceStrings.instance.getString(R.string.position_mutual_close_confirmation_title), symbol.getDisplayName())).append('\n');
            builder.append('\n');
            for(Position item : positions) {
               builder.append(PositionExtensionsKt.getPositionDescription(item)).append('\n');
            }

            String totalText;
            // In lot mode the absolute net is shown as a lot count. Otherwise it is converted to
            // units by multiplying by the lot size: a net of 2 with lot size 100 shows 200.
            if(AppSettings.INSTANCE.isQuantityInLots()) {
               totalText = String.format(ResourceStrings.instance.getString(R.string.confirmation_lot_number), NumberFormatter.formatAmount(netAmount.abs(), symbol));
            } else {
               totalText = NumberFormatter.formatAmount(netAmount.abs().multiply(symbol.getLotSize()), symbol);
            }

            // The long or short label is prefixed only for a nonzero net; a fully offsetting pair
            // shows the bare formatted zero.
            if(netAmount.compareTo(BigDecimal.ZERO) > 0) {
               totalText = new StringBuilder().append(ResourceStrings.instance.getString(R.string.pl_long)).append(' ').append(totalText).toString();
            } else if(netAmount.compareTo(BigDecimal.ZERO) < 0) {
               totalText = new StringBuilder().append(ResourceStrings.instance.getString(R.string.pl_short)).append(' ').append(totalText).toString();
            }

            builder.append(String.format(ResourceStrings.instance.getString(R.string.position_mutual_close_total), totalText)).append('\n');
            builder.append('\n');
            return builder.append(ResourceStrings.instance.getString(R.string.position_mutual_close_continue)).toString();
         }));
         // Confirming sends all the listed positions in a single closePositions call.
         dialog.onConfirm((Function0<Unit>)(() -> {
            ServerApi.Instance.getRepositoryManager().getTradingService().closePositions(positions);
            return Unit.INSTANCE;
         }));
         return Unit.INSTANCE;
      }));
   }

   /**
    * Removes expansion state that refers to the changed position. That covers item rows wrapping
    * it and its entry in the first selected group with the same symbol, and any group left empty
    * is dropped. The list is then rebuilt and redrawn, and the selection is revisited.
    */
   private void applyPositionUpdate(final Position position) {
      CollectionsKt.removeAll(this.selectedItems, (Function1<PositionItem, Boolean>)(it -> Intrinsics.areEqual(it.getPosition(), position)));
      PositionGroup group = null;
      for(PositionGroup candidate : this.selectedGroups) {
         if(Intrinsics.areEqual(candidate.getSymbol(), position.getSymbol())) {
            group = candidate;
            break;
         }
      }

      if(group != null) {
         List<Position> list = group.getPositions();
         if(list != null) {
            CollectionsKt.removeAll(list, (Function1<Position, Boolean>)(it -> Intrinsics.areEqual(it, position)));
         }
      }

      CollectionsKt.removeAll(this.selectedGroups, (Function1<PositionGroup, Boolean>)(it -> it.getPositions().isEmpty()));
      this.rebuildItems();
      this.refreshItemsView();
      this.selectLatestPosition(position);
   }

   /**
    * Runs on the UI thread. An empty list switches the side pane to a blank order request.
    * Otherwise it reselects only when the changed position was the selected one, moving to the
    * newest remaining position by open time.
    */
   private void selectLatestPosition(final Position position) {
      ViewExtensionsKt.runOnUiThread((Function0<Unit>)(() -> {
         if(WalletPresenter.this.getItems().isEmpty()) {
            router.showOrderRequest(new OrderRequest());
         } else if(Intrinsics.areEqual(position, selectedPosition)) {
            Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getRepository().getPositionsDictionary().values();
            Iterator<Position> iterator = ListFiltersKt.filterPositions(positions).iterator();
            Position latest = null;
            // position with the latest open time
            if(iterator.hasNext()) {
               latest = iterator.next();
               if(iterator.hasNext()) {
                  // Comparing Dates is the same as comparing the open-time millis. The test is
                  // strict, so on a tie the position iterated first stays the latest.
                  Date latestTime = new Date(latest.getOpenTime());
                  do {
                     Position candidate = iterator.next();
                     Date time = new Date(candidate.getOpenTime());
                     if(latestTime.compareTo(time) < 0) {
                        latest = candidate;
                        latestTime = time;
                     }
                  } while(iterator.hasNext());
               }
            }

            // This is null only when the filtered list has no positions; then nothing is
            // reselected.
            if(latest != null) {
               router.showChart(latest);
               selectedPosition = latest;
               PositionsView view = getView();
               if(view != null) {
                  view.showPosition(latest);
               }
            }
         }

         return Unit.INSTANCE;
      }));
   }

   /**
    * Each of name, quantity, open price, symbol, instrument and asset class must be present. The
    * first null makes the method return silently with no dialog.
    */
   private void showModifyConfirmation(final Position position) {
      OrderField nameField = this.positionPanelInfo.getPositionInfoMaker().positionCell(ColumnType.FULL_SYMBOL_NAME, position);
      if(nameField == null) {
         return;
      }

      final String name = nameField.getValue();
      if(name == null) {
         return;
      }

      OrderField quantityField = this.positionPanelInfo.getPositionInfoMaker().positionCell(ColumnType.QUANTITY, position);
      if(quantityField == null) {
         return;
      }

      final String quantity = quantityField.getValue();
      if(quantity == null) {
         return;
      }

      OrderField openPriceField = this.positionPanelInfo.getPositionInfoMaker().positionCell(ColumnType.OPEN_PRICE, position);
      if(openPriceField == null) {
         return;
      }

      final String openPrice = openPriceField.getValue();
      if(openPrice == null) {
         return;
      }

      SymbolInfo symbol = position.getSymbol();
      if(symbol == null) {
         return;
      }

      Instrument instrument = symbol.getInstrument();
      if(instrument == null) {
         return;
      }

      AssetClass config = instrument.getAssetType();
      if(config == null) {
         return;
      }

      // Toggles between the two product types: INTRADAY becomes DELIVERY, and any other type
      // becomes INTRADAY.
      final ProductType targetType = position.getProductType() == ProductType.INTRADAY ? ProductType.DELIVERY : ProductType.INTRADAY;
      final String currentLabel = TradeLabels.Companion.getProductTypeLabel(position.getProductType(), config);
      final String targetLabel = TradeLabels.Companion.getProductTypeLabel(targetType, config);
      DialogManager.instance.showDialog((Function1<ConfirmationDialog, Unit>)(dialog -> {
         dialog.title((Function1<PopupDialog, String>)(scope -> ResourceStrings.instance.getString(R.string.confirmation_modify_sub_position_title)));
         // The string resource must take five arguments in this order: current label, target
         // label, name, quantity, open price.
         dialog.message((Function1<PopupDialog, String>)(scope -> String.format(ResourceStrings.instance.getString(R.string.confirmation_modify_sub_position), currentLabel, targetLabel, name, quantity, openPrice)));
         dialog.onConfirm((Function0<Unit>)(() -> {
            // A new Position is built from the listed one and only it gets the target type, so the
            // listed position keeps its type until the server reports the change.
            Position modified = new Position(position);
            modified.setProductType(targetType);
            ServerApi.Instance.getRequestSender().sendPosition(modified);
            return Unit.INSTANCE;
         }));
         return Unit.INSTANCE;
      }));
   }

   /**
    * Toolbar visibility follows the account's trading-allowed setting each time reload runs.
    */
   private void updateTradingEnabled() {
      PositionsView view = this.getView();
      if(view != null) {
         view.setToolbarVisible(AppSettings.INSTANCE.getAccount().getSettings().isTradingAllowed());
      }
   }

   /**
    * Order matters: refreshSelectedPositions reads the first row of items, so the rebuild must
    * come first. The totals row is appended last, so selection never sees it.
    */
   private void onReconnectEnd() {
      this.rebuildItems();
      this.refreshSelectedPositions();
      this.refreshPositionsView();
   }

   /**
    * Strips the old totals row, appends one computed from the current positions, then asks the
    * view to redraw.
    */
   private void refreshPositionsView() {
      this.refreshPositionItems();
      PositionsView view = this.getView();
      if(view != null) {
         view.refreshItems();
      }
   }

   /**
    * Performs the same steps as refreshPositionsView: recompute the totals row, then redraw
    * without rebuilding rows.
    */
   private void refreshItemsView() {
      this.refreshPositionItems();
      PositionsView view = this.getView();
      if(view != null) {
         view.refreshItems();
      }
   }

   /**
    * Acts only on tablets. It keeps the selection while it is still among the filtered positions.
    * Otherwise it takes the first row's position, or a group's first position, and any other row
    * type or an empty list opens a blank order request.
    */
   private void refreshSelectedPositions() {
      if(ViewExtensionsKt.isTablet(null)) {
         if(!this.items.isEmpty()) {
            Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getRepository().getPositionsDictionary().values();
            List<Position> list = ListFiltersKt.filterPositions(positions);
            Position current = this.selectedPosition;
            Position next;
            if(current != null && list.contains(current)) {
               next = this.selectedPosition;
            } else {
               // Groups are placed at the front by rebuildItems, so when any group exists its
               // first position is chosen.
               Object first = CollectionsKt.first(this.items);
               if(first instanceof PositionGroup) {
                  next = CollectionsKt.first(((PositionGroup)first).getPositions());
               } else {
                  if(!(first instanceof PositionItem)) {
                     this.router.showOrderRequest(new OrderRequest());
                     return;
                  }

                  next = ((PositionItem)first).getPosition();
               }
            }

            if(next != null) {
               this.router.showChart(next);
               this.selectedPosition = next;
               PositionsView view = this.getView();
               if(view != null) {
                  view.showPosition(next);
               }
            }
         } else {
            this.router.showOrderRequest(new OrderRequest());
         }
      }
   }

   /**
    * Used after a close: the closed position disappears from the rebuilt rows and the totals are
    * recomputed.
    */
   private void rebuildAndRefresh() {
      this.rebuildItems();
      this.refreshPositionsView();
   }

   /**
    * When the rebuilt list holds exactly one row, the newest position is selected and shown in the
    * chart; any other count leaves the selection alone.
    */
   private void handlePositionsRefresh() {
      this.rebuildItems();
      ViewExtensionsKt.runOnUiThread((Function0<Unit>)(() -> {
         if(WalletPresenter.this.getItems().size() == 1) {
            Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getRepository().getPositionsDictionary().values();
            Iterator<Position> iterator = ListFiltersKt.filterPositions(positions).iterator();
            Position latest;
            // position with the latest open time
            if(!iterator.hasNext()) {
               latest = null;
            } else {
               latest = iterator.next();
               if(iterator.hasNext()) {
                  Date latestTime = new Date(latest.getOpenTime());
                  do {
                     Position candidate = iterator.next();
                     Date time = new Date(candidate.getOpenTime());
                     if(latestTime.compareTo(time) < 0) {
                        latest = candidate;
                        latestTime = time;
                     }
                  } while(iterator.hasNext());
               }
            }

            if(latest != null) {
               router.showChart(latest);
               selectedPosition = latest;
               PositionsView view = getView();
               if(view != null) {
                  view.showPosition(latest);
               }
            }
         }

         return Unit.INSTANCE;
      }));
      this.refreshPositionsView();
   }

   /**
    * Rows are rebuilt from scratch on each call, while expansion state lives in the two selected
    * sets and survives. Positions are sorted newest first by swapping the compare arguments;
    * positions with a null symbol are skipped.
    */
   private void rebuildItems() {
      Map<SymbolInfo, PositionGroup> groups = new LinkedHashMap<SymbolInfo, PositionGroup>();
      this.items.clear();
      Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getRepository().getPositionsDictionary().values();
      List<Position> newestFirst = CollectionsKt.sortedWith(ListFiltersKt.filterPositions(positions), (Comparator<Position>)((first, second) -> ComparisonsKt.compareValues(second.getOpenTime(), first.getOpenTime())));
      for(Position position : newestFirst) {
         SymbolInfo symbol = position.getSymbol();
         // quoted.add returns false for a symbol already present, so each symbol is subscribed
         // once until disposeSubscriptions clears the set.
         if(symbol != null && this.quoted.add(symbol.getSymbolId())) {
            ServerApi.Instance.getRepositoryManager().getSubscriptionManager().subscribeQuotes(symbol.getSymbolId(), this);
         }
         if(symbol != null) {
            // symbols with multiple positions are grouped when grouping is enabled
            if(symbol.getInstrument().getPositionMode() != (byte)PositionMode.MULTIPLE_POSITION.ordinal()
                    && symbol.getInstrument().getPositionMode() != (byte)PositionMode.MULTIPLE_POSITION_PER_SIDE.ordinal()
                    || !AppSettings.INSTANCE.isPositionGroupingEnabled()) {
               PositionItem item;
               // A position whose id equals its super-position id becomes a SinglePositionCell;
               // otherwise it becomes a PositionCell.
               if(position.getId() == position.getSuperPositionId()) {
                  item = new SinglePositionCell(position);
               } else {
                  item = new PositionCell(position);
               }

               this.items.add(item);
               continue;
            }

            // Groups are keyed by SymbolInfo. Positions arrive newest first, so each group's list
            // keeps newest-first order.
            if(!groups.containsKey(symbol)) {
               groups.put(symbol, new PositionGroup(symbol, CollectionsKt.mutableListOf(new Position[]{position})));
               continue;
            }

            PositionGroup group = groups.get(symbol);
            if(group != null) {
               List<Position> list = group.getPositions();
               if(list != null) {
                  list.add(position);
               }
            }
         }
      }

      // Groups are sorted by display name and inserted ahead of the single rows. Example: groups
      // for B and A plus a single row X give A, B, X.
      this.items.addAll(0, CollectionsKt.sortedWith(groups.values(), (Comparator<PositionGroup>)((left, right) -> ComparisonsKt.compareValues(left.getSymbol().getDisplayName(), right.getSymbol().getDisplayName()))));

      // expanded groups: their positions follow the group row
      for(PositionGroup group : this.selectedGroups) {
         List<Object> list = this.items;
         // indexOf is recomputed for each group because earlier insertions shift later rows; the
         // children go directly under their group row.
         int index = list.indexOf(group) + 1;
         // Children are taken from the freshly built group, not the stored one, so they reflect
         // the current positions of that symbol.
         PositionGroup current = groups.get(group.getSymbol());
         List<Position> groupPositions;
         Collection<Object> cells;
         if(current != null && (groupPositions = current.getPositions()) != null) {
            cells = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(groupPositions, 10));
            for(Position groupPosition : groupPositions) {
               cells.add(new ChildPositionCell(groupPosition));
            }
         } else {
            cells = CollectionsKt.emptyList();
         }

         list.addAll(index, cells);
      }

      // expanded items: their sub positions follow the item row
      for(PositionItem item : this.selectedItems) {
         List<Object> list = this.items;
         int index = list.indexOf(item) + 1;
         // Sub rows come from the item's child-position map, filtered and sorted newest first like
         // the top-level rows.
         Collection<Position> subPositions = item.getPosition().getChildPositions().values();
         List<Position> sorted = CollectionsKt.sortedWith(ListFiltersKt.filterPositions(subPositions), (Comparator<Position>)((first, second) -> ComparisonsKt.compareValues(second.getOpenTime(), first.getOpenTime())));
         Collection<Object> cells = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
         for(Position subPosition : sorted) {
            cells.add(new SubPositionCell(subPosition));
         }

         list.addAll(index, cells);
      }

      // The view receives items.isEmpty(), evaluated before any totals row is appended.
      PositionsView view = this.getView();
      if(view != null) {
         view.setListVisible(this.items.isEmpty());
      }
   }

   // detects Substrate or Xposed frames on the current call stack
   private boolean isHooked() {
      // Throwing and catching an exception is only a way to capture the current call stack. The
      // first matching frame logs a message and returns true; no match returns false.
      try {
         throw new Exception();
      } catch (Exception e) {
         StackTraceElement[] stackTrace = e.getStackTrace();
         int zygoteCount = 0;
         for(StackTraceElement element : stackTrace) {
            String message;
            // Because of the &&, the counter advances only on ZygoteInit frames, and the Substrate
            // message fires at the second such frame.
            if(Intrinsics.areEqual((Object)element.getClassName(), (Object)"com.android.internal.os.ZygoteInit") && ++zygoteCount == 2) {
               message = "Substrate is active on the device.";
            } else if(Intrinsics.areEqual((Object)element.getClassName(), (Object)"com.saurik.substrate.MS$2")
                    && Intrinsics.areEqual((Object)element.getMethodName(), (Object)"invoked")) {
               message = "A method on the stack trace has been hooked using Substrate.";
            } else if(Intrinsics.areEqual((Object)element.getClassName(), (Object)"de.robv.android.xposed.XposedBridge")
                    && Intrinsics.areEqual((Object)element.getMethodName(), (Object)"main")) {
               message = "Xposed is active on the device.";
            } else if(Intrinsics.areEqual((Object)element.getClassName(), (Object)"de.robv.android.xposed.XposedBridge")
                    && Intrinsics.areEqual((Object)element.getMethodName(), (Object)"handleHookedMethod")) {
               message = "A method on the stack trace has been hooked using Xposed.";
            } else {
               continue;
            }

            Log.d(this.getClass().getName(), message);
            return true;
         }

         return false;
      }
   }

   /**
    * Removes any TotalPosition rows and replaces the list contents in place, keeping the instance
    * the view holds. It then appends the total over all filtered positions, skipped when the panel
    * info returns null.
    */
   private void refreshPositionItems() {
      List<Object> list = this.items;
      Collection<Object> kept = new ArrayList<Object>();
      for(Object item : list) {
         if(!(item instanceof TotalPosition)) {
            kept.add(item);
         }
      }

      ListUtilsKt.replaceAllItems(list, CollectionsKt.toMutableList(kept));
      Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getRepository().getPositionsDictionary().values();
      ListUtilsKt.addIfNotNull(this.items, this.positionPanelInfo.getPositionTotalInfo(CollectionsKt.toList(ListFiltersKt.filterPositions(positions))));
   }

   /**
    * Toggles a group's expansion and rebuilds. If the selected position belongs to the group, the
    * view is pointed at the group's first position, which is its newest.
    */
   public final void toggleGroup(final PositionGroup positionGroup) {
      if(this.selectedGroups.contains(positionGroup)) {
         this.selectedGroups.remove(positionGroup);
      } else {
         this.selectedGroups.add(positionGroup);
      }

      this.rebuildItems();
      this.refreshPositionsView();
      ViewExtensionsKt.runOnUiThread((Function0<Unit>)(() -> {
         if(CollectionsKt.contains(positionGroup.getPositions(), selectedPosition)) {
            PositionsView view = getView();
            if(view != null) {
               view.showPosition(CollectionsKt.first(positionGroup.getPositions()));
            }
         }

         return Unit.INSTANCE;
      }));
   }

   /**
    * Toggles whether the item's sub positions are listed beneath it, then rebuilds and redraws.
    */
   public final void onCellButtonClick(PositionItem positionItem) {
      if(this.selectedItems.contains(positionItem)) {
         this.selectedItems.remove(positionItem);
      } else {
         this.selectedItems.add(positionItem);
      }

      this.rebuildItems();
      this.refreshItemsView();
   }

   /**
    * Chart navigation and the selectedPosition update are skipped when the screen tracker already
    * shows this position. The row redraw runs immediately, without waiting for the posted block.
    */
   public final void selectPosition(final Position position) {
      ViewExtensionsKt.runOnUiThread((Function0<Unit>)(() -> {
         if(!Intrinsics.areEqual(ScreenTracker.INSTANCE.getCurrent(), position)) {
            selectedPosition = position;
            router.showChart(position);
         }

         return Unit.INSTANCE;
      }));
      this.refreshItemsView();
   }

   @Override
   public void attachView(PositionsView view) {
      super.attachView(view);
   }

   public final PositionPanelInfo getPositionPanelInfo() {
      return this.positionPanelInfo;
   }

   /**
    * When isHooked finds a match, only an alert is shown and the close is never started.
    */
   public final void closePosition(Position position) {
      if(this.isHooked()) {
         DialogManager.instance.createAlert((Function1<ConfirmationDialog, Unit>)(alert -> {
            alert.message((Function1<PopupDialog, String>)(scope -> ResourceStrings.instance.getString(R.string.secure_warning)));
            return Unit.INSTANCE;
         }));
      } else {
         PositionExtensionsKt.closePosition(position, ClientPanel.MOB_POSITIONS_HOR_BTN);
      }
   }

   /**
    * First pick of a mutual close: records the position and lets the view mark it, while waiting
    * for the second pick.
    */
   public final void startMutableClose(Position position) {
      this.closeMode = WalletPresenter.CloseMode.MUTABLE_CLOSE;
      this.pendingClose.add(position);
      PositionsView view = this.getView();
      if(view != null) {
         view.showPosition(position);
      }
   }

   /**
    * Second pick: adds the position and shows the dialog for everything collected. Example:
    * starting with A and completing with B confirms [A, B]; completing with A again confirms only
    * [A]. Outside MUTABLE_CLOSE this does nothing.
    */
   public final void completeMutableClose(Position position) {
      switch(this.closeMode) {
      case MUTABLE_CLOSE:
         this.pendingClose.add(position);
         // toList hands the dialog its own list, so clearing pendingClose right after leaves the
         // dialog's positions intact.
         this.showMutualCloseConfirmation(CollectionsKt.toList(this.pendingClose));
         this.pendingClose.clear();
         PositionsView view = this.getView();
         if(view != null) {
            view.refreshItems();
         }

         this.closeMode = WalletPresenter.CloseMode.NONE;
         break;
      default:
         break;
      }
   }

   public final void setupToolbar() {
      this.router.setupToolbar();
   }

   /**
    * Adding to a position and reversing it both open the order entry for the position's
    * instrument and product type; a reverse asks for twice the position's amount.
    */
   public final void addPosition(Position position) {
      MainNavigator.showOrderEntry(this.router, position.getSymbolId(), ClientPanel.MOB_POSITIONS_HOR_BTN, null, null, null, null, null, position.getProductType(), null, "PositionsFragment", null, null, 3452, null);
   }

   public final void reversePosition(Position position) {
      // The amount is doubled for the request: reversing an amount of 3 asks for 6.
      MainNavigator.showOrderEntry(this.router, position.getSymbolId(), ClientPanel.MOB_POSITIONS_HOR_BTN, null, null, null, null, position.getAmount().multiply(BigDecimal.valueOf(2L)), position.getProductType(), null, "PositionsFragment", null, null, 3388, null);
   }

   /** The position's stop loss and take profit are edited on the position modify screen. */
   public final void openRiskManagement(Position position) {
      this.router.showPositionModify(position, ClientPanel.MOB_POSITIONS_HOR_BTN);
   }

   /**
    * Returns the live list rather than a copy; callers see every later rebuild and refresh.
    */
   public final List<Object> getItems() {
      return this.items;
   }

   /**
    * Passes the symbol id to showChart, while the selection paths pass the Position itself.
    */
   public final void openChart(Position position) {
      this.router.showChart((Object)position.getSymbolId());
   }

   /**
    * Clears the rows and expanded items; the expanded groups and the selection stay as they are.
    */
   @Override
   public void detachView() {
      this.items.clear();
      this.selectedItems.clear();
      super.detachView();
   }

   /**
    * An alert is shown if isHooked matches. Otherwise a position whose product type can change
    * gets the toggle dialog, and any other position opens the modify screen.
    */
   public final void changePosition(Position position) {
      if(this.isHooked()) {
         DialogManager.instance.createAlert((Function1<ConfirmationDialog, Unit>)(alert -> {
            alert.message((Function1<PopupDialog, String>)(scope -> ResourceStrings.instance.getString(R.string.secure_warning)));
            return Unit.INSTANCE;
         }));
      } else if(position.canChangeProductType()) {
         this.showModifyConfirmation(position);
      } else {
         this.router.showPositionModify(position, ClientPanel.MOB_POSITIONS_HOR_BTN);
      }
   }

   public final List<String> getInstrumentNames() {
      return this.infoNames;
   }

   /**
    * Guarded by isHooked like the close and change actions; otherwise it opens the exercise flow
    * for the position.
    */
   public final void onPositionPrimaryAction(final Position position) {
      if(this.isHooked()) {
         DialogManager.instance.createAlert((Function1<ConfirmationDialog, Unit>)(alert -> {
            alert.message((Function1<PopupDialog, String>)(scope -> ResourceStrings.instance.getString(R.string.secure_warning)));
            return Unit.INSTANCE;
         }));
      } else {
         PositionExtensionsKt.showExercise(position, ClientPanel.MOB_POSITIONS_HOR_BTN);
      }
   }

   /**
    * Resets all rows and expansion state and reloads the column names. It does not rebuild rows;
    * that happens on the next event or on subscribeEvents.
    */
   public final void reload() {
      this.updateTradingEnabled();
      this.items.clear();
      this.selectedGroups.clear();
      this.selectedItems.clear();
      ListUtilsKt.replaceAllItems(this.infoNames, this.positionPanelInfo.getVisibleInfoNames());
      if(ServerApi.Instance.getSessionManager().isConnecting()) {
         PositionsView view = this.getView();
         if(view != null) {
            view.showWarning();
         }
      }
   }

   /**
    * Navigation is posted to the UI thread rather than run inline.
    */
   public final void goBack() {
      ViewExtensionsKt.postOnUiThread((Function0<Unit>)(() -> {
         FragmentNavigator.back$default((FragmentNavigator)router, 1, 0, 2, null);
         return Unit.INSTANCE;
      }));
   }

   public final void onLogout() {
      this.router.logout();
   }

   /**
    * RxJava's clear disposes the subscriptions but keeps the container usable, so subscribeEvents
    * can add to it again. Emptying quoted makes the next rebuildItems subscribe every symbol
    * afresh.
    */
   public final void disposeSubscriptions() {
      this.disposables.clear();
      for(SymbolId symbolId : this.quoted) {
         ServerApi.Instance.getRepositoryManager().getSubscriptionManager().unsubscribeQuotes(symbolId, this);
      }
      this.quoted.clear();
   }

   /**
    * Performs one full rebuild and selection before listening, so the list is current without
    * waiting for an event. Every handler is observed on the Android main thread.
    */
   public final void subscribeEvents() {
      this.onReconnectEnd();
      // An account switch runs the same three steps as the end of a reconnect.
      this.disposables.add(EventBus.INSTANCE.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         rebuildItems();
         refreshSelectedPositions();
         refreshPositionsView();
      }));
      this.disposables.add(EventBus.INSTANCE.listen(ConnectionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         onConnectionEvent(event);
      }));
      this.disposables.add(EventBus.INSTANCE.listen(AccountUpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         rebuildItems();
         refreshPositionsView();
      }));
      this.disposables.add(EventBus.INSTANCE.listen(PositionClosedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         rebuildAndRefresh();
      }));
      // Report updates go through handlePositionsRefresh, which may also select the newest
      // position when a single row remains.
      this.disposables.add(EventBus.INSTANCE.listen(ReportUpdate.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         handlePositionsRefresh();
      }));
      // A changed position drops its stale expansion state before the rows are rebuilt.
      this.disposables.add(EventBus.INSTANCE.listen(PositionChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         applyPositionUpdate(event.getPosition());
      }));
      this.disposables.add(EventBus.INSTANCE.listen(AppEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         refreshItemsView();
      }));
      this.disposables.add(EventBus.INSTANCE.listen(InstrumentAddedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
         refreshPositionsView();
      }));
   }

   /**
    * NONE means no mutual close is in progress; MUTABLE_CLOSE means one position has been picked
    * and the next pick completes the pair.
    */
   public static enum CloseMode {
      NONE,
      MUTABLE_CLOSE;
   }
}
