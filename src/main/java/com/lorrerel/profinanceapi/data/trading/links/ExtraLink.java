package com.lorrerel.profinanceapi.data.trading.links;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

/** A research provider's page (Trading Central, Autochartist). */
public class ExtraLink extends ChartItem {
}
