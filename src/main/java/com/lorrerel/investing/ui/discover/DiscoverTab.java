/*
 * Defines the eight Discover sections of the investing screen as enum constants, each pairing a
 * server AlgorithmType with a view id and supplying its own visibility rule and two fragment
 * factories. Visibility is read from the current account's settings in the ServerApi cache on
 * every call, so a tab follows whatever those settings hold at that moment. Both factories build
 * an InvestingAlgorithmFragment by handing newInstance a lambda that fills an
 * AlgorithmArgsBuilder. The preview form adds a max count of 3 and sets the preview flag, while
 * the full form clears that flag. The nested Lookup, exposed as Companion, maps view ids and
 * fragment tags back to constants and works out which tabs to show for a filter by combining
 * isVisible with the cached algorithm list.
 */
package com.lorrerel.investing.ui.discover;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.ui.algorithm.AlgorithmArgsBuilder;
import com.lorrerel.investing.ui.algorithm.InvestingAlgorithmFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.profinanceapi.trading.AlgorithmItem;
import com.lorrerel.utils.enums.ColumnSortDirection;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Constants come in pairs that share an AlgorithmType and a setting: the gainers and losers tabs,
 * the high and low tabs, and the long and short tabs. Within each pair they differ only in the
 * RankingType and resources passed to the builder. Declaration order is the order values()
 * returns, which findById and findByTag scan.
 */
