package com.lorrerel.investing.ui.quoteInfo;

import com.lorrerel.investing.ui.panels.base.PanelFragment;

/** The quote section (QuoteInfoItem) of the instrument info screen, as a panel. */
public final class QuoteInfoFragment extends PanelFragment {
}
