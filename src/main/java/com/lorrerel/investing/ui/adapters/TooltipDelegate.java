/*
 * Binds content rows that use the symbol layout (name, description, type and flag) but never show
 * the progress bar or arrow. The instrument-type badge appears only at level 0. Depending on the
 * item's visible condition, a row shows either a rounded background with no divider or a plain
 * background with a divider. The delegate loads the rounded background once, and updateBackground,
 * called at the end of bind, gives each row its own copy. A tap calls the item's onClick. If that
 * returns an InstrumentSelection, the row shows a tooltip built from it, blocks further taps, and
 * 500 ms later hides the tooltip, calls onUpdate and accepts taps again. Any other result calls
 * onUpdate at once.
 */
package com.lorrerel.investing.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.LookupSymbolBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.options.lookup.InstrumentSelection;
import com.lorrerel.investing.ui.options.model.ContentItem;
import com.lorrerel.utils.Country;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;

public final class TooltipDelegate implements AdapterDelegate {

    /**
     * Used only as a template: updateBackground hands each row a copy, or this same instance when
     * it has no constant state.
     */
    private final Drawable background;
    /**
     * Context from which the template background and each tooltip background are loaded.
     */
    private final Context context;
    private final Function0<Unit> onUpdate;

    public TooltipDelegate(Context context2, Function0<Unit> onUpdate) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");

        this.context = context2;
        this.onUpdate = onUpdate;

