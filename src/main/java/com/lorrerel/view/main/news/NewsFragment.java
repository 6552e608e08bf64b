package com.lorrerel.view.main.news;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.binding.FragmentNewsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.profinanceapi.trading.NewsItem;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.NewsFeedView;
import com.lorrerel.view.customViews.Placeholder;

import java.util.Iterator;
import java.util.List;

/**
 * A news fragment that provides news tabs.
 */
public final class NewsFragment extends BaseMvpLayoutFragment implements NewsFeedsView {

	static final KProperty<Object>[] bindingProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(NewsFragment.class, "binding",
                    "getBinding()Lcom/lorrerel/databinding/FragmentNewsBinding;", 0))
    };

    private NewsAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Provides static access for fragment initialization.
     */
    public final static class Companion {
        private Companion() {
            // prevent instantiation
        }

        @NotNull
        public final NewsFragment create() {
            return new NewsFragment();
        }
    }

    /**
     * Provides static access.
     */
    public static final NewsFragment.Companion Companion = new NewsFragment.Companion();

    private final Lazy presenterDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;

    public NewsFragment() {
        super(R.layout.fragment_news);
        final class PresenterInitializer extends Lambda implements Function0 {
            PresenterInitializer() {
                super(0);
            }

            public final NewsFeedsPresenter create() {
                return (NewsFeedsPresenter) NewsFragment.this.getScope()
                        .get(Reflection.getOrCreateKotlinClass(NewsFeedsPresenter.class), null, null);
            }

            @Override
            public Object invoke() {
                return create();
            }
        }
        final PresenterInitializer presenterFactory = new PresenterInitializer();
        this.presenterDelegate = LazyKt.lazy((Function0) presenterFactory);
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) NewsBinder.INSTANCE);
    }

    private final FragmentNewsBinding getBinding() {
        return (FragmentNewsBinding) this.bindingDelegate.getValue((Fragment) this, bindingProperties[0]);
    }

    private final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getAppContext(), RecyclerView.VERTICAL, false);
        final FeedItemSelectListener itemSelectListener = new FeedItemSelectListener();
        adapter = new NewsAdapter(getFeedsPresenter().getItems(), getFeedsPresenter().getSelectedItem(), (Function1) itemSelectListener);
        adapter.setHasStableIds(true);

        getBinding().newsList.setHasFixedSize(true);
        getBinding().newsList.setItemAnimator(null);
        getBinding().newsList.addItemDecoration(new ExcludingDividerDecoration(getViewContext().getDrawable(R.drawable.divider_list), 0, null, null, null, 30, null));
        getBinding().newsList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        getBinding().newsList.setAdapter((RecyclerView.Adapter) this.adapter);
    }

    /**
     * Handles news item clicks from the list adapter.
     */
    private final class FeedItemSelectListener extends Lambda implements Function1 {

        FeedItemSelectListener() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            select((Pair) item);
            return Unit.INSTANCE;
        }

        public final void select(@NotNull Pair it) {
            Intrinsics.checkNotNullParameter((Object) it, "it");
            if (((Number) it.getFirst()).intValue() == 0) {
                getFeedsPresenter().selectItem((NewsItem) it.getSecond());
            }
        }
    }

    protected NewsFeedsPresenter getFeedsPresenter() {
        final Lazy presenterLazy = this.presenterDelegate;
        return (NewsFeedsPresenter) presenterLazy.getValue();
    }

    public void insertItems(int count) {
        adapter.notifyItemRangeInserted(0, count);
        RecyclerView newsList = getBinding().newsList;
        Intrinsics.checkNotNullExpressionValue((Object) newsList, "binding.newsList");
        RecyclerViewExtensionsKt.scrollToEdge$default(newsList, false, 1, null);
    }

    public void showUnreadCounts(int newsCount, int feedSize) {
        final String title = ResourceStrings.instance.getString(R.string.menu_title_news);
        if (newsCount > 0 && feedSize <= 1) {
            getBinding().txtTitle.setText((CharSequence) (title + " (" + newsCount + ")"));
        } else {
            getBinding().txtTitle.setText(title);
        }
    }

    public void showFeedSelection(@NotNull List<NewsFeed> feeds, @NotNull NewsFeed currentFeed) {
        Intrinsics.checkNotNullParameter((Object) feeds, "feeds");
        Intrinsics.checkNotNullParameter((Object)currentFeed, "currentFeed");
        NewsFeedView tabHost = getBinding().tabHost;
        Intrinsics.checkNotNullExpressionValue((Object) tabHost, "binding.tabHost");
        tabHost.setVisibility(feeds.size() > 2 ? View.VISIBLE : View.GONE);
        getBinding().tabHost.removeAllTabs();
        final Iterator<NewsFeed> feedIterator = feeds.iterator();

        while (feedIterator.hasNext()) {
            final NewsFeed feed = feedIterator.next();
            getBinding().tabHost.addTab(feed);
        }
        tabHost = getBinding().tabHost;
        Intrinsics.checkNotNullExpressionValue((Object) tabHost, "binding.tabHost");
        tabHost.selectFeed(currentFeed, false);
    }

    public void setEmptyState(boolean isEmptyPlaceholder) {
        final Placeholder placeholder = getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue((Object) placeholder, "binding.placeholder");
        placeholder.setVisibility(isEmptyPlaceholder ? View.VISIBLE : View.GONE);
    }

    @NotNull
    public Presenter getPresenter() {
        return (Presenter) getFeedsPresenter();
    }

    public void refreshFeedMenu() {
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
    	RecyclerView newsList = getBinding().newsList;
        Intrinsics.checkNotNullExpressionValue((Object) newsList, "binding.newsList");
        RecyclerViewExtensionsKt.notifyVisibleItemsChanged(newsList, (Object) Integer.valueOf(0));
    }

    @Override
    public void onPause() {
        super.onPause();
        getFeedsPresenter().refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFeedsPresenter().subscribeEvents();
    }

    private static void handleRefreshClick(NewsFragment fragment, View v) {
    	fragment.getFeedsPresenter().refreshFeedMenu();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, "view");

        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        getBinding().tabHost.setOnNewsFeedListener((NewsFeedView.FeedListener) (new NewsFeedView.FeedListener () {
            @Override
            public void onFeedSelected(@NotNull NewsFeed feed) {
                Intrinsics.checkNotNullParameter((Object) feed, "feed");
                getFeedsPresenter().selectFeed(feed);
            }
        }));

        final NewsFragment fragment = this;
        getBinding().btnCalendar.setOnClickListener(v->handleRefreshClick(fragment,v));
    }
}
