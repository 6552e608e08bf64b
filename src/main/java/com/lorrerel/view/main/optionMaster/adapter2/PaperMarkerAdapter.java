/*
 * Lists the order fields of a selected paper as title/value rows and turns bid and ask values into
 * tappable buttons. Each bind styles a row from the OptionLeg filter, the enabled flag and the
 * side of any order stored in paperMarkerOperations for selectedPaper. A tap on a BID or ASK value
 * reports the paper and field to clickListener. setEnabled, setLeg and setSelectedPaper only store
 * state, so refresh or a payload rebind must follow before rows change. The shared background
 * drawables are built lazily from the context captured when the first view holder is created.
 */
package com.lorrerel.view.main.optionMaster.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.ItemOptionMasterInfoBinding;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.graphics.drawable.RippleDrawableKt;
import com.lorrerel.utils.graphics.drawable.ShapeExtKt;
import com.lorrerel.utils.graphics.drawable.StrokeSpec;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ThemeExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;

import java.util.List;
import java.util.Map;

public final class PaperMarkerAdapter extends RecyclerView.Adapter<PaperMarkerAdapter.ViewHolder>
{
    public static final Companion Companion = new Companion(null);

    /**
     * Backs the rows by position; getItemCount, both binds and clicks index into it, so it must
     * not change without a matching notify call.
     */
    private final List<OrderField> items;

    /**
     * Key into paperMarkerOperations and the SymbolId passed to clickListener; while it is null,
     * taps report nothing.
     */
    private SymbolId selectedPaper;
    /**
     * Decides which of the BID and ASK rows may be traded; when it is null every row is rendered
     * as plain text.
     */
    private OptionLeg filter;
    /**
     * Per-paper state; only the side of its order is read, to highlight the field already traded.
     */
    private final Map<SymbolId, OptionMasterItem> paperMarkerOperations;
    /**
     * Receives the selected paper and BID or ASK when a tradable value is tapped; may be null, in
     * which case taps do nothing.
     */
    private Function2<? super SymbolId, ? super QuoteField, Unit> clickListener;

    /**
     * Both drawables are lazy because they read context, which is only set in onCreateViewHolder.
     * Reading them before any view holder exists throws UninitializedPropertyAccessException. Each
     * one is built once per adapter; rows use it directly or a mutated copy of it.
     */
    private final Lazy bidBackground = LazyKt.lazy(new BidBackgroundInitializer());
    private final Lazy askBackground = LazyKt.lazy(new AskBackgroundInitializer());

    /**
     * Set on each onCreateViewHolder from the parent; read only by the lazy drawable initializers.
     */
    private Context context;
    /**
     * Starts false, so until setEnabled(true) every row is rendered untradable.
     */
    private boolean enabled;

    /**
     * Keeps the list and map by reference, so later changes to them are seen on the next bind.
     */
    public PaperMarkerAdapter(List<OrderField> items,
                              SymbolId selectedPaper, OptionLeg filter, Map<SymbolId, OptionMasterItem> paperMarkerOperations,
                              Function2<? super SymbolId, ? super QuoteField, Unit> clickListener)
    {
        super();
        this.items = items;
        this.selectedPaper = selectedPaper;
        this.filter = filter;
        this.paperMarkerOperations = paperMarkerOperations;
        this.clickListener = clickListener;
    }

