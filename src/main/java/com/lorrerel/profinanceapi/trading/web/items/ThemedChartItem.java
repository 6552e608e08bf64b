package com.lorrerel.profinanceapi.trading.web.items;

import com.lorrerel.profinanceapi.data.trading.links.ExtraLink;

/** An embedded (iframe) page shown in the app's colour scheme, language and server. */
public final class ThemedChartItem extends ExtraLink {
}
