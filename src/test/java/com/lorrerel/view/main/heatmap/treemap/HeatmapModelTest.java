/*
 * Checks HeatmapModel's grouping and the Treemap squarifier on stocks built by stock(), which
 * wraps an Instrument carrying a sector, an industry and a weight in a StockItem. The first test
 * feeds in six stocks, sorts the sectors and checks the groups' sums and the areas of their
 * rectangles. The second lays out seven weights in a 6 by 4 box whose area equals their total.
 */
package com.lorrerel.view.main.heatmap.treemap;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The heatmap: stocks grouped by sector and industry, and the squarified layout of their weights. */
@RunWith(RobolectricTestRunner.class)
public class HeatmapModelTest {

    private static StockItem stock(long id, Integer sectorId, Integer industryId, double weight) {
        Instrument instrument = new Instrument();
        instrument.setSectorId(sectorId);
        instrument.setSectorName("sector " + sectorId);
        instrument.setIndustryId(industryId);
        instrument.setIndustryName("industry " + industryId);
        instrument.setWeight(weight);
        // Each stock gets its own id in the SymbolId; the sector and industry names are built from
        // their ids, which the title assertions rely on.
        return new StockItem(new SymbolInfo(new HistoryOptions(), instrument, new SymbolId(1, id, false, 0)), null);
    }

    @Test
    public void stocksAreGroupedBySectorAndIndustryAndLaidOutByWeight() {
        HeatmapModel model = new HeatmapModel();
        model.addItem(stock(1, 1, 10, 1));
        model.addItem(stock(2, 2, 20, 2));
        model.addItem(stock(3, 2, 21, 1));
        model.addItem(stock(4, 2, 20, 4));
        model.addItem(stock(5, null, 20, 9));   // no sector: dropped
        model.addItem(stock(6, 3, -1, 9));      // no industry: dropped
        model.sortSectors();

        // Stocks 2, 3 and 4 share sector 2 with weights 2 + 1 + 4 = 7; stock 1 alone forms sector
        // 1 with weight 1, and the two dropped stocks add nothing.
        List<SectorGroup> sectors = model.getSectors();
        assertEquals(2, sectors.size());
        SectorGroup big = sectors.get(0);
        assertEquals("sector 2", big.getTitle());
        assertEquals(7.0, big.getWeight(), 0);
        assertEquals(Arrays.asList("industry 20", "industry 21"),
                Arrays.asList(big.getIndustries().get(0).getTitle(), big.getIndustries().get(1).getTitle()));
        // Industry 20 holds stocks 2 and 4, so its weight is 2 + 4 = 6, and its first item is the
        // weight-4 stock.
        assertEquals(6.0, big.getIndustries().get(0).getWeight(), 0);
        assertEquals(4.0, big.getIndustries().get(0).getItems().get(0).getWeight(), 0);

        model.layout(new RectF(0, 0, 800, 400), new RectF(0, 0, 800, 400), true);
        RectF a = big.getRect();
        RectF b = sectors.get(1).getRect();
        // The total weight is 8, so in an 800 by 400 box of 320000, sector 2 must cover 7/8, which
        // is 280000, and sector 1 must cover 40000, each within 1.
        assertEquals(7.0 / 8 * 800 * 400, a.width() * a.height(), 1);
        assertEquals(1.0 / 8 * 800 * 400, b.width() * b.height(), 1);
        assertEquals(0, a.left, 0);
        // Sector 1's rectangle starts where sector 2's ends, within 0.01.
        assertEquals(a.right, b.left, 0.01);
    }

    @Test
    public void squarifierFillsRowsAlongTheShorterSide() {
        List<StockItem> items = Arrays.asList(stock(1, 1, 1, 6), stock(2, 1, 1, 6), stock(3, 1, 1, 4),
                stock(4, 1, 1, 3), stock(5, 1, 1, 2), stock(6, 1, 1, 2), stock(7, 1, 1, 1));
        RectF bounds = new RectF(0, 0, 6, 4);
        // The weights sum to 24, which equals the 6 by 4 area, so each rectangle's area should
        // equal its weight.
        Treemap.squarifier.layout(items, bounds);

        // The two 6s take a strip 3 wide on the left, one above the other.
        assertEquals(new RectF(0, 0, 3, 2), items.get(0).getRect());
        assertEquals(new RectF(0, 2, 3, 4), items.get(1).getRect());
        float area = 0;
        for (StockItem item : items) {
            RectF r = item.getRect();
            assertEquals(item.getWeight(), r.width() * r.height(), 0.01);
            area += r.width() * r.height();
        }
        assertEquals(24, area, 0.01);
        // bounds must come back unchanged, so layout must not alter the rectangle it was given.
        assertEquals(new RectF(0, 0, 6, 4), bounds);
    }
}
