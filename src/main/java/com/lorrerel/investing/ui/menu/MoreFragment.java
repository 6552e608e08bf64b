package com.lorrerel.investing.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.ui.InvestingPresenter;
import com.lorrerel.investing.ui.PresenterProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The more screen: the section the menu builds of the entries that the bottom bar has no room for (the
 * "Active trading | Investing" switch, then the visible main entries after its first three), the account's entries
 * (portfolio, watchlist, settings, support, links), then the secondary entries. A touch on a bar entry selects it as the bar does; another entry runs its action.
 */
public final class MoreFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final MoreFragment newInstance() {
            return new MoreFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InvestingPresenter presenter = (InvestingPresenter) new PresenterProvider(this, null, null).invoke();
        MenuPresenter menuPresenter = presenter.getMenuPresenter();
        List<MenuEntry> items = new ArrayList<>();
        List<MenuEntry> account = new ArrayList<>();
        for (MenuEntry group : menuPresenter.buildPrimaryItems()) {
            if (group instanceof AccountGroup) {
                account.addAll(((AccountGroup) group).getItems());
            } else if (group instanceof SectionGroup) {
                items.addAll(((SectionGroup) group).getItems());
            }
        }
        items.addAll(account);
        items.addAll(menuPresenter.getSecondaryItems());
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // opaque over the screen it is added above (the trading UI adds it)
        list.setBackgroundResource(com.lorrerel.velocity.R.color.background);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new InvestingMenuAdapter(items, item -> {
            // the bar's own entries are selected as the bar selects them; the others run their action (or show their hint)
            if (menuPresenter.getItems().contains(item)) {
                presenter.onMenuItemSelected(item);
            } else {
                menuPresenter.onItemHint(item);
            }
            return Unit.INSTANCE;
        }));
        return list;
    }
}
