package com.lorrerel.profinanceapi.data.trading.links;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

/** A plain page the server lists among its links (the investing menu shows it first). */
public final class InfoLink extends ChartItem {
}
