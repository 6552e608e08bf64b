/*
 * Binds option series rows: a title taken from the item key, an optional label, a progress bar,
 * and an arrow whose direction follows the item's expanded state. Each row is indented by its
 * nesting level. The delegate inflates the row and wires a click that runs the item's onClick and
 * then the onUpdate callback. Both bind overloads go to LookupViewHolder.bind. The holder stores
 * the bound item, so the click handler, registered once at creation, always acts on whatever item
 * the holder currently shows.
 */
package com.lorrerel.investing.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.LookupTextBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;

public final class LookupDelegate implements AdapterDelegate {

    private final Function0<Unit> onUpdate;

    public LookupDelegate(Function0<Unit> onUpdate) {
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
        this.onUpdate = onUpdate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LookupTextBinding binding = LookupTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        final LookupViewHolder viewHolder = new LookupViewHolder(binding);
        // The same listener survives recycling because it resolves the item through getItem at
        // click time.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> onClick(viewHolder, LookupDelegate.this, view));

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
        LookupViewHolder viewHolder = (LookupViewHolder) holder;

        viewHolder.bind((ObjectOptionSeries)item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        LookupViewHolder viewHolder = (LookupViewHolder) holder;

        viewHolder.bind((ObjectOptionSeries)item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled((AdapterDelegate) this, holder);
    }



    public final class LookupViewHolder extends RecyclerView.ViewHolder {
        private final LookupTextBinding binding;
        /**
         * Reading this field directly can yield null before the first bind; getItem checks it.
         */
        public ObjectOptionSeries item;

        public LookupViewHolder(LookupTextBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LookupTextBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ObjectOptionSeries objectOptionSeries) {
            Intrinsics.checkNotNullParameter(objectOptionSeries, "<set-?>");
            this.item = objectOptionSeries;
        }

        /**
         * Throws UninitializedPropertyAccessException if the row is clicked before the first bind.
         */
        public final ObjectOptionSeries getItem() {
            ObjectOptionSeries objectOptionSeries = this.item;
            if (objectOptionSeries != null) {
                return objectOptionSeries;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }

        /**
         * Sets the title from the key and the description from the label, but never touches the
         * item's selected flag.
         */
        public final void bind(ObjectOptionSeries item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            binding.txtTitle.setText(item.getKey());
            binding.txtDescription.setText(item.getLabel());
            InvestingTextView textView = binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtDescription");
            // An empty label hides the description with GONE.
            textView.setVisibility(item.getLabel().length() > 0 ? View.VISIBLE : View.GONE);
            ImageView imageView = binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgArrow");
            // The arrow is made visible here, but the include condition below overwrites this, so
            // the final arrow visibility comes from that condition alone.
            imageView.setVisibility(View.VISIBLE);

            // includeCondition is evaluated again on every bind. When true, the progress bar shows
            // and the arrow becomes INVISIBLE, which keeps its space so the text does not
            // shift. When false, the progress bar is GONE and the arrow shows.
            boolean includeCondition = item.getIncludeCondition().invoke().booleanValue();
            ProgressBar progressBar = binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressLoad");
            progressBar.setVisibility(includeCondition ? View.VISIBLE : View.GONE);
            ImageView imageView2 = binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.imgArrow");
            imageView2.setVisibility(includeCondition ? View.INVISIBLE : View.VISIBLE);

            Drawable drawable;
            // Expanded items get the right arrow and collapsed ones the down arrow. A null
            // drawable from ContextCompat leaves the arrow blank.
            if (item.isExpanded()) {
                drawable = ContextCompat.getDrawable(binding.imgArrow.getContext(), R.drawable.ic_arrow_right);
            } else {
                drawable = ContextCompat.getDrawable(binding.imgArrow.getContext(), R.drawable.ic_arrow_down);
            }
            binding.imgArrow.setImageDrawable(drawable);
            // A level-0 series gets no start padding, and each further level adds one
            // getLevelIndent step; with a 16 px step, level 3 gets 48 px.
            ConstraintLayout constraintLayout = binding.lookupContainer;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.lookupContainer");
            // Indent the row by its nesting level
            ViewExtensions.setStartPadding((View) constraintLayout, item.getLevel() * LookupIndent.INSTANCE.getLevelIndent());
        }
    }

    /**
     * onUpdate runs only after item.onClick returns, so any refresh it triggers sees the item's
     * new state.
     */
    private static final void onClick(final LookupViewHolder viewHolder, final LookupDelegate delegate, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(delegate, "this$0");

        viewHolder.getItem().onClick();
        delegate.onUpdate.invoke();
    }
}
