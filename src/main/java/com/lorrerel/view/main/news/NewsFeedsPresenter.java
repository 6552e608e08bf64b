package com.lorrerel.view.main.news;

import android.content.Context;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.NewsCache;
import com.lorrerel.profinanceapi.core.events.NewsAddedEvent;
import com.lorrerel.profinanceapi.model.events.NewsReadEvent;
import com.lorrerel.profinanceapi.core.events.NewsReadSyncEvent;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.profinanceapi.trading.NewsItem;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.menu.ChoiceItem;
import com.lorrerel.view.customViews.menu.ItemContext;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.news.NewsSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

public final class NewsFeedsPresenter extends BasePresenter<NewsFeedsView> {
    // Selected feed per session key
    private static final Map<String, NewsFeed> feedSelections = new LinkedHashMap();
    public static final Companion Companion = new Companion();
    private final Context context;
    private final List<NewsItem> items;
    // Synthetic "all feeds" entry, every constructor argument left at its default
    private final NewsFeed allFeed = new NewsFeed(null, 0, null, null, 15, null);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableValue<NewsItem> selectedItem = new MutableValue<>(null);
    private final MainNavigator router;

    public NewsFeedsPresenter(MainNavigator router, Context context) {
        this.router = router;
        this.context = context;
        this.items = new ArrayList();
        NewsFeed aSelectedFeed = Companion.getSelectedFeed();
        Companion.setSelectedFeed(aSelectedFeed == null ? this.allFeed : aSelectedFeed);
    }

    private final void refreshView() {
        notifySelectionChanged();
        NewsFeedsView view = getView();
        if (view != null) {
            view.refreshFeedMenu();
        }
        NewsFeedsView view2 = getView();
        if (view2 != null) {
            view2.setEmptyState(this.items.isEmpty());
        }
    }

    private final void notifySelectionChanged() {
        ViewExtensionsKt.runAction(() -> {
            // Replace a selection that is no longer part of the list
            if (!CollectionsKt.contains(getItems(), getSelectedItem().getValue())) {
                getSelectedItem().setValue(CollectionsKt.firstOrNull(getItems()));
                NewsItem item = getSelectedItem().getValue();
                Integer routeId = item != null ? item.getRouteId() : -1;
                NewsItem selected = getSelectedItem().getValue();
                router.showNewsDetail(routeId, selected != null ? selected.getId() : -1L);
            }
            return Unit.INSTANCE;
        });
    }

