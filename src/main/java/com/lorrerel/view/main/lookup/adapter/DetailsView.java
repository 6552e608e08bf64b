/*
 * Builds and binds list rows for content items whose rows carry swipe-revealed action buttons, as
 * one AdapterDelegate among several in the lookup list. onCreateViewHolder inflates the row and
 * adds one Button per SwipeItem into deleteLayout. The nested holder's bind later finds those
 * buttons by the same ids and shows or hides each one for the bound instrument. A tap on the row
 * runs the item's onClick. If that returns an InstrumentSelection, a tooltip is shown and onUpdate
 * waits 500 ms; otherwise onUpdate runs at once. A tap on a swipe button hands the SwipeItem and
 * the row's SymbolId to onPressSwipeItem.
 */
package com.lorrerel.view.main.lookup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.ActiveTradingElementLookupSymbolBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.lookup.InstrumentSelection;
import com.lorrerel.investing.ui.lookup.model.SwipeItem;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.Country;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DetailsView implements AdapterDelegate {
    private final Context context;
    /**
     * Receives the tapped SwipeItem paired with the SymbolId of the row's instrument at the moment
     * of the tap.
     */
    private final Function1<Pair<? extends SwipeItem, SymbolId>, Unit> onPressSwipeItem;
    /**
     * Called once per row tap: at once when the item's onClick returns anything other than an
     * InstrumentSelection, or later from hideTooltip.
     */
    private final Function0<Unit> onUpdate;
    private final SwipeBinderHelper swipeHelper;
    /**
     * Drives both the buttons built into each new row and the visibility pass in every bind, so
     * the same list, in the same order, serves creation and binding; the inner holder reads it
     * through getSwipeItems.
     */
    private final List<SwipeItem> swipeItems;

    public DetailsView(SwipeBinderHelper swipeBinderHelper, List<? extends SwipeItem> list, Context context, Function0<Unit> function0, Function1<? super Pair<? extends SwipeItem, SymbolId>, Unit> function1) {
        Intrinsics.checkNotNullParameter(swipeBinderHelper, "swipeHelper");
        Intrinsics.checkNotNullParameter(list, "swipeItems");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(function0, "onUpdate");
        Intrinsics.checkNotNullParameter(function1, "onPressSwipeItem");
        this.swipeHelper = swipeBinderHelper;
        this.swipeItems = (List<SwipeItem>) list;
        this.context = context;
        this.onUpdate = function0;
        this.onPressSwipeItem = (Function1<Pair<? extends SwipeItem, SymbolId>, Unit>) (Function1) function1;
    }

    /**
     * Static accessor so the inner DetailsViewHolder can reach the outer instance's list; it hands
     * back the stored list object itself.
     */
    public static final List getSwipeItems(DetailsView detailsView) {
        return detailsView.swipeItems;
    }

    /**
     * Runs 500 ms after the tooltip appears. It calls ViewExtensions.toggleVisibility on the
     * tooltip a second time and reports the change through onUpdate. It then makes lookupContainer
     * clickable again, so the next tap is accepted. The null checks guard only the binding fields;
     * onUpdate is called either way.
     */
    private static final void hideTooltip(DetailsViewHolder detailsViewHolder, DetailsView detailsView) {
        Intrinsics.checkNotNullParameter(detailsViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(detailsView, "this$0");
        FrameLayout frameLayout = detailsViewHolder.getBinding().tooltip;
        if (frameLayout != null) {
            ViewExtensions.toggleVisibility(frameLayout, 200L);
        }
        detailsView.onUpdate.invoke();
        View root = detailsViewHolder.getBinding().lookupContainer;
        if (root != null) {
            root.setClickable(true);
        }
    }

    /**
     * Row tap handler. The result of the item's onClick picks the path. An InstrumentSelection
     * shows a tooltip with its text, background and text colour, and postpones onUpdate until
     * hideTooltip. Any other result, including null, calls onUpdate at once.
     */
    private static final void onContentClicked(DetailsViewHolder detailsViewHolder, DetailsView detailsView, View view) {
        Intrinsics.checkNotNullParameter(detailsViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(detailsView, "this$0");
        Object result = detailsViewHolder.getItem().onClick();
        InstrumentSelection selection;
        if (result instanceof InstrumentSelection) {
            selection = (InstrumentSelection) result;
        } else {
            selection = null;
        }
        if (selection != null) {
            detailsViewHolder.getBinding().tooltipText.setText(selection.getText());
            Drawable drawable = AppCompatResources.getDrawable(detailsView.context, selection.getBackgroundResId());
            if (drawable != null) {
                // Alpha runs from 0 to 255, so 204 leaves the tooltip background about 80% opaque.
                drawable.setAlpha(204);
                detailsViewHolder.getBinding().tooltip.setBackground(drawable);
            }
            TextView textView = detailsViewHolder.getBinding().tooltipText;
            Intrinsics.checkNotNullExpressionValue(textView, "this.binding.tooltipText");
            TextViewExtensionsKt.setTextColorRes(textView, selection.getTextColorRes());
            FrameLayout frameLayout = detailsViewHolder.getBinding().tooltip;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "this.binding.tooltip");
            ViewExtensions.toggleVisibility(frameLayout, 200L);
            // With clickability off while the tooltip is up, taps on the row during the next 500
            // ms do not start a second onClick or post another delayed hide; hideTooltip turns it
            // back on.
            detailsViewHolder.getBinding().lookupContainer.setClickable(false);
            detailsViewHolder.getBinding().tooltip.postDelayed(() -> hideTooltip(detailsViewHolder, detailsView), 500L);
            return;
        }
        detailsView.onUpdate.invoke();
    }

    /**
     * Reads the holder's item at tap time rather than at creation, so a recycled row reports the
     * instrument it is currently bound to.
     */
    private static final void onSwipeItemClicked(DetailsView detailsView, SwipeItem swipeItem, DetailsViewHolder detailsViewHolder, View view) {
        Intrinsics.checkNotNullParameter(detailsView, "this$0");
        Intrinsics.checkNotNullParameter(swipeItem, "$swipeItem");
        Intrinsics.checkNotNullParameter(detailsViewHolder, "$this_apply");
        detailsView.onPressSwipeItem.invoke(TuplesKt.to(swipeItem, detailsViewHolder.getItem().getInstrument().getSymbolId()));
    }

    /**
     * Each new row gets its own buttons, one per entry of swipeItems in list order, each carrying
     * its SwipeItem's id so bind can find it later. With an empty list, deleteLayout gets no
     * buttons and only the row tap is wired.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ActiveTradingElementLookupSymbolBinding inflate = ActiveTradingElementLookupSymbolBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
        DetailsViewHolder detailsViewHolder = new DetailsViewHolder(inflate);
        for (SwipeItem swipeItem : this.swipeItems) {
            Button button = new Button(inflate.deleteLayout.getContext());
            // The id is the key for bind's findViewById; if two SwipeItems shared an id, only the
            // first matching button would be found and toggled.
            button.setId(swipeItem.getId());
            // 80 dp wide, and -1 is LinearLayout.LayoutParams.MATCH_PARENT, so each button fills
            // deleteLayout's height; the 1 dp end margin leaves a thin gap between neighbours.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) NumberExtensionsKt.dpToPx(80), -1);
            layoutParams.setMarginEnd((int) NumberExtensionsKt.dpToPx(1));
            button.setLayoutParams(layoutParams);
            ViewExtensions.setPaddingTop(button, (int) NumberExtensionsKt.dpToPx(15));
            // A negative padding of 5 dp pulls the top icon and the label closer than zero padding
            // would.
            button.setCompoundDrawablePadding(-((int) NumberExtensionsKt.dpToPx(5)));
            // COMPLEX_UNIT_PX, because spToPx has already converted the size. Passing it as sp
            // would scale it twice.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, NumberExtensionsKt.spToPx(11));
            Context buttonContext = button.getContext();
            Intrinsics.checkNotNullExpressionValue(buttonContext, "this.context");
            button.setTextColor(ContextUtilsKt.resolveAttributeData$default(buttonContext, R.attr.color_primary_text, null, false, 6, null));
            button.setText(swipeItem.getText());
            // Clearing the transformation method shows getText() as given, so a button style
            // cannot change it, for example into capitals.
            button.setTransformationMethod(null);
            button.setBackgroundResource(swipeItem.getBackground());
            TextViewExtensionsKt.setDrawableTop(button, swipeItem.getIcon());
            button.setOnClickListener(view -> onSwipeItemClicked(this, swipeItem, detailsViewHolder, view));
            inflate.deleteLayout.addView(button);
        }
        // Only lookupContainer gets the row tap listener, so taps on the swipe buttons reach their
        // own listeners instead.
        detailsViewHolder.getBinding().lookupContainer.setOnClickListener(view -> onContentClicked(detailsViewHolder, this, view));
        return detailsViewHolder;
    }

    /**
     * Binds the holder first, because the swipe key below comes from getItem(), which throws until
     * an item has been set. The key is the item's hashCode as a string, so items with equal hash
     * codes share one key in swipeHelper.
     */
    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        DetailsViewHolder detailsViewHolder = (DetailsViewHolder) vVar;
        detailsViewHolder.bind((ContentItem) obj);
        SwipeBinderHelper swipeBinderHelper = this.swipeHelper;
        SwipeRevealLayout swipeRevealLayout = detailsViewHolder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(detailsViewHolder.getItem().hashCode()));
    }

    /**
     * Payloads are ignored; a partial update does the same full rebind as the two-argument bind.
     */
    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj, List<Object> list) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        DetailsViewHolder detailsViewHolder = (DetailsViewHolder) vVar;
        detailsViewHolder.bind((ContentItem) obj);
        SwipeBinderHelper swipeBinderHelper = this.swipeHelper;
        SwipeRevealLayout swipeRevealLayout = detailsViewHolder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(detailsViewHolder.getItem().hashCode()));
    }

    /**
     * Both window callbacks only forward to AdapterDelegate's shared default handlers.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttachedToWindow(this, vVar);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetachedFromWindow(this, vVar);
    }

    /**
     * Holder for one content row. It keeps the bound ContentItem so the click handlers can read
     * the current item. The item field starts unset, and getItem throws
     * UninitializedPropertyAccessException until bind or setItem has run.
     */
    public final class DetailsViewHolder extends RecyclerView.ViewHolder {
        public ContentItem item;
        private final ActiveTradingElementLookupSymbolBinding binding;

        public DetailsViewHolder(ActiveTradingElementLookupSymbolBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ActiveTradingElementLookupSymbolBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ContentItem contentItem) {
            Intrinsics.checkNotNullParameter(contentItem, "<set-?>");
            this.item = contentItem;
        }

        public final ContentItem getItem() {
            ContentItem contentItem = this.item;
            if (contentItem != null) {
                return contentItem;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        /**
         * Rebinds every row view from the item and sets each visibility explicitly, since a
         * recycled holder keeps whatever state its previous item left. The item's selected flag is
         * cleared on each bind.
         */
        public final void bind(ContentItem contentItem) {
            Intrinsics.checkNotNullParameter(contentItem, "item");
            int flagResId = Country.Companion.getFlagResId(contentItem.getCountryId());
            contentItem.setSelected(false);
            setItem(contentItem);
            this.binding.txtInstrumentName.setText(contentItem.getName());
            this.binding.lookupContainer.setContentDescription(contentItem.getName());
            this.binding.txtDescription.setText(contentItem.getDescription());
            TextView textView = this.binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtDescription");
            // An empty description gives GONE and any other gives VISIBLE. For example, ""
            // hides it and "NYSE" shows it.
            textView.setVisibility(((contentItem.getDescription().length() > 0) ? 1 : (contentItem.getDescription().length() == 0) ? 0 : -1) == 0 ? View.GONE : View.VISIBLE);
            this.binding.txtType.setText(contentItem.getTypeName());
            this.binding.imgFlag.setImageResource(flagResId);
            ImageView imageView = this.binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgFlag");
            // A flag id of 0 gives INVISIBLE, which keeps the slot; a real id gives VISIBLE.
            imageView.setVisibility((flagResId != 0 ? 0 : 1) != 0 ? View.INVISIBLE : View.VISIBLE);
            this.binding.imgFlag.setContentDescription(String.valueOf(contentItem.getCountryId()));
            ProgressBar progressBar = this.binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
            progressBar.setVisibility(View.GONE);
            ImageView arrowView = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(arrowView, "binding.imgArrow");
            arrowView.setVisibility(View.GONE);
            // Only top-level rows (level 0) show the instrument type label, with its short-name
            // text and a background built from the item's InstrumentType; deeper rows hide it with
            // GONE.
            if (contentItem.getLevel() == 0) {
                TextView typeLabel = this.binding.imgInstrumentType;
                Intrinsics.checkNotNullExpressionValue(typeLabel, "binding.imgInstrumentType");
                typeLabel.setVisibility(View.VISIBLE);
                this.binding.imgInstrumentType.setText(ResourceStrings.instance.getString(contentItem.getCalendar().getShortNameResId()));
                TextView typeBackgroundView = this.binding.imgInstrumentType;
                InstrumentType instrumentType = contentItem.getCalendar();
                Context context = this.binding.getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                typeBackgroundView.setBackground(instrumentType.createInstrumentTypeBackground(context, NumberExtensionsKt.dpToPx(4)));
            } else {
                TextView hiddenTypeLabel = this.binding.imgInstrumentType;
                Intrinsics.checkNotNullExpressionValue(hiddenTypeLabel, "binding.imgInstrumentType");
                hiddenTypeLabel.setVisibility(View.GONE);
            }
            ConstraintLayout constraintLayout = this.binding.mainDataBox;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.mainDataBox");
            // Indents the data box by level times the shared item height: level 0 has no indent,
            // and level 2 is indented by twice getItemHeight().
            ViewExtensions.setMarginStart(constraintLayout, contentItem.getLevel() * SwipeItemAdapter.Companion.getItemHeight());
            // The selection condition is evaluated once per bind and sets both the row's
            // background colour attribute and whether selectedLabel shows; a later change shows
            // only after the next bind.
            boolean booleanValue = contentItem.getSelectionCondition().invoke();
            SwipeRevealLayout swipeRevealLayout = this.binding.swipeLayout;
            Context swipeContext = this.binding.swipeLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(swipeContext, "binding.swipeLayout.context");
            swipeRevealLayout.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(swipeContext, booleanValue ? R.attr.color_lookup_selected_item : R.attr.color_lookup_default_item, null, false, 6, null));
            View view = this.binding.selectedLabel;
            Intrinsics.checkNotNullExpressionValue(view, "binding.selectedLabel");
            view.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            // Shows or hides each swipe button for the bound instrument. onCreateViewHolder built
            // the buttons from the same list, so each id is found; an entry without a matching
            // button would make the not-null check throw.
            for (SwipeItem swipeItem : (List<SwipeItem>) DetailsView.getSwipeItems(DetailsView.this)) {
                View findViewById = this.binding.deleteLayout.findViewById(swipeItem.getId());
                Intrinsics.checkNotNullExpressionValue(findViewById, "binding.deleteLayout.findViewById<Button>(it.id)");
                findViewById.setVisibility(swipeItem.isVisible(getItem().getInstrument()) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
