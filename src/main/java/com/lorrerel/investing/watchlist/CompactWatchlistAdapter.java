/*
 * Turns instruments into swipeable RecyclerView rows that show a logo, a description, two quote
 * values and a button that toggles the instrument's watchlist membership. onCreateViewHolder wires
 * the swipe listener and both click handlers once per holder. onBindViewHolder stores the
 * instrument in the holder, redraws the row and registers its swipe layout with the shared
 * SwipeBinderHelper under the symbol key. The watchlist set, the column list and the helper are
 * shared by all rows. Because clicks read the holder's current item, a holder must be bound before
 * it can be tapped.
 */
package com.lorrerel.investing.watchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InstrumentTwoItemBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.PositionSwipeBinder;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.ItemResources;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.List;
import java.util.Set;

/**
 * Each bound item is cast to Instrument, so only Instrument items may be routed to this delegate;
 * anything else fails with a ClassCastException in onBindViewHolder.
 */
public final class CompactWatchlistAdapter extends PositionSwipeBinder implements AdapterDelegate {
   /**
    * Receives an action code and the row's instrument: 0 after a tap on the row container, 1 after
    * a tap on the watchlist button.
    */
   private final Function2<Integer, Instrument, Unit> onPress;
   /**
    * Only read here, to pick the Add or Remove look of the button; a change to the set reaches a
    * row only when that row is bound again.
    */
   private final Set<SymbolInfo> watchlist;
   /**
    * Receives false on every swipe start and swipe movement, and true after a watchlist button
    * press or at the end of a swipe whose open state is 0.
    */
   private final Function1<Boolean, Unit> canUpdate;
   /**
    * Each row's swipe layout is registered with this helper under the symbol key string, and
    * clicks mark that key as selected; its open state decides what onSwipeEnd reports.
    */
   private final SwipeBinderHelper binderHelper;
   private final InfoMakerRouter instrumentInfoFactory;
   /**
    * Quote columns in display order; only indexes 0 and 1 are read, so further entries are never
    * shown.
    */
   private final List<InstrumentColumn> items;

