/*
 * Renders instruments as swipeable rows with a logo, a description and up to three quote values
 * held in an included layout, plus a button that toggles watchlist membership. onCreateViewHolder
 * attaches the swipe listener and the two click handlers once per holder. Each onBindViewHolder
 * stores the instrument in the holder, redraws the row and registers the swipe layout with the
 * shared SwipeBinderHelper under the symbol key. The watchlist set, column list, helper and
 * canUpdate callback are shared by all rows; clicks read the holder's current item, so binding
 * must come first.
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

import com.lorrerel.binding.InstrumentThreeItemBinding;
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
 * Casts each bound item to Instrument, so only Instrument items may be routed to this delegate.
 */
public final class ThreeColumnWatchlistAdapter extends PositionSwipeBinder implements AdapterDelegate {
   /**
    * Called with 0 after a row tap and 1 after a watchlist button tap, each time with the holder's
    * current instrument.
    */
   private final Function2<Integer, Instrument, Unit> onPress;
   /**
    * Read on every bind to choose the button's Add or Remove styling; this class never changes it
    * directly.
    */
   private final Set<SymbolInfo> watchlist;
   /**
    * Set false whenever a swipe starts or moves. Set true after a watchlist button press, or at
    * swipe end when the helper's open state is 0.
    */
   private final Function1<Boolean, Unit> canUpdate;
   /**
    * Tracks each row's swipe layout and the selected symbol by the symbol key string.
    */
   private final SwipeBinderHelper binderHelper;
   private final InfoMakerRouter instrumentInfoFactory;
   /**
    * Display-ordered columns: indexes 0, 1 and 2 feed item0Text, item1Text and item2Text, and
    * anything past index 2 is not shown.
    */
   private final List<InstrumentColumn> items;

