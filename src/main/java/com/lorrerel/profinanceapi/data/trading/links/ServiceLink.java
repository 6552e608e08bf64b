package com.lorrerel.profinanceapi.data.trading.links;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

/** A service page opened with the user's token and language. */
public class ServiceLink extends ChartItem {
}