    /**
     * Default-arguments constructor: each set bit of defaultsMask replaces the matching argument with null.
     */
    public PaperMarkerAdapter(List items, SymbolId selectedPaper, OptionLeg filter, Map paperMarkerOperations,
                              Function2 clickListener, int defaultsMask, DefaultConstructorMarker marker)
    {
        this(items, (defaultsMask & 2) != 0 ? null : selectedPaper, (defaultsMask & 4) != 0 ? null : filter,
                paperMarkerOperations, (defaultsMask & 0x10) != 0 ? null : clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Captured here because the lazy backgrounds need a Context and the constructor receives
        // none.
        context = parent.getContext();

        final ItemOptionMasterInfoBinding binding = ItemOptionMasterInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final ViewHolder holder = new ViewHolder(binding, parent);

        // Attached once per holder; the handler looks the item up by the holder's current position
        // at click time, so recycled holders need no new listener.
        holder.getBinding().txtValue.setOnClickListener(v -> PaperMarkerAdapter.onItemClick(PaperMarkerAdapter.this, holder, v));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Full bind: title, value and view ids all come from the item, so each row's views take
        // the ids that field defines, then the row is restyled.
        OrderField item = items.get(position);
        holder.getBinding().txtTitle.setText((CharSequence) item.getTitle());
        holder.getBinding().txtTitle.setId(item.getTitleId());
        holder.getBinding().txtValue.setId(item.getValueId());
        holder.getBinding().txtValue.setText((CharSequence) item.getValue());

        applyItemStyle(holder, item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads)
    {
        // A non-empty payload list means a partial update: only a first payload equal to Integer 0
        // rebinds value and style, keeping title and ids; any other payload leaves the row
        // untouched.
        if (!payloads.isEmpty())
        {
            boolean containsColor = Intrinsics.areEqual(payloads.get(0), 0);
            if (containsColor)
            {
                bindItem(holder, position);
            }
        }
        else
        {
            // With no payloads the base implementation falls back to the two-argument
            // onBindViewHolder, a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    private GradientDrawable getBidBackground()
    {
        return (GradientDrawable) bidBackground.getValue();
    }

    private GradientDrawable getAskBackground()
    {
        return (GradientDrawable) askBackground.getValue();
    }

    private void applyItemStyle(ViewHolder holder, OrderField item)
    {
        Context context = holder.getBinding().getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.binding.root.context");

        // Both side colors are resolved from theme attributes of the row's context on every bind.
        int appColorBid = ThemeExtensionsKt.getColorFromAttr(
                context, com.lorrerel.velocity.R.attr.color_option_master_bid, null, false, 6, null);
        Context context1 = holder.getBinding().getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "holder.binding.root.context");
        int appColorAsk = ThemeExtensionsKt.getColorFromAttr(context1,
                com.lorrerel.velocity.R.attr.color_option_master_ask, null, false, 6, null);


        Integer side = null;
        Integer textColor = null;

        // Side of the order stored for the selected paper: 1 maps to BID and 0 to ASK; any other
        // side, no entry or no order leaves field and textColor null.
        OptionMasterItem paperMarkerOperation = paperMarkerOperations.get(selectedPaper);

        if (paperMarkerOperation != null)
        {
            Order order = paperMarkerOperation.getOrder();
            if (order != null)
            {
                side = order.getSide();
            }
        }

        QuoteField field = null;

        // For example, a stored order with side 1 gives selectedField BID and the bid color, so
        // the BID row later gets the filled background and the list is tinted with the bid color.
        if (side != null && side == 1)
        {
            field = QuoteField.BID;
            textColor = appColorBid;
        }
        else if (side != null && side == 0)
        {
            field = QuoteField.ASK;
            textColor = appColorAsk;
        }

        // Field of the order already placed for the selected paper, with its color.
        Pair fieldToColor = TuplesKt.to(field, textColor);
        QuoteField selectedField = (QuoteField) fieldToColor.component1();
        Integer color = (Integer) fieldToColor.component2();

        boolean allowTrade = false;

        // A row is tradable only when its field is BID with bid enabled in the filter, or ASK with
        // ask enabled; rows of any other field never are.
        if (item.getField() == QuoteField.BID && filter != null && filter.isBidEnabled()
                || item.getField() == QuoteField.ASK && filter != null && filter.isAskEnabled())
        {
            allowTrade = true;
        }
        // A disabled list shows every row as plain text.
        if (!enabled)
        {
            allowTrade = false;
        }

        // Untradable rows get the plain title color, the item's value color and a right-aligned
        // wrap-content value with 8dp side padding and no vertical margins, undoing what an
        // earlier tradable bind of this recycled holder set.
        if (!allowTrade)
        {
            holder.getBinding().txtValue.setClickable(false);
            holder.getBinding().txtValue.setEnabled(false);
            holder.getBinding().txtValue.setBackground(null);

            TextView titleView = holder.getBinding().txtTitle;

            Context context2 = holder.getBinding().getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "holder.binding.root.context");
            titleView.setTextColor(ThemeExtensionsKt.getColorFromAttr(context2,
                    com.lorrerel.velocity.R.attr.color_fragment_option_master_info_list_title, null, false, 6, null));
            holder.getBinding().txtValue.setTextColor(item.getValueColor());

            holder.getBinding().txtValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            View rootView = holder.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "holder.binding.root");
            ViewExtensions.setMarginTop(rootView, 0);
            rootView = holder.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "holder.binding.root");
            ViewExtensions.setMarginBottom(rootView, 0);

            TextView valueView = holder.getBinding().txtValue;
            Intrinsics.checkNotNullExpressionValue(valueView, "holder.binding.txtValue");
            ViewExtensions.setPaddingStart((View) valueView, (int) NumberExtensionsKt.dpToPx(8));

            valueView = holder.getBinding().txtValue;
            Intrinsics.checkNotNullExpressionValue(valueView, "holder.binding.txtValue");
            ViewExtensions.setPaddingEnd((View) valueView, (int) NumberExtensionsKt.dpToPx(8));

            valueView = holder.getBinding().txtValue;
            Intrinsics.checkNotNullExpressionValue(valueView, "holder.binding.txtValue");
            View view = (View) valueView;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
            ViewExtensions.setLayoutWidth(view, -2);

            return;
        }
        else
        {
            // The tint follows the row's own field: bid color for BID, ask color otherwise, which
            // for a tradable row means ASK.
            Number prevColor = item.getField() == QuoteField.BID ? Integer.valueOf(appColorBid) : null;

            if (prevColor == null)
            {
                prevColor = Integer.valueOf(appColorAsk);
            }

            int tintColor = prevColor.intValue();

            // Filled variant, used only for the row whose field matches the stored order side,
            // tinted with that row's color.
            Drawable unClicked = RippleDrawableKt.withRipple((Drawable) getBidBackground());

            unClicked.setTint(tintColor);

            // Copied and mutated so that restroking with this row's color leaves the shared
            // askBackground untouched for other rows.
            GradientDrawable outlined = (GradientDrawable) getAskBackground().getConstantState().newDrawable().mutate();

            outlined.setStroke((int) NumberExtensionsKt.dpToPx(1), tintColor);
            Drawable clicked = RippleDrawableKt.withRipple((Drawable) outlined);

            holder.getBinding().txtValue.setClickable(true);
            holder.getBinding().txtValue.setEnabled(true);

            ViewGroup parent = holder.getParent();

            // parent is the RecyclerView given to onCreateViewHolder, so this tints the whole
            // list: the order color at alpha 38, or 0 (transparent) when there is no order. Each
            // tradable bind rewrites it.
            parent.setBackgroundColor(color != null ? NumberExtensionsKt.withAlpha(color.intValue(), 38) : 0);
            holder.getBinding().txtValue.setBackground(null);
            // The value is centered inside the fixed 67dp button width set below.
            holder.getBinding().txtValue.setGravity(Gravity.CENTER);
            TextView valueView = holder.getBinding().txtValue;
            Intrinsics.checkNotNullExpressionValue(valueView, "holder.binding.txtValue");
            ViewExtensions.setLayoutWidth((View) valueView, (int) NumberExtensionsKt.dpToPx(67));

            valueView = holder.getBinding().txtValue;
            Intrinsics.checkNotNullExpressionValue(valueView, "holder.binding.txtValue");
            // Even 8dp padding on all four sides, unlike the side-only padding of untradable rows.
            int padding = (int) NumberExtensionsKt.dpToPx(8);
            ((View) valueView).setPadding(padding, padding, padding, padding);

            View rootView = holder.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "holder.binding.root");
            // 2dp top and bottom margins space the buttons apart; untradable rows reset them to 0.
            ViewExtensions.setMarginTop(rootView, (int) NumberExtensionsKt.dpToPx(2));
            rootView = holder.getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "holder.binding.root");
            ViewExtensions.setMarginBottom(rootView, (int) NumberExtensionsKt.dpToPx(2));

