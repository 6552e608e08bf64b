/*
 * Builds its layout in code: a scroll view holding a vertical stack with one empty frame for each
 * tab that DiscoverTab.visibleFor(null) lists, followed by entries for IPO, dividends and trading
 * ideas. onViewCreated then fills each frame with that tab's preview fragment, using the tab's id
 * as the container id, so the frames must already exist. Each preview is added under its tab's
 * tag, and every click is handed to the router of the InvestingPresenter.
 */
package com.lorrerel.investing.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.InvestingPresenter;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.PresenterProvider;
import com.lorrerel.investing.ui.algorithm.InvestingAlgorithmFragment;
import com.lorrerel.velocity.R;

/**
 * The discover screen: a preview of each discover section the account offers (top gainers,
 * losers, volume ...), one under the other, whose "more" opens the section's full list; then the
 * IPO and dividend calendars.
 */
public final class DiscoverFragment extends Fragment implements InvestingAlgorithmFragment.OnTagSelectedListener {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final DiscoverFragment newInstance() {
            return new DiscoverFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout sections = new LinearLayout(requireContext());
        sections.setOrientation(LinearLayout.VERTICAL);
        for (DiscoverTab tab : DiscoverTab.Companion.visibleFor(null)) {
            FrameLayout section = new FrameLayout(requireContext());
            // The frame takes the tab's id, which onViewCreated uses as the container for that
            // tab's preview.
            section.setId(tab.getId());
            sections.addView(section);
        }
        sections.addView(entry(R.string.investing_ipo, () -> router().showIpo()));
        sections.addView(entry(R.string.investing_dividend, () -> router().showDividends()));
        sections.addView(entry(R.string.investing_trading_ideas, () -> router().showIdeas()));
        scrollView.addView(sections);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (DiscoverTab tab : DiscoverTab.Companion.visibleFor(null)) {
            // After the fragment is recreated, the child fragment manager restores previews under
            // their tags; adding them again would place a second preview in the same frame.
            if (getChildFragmentManager().findFragmentByTag(tab.tagFragment()) == null) {
                transaction.add(tab.getId(), tab.createPreviewFragment(null), tab.tagFragment());
            }
        }
        // The transaction is committed even when it holds nothing to add.
        transaction.commit();
    }

    /** A section's "more": its full list, with the country tabs. */
    @Override
    public void onTagSelected(String tag) {
        // A tag that matches no tab gives null, and nothing opens.
        DiscoverTab tab = DiscoverTab.Companion.findByTag(tag);
        if (tab != null) {
            router().showDiscoverAlgorithm(tab.getId());
        }
    }

    private InvestingRouter router() {
        // The presenter is looked up on every call, so the router comes from the presenter at the
        // moment of the click.
        return ((InvestingPresenter) new PresenterProvider(this, null, null).invoke()).getRouter();
    }

    /** A line that opens a calendar or the trading ideas. */
    private TextView entry(int title, Runnable open) {
        TextView entry = new TextView(requireContext());
        entry.setText(ResourceStrings.instance.getString(title));
        // setPadding takes pixels, so this padding does not scale with screen density.
        entry.setPadding(32, 32, 32, 32);
        entry.setOnClickListener(v -> open.run());
        return entry;
    }
}
