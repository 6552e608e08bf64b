/*
 * Binds option underlier rows in a RecyclerView list. Each row shows a name, an optional
 * description, a type, a country flag, an instrument-type badge and an arrow, and is indented by
 * its nesting level. The delegate inflates the row layout, creates the holder and wires a row
 * click. Both bind overloads pass the item to FlagLookupViewHolder.bind, which stores it so the
 * click handler can read it later. A click first calls the bound item's onClick and then the
 * onUpdate callback, so the item changes its own state before the list is asked to refresh.
 */
package com.lorrerel.investing.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.LookupSymbolBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier;
import com.lorrerel.utils.Country;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;

public final class FlagLookupDelegate implements AdapterDelegate {

    /**
     * Callback run after every row click, once the clicked item's onClick has returned.
     */
    private final Function0<Unit> onUpdate;

    public FlagLookupDelegate(Function0<Unit> onUpdate) {
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
        this.onUpdate = onUpdate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LookupSymbolBinding binding = LookupSymbolBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        final FlagLookupViewHolder viewHolder = new FlagLookupViewHolder(binding);
        // The listener is set once per holder, not once per bind. It reads the current item
        // through getItem at click time instead of capturing one here, so it stays correct after
        // recycling.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> onClick(viewHolder, FlagLookupDelegate.this, view));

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
        FlagLookupViewHolder viewHolder = (FlagLookupViewHolder) holder;
        viewHolder.bind((ObjectOptionUnderlier) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        FlagLookupViewHolder viewHolder = (FlagLookupViewHolder) holder;
        viewHolder.bind((ObjectOptionUnderlier) item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled((AdapterDelegate)this, holder);
    }



    /**
     * Holds one inflated row. Its item stays unset until the first bind.
     */
    public final class FlagLookupViewHolder extends RecyclerView.ViewHolder {
        private final LookupSymbolBinding binding;
        /**
         * Reading this field directly can yield null before the first bind; getItem is the checked
         * way to read it.
         */
        public ObjectOptionUnderlier item;

        public FlagLookupViewHolder(LookupSymbolBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LookupSymbolBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ObjectOptionUnderlier objectOptionUnderlier) {
            Intrinsics.checkNotNullParameter(objectOptionUnderlier, "<set-?>");
            this.item = objectOptionUnderlier;
        }

        /**
         * Throws UninitializedPropertyAccessException if the row is clicked before any bind has
         * stored an item.
         */
        public final ObjectOptionUnderlier getItem() {
            ObjectOptionUnderlier objectOptionUnderlier = this.item;
            if (objectOptionUnderlier != null) {
                return objectOptionUnderlier;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }

        /**
         * Rewrites every view it touches on each call, so a recycled holder keeps nothing from its
         * previous item in those views.
         */
        public final void bind(ObjectOptionUnderlier item) {
            int countryFlag;

            Intrinsics.checkNotNullParameter(item, "item");
            // A result of 0 means there is no flag resource for this country, and the flag view is
            // hidden further down.
            countryFlag = Country.Companion.getFlagResId(item.getCountryId());
            // Every bind resets the model's selected flag to false.
            item.setSelected(false);

            setItem(item);
            binding.txtInstrumentName.setText(item.getName());
            // The content description is the item name with "_underlier" appended, so "Gold"
            // becomes "Gold_underlier".
            binding.container.setContentDescription((CharSequence)(item.getName() + "_underlier"));
            InvestingTextView textView = binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtDescription");
            // An empty description hides the text view with GONE so it takes no space.
            textView.setVisibility(item.getDescription().length() > 0 ? View.VISIBLE : View.GONE);
            binding.txtDescription.setText(item.getDescription());
            binding.txtType.setText(item.getTypeName());
            ImageView imageView = binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgFlag");
            Context context = imageView.getContext();
            // Coil loads the flag resource id into the image view asynchronously. The request is
            // enqueued even when the id is 0; in that case the visibility line below hides the
            // view.
            ImageRequest.Builder builder = new ImageRequest.Builder(context).data(countryFlag);
            builder.target(imageView);
            Coil.imageLoader(imageView.getContext()).enqueue(builder.build());
            ImageView imageView2 = binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.imgFlag");
            imageView2.setVisibility(countryFlag != 0 ? View.VISIBLE : View.GONE);
            binding.imgFlag.setContentDescription((CharSequence)String.valueOf(item.getCountryId()));

            // getLoadingCondition is read again on every bind. True shows the progress bar and
            // makes the arrow INVISIBLE so it keeps its space; false hides the progress bar
            // and shows the arrow.
            boolean loadVisibility = item.getLoadingCondition().invoke().booleanValue();
            ProgressBar progressBar = binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
            progressBar.setVisibility(loadVisibility ? View.VISIBLE : View.GONE);
            ImageView imageView3 = binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imageView3, "binding.imgArrow");
            imageView3.setVisibility(loadVisibility ? View.INVISIBLE : View.VISIBLE);
            // The badge text and its background both come from the item's calendar. The background
            // is built from 4 dp converted to pixels, and a new drawable is created on every bind.
            binding.imgInstrumentType.setText(ResourceStrings.instance.getString(item.getCalendar().getShortNameResId()));
            Drawable calendarBackground = item.getCalendar()
                    .createInstrumentTypeBackground(binding.getRoot().getContext(), NumberExtensionsKt.dpToPx(4));
            binding.imgInstrumentType.setBackground(calendarBackground);

            // Active items get the right arrow and others get the down arrow. ContextCompat can
            // return null, which leaves the arrow blank.
            Drawable drawable = null;
            if (item.isActive()){
                drawable = ContextCompat.getDrawable(binding.imgArrow.getContext(), R.drawable.ic_arrow_right);
            } else {
                drawable = ContextCompat.getDrawable(binding.imgArrow.getContext(), R.drawable.ic_arrow_down);
            }
            binding.imgArrow.setImageDrawable(drawable);
            // With a level indent of, say, 16 px, a level-2 item gets 32 px of start padding and a
            // level-0 item gets none.
            ConstraintLayout constraintLayout = binding.lookupContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.lookupContainer");
            // Indent the row by its nesting level
            ViewExtensions.setStartPadding((View) constraintLayout, item.getLevel() * LookupIndent.INSTANCE.getLevelIndent());
        }
    }

    /**
     * Static, so the creation lambda passes both the holder and the delegate explicitly. onUpdate
     * runs only after item.onClick returns, so whatever it refreshes sees the state onClick left
     * behind.
     */
    private static final void onClick(final FlagLookupViewHolder viewHolder, final FlagLookupDelegate delegate, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(delegate, "this$0");

        viewHolder.getItem().onClick();
        delegate.onUpdate.invoke();
    }
}