            // Three looks: the field matching the stored order gets the filled background, white
            // text and the selected title color; when the other field holds the order, this value
            // loses its background and aligns right; with no order, each tradable value gets the
            // outlined button.
            if (selectedField == item.getField())
            {
                TextView selectedView = holder.getBinding().txtTitle;
                Context context3 = holder.getBinding().getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "holder.binding.root.context");
                selectedView.setTextColor(ThemeExtensionsKt.getColorFromAttr(context3,
                        com.lorrerel.velocity.R.attr.color_fragment_option_master_info_list_title_selected, null, false,
                        6, null));
                holder.getBinding().txtValue.setBackground(unClicked);
                selectedView = holder.getBinding().txtValue;
                Context context4 = holder.getBinding().getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "holder.binding.root.context");
                selectedView.setTextColor(ThemeExtensionsKt.getColorFromAttr(context4, com.lorrerel.velocity.R.attr.color_white, null, false, 6, null));
            }
            else
            {

                if (selectedField != null)
                {
                    TextView otherValueView = holder.getBinding().txtValue;
                    otherValueView.setBackground(null);
                    holder.getBinding().txtValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
                else
                {
                    holder.getBinding().txtValue.setBackground(clicked);
                }

                TextView titleView = holder.getBinding().txtTitle;

                Context context3 = holder.getBinding().getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "holder.binding.root.context");
                titleView.setTextColor(ThemeExtensionsKt.getColorFromAttr(context3,
                        com.lorrerel.velocity.R.attr.color_fragment_option_master_info_list_title, null, false, 6, null));
                holder.getBinding().txtValue.setTextColor(item.getValueColor());
            }
        }
    }

    /**
     * Partial rebind for the color payload: refreshes value text and style but keeps the title and
     * view ids.
     */
    private void bindItem(ViewHolder holder, int position)
    {
        OrderField item = items.get(position);
        holder.getBinding().txtValue.setText((CharSequence) item.getValue());

        applyItemStyle(holder, item);
    }

    /**
     * Stores the flag only; rows change on their next bind.
     */
    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /** Rebinds every row, after the items or the filter changed. */
    public final void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * Stores the filter only; call refresh to restyle the rows.
     */
    public final void setLeg(OptionLeg filter)
    {
        this.filter = filter;
    }

    /**
     * Stores the paper only; styling uses it from the next bind, while taps read it at once.
     */
    public final void setSelectedPaper(SymbolId selectedPaper)
    {
        this.selectedPaper = selectedPaper;
    }

    private static final void onItemClick(PaperMarkerAdapter adapter, ViewHolder holder, View view)
    {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        // NO_POSITION while the holder's item is being removed or a layout is pending; the tap is
        // dropped then.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        OrderField item = adapter.items.get(position);

        QuoteField fieldToTrade = null;

        // Only BID or ASK fields are reported; the filter and enabled flag are not checked again
        // here, because untradable values were made unclickable and disabled when bound.
        Object itemField = item.getField();
        if (!(itemField instanceof QuoteField))
        {
            itemField = null;
        }

        QuoteField quoteField = (QuoteField) itemField;

        if (quoteField != null)
        {
            boolean tradable;
            if (quoteField != QuoteField.BID && quoteField != QuoteField.ASK)
            {
                tradable = false;
            }
            else
            {
                tradable = true;
            }

            fieldToTrade = quoteField;
            if (!tradable)
            {
                fieldToTrade = null;
            }

            if (fieldToTrade != null)
            {
                // Both the selected paper and the listener must be non-null for the tap to be
                // reported.
                SymbolId symbolId = adapter.selectedPaper;
                if (symbolId != null)
                {
                    Function2 listener = adapter.clickListener;
                    if (listener != null)
                    {
                        listener.invoke(symbolId, fieldToTrade);
                    }
                }
            }
        }

    }

    /**
     * Keeps the RecyclerView it was created for, so styling can recolor the list background.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final ItemOptionMasterInfoBinding binding;

        private final ViewGroup parent;

        public final ItemOptionMasterInfoBinding getBinding()
        {
            return this.binding;
        }

        public final ViewGroup getParent()
        {
            return this.parent;
        }

        public ViewHolder(ItemOptionMasterInfoBinding binding, ViewGroup parent)
        {
            super((View) binding.getRoot());
            this.binding = binding;
            this.parent = parent;

        }
    }

    /**
     * Builds the filled background: gradient type 0 (linear) and shape 0 (rectangle) with a white
     * fill, a white 1dp stroke and 12dp corners.
     */
    private class BidBackgroundInitializer extends Lambda implements Function0
    {
        BidBackgroundInitializer()
        {
            super(0);
        }

        @Override
        public Object invoke()
        {
            return createBackground();
        }

        private GradientDrawable createBackground()
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(0);
            drawable.setShape(0);
            Context context = PaperMarkerAdapter.this.context;
            if (context == null)
            {
                // Throws when no view holder has been created yet; the assignment after it is
                // never reached.
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context = null;
            }
            ShapeExtKt.setFillColor(drawable, ThemeExtensionsKt
                    .getColorFromAttr(context, com.lorrerel.velocity.R.attr.color_white, null, false, 6, null));
            drawable.setCornerRadius(NumberExtensionsKt.dpToPx(12));
            StrokeSpec strokeSpec = new StrokeSpec();
            strokeSpec.setWidth((int) NumberExtensionsKt.dpToPx(1));
            Context context1 = PaperMarkerAdapter.this.context;
            if (context1 == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context1 = null;
            }
            strokeSpec.setColor(ThemeExtensionsKt
                    .getColorFromAttr(context1, com.lorrerel.velocity.R.attr.color_white, null, false, 6, null));
            drawable.setStroke(strokeSpec.getWidth(), strokeSpec.getColor(), strokeSpec.getDashWidth(), strokeSpec.getDashGap());
            return drawable;
        }
    }

    /**
     * Same rectangle and corners as the bid background but without a fill, so only the stroke
     * shows; applyItemStyle restrokes a copy of it in the row color.
     */
    private class AskBackgroundInitializer extends Lambda implements Function0
    {
        AskBackgroundInitializer()
        {
            super(0);
        }

        @Override
        public Object invoke()
        {
            return this.createBackground();
        }

        public final GradientDrawable createBackground()
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(0);
            drawable.setShape(0);
            drawable.setCornerRadius(NumberExtensionsKt.dpToPx(12));
            StrokeSpec strokeSpec = new StrokeSpec();
            strokeSpec.setWidth((int) NumberExtensionsKt.dpToPx(1));
            Context context = PaperMarkerAdapter.this.context;
            if (context == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                context = null;
            }

            strokeSpec.setColor(ThemeExtensionsKt.getColorFromAttr(context, com.lorrerel.velocity.R.attr.color_white, null, false, 6, null));
            drawable.setStroke(strokeSpec.getWidth(), strokeSpec.getColor(), strokeSpec.getDashWidth(), strokeSpec.getDashGap());
            return drawable;
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker parametersDefault)
        {
            this();
        }
    }
}
