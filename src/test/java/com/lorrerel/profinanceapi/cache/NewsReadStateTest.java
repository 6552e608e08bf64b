/*
 * Checks NewsCache's read state under Robolectric. A route of kind 1 becomes a feed and a route of
 * kind 0 does not, so its records are dropped. News batches built here are applied while the
 * feed's unread count is followed through a resent item and a repeated markRead. A second
 * NewsCache built afterwards for the same route must show the item read in the first one as read
 * again. Both test routes are removed from the feed map after each test.
 */
package com.lorrerel.profinanceapi.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.c.assets.NewsBatch;
import com.lorrerel.profinanceapi.fix.messages.NewsRecord;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.fields.NewsTextPart;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.NewsFeed;
import com.lorrerel.profinanceapi.trading.NewsItem;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News read state: unread counts per feed, an item read once, and read items kept read in the next session's cache. */
@RunWith(RobolectricTestRunner.class)
public class NewsReadStateTest {
    // route and item ids the stand-in's data does not use: the read ids stay in the settings for the rest of the run
    private static final int FEED = 901, EXCHANGE = 902;

    /**
     * Runs after each test so feeds added under FEED and EXCHANGE do not carry into a later test.
     * A throwaway NewsCache is enough to reach the feed map.
     */
    @After
    public void dropFeeds() {
        new NewsCache().getNewsFeeds().remove(FEED);
        new NewsCache().getNewsFeeds().remove(EXCHANGE);
    }

    /**
     * The page carries the route id, and the kind decides whether addFeed makes a feed of it. The
     * text only labels it.
     */
    private static HistoryOptions route(int id, int kind) {
        HistoryOptions route = new HistoryOptions();
        route.setPage(id);
        route.setText("Route " + id);
        route.setKind(kind);
        return route;
    }

    /**
     * Builds one record per id, each with the route id, a title and one text part. The date is
     * offset by the id, so 9001 gives 1_700_000_009_001 and every record's date differs. The text
     * part is what getSummary later returns.
     */
    private static NewsBatch batch(int routeId, long... ids) {
        NewsBatch batch = new NewsBatch();
        for (long id : ids) {
            NewsRecord record = new NewsRecord();
            record.setFieldValue(FieldId.FIELD_ID, id);
            record.setFieldValue(FieldId.FIELD_ROUTE_ID, routeId);
            record.setFieldValue(FieldId.FIELD_DATE, 1_700_000_000_000L + id);
            record.setFieldValue(FieldId.FIELD_TITLE, "News " + id);
            NewsTextPart text = new NewsTextPart();
            text.setFieldValue(FieldId.FIELD_TEXT, "Text of " + id);
            record.addElement(text);
            batch.addElement(record);
        }
        return batch;
    }

    /**
     * Returns FEED's item with that id, or null when none matches. Every caller asks about FEED.
     */
    private static NewsItem item(NewsCache cache, long id) {
        for (NewsItem item : cache.getNews(FEED)) if (item.getId() == id) return item;
        return null;
    }

    @Test
    public void unreadCountsFallOnceARead_andTheNextSessionKeepsTheItemRead() {
        NewsCache cache = new NewsCache();
        cache.addFeed(route(FEED, 1));
        cache.addFeed(route(EXCHANGE, 0));
        // 9001 and 9002 go to the feed and 9003 to the route that is no feed.
        cache.applyNewsBatch(batch(FEED, 9001, 9002));
        cache.applyNewsBatch(batch(EXCHANGE, 9003));
        NewsFeed feed = cache.getNewsFeeds().get(FEED);
        assertNull("an exchange route is no feed, and its records are dropped", cache.getNewsFeeds().get(EXCHANGE));
        assertEquals(2, feed.getCount());
        assertEquals("Text of 9002", item(cache, 9002).getSummary());

        // Resending 9002 must leave the count at 2.
        cache.applyNewsBatch(batch(FEED, 9002));
        assertEquals("an item sent again is not counted again", 2, feed.getCount());

        // markRead is called twice on the same item, and the count must go from 2 to 1, not to 0.
        cache.markRead(item(cache, 9001));
        cache.markRead(item(cache, 9001));
        assertTrue(item(cache, 9001).isRead());
        assertEquals("read once, counted down once", 1, feed.getCount());

        // the next session: a new cache, the feed built again from its route, the same items sent
        cache.getNewsFeeds().remove(FEED);
        // The old feed was removed first, so addFeed builds a fresh one and the read flag of 9001
        // cannot come from the earlier feed object.
        NewsCache next = new NewsCache();
        next.addFeed(route(FEED, 1));
        next.applyNewsBatch(batch(FEED, 9001, 9002));
        assertTrue(item(next, 9001).isRead());
        assertFalse(item(next, 9002).isRead());
        // One unread item remains, 9002.
        assertEquals(1, next.getNewsFeeds().get(FEED).getCount());
    }
}