    private final void refreshFeeds() {
        Collection<NewsFeed> feeds = ServerApi.Instance.getRepositoryManager().getNewsBox().getNewsFeeds().values();
        List<NewsFeed> feedList = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) feeds, (Comparator) new FeedComparator()));
        NewsFeed allFeed = this.allFeed;
        Iterable<NewsFeed> feedsToSum = feedList;
        int sum = 0;
        for (NewsFeed element : feedsToSum) {
            sum += element.getCount();
        }
        allFeed.setCount(sum);
        ListUtilsKt.insertFirst(feedList, this.allFeed);
        for (NewsFeed feed : feedList) {
            Integer routeId = feed.getRouteId();
            NewsFeed selectedFeed = Companion.getSelectedFeed();
            if (Intrinsics.areEqual(routeId, selectedFeed != null ? selectedFeed.getRouteId() : null)) {
                NewsFeedsView view = getView();
                if (view != null) {
                    view.showFeedSelection(feedList, feed);
                }
                Companion companion = Companion;
                companion.setSelectedFeed(feed);
                NewsFeedsView view2 = getView();
                if (view2 != null) {
                    int count = this.allFeed.getCount();
                    Collection<NewsFeed> newsFeeds = ServerApi.Instance.getRepositoryManager().getNewsBox().getNewsFeeds().values();
                    view2.showUnreadCounts(count, newsFeeds.size());
                    return;
                }
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private final void reloadItems() {
        refreshFeeds();
        NewsCache newsCache = ServerApi.Instance.getRepositoryManager().getNewsBox();
        NewsFeed selectedFeed = Companion.getSelectedFeed();
        List news = newsCache.getNews(selectedFeed != null ? selectedFeed.getRouteId() : null);
        if (news.size() > this.items.size()) {
            int changeSize = news.size() - this.items.size();
            ListUtilsKt.replaceAllItems(this.items, news);
            NewsFeedsView view = getView();
            if (view != null) {
                view.insertItems(changeSize);
            }
        } else {
            ListUtilsKt.replaceAllItems(this.items, news);
            NewsFeedsView view2 = getView();
            if (view2 != null) {
                view2.refreshList();
            }
        }
        notifySelectionChanged();
        NewsFeedsView view3 = getView();
        if (view3 != null) {
            view3.setEmptyState(this.items.isEmpty());
        }
    }

    public final void selectFeed(NewsFeed feed) {
        Companion.setSelectedFeed(feed);
        List<NewsItem> feedItems = this.items;
        NewsCache newsCache = ServerApi.Instance.getRepositoryManager().getNewsBox();
        NewsFeed selectedFeed = Companion.getSelectedFeed();
        ListUtilsKt.replaceAllItems(feedItems, newsCache.getNews(selectedFeed != null ? selectedFeed.getRouteId() : null));
        refreshView();
    }

    public final void selectItem(NewsItem item) {
        ViewExtensionsKt.runAction(() -> {
            getSelectedItem().setValue(item);
            return Unit.INSTANCE;
        });
        NewsFeed selectedFeed = Companion.getSelectedFeed();
        this.router.showNewsDetail(selectedFeed != null ? selectedFeed.getRouteId() : null, item.getId());
    }

    @Override
    public void attachView(NewsFeedsView view) {
        super.attachView(view);
        this.selectedItem.setValue(null);
        this.allFeed.setName(ResourceStrings.instance.getString(R.string.news_feeds_all));
    }

    public final List<NewsItem> getItems() {
        return this.items;
    }

    public final MutableValue<NewsItem> getSelectedItem() {
        return this.selectedItem;
    }

    public final void refreshFeedMenu() {
        DialogManager.instance.createChoiceItem((Function1<ChoiceItem<CalendarPeriod>, Unit>) choiceItem -> {
            choiceItem.itemsTitle((Function1<ItemContext, List<String>>) itemContext -> {
                Iterable<CalendarPeriod> periods = NewsSettings.Companion.getPeriods();
                Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(periods, 10));
                for (CalendarPeriod period : periods) {
                    titles.add(period.toString());
                }
                return (List<String>) titles;
            });
            choiceItem.itemsValue((Function1<ItemContext, List<CalendarPeriod>>) itemContext -> NewsSettings.Companion.getPeriods());
            choiceItem.itemDefault((Function1<ItemContext, CalendarPeriod>) itemContext -> NewsSettings.Companion.getPeriod());
            choiceItem.onItemSelected((Function1<CalendarPeriod, Unit>) period -> {
                NewsSettings.Companion.setPeriod(period);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public final void subscribeEvents() {
        reloadItems();
        CompositeDisposable disposable = this.disposables;
        io.reactivex.Observable readSyncEvents = EventBus.INSTANCE.listen(NewsReadSyncEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposable.add(readSyncEvents.subscribe(event -> {
            refreshFeeds();
            NewsFeedsView view = getView();
            if (view != null) {
                view.refreshList();
            }
        }));
        CompositeDisposable disposable2 = this.disposables;
        io.reactivex.Observable addedEvents = EventBus.INSTANCE.listen(NewsAddedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposable2.add(addedEvents.subscribe(event -> {
            reloadItems();
        }));
        CompositeDisposable disposable3 = this.disposables;
        io.reactivex.Observable readEvents = EventBus.INSTANCE.listen(NewsReadEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposable3.add(readEvents.subscribe(event -> {
            NewsFeedsView view = getView();
            if (view != null) {
                view.refreshList();
            }
        }));
    }

    public final void refreshList() {
        this.disposables.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public final NewsFeed getSelectedFeed() {
            NewsFeed feed = feedSelections.get(ServerApi.Instance.getConnectionManager().getSessionKey());
            if (feed == null) {
                return null;
            }
            ConcurrentHashMap<Integer, NewsFeed> newsFeeds = ServerApi.Instance.getRepositoryManager().getNewsBox().getNewsFeeds();
            Integer routeId = feed.getRouteId();
            if (newsFeeds.containsKey(routeId != null ? routeId.intValue() : -1)) {
                return feed;
            }
            return null;
        }

        public final void setSelectedFeed(NewsFeed feed) {
            if (feed != null) {
                feedSelections.put(ServerApi.Instance.getConnectionManager().getSessionKey(), feed);
            }
        }
    }

    // Orders feeds by name
    public static final class FeedComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T left, T right) {
            return ComparisonsKt.compareValues((Comparable) ((NewsFeed) left).getName(), (Comparable) ((NewsFeed) right).getName());
        }
    }
}
