package com.lorrerel.view.main.snapshot;

import com.lorrerel.core.ui.model.PriceCell;
import com.lorrerel.mvp.MvpView;

/**
 * The PriceCell values come from WatchlistStore.format, one per SnapshotField.
 * setSnapshotTimestamp receives a request count as text, or null when the limit state is neither
 * Enabled nor Disabled.
 */
public interface SnapshotRequestView extends MvpView {

    // Display the latest market data for fields relevant to snapshot quote requests.

    void setBidPrice(PriceCell priceCell);

    void setAskPrice(PriceCell priceCell);

    void setLastPrice(PriceCell priceCell);

    void setBidSize(PriceCell priceCell);

    void setAskSize(PriceCell priceCell);

    void setLastSize(PriceCell priceCell);

    void setChangeValue(PriceCell priceCell);

    void setChangePercent(PriceCell priceCell);

    void setHighPrice(PriceCell priceCell);

    void setLowPrice(PriceCell priceCell);

    void setVolume(PriceCell priceCell);

    // Display the current time of the most recent snapshot quote update.
    void setUpdatedTime(String timestamp);

    // Display the snapshot request count.
    void setSnapshotTimestamp(String snapshotLimit);

    // Display the real-time button where available.
    void setRealtimeVisible(boolean visibility);

    // Display a visual indicator to show when a snapshot quote is loading.
    void setLoading(boolean status);
}
