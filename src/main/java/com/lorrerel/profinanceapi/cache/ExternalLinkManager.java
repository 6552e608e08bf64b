/*
 * Keeps the cache of external links in step with server messages and loads link content in the
 * background. An update message is parsed into a chart item, stored in the data cache by id and
 * announced. Items that are external links are also queued on a thread pool that is created when
 * first needed. The queued task loads the link and then fires an empty-links event once every
 * unexpired link reports READY. Removal messages drop the cached item, refreshLinks reloads a
 * filtered set of links, and shutdown stops the pool, which the next queued load recreates.
 */
package com.lorrerel.profinanceapi.cache;

import com.google.gson.GsonBuilder;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.models.messages.EmptyLinksEvent;
import com.lorrerel.profinanceapi.model.event.LinkUpdateEvent;
import com.lorrerel.profinanceapi.models.messages.InstrumentRemovedEvent;
import com.lorrerel.profinanceapi.b.format.ExternalLinkType;
import com.lorrerel.profinanceapi.c.assets.LinkRemoveMessage;
import com.lorrerel.profinanceapi.c.assets.LinkUpdateMessage;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.profinanceapi.utils.jsonAdapters.ExternalLinkDeserializer;
import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExternalLinkManager {

    /**
     * The Gson target type is ChartItem, so parsing goes through the deserializer registered for
     * that class.
     */
    private final Type responseType = new ExternalLinkTypeToken().getType();
    /**
     * Created on the first scheduled load and cleared by shutdown; null means no pool is running.
     */
    private ScheduledExecutorService scheduler;
    private final DataCache dataCache;

    public ExternalLinkManager(DataCache dataCache) {
        this.dataCache = dataCache;
    }

    /**
     * Runs the link's load on a pool of 10 threads, creating the pool if absent, so several links
     * load at once without blocking the caller.
     */
    private final void scheduleLinkUpdate(final ExternalLink link) {
        ScheduledExecutorService service = this.scheduler;
        if (service == null) {
           service = Executors.newScheduledThreadPool(10);
        }
        if (service != null) {
           this.scheduler = service;
           service.execute(() -> processLinkUpdate(link, this));
        }
    }

    /**
     * Runs on a pool thread. It loads the link and then rescans the whole cache, not just this
     * link, so the event fires only from the load that finishes last among unexpired links. With
     * no unexpired links the scan is skipped and the event still fires.
     */
    private static final void processLinkUpdate(ExternalLink link, final ExternalLinkManager manager) {
        link.load();
        List<ExternalLink> unexpiredLinks = manager.getUnexpiredLinks();
        // Notify once every unexpired link is ready.
        boolean allInList = true;
        if (!unexpiredLinks.isEmpty()) {
            Iterator<ExternalLink> it = unexpiredLinks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getState() != ExternalLink.LinkState.READY) {
                    allInList = false;
                    break;
                }
            }
        }
        if (allInList) {
           ServerApi.Instance.getEventListener().onEvent(new EmptyLinksEvent());
        }
    }

    /**
     * Reads the cache through ServerApi, sorts items by id, keeps only ExternalLink instances and
     * drops any whose expiration time is not later than now in epoch milliseconds, so a link
     * expiring exactly now counts as expired.
     */
    public final List<ExternalLink> getUnexpiredLinks() {
        final long currentTime = new Date().getTime();
        Collection<ChartItem> values = ServerApi.Instance.getRepositoryManager().getDataCache().getExternalLinkById().values();
        List<ExternalLink> links = CollectionsKt.filterIsInstance(
                CollectionsKt.sortedWith(values, new ExternalLinkIdComparator<ChartItem>()), ExternalLink.class);
        List<ExternalLink> unexpiredLinks = new ArrayList<>();
        for (ExternalLink link : links) {
            if (link.getExpirationTime() > currentTime) {
                unexpiredLinks.add(link);
            }
        }
        return unexpiredLinks;
    }

    public final void handleLinkUpdate(final LinkUpdateMessage message) {
        long id = message.getId();
        String title = message.getTitle();
        Boolean isDownloadable = message.isDownloadable();
        String description = message.getDescription();
        ExternalLinkType externalLinkType = message.getLinkType();
        String updates = message.getLinkData();
        // Link data that fails the key check is treated like missing data, so the message is
        // ignored and the cached item stays as it was.
        if (updates == null || !KeyEncoder.isValid(updates)) {
            updates = null;
        }
        if (updates != null) {
            try {
               GsonBuilder builder = new GsonBuilder();
               // The deserializer is built for each message because it depends on the link type
               // that message carries.
               builder.registerTypeAdapter(ChartItem.class, new ExternalLinkDeserializer(externalLinkType));
               ChartItem item = (ChartItem) builder.create().fromJson(updates, this.responseType);
               ChartItem item2 = null;
               // Message fields overwrite whatever the parsed JSON held, and a missing
               // downloadable flag counts as false. initialize runs after these are set and before
               // the item is queued or stored.
               if (item != null) {
                  item.setId(id);
                  item.setTitle(title);
                  item.setDescription(description);
                  item.setDownloadable(isDownloadable != null && isDownloadable.booleanValue());
                  item.initialize();
                  item2 = item;
                }
                if (item2 != null) {
                  if (item2 instanceof ExternalLink) {
                     // Only external links need loading; other chart items are just cached.
                     scheduleLinkUpdate((ExternalLink) item2);
                  }
                  ((Map) this.dataCache.getExternalLinkById()).put(id, item2);
                  ServerApi.Instance.getEventListener().onEvent(new LinkUpdateEvent(item2));
                }
            } catch (Exception e) {
               // Any parse or setup failure is logged and swallowed, so nothing is cached or
               // announced for that message.
               ServerApi.Instance.getLogger().error("ExternalLinks", e);
            }
        }
    }

    /**
     * Looks the item up by the message id and removes it by the item's own id; an unknown id does
     * nothing and fires no event.
     */
    public final void handleLinkRemoval(LinkRemoveMessage message) {
        ChartItem item = this.dataCache.getExternalLinkById().get(message.getId());
        ChartItem item2 = item;
        if (item != null) {
            this.dataCache.getExternalLinkById().remove(Long.valueOf(item.getId()));
            ServerApi.Instance.getEventListener().onEvent(new InstrumentRemovedEvent(item2));
        }
    }

    /**
     * Reloads unexpired links chosen by flag: showNoFlag takes unflagged links and showFlag takes
     * flagged ones. If both are false nothing is selected, and the call only fires the empty-links
     * event.
     */
    public final void refreshLinks(final boolean showNoFlag, final boolean showFlag) {
        Iterator<ExternalLink> iterator;
        boolean allInList;
        final List<ExternalLink> result = new ArrayList<>();
        for (ExternalLink link : getUnexpiredLinks()) {
            if ((!link.isFlagged() && showNoFlag) || (link.isFlagged() && showFlag)) {
                result.add(link);
            }
        }
        if (result.isEmpty()) {
            ServerApi.Instance.getEventListener().onEvent(new EmptyLinksEvent());
            return;
        }
        iterator = result.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next().getState() != ExternalLink.LinkState.READY) {
                    allInList = false;
                    break;
                }
            } else {
                allInList = true;
                break;
            }
        }
        // Links are reloaded only when none of them is still loading.
        if (!allInList) {
            return;
        }
        // Every selected link is reset before any load is queued. When the first reload finishes,
        // its all-READY scan still sees the others as not ready, so the empty-links event waits
        // for the last one.
        for (ExternalLink link : result) {
            link.setState(ExternalLink.LinkState.NONE);
        }
        for (ExternalLink link : result) {
            scheduleLinkUpdate(link);
        }
    }

    /**
     * shutdownNow interrupts loads in progress and drops queued ones, and clearing the field lets
     * a later scheduleLinkUpdate start a new pool. A second call does nothing.
     */
    public final void shutdown() {
        ScheduledExecutorService scheduler2 = this.scheduler;
        if (scheduler2 != null && !scheduler2.isShutdown()) {
            ScheduledExecutorService scheduledExecutorService = this.scheduler;
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdownNow();
            }
            this.scheduler = null;
        }
    }
}
