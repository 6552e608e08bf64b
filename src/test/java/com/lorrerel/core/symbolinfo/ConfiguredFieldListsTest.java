/*
 * Maps each resource string id holding a field list to the lookup that resolves one name from it.
 * For each entry it then reads the string, requires it to be non-empty, splits it on '|', and
 * requires every piece to resolve to a non-null value. Most lookups are companion fromName
 * functions, two use find, and SymbolInfoSection uses Enum.valueOf. valueOf throws for an unknown
 * name instead of returning null, so a bad section name fails with an exception rather than
 * through the assertion message.
 */
package com.lorrerel.core.symbolinfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrerel.velocity.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quote, order, position, asset and symbol info panels build their rows from '|'-separated
 * lists of field names in the resources; every name must be a field the panel's lookup knows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredFieldListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConfiguredFieldNameIsAFieldOfItsPanel() {
        // LinkedHashMap keeps insertion order, so lists are checked, and a failure is reported, in
        // the order written below.
        Map<Integer, Function<String, Object>> lists = new LinkedHashMap<>();
        // Lists for the same kind of row share one lookup; a new list needs one more put, paired
        // with the lookup for the fields it names.
        lists.put(R.string.default_chart_quote_info, QuoteField.Companion::fromName);
        lists.put(R.string.default_indices_quote_info, QuoteField.Companion::fromName);
        lists.put(R.string.default_alert_info_item, QuoteField.Companion::fromName);
        lists.put(R.string.default_option_master_header_info_item, QuoteField.Companion::fromName);
        lists.put(R.string.default_option_master_enable_fields, QuoteField.Companion::fromName);
        lists.put(R.string.default_watchlist_visible_item, SymbolColumn.Companion::fromName);
        lists.put(R.string.default_order_filled_visible_info, TradeField.Companion::fromName);
        lists.put(R.string.default_order_filled_full_info, TradeField.Companion::fromName);
        lists.put(R.string.default_order_filled_total_info, TradeField.Companion::fromName);
        lists.put(R.string.default_order_working_visible_info, OrderField.Companion::fromName);
        lists.put(R.string.default_order_working_full_info, OrderField.Companion::fromName);
        lists.put(R.string.default_order_book_visible_info, OrderField.Companion::fromName);
        lists.put(R.string.default_order_book_full_info, OrderField.Companion::fromName);
        lists.put(R.string.default_order_modify_info, OrderField.Companion::fromName);
        lists.put(R.string.default_position_visible_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_position_full_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_sub_super_position_full_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_advanced_position_visible_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_advanced_position_full_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_advanced_sub_super_position_full_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_position_modify_info, ColumnType.Companion::fromName);
        lists.put(R.string.default_position_total, ColumnType.Companion::fromName);
        lists.put(R.string.default_position_group_visible_info, PositionGroupInfoType.Companion::fromName);
        lists.put(R.string.default_advanced_position_group_visible_info, PositionGroupInfoType.Companion::fromName);
        lists.put(R.string.default_asset_visible_info, AssetField.Companion::fromName);
        lists.put(R.string.default_asset_full_info, AssetField.Companion::fromName);
        lists.put(R.string.default_chart_crosshair_info, CrosshairInfoData.Companion::find);
        lists.put(R.string.default_margin_info_section, MarginGroupField.Companion::fromName);
        lists.put(R.string.default_commission_info, CommissionField.Companion::find);
        lists.put(R.string.default_risk_info, RiskType.Companion::fromName);
        lists.put(R.string.default_symbol_info_section, SymbolInfoSection::valueOf);

        for (Map.Entry<Integer, Function<String, Object>> list : lists.entrySet()) {
            String value = context.getString(list.getKey());
            // getResourceEntryName turns the id into its resource name for the message, e.g.
            // "default_risk_info is empty".
            assertTrue(context.getResources().getResourceEntryName(list.getKey()) + " is empty", !value.isEmpty());
            // split takes a regex, so the bar is escaped; unescaped, "|" would split between every
            // character. Trailing empty pieces are dropped, but an inner one, as in "a||b",
            // reaches the lookup as "".
            for (String name : value.split("\\|")) {
                // A null from the lookup fails with the list's name and the unknown field name in
                // the message.
                assertNotNull(context.getResources().getResourceEntryName(list.getKey()) + " names " + name,
                        list.getValue().apply(name));
            }
        }
    }
}
