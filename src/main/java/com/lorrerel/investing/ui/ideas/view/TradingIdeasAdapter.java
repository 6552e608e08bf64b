/*
 * Shows a list of trading ideas in a RecyclerView, one row per idea, each with title, comment,
 * avatar, symbol, side icon and a countdown to the idea's expiration. The caller fills the list
 * with replaceItems and then notifies the adapter. Rows come from inflateHolder, which also stores
 * the parent context that bindItem later needs for the read-title colour. A row click is reported
 * through onClick unless that idea already equals the value held in the shared selection cell. A
 * bind whose first payload is 0 redraws only the countdown, which lets the countdown be refreshed
 * without rebinding the whole row.
 */
package com.lorrerel.investing.ui.ideas.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.TradingIdeaBinding;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.TimeLeft;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TradingIdeasAdapter extends RecyclerView.Adapter {

  public static final Companion Companion = new Companion(null);

  /**
   * Receives a pair whose first element is always 0 and whose second element is the clicked idea.
   */
  private final Function1<Pair<Integer, TradingIdea>, Unit> onClick;
  private final List<TradingIdea> items;
  /**
   * Set on every inflateHolder call and read by bindItem; it stays unset until the first row has
   * been inflated.
   */
  private Context context;
  /**
   * Only read here, to skip clicks on the idea it already holds; this adapter never writes to it.
   */
  private final MutableValue<TradingIdea> selectedIdeas;

  public TradingIdeasAdapter() {
    // Mask 3 sets both bits, so this gets an empty selection cell and a click handler that does
    // nothing.
    this(null, null, 3, null);
  }

  public TradingIdeasAdapter(MutableValue<TradingIdea> selectTradingIdeas, Function1<? super Pair<Integer, TradingIdea>, Unit> onClick) {
    super();
    Intrinsics.checkNotNullParameter(selectTradingIdeas, "selectTradingIdeas");
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    this.selectedIdeas = selectTradingIdeas;
    this.onClick = (Function1<Pair<Integer, TradingIdea>, Unit>)(Function1)onClick;
    this.items = (List<TradingIdea>)new ArrayList();
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public TradingIdeasAdapter(MutableValue selectTradingIdeas, Function1 onClick, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? new MutableValue(null) : selectTradingIdeas,
        (mask & 2) != 0 ? (Function1<Pair<Integer, TradingIdea>, Unit>) it -> {
          Intrinsics.checkNotNullParameter(it, "it");
          return Unit.INSTANCE;
        } : onClick);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
    return (RecyclerView.ViewHolder)this.inflateHolder(viewGroup, n);
  }

  @Override
  public long getItemId(final int n) {
    // Throws if n is outside the current list, the same as get.
    return this.items.get(n).getId();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
    this.bindItem((ViewHolder)viewHolder, n);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n, final List list) {
    this.bindPayloads((ViewHolder)viewHolder, n, list);
  }

  /**
   * Returns the plain string of the number, a space and the unit label, so 5 and "days" give "5
   * days".
   */
  private final String formatUnit(final long n, final String text) {
    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    final StyleSpan styleSpan = new StyleSpan(1);
    final int length = spannableStringBuilder.length();
    spannableStringBuilder.append((CharSequence)String.valueOf(n));
    spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.append((CharSequence)" ").append((CharSequence)text);
    final String string = spannableStringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(string, "SpannableStringBuilder()\u2026riod)\n        .toString()");
    return string;
  }

  private final void bindLifeTime(final ViewHolder viewHolder, final TradingIdea tradingIdea) {
    // The idea counts as expired when the seconds component of this difference is negative.
    final TimeLeft timeBetween = DateUtilsKt.timeBetween(tradingIdea.getExpirationDate(), new Date());
    if (timeBetween.getSeconds() < 0L) {
      final TextView lifeTimeText = viewHolder.getBinding().lifeTimeText;
      lifeTimeText.setText((CharSequence) ResourceStrings.instance.getString(R.string.trading_ideas_time_expired));
      lifeTimeText.setTextColor(ContextCompat.getColor(lifeTimeText.getContext(), R.color.trading_ideas_life_time_expired));
      final TextView daysText = viewHolder.getBinding().daysText;
      Intrinsics.checkNotNullExpressionValue(daysText, "holder.binding.txtDays");
      ((View)daysText).setVisibility(View.GONE);
      final TextView hoursText = viewHolder.getBinding().hoursText;
      Intrinsics.checkNotNullExpressionValue(hoursText, "holder.binding.txtHours");
      ((View)hoursText).setVisibility(View.GONE);
      final TextView minutesText = viewHolder.getBinding().minutesText;
      Intrinsics.checkNotNullExpressionValue(minutesText, "holder.binding.txtMinutes");
      ((View)minutesText).setVisibility(View.GONE);
      final TextView secondsText = viewHolder.getBinding().secondsText;
      Intrinsics.checkNotNullExpressionValue(secondsText, "holder.binding.txtSeconds");
      ((View)secondsText).setVisibility(View.GONE);
    }
    else {
      // Both the label text and its colour are set again because a recycled row may still hold the
      // expired look.
      final TextView lifeTimeText2 = viewHolder.getBinding().lifeTimeText;
      lifeTimeText2.setText((CharSequence)ResourceStrings.instance.getString(R.string.trading_ideas_lifetime));
      lifeTimeText2.setTextColor(ContextCompat.getColor(lifeTimeText2.getContext(), R.color.trading_ideas_life_time));
      final TextView daysText2 = viewHolder.getBinding().daysText;
      // Days, hours and minutes show only when non-zero, while seconds always show; for example 0
      // days, 2 hours, 0 minutes and 7 seconds leaves only "2 hours" and "7 seconds" visible.
      daysText2.setVisibility((timeBetween.getDays() != 0L) ? View.VISIBLE : View.GONE);
      daysText2.setText((CharSequence)this.formatUnit(timeBetween.getDays(), ResourceStrings.instance.getString(R.string.trading_ideas_days)));
      final TextView hoursText2 = viewHolder.getBinding().hoursText;
      hoursText2.setVisibility((timeBetween.getHours() != 0L) ? View.VISIBLE : View.GONE);
      hoursText2.setText((CharSequence)this.formatUnit(timeBetween.getHours(), ResourceStrings.instance.getString(R.string.trading_ideas_hours)));
      final TextView minutesText2 = viewHolder.getBinding().minutesText;
      minutesText2.setVisibility((timeBetween.getMinutes() != 0) ? View.VISIBLE : View.GONE);
      minutesText2.setText((CharSequence)this.formatUnit(timeBetween.getMinutes(), ResourceStrings.instance.getString(R.string.trading_ideas_minutes)));
      viewHolder.getBinding().secondsText.setVisibility(View.VISIBLE);
      viewHolder.getBinding().secondsText.setText((CharSequence)this.formatUnit(timeBetween.getSeconds(), ResourceStrings.instance.getString(R.string.trading_ideas_seconds)));
    }
  }

  private static final void handleItemClick(final TradingIdeasAdapter tradingIdeasAdapter, final ViewHolder viewHolder, final View view) {
    Intrinsics.checkNotNullParameter(tradingIdeasAdapter, "this$0");
    Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
    // NO_POSITION means the holder is not bound to a current item, so the click is dropped before
    // items.get could fail.
    if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION
        && !Intrinsics.areEqual(tradingIdeasAdapter.selectedIdeas.getValue(), tradingIdeasAdapter.items.get(viewHolder.getAdapterPosition()))) {
      tradingIdeasAdapter.onClick.invoke(new Pair<Integer, TradingIdea>(0, tradingIdeasAdapter.items.get(viewHolder.getAdapterPosition())));
      // Every row is rebound, not just the clicked one, so all rows are redrawn after a click.
      tradingIdeasAdapter.notifyDataSetChanged();
    }
  }

  public ViewHolder inflateHolder(final ViewGroup viewGroup, final int n) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    final Context context = viewGroup.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
    // Kept for bindItem, which throws an uninitialized-property error if it reads this before any
    // row has been inflated.
    this.context = context;
    final ViewHolder viewHolder = new ViewHolder(TradingIdeaBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    // The listener reads the holder's adapter position at click time, so it stays correct after
    // the holder is recycled for another item.
    viewHolder.getBinding().container.setOnClickListener(view -> handleItemClick(this, viewHolder, view));
    return viewHolder;
  }

  public void bindItem(final ViewHolder viewHolder, final int n) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");
    final TradingIdea tradingIdea = this.items.get(n);
    viewHolder.getBinding().titleText.setText((CharSequence)tradingIdea.getTitle());
    viewHolder.getBinding().commentText.setText((CharSequence)tradingIdea.getComment());
    final Bitmap avatarBitmap = tradingIdea.getAvatar();
    if (avatarBitmap != null) {
      viewHolder.getBinding().avatar.setImageBitmap(avatarBitmap);
    }
    else {
      // The layout's own drawable, captured when the holder was created, replaces any bitmap left
      // over from a previous item.
      viewHolder.getBinding().avatar.setImageDrawable(viewHolder.defaultAvatar);
    }
    viewHolder.getBinding().tradingSystemText.setText((CharSequence)tradingIdea.getTradingSystem());
    viewHolder.getBinding().nameText.setText((CharSequence)tradingIdea.getName());
    viewHolder.getBinding().symbolNameText.setText((CharSequence)tradingIdea.getSymbolName());
    final ImageView sideImage = viewHolder.getBinding().sideImage;
    sideImage.setImageResource(tradingIdea.getSideIcon());
    // The ImageView's id changes per item to the idea's side view id, so this view cannot be found
    // by a fixed id afterwards.
    sideImage.setId(tradingIdea.getSideViewId());
    viewHolder.getBinding().symbolNameText.setTextColor(ContextUtilsKt.resolveAttributeData$default(viewHolder.getBinding().symbolNameText.getContext(), tradingIdea.getSymbolColorAttr(), null, false, 6, null));
    this.bindLifeTime(viewHolder, tradingIdea);
    if (!tradingIdea.isNew()) {
      final TextView titleText = viewHolder.getBinding().titleText;
      final Context context = this.context;
      if (context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("context");
      }
      // Ideas that are not new get the theme's read colour, resolved from the context stored by
      // inflateHolder.
      titleText.setTextColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.investing_color_item_read, null, false, 6, null));
    }
    else {
      // New ideas go back to the layout's original colours, so a recycled row does not keep the
      // read colour.
      viewHolder.getBinding().titleText.setTextColor(viewHolder.defaultTitleColors);
    }
  }

  // A payload of 0 only refreshes the remaining lifetime.
  public void bindPayloads(final ViewHolder viewHolder, final int n, final List<Object> list) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");
    Intrinsics.checkNotNullParameter(list, "payloads");
    if (list.isEmpty()) {
      // With no payloads the base class performs a full bind through the two-argument
      // onBindViewHolder.
      super.onBindViewHolder(viewHolder, n, list);
    }
    else if (Intrinsics.areEqual(list.get(0), 0)) {
      this.bindLifeTime(viewHolder, this.items.get(n));
    }
  }

  public final void replaceItems(final List<TradingIdea> list) {
    Intrinsics.checkNotNullParameter(list, "items");
    // The list is copied, so later changes to the argument do not reach the adapter, and no notify
    // call is made here.
    this.items.clear();
    this.items.addAll(list);
  }

  /**
   * Holds the row binding plus the title colours and avatar drawable the layout had at inflation,
   * which bindItem restores for items that do not set their own.
   */
  public static final class ViewHolder extends RecyclerView.ViewHolder
  {
    private final TradingIdeaBinding binding;
    private final ColorStateList defaultTitleColors;
    private final Drawable defaultAvatar;
    
    public ViewHolder(final TradingIdeaBinding binding) {
      super((View)binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
      // Captured before any bind changes the text colour, so it keeps the layout's own value.
      this.defaultTitleColors = binding.titleText.getTextColors();
      this.defaultAvatar = binding.avatar.getDrawable();
    }
    
    public final TradingIdeaBinding getBinding() {
      return this.binding;
    }
  }
  
  /**
   * Has no members beyond its constructors.
   */
  public static final class Companion
  {
    private Companion() {
    }

    public Companion(final DefaultConstructorMarker marker) {
      this();
    }
  }
}
