/*
 * Builds and binds the rows for option underliers, using the same symbol-row layout as the content
 * rows but adding no swipe buttons. A tap on lookupContainer runs the bound item's onClick and
 * then onUpdate. Each bind fills the name, description, type, flag and instrument-type label. It
 * shows a spinner while the loading condition holds, picks the arrow icon from isActive and
 * indents the data box by level.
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

import com.lorrerel.binding.ActiveTradingElementLookupSymbolBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.options.model.ObjectOptionUnderlier;
import com.lorrerel.utils.Country;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UnderlierAdapter implements AdapterDelegate {
    /**
     * Called after every tap, once the underlier's onClick has run.
     */
    private final Function0<Unit> onUpdate;

    public UnderlierAdapter(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "onUpdate");
        this.onUpdate = function0;
    }

    /**
     * Reads the holder's current item at tap time, so a recycled row acts on the underlier it now
     * shows.
     */
    private static final void onItemClicked(UnderlierViewHolder underlierViewHolder, UnderlierAdapter underlierAdapter, View view) {
        Intrinsics.checkNotNullParameter(underlierViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(underlierAdapter, "this$0");
        underlierViewHolder.getItem().onClick();
        underlierAdapter.onUpdate.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ActiveTradingElementLookupSymbolBinding inflate = ActiveTradingElementLookupSymbolBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
        UnderlierViewHolder underlierViewHolder = new UnderlierViewHolder(inflate);
        // Only lookupContainer listens, as in the content rows that share this layout.
        underlierViewHolder.getBinding().lookupContainer.setOnClickListener(view -> onItemClicked(underlierViewHolder, this, view));
        return underlierViewHolder;
    }

    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        ((UnderlierViewHolder) vVar).bind((ObjectOptionUnderlier) obj);
    }

    /**
     * Payloads are ignored; the row is fully rebound.
     */
    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj, List<Object> list) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        ((UnderlierViewHolder) vVar).bind((ObjectOptionUnderlier) obj);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttachedToWindow(this, vVar);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetachedFromWindow(this, vVar);
    }

    public final class UnderlierViewHolder extends RecyclerView.ViewHolder {
        /**
         * Unset until the first bind; getItem throws UninitializedPropertyAccessException before
         * that.
         */
        public ObjectOptionUnderlier item;
        private final ActiveTradingElementLookupSymbolBinding binding;

        public UnderlierViewHolder(ActiveTradingElementLookupSymbolBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ActiveTradingElementLookupSymbolBinding getBinding() {
            return this.binding;
        }

        public final void setItem(ObjectOptionUnderlier objectOptionUnderlier) {
            Intrinsics.checkNotNullParameter(objectOptionUnderlier, "<set-?>");
            this.item = objectOptionUnderlier;
        }

        public final ObjectOptionUnderlier getItem() {
            ObjectOptionUnderlier objectOptionUnderlier = this.item;
            if (objectOptionUnderlier != null) {
                return objectOptionUnderlier;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        /**
         * Sets every view it uses on each call, because the holder is recycled. The selected flag
         * is cleared before the item is stored.
         */
        public final void bind(ObjectOptionUnderlier objectOptionUnderlier) {
            Intrinsics.checkNotNullParameter(objectOptionUnderlier, "item");
            // 0 stands for no flag and drives the flag visibility further down.
            int flagResId = Country.Companion.getFlagResId(objectOptionUnderlier.getCountryId());
            // Always View.VISIBLE; it is the arrow's visibility when nothing is loading.
            int hiddenOrVisible = View.VISIBLE;
            objectOptionUnderlier.setSelected(false);
            setItem(objectOptionUnderlier);
            this.binding.txtInstrumentName.setText(objectOptionUnderlier.getName());
            // The "_underlier" suffix sets these rows' accessibility description apart from
            // content rows, which use the bare name; for example, "Gold" gives "Gold_underlier".
            this.binding.lookupContainer.setContentDescription(objectOptionUnderlier.getName() + "_underlier");
            TextView txtDescription = this.binding.txtDescription;
            Intrinsics.checkNotNullExpressionValue(txtDescription, "binding.txtDescription");
            // Visibility is set before the text: an empty description gives GONE, and any other
            // gives VISIBLE.
            txtDescription.setVisibility(objectOptionUnderlier.getDescription().length() > 0 ? View.VISIBLE : View.GONE);
            this.binding.txtDescription.setText(objectOptionUnderlier.getDescription());
            this.binding.txtType.setText(objectOptionUnderlier.getTypeName());
            this.binding.imgFlag.setImageResource(flagResId);
            ImageView imgFlag = this.binding.imgFlag;
            Intrinsics.checkNotNullExpressionValue(imgFlag, "binding.imgFlag");
            // A flag id of 0 gives INVISIBLE; any other id gives VISIBLE. INVISIBLE keeps
            // the flag's slot, so rows with and without a flag keep the same layout.
            imgFlag.setVisibility((flagResId != 0 ? 0 : 1) != 0 ? View.INVISIBLE : View.VISIBLE);
            this.binding.imgFlag.setContentDescription(String.valueOf(objectOptionUnderlier.getCountryId()));
            // Evaluated once per bind. True shows the spinner and makes the arrow INVISIBLE, so
            // its slot is kept. False hides the spinner and shows the arrow.
            boolean booleanValue = objectOptionUnderlier.getLoadingCondition().invoke();
            ProgressBar progressLoad = this.binding.progressLoad;
            Intrinsics.checkNotNullExpressionValue(progressLoad, "binding.progressLoad");
            progressLoad.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            ImageView imgArrow = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(imgArrow, "binding.imgArrow");
            imgArrow.setVisibility(booleanValue ? View.INVISIBLE : hiddenOrVisible);
            // Content rows show this label only at level 0. Here its text and background are set
            // for every underlier row, and its visibility is left unchanged.
            this.binding.imgInstrumentType.setText(ResourceStrings.instance.getString(objectOptionUnderlier.getCalendar().getShortNameResId()));
            TextView instrumentTypeView = this.binding.imgInstrumentType;
            InstrumentType instrumentType = objectOptionUnderlier.getCalendar();
            Context context = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            instrumentTypeView.setBackground(instrumentType.createInstrumentTypeBackground(context, NumberExtensionsKt.dpToPx(4)));
            Context arrowContext;
            int drawableRes;
            // isActive picks the arrow: true gives ic_arrow_right, and false gives ic_arrow_down.
            if (objectOptionUnderlier.isActive()) {
                arrowContext = this.binding.imgArrow.getContext();
                drawableRes = R.drawable.ic_arrow_right;
            } else {
                arrowContext = this.binding.imgArrow.getContext();
                drawableRes = R.drawable.ic_arrow_down;
            }
            Drawable drawable = ContextCompat.getDrawable(arrowContext, drawableRes);
            this.binding.imgArrow.setImageDrawable(drawable);
            ConstraintLayout mainDataBox = this.binding.mainDataBox;
            Intrinsics.checkNotNullExpressionValue(mainDataBox, "binding.mainDataBox");
            // The indent is level times the shared item height: level 0 gives no margin, and level
            // 1 gives one item height.
            ViewExtensions.setMarginStart(mainDataBox, objectOptionUnderlier.getLevel() * SwipeItemAdapter.Companion.getItemHeight());
        }
    }
}
