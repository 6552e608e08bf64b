/*
 * Finds a news item by id and pushes its fields to the attached NewsContentView. loadNewsItem
 * searches either the feed for a route id or all feeds merged, tells the view whether to show the
 * placeholder, stores the item, passes saving it to ViewExtensionsKt.execute, and then fills in
 * title, source, date and body. Each view call fetches getView again and is skipped when no view
 * is attached.
 */
package com.lorrerel.view.main.news.content;

import android.content.Context;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.profinanceapi.trading.NewsItem;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * A news content presenter that manages the interaction between the model and
 * the view.
 */
public final class NewsContentPresenter extends BasePresenter<NewsContentView> {

    private final Context context;
    @SuppressWarnings("unused")
    private final CompositeDisposable store;

    /**
     * Item found by the latest loadNewsItem call, or null when none matched; read by
     * showPlaceholder and saveNewsItem.
     */
    private NewsItem newsItem;

    public NewsContentPresenter(@NonNull final Context context) {
        super();
        Intrinsics.checkNotNullParameter((Object) context, "context");
        this.context = context;
        this.store = new CompositeDisposable();
    }

    private void showPlaceholder(boolean isFound) {

        // Fills the view from newsItem and does nothing when it is null; each field is sent only
        // when it is non-null.
        if (newsItem != null) {
            final NewsItem newsItem = this.newsItem;
            final String title = newsItem.getTitle();
            NewsContentView view;
            if (title != null) {
                view = getView();
                if (view != null) {
                    view.showTitle(title);
                }
            }

            final String source = newsItem.getSource();
            if (source != null) {
                view = getView();
                if (view != null) {
                    view.showSource(source);
                }
            }

            final Date date = newsItem.getPublishedDate();
            if (date != null) {
                view = getView();
                if (view != null) {
                    // Both the date and the time parts are formatted in MEDIUM style.
                    view.showDate(DateUtilsKt.formatDateTime$default(date, DateStyle.MEDIUM, DateStyle.MEDIUM, null, null, 12, null));
                }
            }

            // A link that URLUtil accepts as valid takes priority over the summary; otherwise the
            // summary is shown as HTML, and with neither the body stays empty.
            if (isFound) {
                final String link = newsItem.getLink();
                final boolean isLink = URLUtil.isValidUrl(link);
                if (isLink) {
                    view = getView();
                    if (view != null) {
                        view.showUrl(link == null ? "" : link);
                    }
                } else {
                    final String summary = newsItem.getSummary();
                    if (summary != null) {
                        view = getView();
                        if (view != null) {
                            view.showContentHtml(summary);
                        }
                    }
                }
            }
        }
    }

    public void loadNewsItem(@Nullable final Integer routeId, final long newsId) {
        final NewsItem newsItem;

        if (routeId != null) {
        	// With a route id only that feed is searched; a missing feed, a null item map or an
        	// unknown id all give null.
        	final NewsFeed newsFeed = ServerApi.Instance.getExecutor().getNews().getFeeds().get(routeId);
            final ConcurrentMap<Long, NewsItem> items = newsFeed != null ? newsFeed.getNewsItems() : null;
            newsItem = items != null ? items.get(newsId) : null;
        } else {
            // Without a route id all feeds are merged into one map; an id present in several feeds
            // resolves to the feed iterated last, because putAll overwrites earlier entries.
            final Map merged = new LinkedHashMap();
            Iterator feedIterator = ((Map) ServerApi.Instance.getExecutor().getNews().getFeeds())
                    .entrySet().iterator();
            while (feedIterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) feedIterator.next();
                merged.putAll(((NewsFeed) entry.getValue()).getNewsItems());
            }
            newsItem = (NewsItem) merged.get(Long.valueOf(newsId));
        }

        final NewsContentView view = getView();
        if (view != null) {
            // The placeholder is shown exactly when no item was found.
            view.showPlaceholder(newsItem == null);
        }

        this.newsItem = newsItem;

        final Function0 reload = new Function0 () {
            public void reload() {
                saveNewsItem();
            }

            @Override
            public Object invoke() {
                reload();
                return Unit.INSTANCE;
            }
        };
        // saveNewsItem reads this.newsItem, so the item must be assigned before this hand-off.
        ViewExtensionsKt.execute(reload);
        // true always lets the body be loaded when an item exists.
        showPlaceholder(true);
    }

    public void saveNewsItem() {
       	// A null item, meaning none was found, skips the save.
       	if (this.newsItem != null) {
        	ServerApi.Instance.getExecutor().getNews().save(this.newsItem);
        }
    }
}