public enum DiscoverTab {
    TOP_GAINERS(AlgorithmType.GAINERS_LOSERS, R.id.investing_id_top_gainers) {
        @Override
        public boolean isVisible() {
            // The account is looked up on every call rather than stored, so the answer tracks
            // whichever account the repository cache currently holds.
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            // A missing account and a missing settings object both fall through to false, so the
            // tab stays hidden until settings are present.
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isGainersLosersEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            // The lambda captures the filter argument and forwards it with setFilter, tying each
            // fragment to the filter passed here; nothing here checks it for null, so a null
            // filter is forwarded unchanged.
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    // Title and tooltip are resolved to strings through ResourceStrings when the
                    // lambda runs, whereas the placeholder text below is passed as a raw string
                    // resource id.
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_gainers));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_gainers_tooltip));
                    // RankingType picks the direction within the shared GAINERS_LOSERS algorithm
                    // type; TOP_LOSERS uses the same setup with LOSERS.
                    algorithmArgsBuilder.setAlgorithmType(RankingType.GAINERS);
                    // The full view lists three columns: name, last price and percent change. The
                    // preview below drops the last price.
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    // Every tab in this enum passes NONE here, in both full and preview form,
                    // together with the sort column set on the line above.
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    // The full variant never calls setMaxCount, so the builder keeps whatever max
                    // count it holds by default.
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_gainers);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_gainers);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            // This preview lambda differs from the full one only in the column list, the max count
            // and the preview flag. Title, tooltip, ranking, sort, filter and placeholders all
            // match.
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_gainers));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_gainers_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.GAINERS);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    // The preview passes 3 as the max count, and all eight preview factories use
                    // that same value.
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_gainers);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_gainers);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * This uses the same visibility gate as TOP_GAINERS, since both read isGainersLosersEnabled,
     * so that one setting shows or hides both tabs together.
     */
    TOP_LOSERS(AlgorithmType.GAINERS_LOSERS, R.id.investing_id_top_losers) {
        @Override
        public boolean isVisible() {
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isGainersLosersEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_losers));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_losers_tooltip));
                    // Only the RankingType and resources differ from TOP_GAINERS; the columns and
                    // the sort column are the same.
                    algorithmArgsBuilder.setAlgorithmType(RankingType.LOSERS);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_losers);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_losers);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_losers));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_losers_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.LOSERS);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_losers);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_losers);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * HIGH and LOW share AlgorithmType.HIGH_LOW and the isHighLowEnabled setting, and differ only
     * in RankingType, strings and icons.
     */
    HIGH(AlgorithmType.HIGH_LOW, R.id.investing_id_high) {
        @Override
        public boolean isVisible() {
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isHighLowEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_high));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_high_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.HIGH);
                    // The full view shows percent change before last price and sorts by last
                    // price. The preview below keeps only name and last price.
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.CHANGE_PERCENT, InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_high);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_high);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_high));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_high_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.HIGH);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    // The high preview shows only name and last price, and LAST, the sort column,
                    // remains among the shown columns.
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_high);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_high);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    LOW(AlgorithmType.HIGH_LOW, R.id.investing_id_low) {
        @Override
        public boolean isVisible() {
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isHighLowEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_low));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_low_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.LOW);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.CHANGE_PERCENT, InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_low);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_low);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_low));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_low_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.LOW);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.LAST);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_low);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_low);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * TOP_VOLUME and MOST_TRADED are the only tabs with an AlgorithmType of their own. visibleFor
     * therefore shows this tab only when a cached TOP_VOLUME algorithm exists for the filter.
     */
    TOP_VOLUME(AlgorithmType.TOP_VOLUME, R.id.investing_id_top_volume) {
        @Override
        public boolean isVisible() {
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isTopVolumeEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_volume));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_volume_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.TOP_VOLUME);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.VOLUME);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.VOLUME);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_volume);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_volume);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_volume));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_volume_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.TOP_VOLUME);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    // Unlike the gainers, losers, high and low tabs, this preview keeps the same
                    // columns as the full view, so only the max count and preview flag differ.
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.VOLUME);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.VOLUME);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_volume);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_volume);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * TOP_LONG and TOP_SHORT share AlgorithmType.MARKET_CONSENSUS but consult no account setting.
     */
    TOP_LONG(AlgorithmType.MARKET_CONSENSUS, R.id.investing_id_top_long) {
        @Override
        public boolean isVisible() {
            // This is a constant false, so visibleFor drops the tab whatever the settings or
            // cached algorithms hold. The tab remains reachable through findById, findByTag and
            // its factories.
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_long));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_long_tooltip));
                    // MARKET_CONSENSUS_LONG selects the long side; TOP_SHORT passes
                    // MARKET_CONSENSUS_SHORT with otherwise matching columns.
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MARKET_CONSENSUS_LONG);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.MARKET_CONSENSUS_CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_long);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_long);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_long));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_long_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MARKET_CONSENSUS_LONG);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.MARKET_CONSENSUS_CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_long);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_long);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * Like TOP_LONG, isVisible below returns a constant false, so only direct lookups or factory
     * calls reach this tab.
     */
    TOP_SHORT(AlgorithmType.MARKET_CONSENSUS, R.id.investing_id_top_short) {
        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_short));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_short_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MARKET_CONSENSUS_SHORT);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.MARKET_CONSENSUS_CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_short);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_short);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.investing_top_short));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.investing_top_short_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MARKET_CONSENSUS_SHORT);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.MARKET_CONSENSUS_CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.CHANGE_PERCENT);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.investing_placeholder_top_short);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_top_short);
                    return Unit.INSTANCE;
                }
            });
        }
    },
    /**
     * MOST_TRADED is gated by isMostTradedEnabled. Its title, tooltip and placeholder text come
     * from fragment_ string resources rather than investing_ ones.
     */
    MOST_TRADED(AlgorithmType.MOST_TRADED, R.id.investing_id_most_traded) {
        @Override
        public boolean isVisible() {
            Account account = ServerApi.Instance.getRepositoryManager().getCache().getCurrentAccount();
            if (account != null) {
                AccountSettings settings = account.getSettings();
                if (settings != null) {
                    return settings.isMostTradedEnabled();
                }
            }
            return false;
        }

        @Override
        public Fragment createFullFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.fragment_most_traded));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.fragment_most_traded_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MOST_TRADED);
                    // The trades count is both a shown column and the sort column, in the full and
                    // preview forms alike.
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.TRADES);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.TRADES);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setPreview(false);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.fragment_placeholder_most_traded);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_most_viewed);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public Fragment createPreviewFragment(AlgorithmFilter filter) {
            return InvestingAlgorithmFragment.Companion.newInstance(new Function1<AlgorithmArgsBuilder, Unit>() {
                @Override
                public Unit invoke(AlgorithmArgsBuilder algorithmArgsBuilder) {
                    algorithmArgsBuilder.setTitle(ResourceStrings.instance.getString(R.string.fragment_most_traded));
                    algorithmArgsBuilder.setTooltip(ResourceStrings.instance.getString(R.string.fragment_most_traded_tooltip));
                    algorithmArgsBuilder.setAlgorithmType(RankingType.MOST_TRADED);
                    algorithmArgsBuilder.setMaxCount(3);
                    algorithmArgsBuilder.setPreview(true);
                    algorithmArgsBuilder.setAlgorithmData(InstrumentColumn.FULL_SYMBOL_NAME, InstrumentColumn.LAST, InstrumentColumn.TRADES);
                    algorithmArgsBuilder.setSortBy(InstrumentColumn.TRADES);
                    algorithmArgsBuilder.setSortDirection(ColumnSortDirection.NONE);
                    algorithmArgsBuilder.setFilter(filter);
                    algorithmArgsBuilder.setPlaceholderText(R.string.fragment_placeholder_most_traded);
                    algorithmArgsBuilder.setPlaceholderIcon(R.drawable.investing_ic_placeholder_most_viewed);
                    return Unit.INSTANCE;
                }
            });
        }
    };

    /**
     * This is the single shared Lookup instance; the null argument only selects the marker
     * constructor.
     */
    public static final Lookup Companion = new Lookup(null);
    /**
     * This is the server algorithm kind the tab draws from. Several tabs share one, so it is not a
     * unique key; visibleFor matches cached items against it.
     */
    private final AlgorithmType algType;
    /**
     * This view id from R.id is the key findById compares against; each constant names a different
     * R.id entry.
     */
    private final int id;

    private DiscoverTab(AlgorithmType algType, int id) {
        this.algType = algType;
        this.id = id;
    }

    public final AlgorithmType getAlgType() {
        return this.algType;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Each constant overrides this; every full form sets the preview flag to false and sets no max
     * count.
     */
    public abstract Fragment createFullFragment(AlgorithmFilter algorithmFilter);

    /**
     * Every constant's override returns a fragment configured with max count 3 and preview true.
     */
    public abstract Fragment createPreviewFragment(AlgorithmFilter algorithmFilter);

    /**
     * Each constant supplies its own rule, evaluated fresh on every call, and visibleFor applies
     * it as its first test.
     */
    public abstract boolean isVisible();

    /**
     * The tag equals the constant's name, so HIGH gives "HIGH" and findByTag can invert it.
     * Renaming a constant changes its tag and breaks lookups that use the old string.
     */
    public final String tagFragment() {
        return name();
    }

    /** The Kotlin callers' form of Companion.findById. */
    public static DiscoverTab fromId(int id) {
        // This returns null when no constant carries the id, rather than throwing.
        return Companion.findById(id);
    }

    /**
     * This is a stateless holder for the lookup helpers, and the Companion field holds its only
     * instance.
     */
    public static final class Lookup {
        private Lookup() {
        }

        /**
         * The marker parameter is never read; it only gives this public constructor a signature
         * distinct from the private no-argument one.
         */
        public Lookup(DefaultConstructorMarker marker) {
            this();
        }

        public final DiscoverTab findById(int id) {
            // This is a linear scan in declaration order, so if two constants shared an id the
            // earlier one would win.
            for (DiscoverTab discoverTab : DiscoverTab.values()) {
                if (discoverTab.getId() == id) {
                    return discoverTab;
                }
            }
            // An unknown id, such as 0 or an id belonging to another view, yields null, so callers
            // must handle absence.
            return null;
        }

        public final DiscoverTab findByTag(final String tag) {
            for (DiscoverTab discoverTab : DiscoverTab.values()) {
                // Intrinsics.areEqual is null-safe, so a null tag matches nothing. The comparison
                // is exact and case-sensitive, so "high" does not find HIGH.
                if (Intrinsics.areEqual(discoverTab.tagFragment(), tag)) {
                    return discoverTab;
                }
            }
            // Unlike valueOf, an unmatched tag gives null instead of an exception.
            return null;
        }

        // Visible tabs whose algorithm type is among the cached algorithms for the given filter.
        public final List<DiscoverTab> visibleFor(final AlgorithmFilter filter) {
            // The list literal repeats all eight constants in declaration order, and the result
            // keeps that order. The sequence filters are lazy and chained, so the cache scan in
            // the second predicate runs only for tabs that pass isVisible. Example: the settings
            // enable gainers/losers and high/low, and the cache holds one item for filter F with
            // type HIGH_LOW. The first stage keeps TOP_GAINERS, TOP_LOSERS, HIGH and LOW, and the
            // second keeps HIGH and LOW, giving [HIGH, LOW]. With no match, toList returns an
            // empty list.
            return SequencesKt.toList(SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(CollectionsKt.listOf(new DiscoverTab[]{DiscoverTab.TOP_GAINERS, DiscoverTab.TOP_LOSERS, DiscoverTab.HIGH, DiscoverTab.LOW, DiscoverTab.TOP_VOLUME, DiscoverTab.TOP_LONG, DiscoverTab.TOP_SHORT, DiscoverTab.MOST_TRADED})), new Function1<DiscoverTab, Boolean>() {
                @Override
                public Boolean invoke(DiscoverTab discoverTab) {
                    // In the first stage the account settings decide, except for TOP_LONG and
                    // TOP_SHORT, which are always rejected here.
                    return discoverTab.isVisible();
                }
            }), new Function1<DiscoverTab, Boolean>() {
                @Override
                public Boolean invoke(DiscoverTab discoverTab) {
                    // The cache is read again for every tab that reaches this stage, and only the
                    // map's values are used; the ids are ignored.
                    Collection<AlgorithmItem> collection = ServerApi.Instance.getRepositoryManager().getCache().getAlgorithmsById().values();
                    // This collects the items whose filter equals the requested one. areEqual
                    // treats two nulls as equal, so a null filter matches items whose getFilter
                    // returns null.
                    Collection<AlgorithmItem> matching = new ArrayList<>();
                    Iterator<AlgorithmItem> iterator = collection.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        AlgorithmItem next = iterator.next();
                        if (Intrinsics.areEqual(next.getFilter(), filter)) {
                            matching.add(next);
                        }
                    }
                    // The isEmpty check only skips the loop, since an empty match list reaches
                    // false either way.
                    if (!matching.isEmpty()) {
                        for (AlgorithmItem item : matching) {
                            // Items are matched on AlgorithmType alone, compared by reference with
                            // ==, so one cached HIGH_LOW item lets both HIGH and LOW pass.
                            if (item.getType() == discoverTab.getAlgType()) {
                                return true;
                            }
                        }
                    }
                    // With no cached algorithm of this tab's type for the filter, the tab is
                    // excluded even when its setting is on.
                    return false;
                }
            }));
        }
    }
}
