package com.lorrerel.investing.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * The discover screen: a preview of each discover section the account offers (top gainers,
 * losers, volume ...), one under the other.
 */
public final class DiscoverFragment extends Fragment {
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
        LinearLayout sections = new LinearLayout(requireContext());
        sections.setOrientation(LinearLayout.VERTICAL);
        for (DiscoverTab tab : DiscoverTab.Companion.visibleFor(null)) {
            FrameLayout section = new FrameLayout(requireContext());
            section.setId(tab.getId());
            sections.addView(section);
        }
        scrollView.addView(sections);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (DiscoverTab tab : DiscoverTab.Companion.visibleFor(null)) {
            if (getChildFragmentManager().findFragmentByTag(tab.tagFragment()) == null) {
                transaction.add(tab.getId(), tab.createPreviewFragment(null), tab.tagFragment());
            }
        }
        transaction.commit();
    }
}