   /**
    * After the null checks, the column list and set are stored by reference, so changes the caller
    * makes to them take effect from the next bind onward.
    */
   public ThreeColumnWatchlistAdapter(InfoMakerRouter instrumentInfoFactory, List<? extends InstrumentColumn> data, SwipeBinderHelper binderHelper, Set<SymbolInfo> watchlist, Function2<? super Integer, ? super Instrument, Unit> onPress, Function1<? super Boolean, Unit> canUpdate) {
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
      // attachToRoot is false because RecyclerView attaches the row itself; the parent only
      // supplies layout parameters.
      final InstrumentThreeItemBinding binding = InstrumentThreeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
      final ItemViewHolder holder = new ItemViewHolder(binding);
      holder.getBinding().swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
         @Override
         public void onSwipeStart(SwipeRevealLayout view) {
            Intrinsics.checkNotNullParameter(view, "view");
            ThreeColumnWatchlistAdapter.this.canUpdate.invoke(false);
         }

         @Override
         public void onSwipeEnd(SwipeRevealLayout view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // A swipe that settles with getOpenState() at 0 reports true; any other open state
            // reports false, so updates stay off while a row is left in that state.
            ThreeColumnWatchlistAdapter.this.canUpdate.invoke(ThreeColumnWatchlistAdapter.this.binderHelper.getOpenState() == 0);
         }

         @Override
         public void onSwipe(SwipeRevealLayout view, float offset) {
            Intrinsics.checkNotNullParameter(view, "view");
            ThreeColumnWatchlistAdapter.this.canUpdate.invoke(false);
         }
      });
      // The handlers capture the holder, not an instrument, and call getItem() when tapped, so
      // they follow whatever instrument the recycled holder is bound to.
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
    * bind must precede the click handlers' use of getItem(); it also redraws the button before the
    * three quote columns are filled and the swipe layout is registered.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      ThreeColumnWatchlistAdapter.ItemViewHolder needHolder = (ThreeColumnWatchlistAdapter.ItemViewHolder)holder;
      needHolder.bind((Instrument)item);
      needHolder.bindQuoteFields((Instrument)item);
      SwipeBinderHelper helper = this.binderHelper;
      SwipeRevealLayout swipeLayout = needHolder.getBinding().swipeLayout;
      Intrinsics.checkNotNullExpressionValue(swipeLayout, "holder.binding.swipeLayout");
      helper.bindSwipeLayout(swipeLayout, String.valueOf(ViewExtensionsKt.getSymbolKey(item)));
   }

   /**
    * Payloads are not inspected; this overload repeats the full rebind.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ThreeColumnWatchlistAdapter.ItemViewHolder needHolder = (ThreeColumnWatchlistAdapter.ItemViewHolder)holder;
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
    * Here binding and holder.getBinding() are the same object, because the holder was built from
    * this binding in onCreateViewHolder; styling uses the former and the fade and lock use the
    * latter.
    */
   private static void onWatchlistButtonClick(ThreeColumnWatchlistAdapter adapter, ThreeColumnWatchlistAdapter.ItemViewHolder holder, InstrumentThreeItemBinding binding, View it) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(holder, "$this_apply");
      Intrinsics.checkNotNullParameter(binding, "$binding");
      adapter.binderHelper.selectSymbol(String.valueOf(ViewExtensionsKt.getSymbolKey(holder.getItem())));
      SymbolInfo symbolInfo = holder.getItem().getSymbolInfo();
      // Without symbol info nothing is toggled or restyled, yet the overlay still fades in, the
      // row is still locked and action 1 is still reported.
      if (symbolInfo != null) {
         WatchlistStatus status = InstrumentExtensionsKt.toggleWatchList(symbolInfo);
         if (status != null) {
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            // A null status or null resources leave the overlay's background, title colour and
            // text from the previous toggle.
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

      // Reports true regardless of the helper's open state.
      adapter.canUpdate.invoke(true);
      FrameLayout watchlistAction = holder.getBinding().watchlistAction;
      Intrinsics.checkNotNullExpressionValue(watchlistAction, "this.binding.watchlistAction");
      // Example: a tap at 0 ms fades the overlay in by about 200 ms, and the restore posted for
      // 500 ms then starts the fade-out, so row taps are ignored for roughly half a second.
      ViewExtensions.fadeIn((View)watchlistAction, 200L);
      holder.getBinding().container.setClickable(false);
      // Re-enable the row once the watchlist feedback has been shown
      holder.getBinding().watchlistAction.postDelayed(() -> {
         restoreWatchlistAction(holder);
      }, 500L);
      // The button's own label is not refreshed here; updateWatchlistButton runs again only on the
      // next bind.
      adapter.onPress.invoke(1, holder.getItem());
   }

   /**
    * A row tap selects the symbol in the helper and reports action 0 without touching the
    * watchlist.
    */
   private static void onContainerClick(ThreeColumnWatchlistAdapter adapter, ThreeColumnWatchlistAdapter.ItemViewHolder holder, View it) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(holder, "$this_apply");
      adapter.binderHelper.selectSymbol(String.valueOf(ViewExtensionsKt.getSymbolKey(holder.getItem())));
      adapter.onPress.invoke(0, holder.getItem());
   }

   /**
    * Animates the overlay's alpha to 0 over 200 ms and hides it with INVISIBLE only when the
    * animation ends, so it keeps its layout space; the container becomes clickable at once, not
    * after the fade.
    */
   private static void restoreWatchlistAction(ThreeColumnWatchlistAdapter.ItemViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "$this_apply");
      FrameLayout watchlistAction = holder.getBinding().watchlistAction;
      if (watchlistAction != null) {
         watchlistAction.animate().alpha(0f).setDuration(200L).withEndAction(() -> {
            watchlistAction.setVisibility(View.INVISIBLE);
         });
      }

      ConstraintLayout container = holder.getBinding().container;
      if (container != null) {
         container.setClickable(true);
      }

   }

   /**
    * Holds one row's binding and its current instrument, which stays unset until bind first runs.
    */
   public final class ItemViewHolder extends RecyclerView.ViewHolder {
      public Instrument item;
      private final InstrumentThreeItemBinding binding;

      public ItemViewHolder(InstrumentThreeItemBinding binding) {
         super((View)binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      /**
       * The button is shown only when the session account, its settings and the watchlist setting
       * are all present and enabled. The Add styling needs the instrument to be outside the
       * watchlist set and the setting to be enabled on a second read; every other case falls
       * through to the Remove styling.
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
         ((View)button).setVisibility(watchlistEnabled ? View.VISIBLE : View.GONE);
         // Cases: in the set gives Remove; outside it with the watchlist enabled gives Add;
         // outside it with the watchlist disabled also gives Remove, while the button is already
         // GONE from above.
         if (!CollectionsKt.contains((Iterable)ThreeColumnWatchlistAdapter.this.watchlist, this.getItem().getSymbolInfo())) {
            boolean canAdd = false;
            Account account2 = ServerApi.Instance.getExecutor().getSession().getAccount();
            if (account2 != null) {
               AccountSettings accountSettings2 = account2.getSettings();
               if (accountSettings2 != null && accountSettings2.isWatchlistEnabled()) {
                  canAdd = true;
               }
            }
            if (canAdd) {
               this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
               this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
               this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_1);
               // Returning here skips the Remove styling below.
               return;
            }
         }

         this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
         this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
         this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_2);
      }

      public final InstrumentThreeItemBinding getBinding() {
         return this.binding;
      }

      public final void setItem(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "<set-?>");
         this.item = item;
      }

      /**
       * Throws UninitializedPropertyAccessException before the first setItem; the trailing return
       * null is never reached.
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
       * The item must be stored first because updateWatchlistButton reads it through getItem().
       */
      public final void bind(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "item");
         this.setItem(item);
         this.updateWatchlistButton();
         InfoRow description = ThreeColumnWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(InstrumentColumn.DESCRIPTION, item);
         // Description, logo and quote views live in the included watchlistInclude layout rather
         // than directly in the row binding.
         InvestingTextView descriptionView = this.binding.watchlistInclude.symbolDescriptionText;
         descriptionView.setText((CharSequence)description.getText());
         Intrinsics.checkNotNullExpressionValue(descriptionView, "bind$lambda$0");
         ((View)descriptionView).setVisibility(((CharSequence)description.getText()).length() > 0 ? View.VISIBLE : View.GONE);
         descriptionView.setTextColor(description.getTextColor());
         // The view's id is replaced by the info row's id on every bind.
         descriptionView.setId(description.getId());
         ImageView logo = this.binding.watchlistInclude.logoImage;
         Intrinsics.checkNotNullExpressionValue(logo, "binding.include.imgLogo");
         SymbolLogoKt.loadSymbolLogo(logo, item.getSymbolInfo());
      }

      /**
       * Fills up to three quote views via getOrNull. With two columns only item0Text and item1Text
       * are set and item2Text keeps its text, colour and id from an earlier bind or the layout; an
       * empty list changes none of them.
       */
      public final void bindQuoteFields(Instrument item) {
         Intrinsics.checkNotNullParameter(item, "item");
         InstrumentColumn firstColumn = CollectionsKt.getOrNull(ThreeColumnWatchlistAdapter.this.items, 0);
         if (firstColumn != null) {
            InfoRow row = ThreeColumnWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(firstColumn, item);
            InvestingTextView firstValue = this.binding.watchlistInclude.item0Text;
            firstValue.setText((CharSequence)row.getText());
            firstValue.setTextColor(row.getTextColor());
            firstValue.setId(row.getId());
         }
         InstrumentColumn secondColumn = CollectionsKt.getOrNull(ThreeColumnWatchlistAdapter.this.items, 1);
         if (secondColumn != null) {
            InfoRow row = ThreeColumnWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(secondColumn, item);
            InvestingTextView secondValue = this.binding.watchlistInclude.item1Text;
            secondValue.setText((CharSequence)row.getText());
            secondValue.setTextColor(row.getTextColor());
            secondValue.setId(row.getId());
         }
         InstrumentColumn thirdColumn = CollectionsKt.getOrNull(ThreeColumnWatchlistAdapter.this.items, 2);
         if (thirdColumn != null) {
            InfoRow row = ThreeColumnWatchlistAdapter.this.instrumentInfoFactory.makeInstrumentInfo(thirdColumn, item);
            InvestingTextView thirdValue = this.binding.watchlistInclude.item2Text;
            thirdValue.setText((CharSequence)row.getText());
            thirdValue.setTextColor(row.getTextColor());
            thirdValue.setId(row.getId());
         }
      }
   }
}
