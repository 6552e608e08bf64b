/*
 * Builds and binds the header rows of the lookup list as one AdapterDelegate. A tap on a header
 * only calls onUpdate; no item method runs. Each bind clears the header's selected flag, colours
 * the title from the current theme, hides empty titles and gives the root view the header's id.
 */
package com.lorrerel.view.main.lookup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.TitleBinding;
import com.lorrerel.investing.ui.options.model.HeaderItem;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.theme.ThemeManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TitleAdapter implements AdapterDelegate {
    private final Function0<Unit> onUpdate;

    public TitleAdapter(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "onUpdate");
        this.onUpdate = function0;
    }

    /**
     * The header itself is not consulted; every header tap results in exactly one onUpdate call.
     */
    private static final void onTitleClicked(TitleAdapter titleAdapter, View view) {
        Intrinsics.checkNotNullParameter(titleAdapter, "this$0");
        titleAdapter.onUpdate.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TitleBinding inflate = TitleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f….context), parent, false)");
        TitleViewHolder titleViewHolder = new TitleViewHolder(inflate);
        // Bound to the root view, so the whole header is tappable.
        titleViewHolder.getBinding().getRoot().setOnClickListener(view -> onTitleClicked(this, view));
        return titleViewHolder;
    }

    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        ((TitleViewHolder) vVar).bind((HeaderItem) obj);
    }

    /**
     * Payloads are ignored, and the header is fully rebound.
     */
    @Override
    public void bind(RecyclerView.ViewHolder vVar, Object obj, List<Object> list) {
        Intrinsics.checkNotNullParameter(vVar, "holder");
        Intrinsics.checkNotNullParameter(obj, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        ((TitleViewHolder) vVar).bind((HeaderItem) obj);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttachedToWindow(this, vVar);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vVar) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetachedFromWindow(this, vVar);
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public HeaderItem item;
        private final TitleBinding binding;

        public TitleViewHolder(TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final TitleBinding getBinding() {
            return this.binding;
        }

        public final void setItem(HeaderItem headerItem) {
            Intrinsics.checkNotNullParameter(headerItem, "<set-?>");
            this.item = headerItem;
        }

        /**
         * The theme colour is read on every bind, so rebinding after a theme change picks up the
         * new title colour.
         */
        public final void bind(HeaderItem headerItem) {
            Intrinsics.checkNotNullParameter(headerItem, "item");
            headerItem.setSelected(false);
            setItem(headerItem);
            this.binding.txtTitle.setTextColor(ThemeManager.instance.getColorTheme().getTitleColor());
            TextView textView = this.binding.txtTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtTitle");
            // An empty title gives GONE and the text takes no space; any other title gives
            // VISIBLE. For example, "" hides the view and "Calls" shows it.
            textView.setVisibility((headerItem.getTitle().length() > 0 ? 1 : (headerItem.getTitle().length() == 0 ? 0 : -1)) == 0 ? View.GONE : View.VISIBLE);
            this.binding.txtTitle.setText(headerItem.getTitle());
            // The root view takes the id of the header it now shows, so a reused holder changes id
            // with its item; two headers with the same id give two views with that id.
            this.binding.getRoot().setId(headerItem.getId());
        }
    }
}
