package com.lorrerel.view.main.tradingcentral;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrerel.utils.enums.TradingCentralTab;
import com.lorrerel.velocity.R;

/**
 * The Trading Central screen (MainNavigator.showTradingCentral): without a tab it is the pager of
 * the TradingCentralTab pages (TradingCentralPagerAdapter); with a tab it is that page, titled
 * with the tab's name. No presenter in the code feeds the pages, so a page shows only its title.
 */
public final class TradingCentralFragment extends Fragment {
    private static final String ARG_TAB = "tab";

    public static final class Companion {
        private Companion() {
        }

        public final TradingCentralFragment newInstance() {
            return new TradingCentralFragment();
        }

        public final TradingCentralFragment newInstance(TradingCentralTab tab) {
            TradingCentralFragment fragment = new TradingCentralFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_TAB, tab.ordinal());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey(ARG_TAB)) {
            ViewPager pager = new ViewPager(requireContext());
            pager.setId(R.id.tradingCentralPager);
            // opaque over the screen it is added above
            pager.setBackgroundResource(R.color.background);
            pager.setAdapter(new TradingCentralPagerAdapter(requireContext(), getChildFragmentManager()));
            return pager;
        }
        TradingCentralPagerAdapter titles = new TradingCentralPagerAdapter(requireContext(), getChildFragmentManager());
        TextView page = new TextView(requireContext());
        page.setGravity(Gravity.CENTER);
        page.setText(titles.getPageTitle(arguments.getInt(ARG_TAB)));
        return page;
    }
}
