/*
 * Holds news feeds keyed by route id and the set of news ids the user has read. applyNewsBatch
 * turns incoming records into NewsItem objects, files them under their feed, bumps unread counts
 * for new unread items and posts added or refreshed events. markRead flags an item as read, lowers
 * its feed's count, persists the read ids and posts a sync event. The feed map is static, so every
 * NewsCache instance shares it. The read ids are loaded lazily from settings on first use.
 */
package com.lorrerel.profinanceapi.cache;

import android.webkit.URLUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.events.NewsAddedEvent;
import com.lorrerel.profinanceapi.core.events.NewsReadSyncEvent;
import com.lorrerel.profinanceapi.core.events.NewsRefreshedEvent;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.profinanceapi.trading.NewsItem;
import com.lorrerel.profinanceapi.core.model.Route;
import com.lorrerel.profinanceapi.fix.messages.NewsRecord;
import com.lorrerel.profinanceapi.c.assets.NewsBatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class NewsCache {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so all instances see the same feeds, and clearFeeds empties them for everyone.
     */
    private static final ConcurrentHashMap<Integer, NewsFeed> newsFeeds = new ConcurrentHashMap<>();
    /**
     * Filled on the first getReadIds call by ReadIdsInitializer. markRead adds to this set and
     * then saves it.
     */
    private final Lazy readIds = LazyKt.lazy((Function0) ReadIdsInitializer.INSTANCE);

    // default-argument bridge: bit 0 of the mask means routeId was omitted
    public static List getNews$default(NewsCache newsCache, Integer num, int i, Object obj) {
        return newsCache.getNews((i & 1) != 0 ? null : num);
    }

    /**
     * With a route id, returns that feed's items as a new sorted list, or an empty list if the
     * feed is unknown. With null, merges the items of every feed and sorts them. Sorting uses
     * NewsItem's natural ordering.
     */
    public final List<NewsItem> getNews(Integer routeId) {
        if (routeId != null) {
            NewsFeed newsFeed = getNewsFeeds().get(routeId);
            List news = null;
            if (newsFeed != null) {
                ConcurrentMap<Long, NewsItem> items = newsFeed.getNewsItems();
                if (items != null) {
                    Collection<NewsItem> itemValues = items.values();
                    if (itemValues != null) {
                        news = CollectionsKt.toMutableList(itemValues);
                    }
                }
            }
            return CollectionsKt.toMutableList((Collection) CollectionsKt.sorted((Iterable) (news == null ? (List) new ArrayList() : news)));
        }
        List arrayList = new ArrayList();
        Collection<NewsFeed> values = getNewsFeeds().values();
        Intrinsics.checkNotNullExpressionValue(values, "newsFeeds.values");
        for (NewsFeed newsFeed2 : values) {
            arrayList.addAll(newsFeed2.getNewsItems().values());
        }
        CollectionsKt.sort(arrayList);
        return arrayList;
    }

    public final ConcurrentHashMap<Integer, NewsFeed> getNewsFeeds() {
        return newsFeeds;
    }

    /** The feeds by route id, as the article screen reads them. */
    public final ConcurrentHashMap<Integer, NewsFeed> getFeeds() {
        return getNewsFeeds();
    }

    /** Keeps the opened article as read (markRead). */
    public final void save(NewsItem news) {
        markRead(news);
    }

    /**
     * Does nothing for an item already read. Otherwise the feed count drops by one but never below
     * zero: a count of 0 goes to -1 and is clamped back to 0. The whole read-id set is saved on
     * each call.
     */
    public final void markRead(NewsItem news) {
        Intrinsics.checkNotNullParameter(news, "news");
        if (!news.isRead()) {
            news.setRead(true);
            NewsFeed newsFeed = getNewsFeeds().get(news.getRouteId());
            if (newsFeed != null) {
                newsFeed.setCount(newsFeed.getCount() - 1);
                if (newsFeed.getCount() < 0) {
                    newsFeed.setCount(0);
                }
            }
            getReadIds().add(news.getId());
            ServerApi.Instance.getSettingManager().saveNewsReadIds(getReadIds());
            ServerApi.Instance.getEventListener().post(new NewsReadSyncEvent(news));
        }
    }

    /**
     * Only news routes become feeds. putIfAbsent keeps an existing feed, with its items and count,
     * when the same route is added again.
     */
    public final void addFeed(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        if (route.isNewsRoute()) {
            getNewsFeeds().putIfAbsent(Integer.valueOf(route.getId()), new NewsFeed(route.getName(), 0, Integer.valueOf(route.getId()), new ConcurrentHashMap()));
        }
    }

    /**
     * Records for routes with no feed are skipped. An id already in its feed counts as refreshed.
     * A new id counts as added and raises the feed's count unless it is in the read ids. Both
     * kinds overwrite the stored item. Refreshed items are posted before added ones, and an empty
     * list posts no event.
     */
    public final void applyNewsBatch(NewsBatch message) {
        Intrinsics.checkNotNullParameter(message, "message");
        List<NewsItem> arrayList = new ArrayList<>();
        List<NewsItem> arrayList2 = new ArrayList<>();
        for (NewsRecord record : message.getRecords()) {
            NewsItem newsItem = new NewsItem();
            newsItem.setId(record.getId());
            newsItem.setRouteId(record.getRouteId());
            newsItem.setPublishedDate(new Date(record.getDate()));
            newsItem.setTitle(record.getTitle());
            // Text parts are joined with no separator. A limit of -1 means the summary is never
            // cut short.
            newsItem.setSummary(CollectionsKt.joinToString(record.getTextParts(), (CharSequence) "", "", "", -1, "...", (Function1) NewsTextMapper.INSTANCE));
            newsItem.setSource(record.getSource());
            boolean hasLink = record.getLink().length() > 0;
            NewsFeed unreadFeed = null;
            // links without a scheme get "http://" in front
            newsItem.setLink(hasLink && !StringsKt.isBlank((CharSequence) record.getLink())
                    && !URLUtil.isHttpUrl(record.getLink()) && !URLUtil.isHttpsUrl(record.getLink())
                    ? Intrinsics.stringPlus("http://", record.getLink()) : record.getLink());
            // The read flag comes from the persisted read ids, so items read in an earlier session
            // arrive already read.
            newsItem.setRead(getReadIds().contains(Long.valueOf(newsItem.getId())));
            NewsFeed newsFeed = getNewsFeeds().get(Integer.valueOf(record.getRouteId()));
            if (newsFeed == null) {
                continue;
            }
            if (newsFeed.getNewsItems().containsKey(newsItem.getId())) {
                arrayList2.add(newsItem);
            } else {
                arrayList.add(newsItem);
                if (!getReadIds().contains(record.getId())) {
                    unreadFeed = newsFeed;
                }
                if (unreadFeed != null) {
                    unreadFeed.setCount(unreadFeed.getCount() + 1);
                }
            }
            newsFeed.getNewsItems().put(newsItem.getId(), newsItem);
        }
        if (!arrayList2.isEmpty()) {
            ServerApi.Instance.getEventListener().post(new NewsRefreshedEvent(arrayList2));
        }
        if (!arrayList.isEmpty()) {
            ServerApi.Instance.getEventListener().post(new NewsAddedEvent(arrayList));
        }
    }

    /** Asks for the news of every news feed. */
    public final void requestNews() {
        // The array is sized from the current feed count. The bound check and the copyOf trim
        // guard against the concurrent map growing or shrinking during iteration.
        int[] routeIds = new int[getNewsFeeds().size()];
        int i = 0;
        for (Integer id : getNewsFeeds().keySet()) {
            if (i < routeIds.length) {
                routeIds[i++] = id;
            }
        }
        requestNews(java.util.Arrays.copyOf(routeIds, i));
    }

    public final void requestNews(int[] routeIDs) {
        Intrinsics.checkNotNullParameter(routeIDs, "routeIDs");
        // Sends every given route id in one request with type 0.
        ServerApi.Instance.getAccountService().sendRoutesWithType(routeIDs, (byte) 0);
    }

    /**
     * Empties every feed first, not only the requested ones, then sends one range request per
     * route with the given bounds and type.
     */
    public final void requestNewsRange(int[] routeIDs, long from, long to, int type) {
        Intrinsics.checkNotNullParameter(routeIDs, "routeIDs");
        resetUnread();
        for (int routeId : routeIDs) {
            ServerApi.Instance.getAccountService().sendRoutesRequest(0, new int[]{routeId}, Long.valueOf(from), Long.valueOf(to), type);
        }
    }

    public final Set<Long> getReadIds() {
        return (Set) this.readIds.getValue();
    }

    /**
     * Besides zeroing each feed's unread count, this also drops all of its items.
     */
    public final void resetUnread() {
        Collection<NewsFeed> values = getNewsFeeds().values();
        Intrinsics.checkNotNullExpressionValue(values, "newsFeeds.values");
        for (NewsFeed newsFeed : values) {
            newsFeed.setCount(0);
            newsFeed.getNewsItems().clear();
        }
    }

    public final void clearFeeds() {
        newsFeeds.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
