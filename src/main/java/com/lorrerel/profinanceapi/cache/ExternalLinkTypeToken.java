/*
 * Carries the ChartItem type to Gson so link data parses through the registered ChartItem adapter.
 */
package com.lorrerel.profinanceapi.cache;

import com.google.gson.reflect.TypeToken;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

public final class ExternalLinkTypeToken extends TypeToken<ChartItem> {
    ExternalLinkTypeToken() {
    }
}
