/*
 * Supplies one page per TradingCentralTab constant, with the page index equal to the constant's
 * ordinal. getItem builds a TradingCentralFragment for that tab, and getPageTitle maps the tab to
 * a localized string through ResourceStrings.
 */
package com.lorrerel.view.main.tradingcentral;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.enums.TradingCentralTab;
import com.lorrerel.velocity.R;

public final class TradingCentralPagerAdapter extends FragmentPagerAdapter {
	private final Context context;

	public TradingCentralPagerAdapter(Context context2, FragmentManager fragmentManager) {
		super(fragmentManager);
		Intrinsics.checkNotNullParameter(context2, "context");
		Intrinsics.checkNotNullParameter(fragmentManager, "fm");
		this.context = context2;
	}

	@Override
	public int getCount() {
		// The page count follows the enum, so adding a constant adds a page that getItem and
		// getPageTitle must also handle.
		return TradingCentralTab.values().length;
	}

	@Override
	public Fragment getItem(int i) {
		// An index outside the enum's range throws ArrayIndexOutOfBoundsException here.
		TradingCentralTab tradingCentralTab = TradingCentralTab.values()[i];
		switch (tradingCentralTab) {
			case ALERTS:
			case TECHNICAL_ANALYSIS:
			case CANDLESTICKS:
				return TradingCentralFragment.Companion.newInstance(tradingCentralTab);
			default:
				// Reached only by a tab constant without a case above, e.g. one newly added to the
				// enum.
				throw new NoWhenBranchMatchedException();
		}
	}

	@Override
	public CharSequence getPageTitle(int i) {
		TradingCentralTab tradingCentralTab = TradingCentralTab.values()[i];
		switch (tradingCentralTab) {
			case ALERTS:
				return ResourceStrings.instance.getString(R.string.trading_central_title_alerts);
			case TECHNICAL_ANALYSIS:
				return ResourceStrings.instance.getString(R.string.trading_central_title_technical_analysis);
			case CANDLESTICKS:
				return ResourceStrings.instance.getString(R.string.trading_central_title_candlesticks);
			default:
				// A tab constant with no title case ends up here too, so titles and pages must
				// list the same constants.
				throw new NoWhenBranchMatchedException();
		}
	}
}
