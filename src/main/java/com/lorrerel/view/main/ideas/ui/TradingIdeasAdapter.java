/*
 * Shows trading ideas in a RecyclerView, one TradingIdeaItemBinding row per idea, and paints each
 * row's background from a shared selection value: the selected idea first, else an unread one,
 * else a transparent row. The adapter reads the caller's list by position and only reads the
 * selection, never changing either. A row click passes the idea to the callback and then rebinds
 * every row. A bind with payload 0 updates only the countdown, so a caller can tick the lifetime
 * without redrawing the rest of the row. The Context captured when the first holder is created
 * feeds three cached background drawables.
 */
package com.lorrerel.view.main.ideas.ui;

import android.content.Context;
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

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.binding.TradingIdeaItemBinding;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.TimeLeft;
import com.lorrerel.velocity.R;

import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TradingIdeasAdapter extends RecyclerView.Adapter {
    /**
     * Read by position on every bind, click and id lookup; the adapter holds the caller's list
     * object, so the caller's changes show after a notify call.
     */
    private final List<TradingIdea> items;
    /**
     * Read only; each row's idea is compared with its value by equals to decide the selected
     * background.
     */
    private final MutableValue<TradingIdea> selectTradingIdeas;
    /**
     * From this adapter it always receives a pair with 0 first and the clicked idea second.
     */
    private final Function1<Pair<Integer, TradingIdea>, Unit> onItemClick;
    private final Lazy openDrawableDelegate;
    private final Lazy closeDrawableDelegate;
    private final Lazy unreadDrawableDelegate;
    /**
     * Set by createHolder; the lazy drawables read it on first access and throw
     * UninitializedPropertyAccessException if no holder has been created yet.
     */
    private Context context;
    public static final Companion Companion = new Companion(null);

    public TradingIdeasAdapter(List<TradingIdea> items, MutableValue<TradingIdea> selectTradingIdeas, Function1<? super Pair<Integer, TradingIdea>, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(selectTradingIdeas, "selectTradingIdeas");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.items = items;
        this.selectTradingIdeas = selectTradingIdeas;
        this.onItemClick = (Function1<Pair<Integer, TradingIdea>, Unit>) (Function1) onClick;
        // Each lazy resolves its drawable once, from the context captured at that moment, and then
        // reuses it for every row.
        this.openDrawableDelegate = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public Drawable invoke() {
                Context itemContext = TradingIdeasAdapter.this.context;
                if (itemContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    itemContext = null;
                }
                return itemContext.getResources().getDrawable(R.drawable.list_item_backgroung_selected, null);
            }
        });
        this.closeDrawableDelegate = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public Drawable invoke() {
                Context itemContext = TradingIdeasAdapter.this.context;
                if (itemContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    itemContext = null;
                }
                // A colour resource loaded as a drawable gives a plain fill, used here for rows
                // that are neither selected nor unread.
                return itemContext.getResources().getDrawable(R.color.transparent, null);
            }
        });
        this.unreadDrawableDelegate = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public Drawable invoke() {
                Context itemContext = TradingIdeasAdapter.this.context;
                if (itemContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    itemContext = null;
                }
                return itemContext.getResources().getDrawable(R.color.trading_ideas_unread_background, null);
            }
        });
    }

    private final Drawable getOpenDrawableBackground() {
        Object drawable = this.openDrawableDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(drawable, "<get-openDrawableBackground>(...)");
        return (Drawable) drawable;
    }

    /**
     * Joins the number, a space and the unit text into a String, e.g. 12 with unit text U gives
     * "12 U".
     */
    private final String formatTime(long number, String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        StyleSpan span = new StyleSpan(1);
        int start = builder.length();
        builder.append((CharSequence) String.valueOf(number));
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String text = builder.append((CharSequence) " ").append((CharSequence) time).toString();
        Intrinsics.checkNotNullExpressionValue(text, "SpannableStringBuilder()\u2026)\n            .toString()");
        return text;
    }

    private final void bindCountdown(ViewHolder holder, TradingIdea idea) {
        // Time left is measured from now to the idea's expiry, so each call can give a new result;
        // only a negative seconds value marks the idea as expired.
        TimeLeft timeBetween = DateUtilsKt.timeBetween(idea.getExpiryDate(), new Date());
        if (timeBetween.getSeconds() < 0L) {
            TextView txtLifeTime = holder.getBinding().txtLifeTime;
            txtLifeTime.setText((CharSequence) ResourceStrings.instance.getString(R.string.trading_ideas_time_expired));
            txtLifeTime.setTextColor(ContextCompat.getColor(txtLifeTime.getContext(), R.color.trading_ideas_life_time_expired));
            // All four unit views are hidden, leaving only the expired text.
            TextView txtDays = holder.getBinding().txtDays;
            Intrinsics.checkNotNullExpressionValue(txtDays, "holder.binding.txtDays");
            txtDays.setVisibility(View.GONE);
            TextView txtHours = holder.getBinding().txtHours;
            Intrinsics.checkNotNullExpressionValue(txtHours, "holder.binding.txtHours");
            txtHours.setVisibility(View.GONE);
            TextView txtMinutes = holder.getBinding().txtMinutes;
            Intrinsics.checkNotNullExpressionValue(txtMinutes, "holder.binding.txtMinutes");
            txtMinutes.setVisibility(View.GONE);
            TextView txtSeconds = holder.getBinding().txtSeconds;
            Intrinsics.checkNotNullExpressionValue(txtSeconds, "holder.binding.txtSeconds");
            txtSeconds.setVisibility(View.GONE);
        } else {
            // Both branches set the lifetime view's text and colour, because a recycled holder
            // keeps whatever the previous idea left there.
            TextView txtLifeTime = holder.getBinding().txtLifeTime;
            txtLifeTime.setText((CharSequence) ResourceStrings.instance.getString(R.string.trading_ideas_lifetime));
            txtLifeTime.setTextColor(ContextCompat.getColor(txtLifeTime.getContext(), R.color.trading_ideas_life_time));
            TextView daysView = holder.getBinding().txtDays;
            Intrinsics.checkNotNullExpressionValue(daysView, "this");
            // A unit of zero hides its view: 0 days, 3 hours, 0 minutes and 20 seconds show only
            // the hours and seconds views. Seconds are shown even at zero.
            daysView.setVisibility(timeBetween.getDays() != 0L ? View.VISIBLE : View.GONE);
            daysView.setText((CharSequence) this.formatTime(timeBetween.getDays(), ResourceStrings.instance.getString(R.string.trading_ideas_days)));
            TextView hoursView = holder.getBinding().txtHours;
            Intrinsics.checkNotNullExpressionValue(hoursView, "this");
            hoursView.setVisibility(timeBetween.getHours() != 0L ? View.VISIBLE : View.GONE);
            hoursView.setText((CharSequence) this.formatTime(timeBetween.getHours(), ResourceStrings.instance.getString(R.string.trading_ideas_hours)));
            TextView minutesView = holder.getBinding().txtMinutes;
            Intrinsics.checkNotNullExpressionValue(minutesView, "this");
            minutesView.setVisibility(timeBetween.getMinutes() != 0L ? View.VISIBLE : View.GONE);
            minutesView.setText((CharSequence) this.formatTime(timeBetween.getMinutes(), ResourceStrings.instance.getString(R.string.trading_ideas_minutes)));
            // A recycled holder may come from an expired idea with the seconds hidden.
            holder.getBinding().txtSeconds.setVisibility(View.VISIBLE);
            holder.getBinding().txtSeconds.setText((CharSequence) this.formatTime(timeBetween.getSeconds(), ResourceStrings.instance.getString(R.string.trading_ideas_seconds)));
        }

    }

    private final Drawable getCloseDrawableBackground() {
        Object drawable = this.closeDrawableDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(drawable, "<get-closeDrawableBackground>(...)");
        return (Drawable) drawable;
    }

    private final Drawable getUnreadDrawableBackground() {
        Object drawable = this.unreadDrawableDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(drawable, "<get-unreadDrawableBackground>(...)");
        return (Drawable) drawable;
    }

    public void bindItem(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TradingIdea item = this.items.get(position);
        holder.getBinding().txtTitle.setText((CharSequence) item.getSubtitle());
        holder.getBinding().txtSubtitle.setText((CharSequence) item.getSubtitle());
        holder.getBinding().txtDescription.setText((CharSequence) item.getDescription());
        // The background depends on the selection and unread state; see bindBackground.
        this.bindBackground(holder, position);
        Bitmap bitmap = item.getSymbolImage();
        // With no bitmap the image view is cleared.
        if (bitmap != null) {
            holder.getBinding().symbolImage.setImageBitmap(bitmap);
        } else {
            holder.getBinding().symbolImage.setImageDrawable(null);
        }

        holder.getBinding().txtPrice.setText((CharSequence) item.getPrice());
        holder.getBinding().txtTitle.setText((CharSequence) item.getTitle());
        holder.getBinding().txtSymbolName.setText((CharSequence) item.getSymbolName());
        ImageView typeIcon = holder.getBinding().typeIcon;
        typeIcon.setImageResource(item.getTypeIcon());
        // The icon view's id is replaced by the idea's own id value on each bind.
        typeIcon.setId(item.getTypeIconId());
        TextView txtSymbolName = holder.getBinding().txtSymbolName;
        Context symbolContext = holder.getBinding().txtSymbolName.getContext();
        Intrinsics.checkNotNullExpressionValue(symbolContext, "binding.txtSymbolName.context");
        // The idea supplies a theme attribute, which is resolved against the text view's own
        // context into a colour.
        txtSymbolName.setTextColor(ContextUtilsKt.resolveAttributeData$default(symbolContext, item.getSymbolColorAttr(), null, false, 6, null));
        // The countdown is bound last, by the same method the payload path uses.
        this.bindCountdown(holder, item);
    }

    private final void bindBackground(ViewHolder holder, int position) {
        Drawable background;
        // Selection is checked first, so a selected unread idea shows the selected background, not
        // the unread one.
        if (Intrinsics.areEqual(this.selectTradingIdeas.getValue(), this.items.get(position))) {
            background = this.getOpenDrawableBackground();
        } else if (this.items.get(position).isUnread()) {
            background = this.getUnreadDrawableBackground();
        } else {
            background = this.getCloseDrawableBackground();
        }

        holder.getBinding().getRoot().setBackground(background);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        // Kept for the lazy backgrounds; each of them reads it only once.
        this.context = parentContext;
        TradingIdeaItemBinding binding = TradingIdeaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        ViewHolder holder = new ViewHolder(binding);
        TradingIdeasAdapter ideasAdapter = this;
        // The listener is set once per holder and reads the holder's position at click time, since
        // the position can differ from the one at creation.
        holder.getBinding().getRoot().setOnClickListener(view -> onItemClick(ideasAdapter, holder, view));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        this.bindItemWithPayloads((ViewHolder) viewHolder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return this.createHolder(group, viewType);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Clicking the already selected idea does nothing.
    private static final void onItemClick(TradingIdeasAdapter ideasAdapter, ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(ideasAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // A holder that no longer has an adapter position, for example while it is being removed,
        // ignores the click.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (!Intrinsics.areEqual(ideasAdapter.selectTradingIdeas.getValue(), ideasAdapter.items.get(holder.getAdapterPosition()))) {
            ideasAdapter.onItemClick.invoke(new Pair<>(0, ideasAdapter.items.get(holder.getAdapterPosition())));
            // Rebinding every row repaints the backgrounds from whatever the selection holds after
            // the callback has run.
            ideasAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids come from the ideas; the fragment turns stable ids on, so each id must be unique
        // within the list.
        return this.items.get(position).getId();
    }

    // Payload 0 refreshes only the countdown.
    public void bindItemWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Empty payloads go through the base class, which calls the two-argument onBindViewHolder
        // and so bindItem. A non-empty list is decided by its first element only, and any value
        // other than 0 binds nothing.
        if (!payloads.isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                this.bindCountdown(holder, this.items.get(position));
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Keeps the row's binding so each bind reaches its views directly.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TradingIdeaItemBinding binding;

        public ViewHolder(TradingIdeaItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final TradingIdeaItemBinding getBinding() {
            return this.binding;
        }
    }
}
