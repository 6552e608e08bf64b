/*
 * Builds a MarketDepthAdapter directly, with no activity, from an ask item, a bid item and a null
 * entry, and records what its tap callback receives. It checks the view type chosen for each
 * position, then creates and binds rows into a plain FrameLayout. On those rows it reads the
 * price, size and order texts, whether the order marker shows, and the horizontal scale of the
 * size bar.
 */
package com.lorrerel.view.main.marketdepth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lorrerel.core.cells.MarketDepthItem;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market depth ladder: ask, bid and empty rows, their texts, size bars and taps. */
@RunWith(RobolectricTestRunner.class)
public class MarketDepthAdapterTest {

    private static MarketDepthItem level(double price, double size, int side, boolean order) {
        // Only order levels get 7 and "LMT"; other levels get 0 and "". The price and size texts
        // come from String.valueOf. In the checks below the bar scale equals size divided by the
        // 40 passed here: 10 gives 0.25 and 40 gives 1.
        return new MarketDepthItem(price, size, 40, side, order, order ? 7 : 0, order ? "LMT" : "",
                String.valueOf(price), String.valueOf((int) size), false);
    }

    @Test
    public void rowsFollowTheSideAndBindPriceSizeBarAndTap() {
        MarketDepthItem ask = level(1.2510, 10, Level2Entry.SELL, true);
        MarketDepthItem bid = level(1.2500, 40, Level2Entry.BUY, false);
        List<MarketDepthItem> tapped = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        MarketDepthAdapter adapter = new MarketDepthAdapter(Arrays.asList(ask, bid, null), item -> {
            tapped.add(item);
            return Unit.INSTANCE;
        });

        assertEquals(ViewType.MARKET_DEPTH_ASK.getKey(), adapter.getItemViewType(0));
        assertEquals(ViewType.MARKET_DEPTH_BID.getKey(), adapter.getItemViewType(1));
        // The null entry gets the empty-row type rather than a side.
        assertEquals(ViewType.LIST_EMPTY.getKey(), adapter.getItemViewType(2));

        // The parent only gives inflation a context and layout params. It is never attached to a
        // window.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder askRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(askRow, 0);
        View row = askRow.itemView;
        // String.valueOf(1.2510) yields "1.251", so the row shows the given text as it is, without
        // reformatting.
        assertEquals("1.251", ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.txtSize)).getText().toString());
        assertEquals("LMT", ((TextView) row.findViewById(R.id.txtOrderType)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgOrder).getVisibility());
        assertEquals(0.25f, row.findViewById(R.id.txtBackground).getScaleX(), 0);

        RecyclerView.ViewHolder bidRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(bidRow, 1);
        // The bid was built without an order, so its marker is gone. A size of 40 out of 40 fills
        // the bar at scale 1.
        assertEquals(View.GONE, bidRow.itemView.findViewById(R.id.imgOrder).getVisibility());
        assertEquals(1f, bidRow.itemView.findViewById(R.id.txtBackground).getScaleX(), 0);
        bidRow.itemView.performClick();
        assertEquals(1, tapped.size());
        // Exactly one call, carrying the same instance that was bound.
        assertSame(bid, tapped.get(0));

        // Has no assertion: it passes as long as creating and binding the empty row throws
        // nothing.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)), 2);
    }
}
