package com.lorrerel.profinanceapi.core.trading.links;

import com.lorrerel.profinanceapi.utils.YoutubeMetadataFetcher;
import java.util.Map;

/**
 * ExternalLink: a chart item that points at an outside page (a video link): its url, whether it is
 * flagged, until when it is shown, and the state of loading its metadata (title, thumbnail).
 */
public final class ExternalLink extends ChartItem {

    public enum LinkState {
        NONE,
        LOADING,
        READY
    }

    private boolean flagged;
    private long expirationTime = Long.MAX_VALUE;
    private volatile LinkState state = LinkState.NONE;
    private Map<String, String> metadata;

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    public final void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public final LinkState getState() {
        return state;
    }

    public final void setState(LinkState state) {
        this.state = state;
    }

    public final Map<String, String> getMetadata() {
        return metadata;
    }

    /** A video streamed live now (its page's metadata says so). */
    public final boolean isLive() {
        return metadata != null && "true".equals(metadata.get("STREAM_ONLINE"));
    }

    /** Loads the page's metadata (nothing for a link without url); the link is READY afterwards either way. */
    public final void load() {
        state = LinkState.LOADING;
        try {
            metadata = getUrl() == null ? null : YoutubeMetadataFetcher.INSTANCE.fetchVideoInfo(getUrl());
        } finally {
            state = LinkState.READY;
        }
    }
}
