/*
 * Builds and binds the expandable option-series rows of the lookup list as one AdapterDelegate. A
 * tap anywhere on the row runs the bound ObjectOptionSeries' onClick and then onUpdate, in that
 * order, so the item's state changes before the owner refreshes. Each bind resets the item's
 * expanded flag, writes the title and label, shows a spinner while the include condition holds and
 * indents the row by its level.
 */
package com.lorrerel.view.main.lookup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.LookupItemBinding;
import com.lorrerel.investing.ui.options.model.ObjectOptionSeries;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LookupAdapter implements AdapterDelegate {
    /**
     * Called after every row tap, once the item's onClick has run.
     */
    private final Function0<Unit> onUpdate;

    public LookupAdapter(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "onUpdate");
        this.onUpdate = function0;
    }

    /**
     * The holder is captured at creation, but getItem is read at tap time, so the tap acts on
     * whichever series the recycled row currently shows.
     */
    private static final void onItemClicked(LookupViewHolder lookupViewHolder, LookupAdapter lookupAdapter, View view) {
        Intrinsics.checkNotNullParameter(lookupViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(lookupAdapter, "this$0");
        lookupViewHolder.getItem().onClick();
        lookupAdapter.onUpdate.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LookupItemBinding inflate = LookupItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
        LookupViewHolder lookupViewHolder = new LookupViewHolder(inflate);
        // The listener sits on the root view, so the whole row is the tap target.
        lookupViewHolder.getBinding().getRoot().setOnClickListener(view -> onItemClicked(lookupViewHolder, this, view));
        return lookupViewHolder;
    }

    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        ((LookupViewHolder) vVar).bind((ObjectOptionSeries) obj);
    }

    /**
     * Payloads are ignored; a partial update rebinds the whole row.
     */
    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj, List<Object> list) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        ((LookupViewHolder) vVar).bind((ObjectOptionSeries) obj);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttachedToWindow(this, vVar);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetachedFromWindow(this, vVar);
    }

    public final class LookupViewHolder extends RecyclerView.ViewHolder {
        /**
         * Unset until the first bind; getItem throws UninitializedPropertyAccessException before
         * then, so a tap on a row that was never bound fails.
         */
        public ObjectOptionSeries item;
        private final LookupItemBinding binding;

        public LookupViewHolder(LookupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final LookupItemBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ObjectOptionSeries objectOptionSeries) {
            Intrinsics.checkNotNullParameter(objectOptionSeries, "<set-?>");
            this.item = objectOptionSeries;
        }

        public final ObjectOptionSeries getItem() {
            ObjectOptionSeries objectOptionSeries = this.item;
            if (objectOptionSeries != null) {
                return objectOptionSeries;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        /**
         * Rebinds every row view from the series on each call, since the holder may be recycled
         * from another series. The expanded flag is set to false before anything below reads
         * isExpanded.
         */
        public final void bind(ObjectOptionSeries objectOptionSeries) {
            Intrinsics.checkNotNullParameter(objectOptionSeries, "item");
            int hiddenOrVisible = View.VISIBLE;
            objectOptionSeries.setExpanded(false);
            setItem(objectOptionSeries);
            this.binding.txtTitle.setText(objectOptionSeries.getKey());
            this.binding.txtDescription.setText(objectOptionSeries.getLabel());
            TextView txtDescription = this.binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(txtDescription, "binding.txtDescription");
            // An empty label gives GONE, so the title stands alone; for example, "" hides the
            // description and "Weekly" shows it.
            txtDescription.setVisibility(objectOptionSeries.getLabel().length() > 0 ? View.VISIBLE : View.GONE);
            ImageView imgArrow = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imgArrow, "binding.imgArrow");
            imgArrow.setVisibility(View.VISIBLE);
            // Evaluated once per bind: true shows the spinner, and the arrow line below hides the
            // arrow for as long as it holds.
            boolean booleanValue = objectOptionSeries.getIncludeCondition().invoke();
            ProgressBar progressLoad = this.binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressLoad, "binding.progressLoad");
            progressLoad.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            ImageView arrow = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(arrow, "binding.imgArrow");
            // This overrides the VISIBLE set above. While loading, the arrow is INVISIBLE, not
            // GONE, so it keeps its space and the spinner appears without shifting the text.
            arrow.setVisibility(booleanValue ? View.INVISIBLE : hiddenOrVisible);
            Context context;
            int drawableRes;
            // isExpanded picks the icon: true gives ic_arrow_right and false gives ic_arrow_down.
            if (objectOptionSeries.isExpanded()) {
                context = this.binding.imgArrow.getContext();
                drawableRes = R.drawable.ic_arrow_right;
            } else {
                context = this.binding.imgArrow.getContext();
                drawableRes = R.drawable.ic_arrow_down;
            }
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            this.binding.imgArrow.setImageDrawable(drawable);
            ConstraintLayout lookupContainer = this.binding.lookupContainer;
            Intrinsics.checkNotNullExpressionValue(lookupContainer, "binding.lookupContainer");
            // The indent is level times the shared item height; these rows indent lookupContainer,
            // whereas the symbol rows indent mainDataBox.
            ViewExtensions.setMarginStart(lookupContainer, objectOptionSeries.getLevel() * SwipeItemAdapter.Companion.getItemHeight());
        }
    }
}
