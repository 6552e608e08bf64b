package com.lorrerel.view.main.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.binding.ItemNewsBinding;
import com.lorrerel.profinanceapi.trading.NewsItem;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion();
    private Context context;
    private final List<NewsItem> items;
    private final Function1<Pair<Integer, NewsItem>, Unit> onClick;
    private final MutableValue<NewsItem> selectNewsItem;
    private final Lazy selectedBackground;

    public NewsAdapter(List<NewsItem> items, MutableValue<NewsItem> selectNewsItem, Function1<? super Pair<Integer, NewsItem>, Unit> onClick) {
        this.items = items;
        this.selectNewsItem = selectNewsItem;
        this.onClick = (Function1<Pair<Integer, NewsItem>, Unit>) (Function1) onClick;
        this.selectedBackground = LazyKt.lazy(() -> this.context.getResources()
                .getDrawable(R.drawable.list_item_backgroung_selected, null));
    }

    private final Drawable getSelectedBackground() {
        return (Drawable) this.selectedBackground.getValue();
    }

    private final void onItemClick(ItemHolder holder) {
        // A phone shows the article in a dialog, so the selected row, once its dialog is closed, opens it again.
        if (ViewExtensionsKt.isPhone(null) || !Intrinsics.areEqual(this.selectNewsItem.getValue(), this.items.get(holder.getAdapterPosition()))) {
            this.onClick.invoke(new Pair<>(0, this.items.get(holder.getAdapterPosition())));
            notifyDataSetChanged();
        }
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        this.context = parentContext;
        ItemNewsBinding binding = ItemNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ItemHolder holder = new ItemHolder(binding);
        holder.getBinding().newsContainer.setOnClickListener(view -> onItemClick(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ItemHolder) holder, position, payloads);
    }

    public void bindItem(ItemHolder holder, int position) {
        NewsItem item = this.items.get(position);
        TextView textView = holder.getBinding().newsTitle;
        String title = item.getTitle();
        if (title == null) {
            title = "";
        }
        textView.setText(title);
        TextView textView2 = holder.getBinding().newsSource;
        String source = item.getSource();
        if (source == null) {
            source = "";
        }
        textView2.setText(source);
        TextView textView3 = holder.getBinding().newsDate;
        Date publishedDate = item.getPublishedDate();
        String label = publishedDate != null ? DateUtilsKt.formatDateTime$default(publishedDate, DateStyle.MEDIUM, DateStyle.MEDIUM, null, null, 12, null) : null;
        if (label == null) {
            label = "";
        }
        textView3.setText(label);
        NewsItem selected = this.selectNewsItem.getValue();
        boolean isSelected = false;
        if (selected != null) {
            if (item.getId() == selected.getId()) {
                isSelected = true;
            }
        }
        if (isSelected) {
            holder.getBinding().newsContainer.setBackground(getSelectedBackground());
        } else {
            // Read items are dimmed
            if (item.isRead()) {
                holder.getBinding().newsContainer.setBackgroundColor(0);
                holder.getBinding().newsContainer.setAlpha(0.5f);
                return;
            }
            ConstraintLayout constraintLayout = holder.getBinding().newsContainer;
            Context context2 = this.context;
            constraintLayout.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(context2, R.attr.color_news_list_unread, null, false, 6, null));
        }
        holder.getBinding().newsContainer.setAlpha(1.0f);
    }

    public void bindItemWithPayloads(ItemHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                bindItem(holder, position);
                return;
            }
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        private final ItemNewsBinding binding;

        public ItemHolder(ItemNewsBinding binding) {
            super((View) binding.getRoot());
            this.binding = binding;
        }

        public final ItemNewsBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