   /**
    * The column list and the watchlist set are stored as the caller's own objects, not copies, so
    * the caller's later changes to them apply from the next bind.
    */
   public CompactWatchlistAdapter(InfoMakerRouter instrumentInfoFactory, List<? extends InstrumentColumn> data, SwipeBinderHelper binderHelper, Set<SymbolInfo> watchlist, Function2<? super Integer, ? super Instrument, Unit> onPress, Function1<? super Boolean, Unit> canUpdate) {
      super();
      Intrinsics.checkNotNullParameter(instrumentInfoFactory, "instrumentInfoFactory");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(binderHelper, "binderHelper");
      Intrinsics.checkNotNullParameter(watchlist, "watchlist");
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      Intrinsics.checkNotNullParameter(canUpdate, "canUpdate");
      this.instrumentInfoFactory = instrumentInfoFactory;
      this.items = (List<InstrumentColumn>) data;
      this.binderHelper = binderHelper;
      this.watchlist = watchlist;
      this.onPress = (Function2<Integer, Instrument, Unit>) onPress;
      this.canUpdate = (Function1<Boolean, Unit>) canUpdate;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
      // parent is passed only for its layout parameters.
      final InstrumentTwoItemBinding binding = InstrumentTwoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
      final ItemViewHolder holder = new ItemViewHolder(binding);
      holder.getBinding().swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
         @Override
         public void onSwipeStart(SwipeRevealLayout view) {
            Intrinsics.checkNotNullParameter(view, "view");
            CompactWatchlistAdapter.this.canUpdate.invoke(false);
         }

         @Override
         public void onSwipeEnd(SwipeRevealLayout view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // Example: a swipe that settles with getOpenState() at 0 reports true; one that
            // settles at any other value reports false, so the false from onSwipeStart stays in
            // effect.
            CompactWatchlistAdapter.this.canUpdate.invoke(CompactWatchlistAdapter.this.binderHelper.getOpenState() == 0);
         }

         @Override
         public void onSwipe(SwipeRevealLayout view, float offset) {
            Intrinsics.checkNotNullParameter(view, "view");
            CompactWatchlistAdapter.this.canUpdate.invoke(false);
         }
      });
      // Both handlers call holder.getItem() at click time instead of capturing an instrument, so
      // they act on whatever instrument is currently bound to this recycled holder.
      holder.getBinding().btnActionWatchlist.setOnClickListener((v) -> {
         onWatchlistButtonClick(this, holder, binding, v);
      });
      holder.getBinding().container.setOnClickListener((v) -> {
         onContainerClick(this, holder, v);
      });
      return (RecyclerView.ViewHolder)holder;
   }

   @Override
   public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
      AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, holder);
   }

   /**
    * bind runs first because it stores the instrument that updateWatchlistButton and the click
    * handlers read; the quote columns and the swipe registration follow.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      CompactWatchlistAdapter.ItemViewHolder needHolder = (CompactWatchlistAdapter.ItemViewHolder)holder;
      needHolder.bind((Instrument)item);
      needHolder.bindQuoteFields((Instrument)item);
      SwipeBinderHelper helper = this.binderHelper;
      SwipeRevealLayout swipeLayout = needHolder.getBinding().swipeLayout;
      Intrinsics.checkNotNullExpressionValue(swipeLayout, "holder.binding.swipeLayout");
      helper.bindSwipeLayout(swipeLayout, String.valueOf(ViewExtensionsKt.getSymbolKey(item)));
   }

   /**
    * Payloads are ignored; a partial update does the same full rebind as the two-argument
    * overload.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      CompactWatchlistAdapter.ItemViewHolder needHolder = (CompactWatchlistAdapter.ItemViewHolder)holder;
      needHolder.bind((Instrument)item);
      needHolder.bindQuoteFields((Instrument)item);
      SwipeBinderHelper helper = this.binderHelper;
      SwipeRevealLayout swipeLayout = needHolder.getBinding().swipeLayout;
      Intrinsics.checkNotNullExpressionValue(swipeLayout, "holder.binding.swipeLayout");
      helper.bindSwipeLayout(swipeLayout, String.valueOf(ViewExtensionsKt.getSymbolKey(item)));
   }

   @Override
   public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, holder);
   }

   /**
    * Selects the symbol in the helper and toggles its membership, then restyles the overlay from
    * the returned status and re-enables updates. It fades the overlay in, blocks row taps until
    * the delayed restore runs, and reports action 1.
    */
   private static void onWatchlistButtonClick(CompactWatchlistAdapter adapter, CompactWatchlistAdapter.ItemViewHolder holder, InstrumentTwoItemBinding binding, View it) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(holder, "$this_apply");
      Intrinsics.checkNotNullParameter(binding, "$binding");
      adapter.binderHelper.selectSymbol(String.valueOf(ViewExtensionsKt.getSymbolKey(holder.getItem())));
      SymbolInfo symbolInfo = holder.getItem().getSymbolInfo();
      // With no symbol info nothing is toggled and the overlay keeps its previous look, but the
      // fade-in, the row lock and the onPress call below still happen.
      if (symbolInfo != null) {
         WatchlistStatus status = InstrumentExtensionsKt.toggleWatchList(symbolInfo);
         if (status != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            // A null status or null resources likewise leave the overlay's background, title
            // colour and title text as they were.
            ItemResources data = status.itemResources(context);
            if (data != null) {
               binding.watchlistAction.setBackground(data.getDrawable());
               TextView title = binding.watchlistTitle;
               Intrinsics.checkNotNullExpressionValue(title, "binding.watchlistTitle");
               TextViewExtensionsKt.applyTextColor(title, data.getTextColor());
               binding.watchlistTitle.setText((CharSequence)data.getTitle());
            }
         }
      }

      // Sent true whatever the helper's open state is, unlike onSwipeEnd.
      adapter.canUpdate.invoke(true);
      FrameLayout watchlistAction = binding.watchlistAction;
      Intrinsics.checkNotNullExpressionValue(watchlistAction, "binding.watchlistAction");
      // Timing example: after a tap at 0 ms the overlay fades in over 200 ms. At about 500 ms the
      // posted restore starts a 200 ms fade-out and makes the row tappable again, so the container
      // ignores taps for roughly half a second.
      ViewExtensions.fadeIn((View)watchlistAction, 200L);
      binding.container.setClickable(false);
      // Re-enable the row once the watchlist feedback has been shown
      binding.watchlistAction.postDelayed(() -> {
         restoreWatchlistAction(binding);
      }, 500L);
      // The watchlist button's own label and icon are not redrawn here; they change only when
      // updateWatchlistButton runs on the next bind.
      adapter.onPress.invoke(1, holder.getItem());
   }

   /**
    * Row tap: marks the symbol as selected in the helper and reports action 0, leaving the
    * watchlist untouched.
    */
   private static void onContainerClick(CompactWatchlistAdapter adapter, CompactWatchlistAdapter.ItemViewHolder holder, View it) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(holder, "$this_apply");
      adapter.binderHelper.selectSymbol(String.valueOf(ViewExtensionsKt.getSymbolKey(holder.getItem())));
      adapter.onPress.invoke(0, holder.getItem());
   }

   /**
    * Undoes the lock set by onWatchlistButtonClick by fading the overlay out over 200 ms and
    * making the container clickable again.
    */
   private static void restoreWatchlistAction(InstrumentTwoItemBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "$binding");
      FrameLayout watchlistAction = binding.watchlistAction;
      if (watchlistAction != null) {
         ViewExtensions.fadeOut((View)watchlistAction, 200L);
      }

      ConstraintLayout container = binding.container;
      if (container != null) {
         container.setClickable(true);
      }

   }

   /**
    * Holds one row's binding and the instrument currently shown in it; item stays unset until the
    * first bind.
    */
   public final class ItemViewHolder extends RecyclerView.ViewHolder {
      public Instrument item;
      private final InstrumentTwoItemBinding binding;

      public ItemViewHolder(InstrumentTwoItemBinding binding) {
         super((View)binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      /**
       * Any null on the path from the session account to its settings hides the button with GONE,
       * as does a disabled watchlist setting. The text, icon and background are then chosen by
       * membership of the bound instrument's symbol info in the shared set.
       */
      public final void updateWatchlistButton() {
         CustomAlertButton button = this.binding.btnActionWatchlist;
         Intrinsics.checkNotNullExpressionValue(button, "binding.btnActionWatchlist");
         Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
         AccountSettings accountSettings;
         boolean watchlistEnabled;
         if (account != null && (accountSettings = account.getSettings()) != null) {
            watchlistEnabled = accountSettings.isWatchlistEnabled();
         } else {
            watchlistEnabled = false;
         }
         ((View)button).setVisibility(!watchlistEnabled ? View.GONE : View.VISIBLE);
         CustomAlertButton target;
         int background;
         // An instrument already in the set gets the Remove label, ic_remove_from_watchlist and
         // investing_btn_background_2. Otherwise it gets Add, ic_add_to_watchlist and
         // investing_btn_background_1.
         if (!CollectionsKt.contains((Iterable)CompactWatchlistAdapter.this.watchlist, this.getItem().getSymbolInfo())) {
            this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
            this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
            target = this.binding.btnActionWatchlist;
            background = R.drawable.investing_btn_background_1;
         } else {
            this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
            this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
            target = this.binding.btnActionWatchlist;
            background = R.drawable.investing_btn_background_2;
         }
         target.setBackgroundResource(background);
      }

      public final InstrumentTwoItemBinding getBinding() {
         return this.binding;
      }

      public final void setItem(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "<set-?>");
         this.item = item;
      }

      /**
       * Throws UninitializedPropertyAccessException if called before setItem; the return null
       * after it is never reached.
       */
      public final Instrument getItem() {
         Instrument current = this.item;
         if (current != null) {
            return current;
         }
         Intrinsics.throwUninitializedPropertyAccessException("item");
         return null;
      }

      /**
       * The item is stored before updateWatchlistButton because that method reads getItem().
       */
      public final void bind(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setItem(item);
         this.updateWatchlistButton();
         // The description comes from the factory's DESCRIPTION column; an empty text hides the
         // view with GONE instead of leaving a blank line.
         InfoRow description = CompactWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.DESCRIPTION, item);
         this.binding.txtSymbolDescription.setText((CharSequence)description.getText());
         InvestingTextView descriptionView = this.binding.txtSymbolDescription;
         Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.txtSymbolDescription");
         ((View)descriptionView).setVisibility(((CharSequence)description.getText()).length() > 0 ? View.VISIBLE : View.GONE);
         this.binding.txtSymbolDescription.setTextColor(description.getTextColor());
         // setId replaces the view's layout id with the info row's id on every bind.
         this.binding.txtSymbolDescription.setId(description.getId());
         ImageView logo = this.binding.imgLogo;
         Intrinsics.checkNotNullExpressionValue(logo, "binding.imgLogo");
         SymbolLogoKt.loadSymbolLogo(logo, item.getSymbolInfo());
      }

      /**
       * Takes the first two configured columns with getOrNull. With a one-column list only
       * txtItem0 is set and txtItem1 keeps the text, colour and id from an earlier bind or the
       * layout; with an empty list neither changes.
       */
      public final void bindQuoteFields(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "item");
         InstrumentColumn firstColumn = CollectionsKt.getOrNull(CompactWatchlistAdapter.this.items, 0);
         if (firstColumn != null) {
            InfoRow row = CompactWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(firstColumn, item);
            this.binding.txtItem0.setText((CharSequence)row.getText());
            this.binding.txtItem0.setTextColor(row.getTextColor());
            this.binding.txtItem0.setId(row.getId());
         }
         InstrumentColumn secondColumn = CollectionsKt.getOrNull(CompactWatchlistAdapter.this.items, 1);
         if (secondColumn != null) {
            InfoRow row = CompactWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(secondColumn, item);
            this.binding.txtItem1.setText((CharSequence)row.getText());
            this.binding.txtItem1.setTextColor(row.getTextColor());
            this.binding.txtItem1.setId(row.getId());
         }
      }
   }
}