        // Loaded once per delegate; every row whose visible condition holds gets its own copy.
        // AppCompatResources may return null, in which case those rows get no background.
        this.background  = AppCompatResources.getDrawable(this.context, R.drawable.investing_background_round);
    }

    public final Drawable getBackground() {
        return this.background;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LookupSymbolBinding binding = LookupSymbolBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        final TooltipViewHolder viewHolder = new TooltipViewHolder(binding);
        // The click goes to showTooltip rather than straight to onUpdate, because the result of
        // the item's onClick decides whether a tooltip appears first.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> showTooltip(viewHolder, TooltipDelegate.this, view));

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow((AdapterDelegate) this, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TooltipViewHolder viewHolder = (TooltipViewHolder) holder;
        viewHolder.bind((ContentItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TooltipViewHolder viewHolder = (TooltipViewHolder) holder;
        viewHolder.bind((ContentItem) item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled((AdapterDelegate) this, holder);
    }


    public final class TooltipViewHolder extends RecyclerView.ViewHolder {
        private final LookupSymbolBinding binding;
        public ContentItem item;

        /**
         * Re-evaluates the visible condition on each call. When it is true, the divider is GONE,
         * the row's description becomes the resource name of the "true" id, and the container gets
         * the rounded background. When it is false, the divider is shown, the "false" id name is
         * used, and the background is cleared to null, which removes a rounded copy a recycled
         * holder may still carry.
         */
        private final void updateBackground(ContentItem data) {
            Drawable drawable = null;
            if (data.getVisibleCondition().invoke().booleanValue()) {
                View view = binding.divider;
                Intrinsics.checkNotNullExpressionValue(view, "binding.divider");
                view.setVisibility(View.GONE);
                binding.lookupContainer.setContentDescription((CharSequence)binding.container.getResources().getResourceName(R.id.investing_id_element_lookup_true));
                FrameLayout frameLayout = binding.container;
                Drawable shared = TooltipDelegate.this.getBackground();
                Drawable.ConstantState state = shared != null ? shared.getConstantState() : null;
                // newDrawable gives this row its own instance backed by the shared state. If the
                // template or its state is null, the template itself (possibly null) is used.
                drawable = state != null ? state.newDrawable(binding.container.getResources()) : shared;
                frameLayout.setBackground(drawable);
            } else {
                View view = binding.divider;
                Intrinsics.checkNotNullExpressionValue(view, "binding.divider");
                view.setVisibility(View.VISIBLE);
                binding.lookupContainer.setContentDescription((CharSequence)binding.container.getResources().getResourceName(R.id.investing_id_element_lookup_false));
                FrameLayout frameLayout2 = binding.container;
                // drawable is still null at this point, so this clears any background left by an
                // earlier bind.
                frameLayout2.setBackground(drawable);
            }
        }

        public TooltipViewHolder(LookupSymbolBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LookupSymbolBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ContentItem contentItem) {
            Intrinsics.checkNotNullParameter(contentItem, "<set-?>");
            this.item = contentItem;
        }

        /**
         * Throws UninitializedPropertyAccessException on a tap before the first bind.
         */
        public final ContentItem getItem() {
            ContentItem contentItem = this.item;
            if (contentItem != null) {
                return contentItem;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }

        public final void bind(ContentItem item) {
            int countryFlag;

            Intrinsics.checkNotNullParameter(item, "item");
            // A result of 0 means there is no flag resource, and the flag view is hidden below.
            countryFlag = Country.Companion.getFlagResId(item.getCountryId());
            // Every bind resets the model's selected flag.
            item.setSelected(false);

            setItem(item);
            binding.txtInstrumentName.setText(item.getName());
            // The container gets the plain item name here, while updateBackground later sets a
            // separate description on lookupContainer.
            binding.container.setContentDescription((CharSequence) item.getName());

            InvestingTextView textView = binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtDescription");
            textView.setVisibility((item.getDescription().length() > 0)? View.VISIBLE:View.GONE);
            binding.txtDescription.setText(item.getDescription());
            binding.txtType.setText(item.getTypeName());
            ImageView imageView = binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgFlag");
            Context context = imageView.getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder(context).data(countryFlag);
            builder.target(imageView);
            // Coil loads the flag asynchronously from the resource id. An id of 0 still enqueues a
            // request, but the view is hidden just below.
            Coil.imageLoader(imageView.getContext()).enqueue(builder.build());
            ImageView imageView2 = binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.imgFlag");
            imageView2.setVisibility(countryFlag != 0 ? View.VISIBLE : View.GONE);
            binding.imgFlag.setContentDescription((CharSequence)String.valueOf(item.getCountryId()));
            ProgressBar progressBar = binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
            // These rows never show loading or an arrow, so both are forced GONE on every bind.
            // This also overrides whatever a recycled row last showed.
            progressBar.setVisibility(View.GONE);
            ImageView imageView3 = binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imageView3, "binding.imgArrow");
            imageView3.setVisibility(View.GONE);


            // Only top-level items show the type badge, filled from the calendar with a background
            // built from 4 dp in pixels. Deeper levels hide it with GONE.
            if (item.getLevel() == 0) {
                InvestingTextView instrumentType = binding.imgInstrumentType;
                Intrinsics.checkNotNullExpressionValue(instrumentType, "binding.imgInstrumentType");
                instrumentType.setVisibility(View.VISIBLE);

                binding.imgInstrumentType.setText(ResourceStrings.instance.getString(item.getCalendar().getShortNameResId()));
                Drawable calendarBackground = item.getCalendar()
                        .createInstrumentTypeBackground(binding.getRoot().getContext(), NumberExtensionsKt.dpToPx(4));
                binding.imgInstrumentType.setBackground(calendarBackground);
            } else {
                InvestingTextView instrumentType = binding.imgInstrumentType;
                Intrinsics.checkNotNullExpressionValue(instrumentType, "binding.imgInstrumentType");
                instrumentType.setVisibility(View.GONE);
            }

            // Level 0 gets no start padding, while level 2 with a 16 px step would get 32 px.
            ConstraintLayout constraintLayout = binding.lookupContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.lookupContainer");
            // Indent the row by its nesting level
            ViewExtensions.setStartPadding((View) constraintLayout, item.getLevel() * LookupIndent.INSTANCE.getLevelIndent());

            // Runs last, after the item has been stored, so the divider, background and
            // lookupContainer description follow the item's current visible condition.
            updateBackground(item);
        }
    }

    // Shows the item's tooltip if it has one and hides it again after a delay; otherwise just refreshes.
    private static final void showTooltip(final TooltipViewHolder tooltipViewHolder, final TooltipDelegate tooltipDelegate, View view) {
        Intrinsics.checkNotNullParameter(tooltipViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(tooltipDelegate, "this$0");

        // The item's onClick runs on every tap whether or not a tooltip follows, and its result
        // alone selects the branch.
        Object object = tooltipViewHolder.getItem().onClick();
        InstrumentSelection data = null;
        if (object instanceof InstrumentSelection)
            data = (InstrumentSelection)object;
        if (data != null) {
            tooltipViewHolder.getBinding().tooltipText.setText(data.getText());
            // A new drawable is loaded from the selection's resource on each tap. If it is null,
            // the tooltip keeps whatever background it had before.
            Drawable background = AppCompatResources.getDrawable(tooltipDelegate.context, data.getBackgroundResId());
            if (background != null) {
                // An alpha of 204 out of 255 draws the background at 80% opacity.
                background.setAlpha(204);
                tooltipViewHolder.getBinding().tooltip.setBackground(background);
            }
            TextView textView = tooltipViewHolder.getBinding().tooltipText;
            Intrinsics.checkNotNullExpressionValue(textView, "this.binding.tooltipText");
            TextViewExtensionsKt.setTextColorRes(textView, data.getTextColorRes());
            FrameLayout frameLayout = tooltipViewHolder.getBinding().tooltip;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "this.binding.tooltip");
            // hideTooltip applies the same toggle with the same 200 argument, so each tap that
            // shows a tooltip applies it exactly twice.
            ViewExtensions.toggleVisibility((View) frameLayout, 200L);
            // Taps stay disabled until hideTooltip re-enables them, so a second tap cannot start
            // another toggle pair while one is pending.
            tooltipViewHolder.getBinding().getRoot().setClickable(false);
            // hideTooltip is posted through the tooltip view and runs 500 ms after this point.
            tooltipViewHolder.getBinding().tooltip.postDelayed(() -> {
                hideTooltip(tooltipViewHolder, tooltipDelegate);
            }, 500L);
        } else {
            // Without an InstrumentSelection, no tooltip appears and onUpdate runs right away.
            tooltipDelegate.onUpdate.invoke();
        }
    }

    /**
     * Toggles the tooltip back, requests the refresh through onUpdate, and only then accepts taps
     * again, so taps stay blocked until the refresh has been requested.
     */
    private static final void hideTooltip(final TooltipViewHolder tooltipViewHolder, final TooltipDelegate tooltipDelegate) {
        Intrinsics.checkNotNullParameter(tooltipViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(tooltipDelegate, "this$0");

        FrameLayout frameLayout = tooltipViewHolder.getBinding().tooltip;
        if (frameLayout != null)
            ViewExtensions.toggleVisibility((View) frameLayout, 200L);
        tooltipDelegate.onUpdate.invoke();
        FrameLayout frameLayout2 = tooltipViewHolder.getBinding().getRoot();
        if (frameLayout2 != null) {
            frameLayout2.setClickable(true);
        }
    }
}
