package com.lorrerel.profinanceapi.model.settings;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrerel.profinanceapi.ServerApi;
import java.util.ArrayList;
import java.util.List;

/**
 * The server settings of the logon reply (JSON): the features the server offers, the user's
 * permissions (which UIs the user may open) and the user's portfolios. Read anew on each call,
 * so a new logon's settings count at once.
 */
public final class ServerConfig {
    private Features features;
    private Permissions permissions;
    private List<Portfolio> portfolios;

    /** The settings of the last logon reply; an empty config before any or when unreadable. */
    public static ServerConfig current() {
        String json = ServerApi.Instance.getExecutor().getDataCache().getServerSettings();
        ServerConfig config = null;
        try {
            config = json == null ? null : new Gson().fromJson(json, ServerConfig.class);
        } catch (JsonParseException e) {
            config = null;
        }
        return config == null ? new ServerConfig() : config;
    }

    public final Features getFeatures() {
        return features == null ? new Features() : features;
    }

    /** The signed-in user; null before the server sent its permissions. */
    public final User getCurrentUser() {
        return permissions == null ? null : new User(permissions);
    }

    public final List<Portfolio> getPortfolios() {
        return portfolios == null ? new ArrayList<>() : portfolios;
    }

    /**
     * The user's portfolios as the portfolio screens read them: each a market group of its assets' quotes, and its
     * account's price tracker naming the group, the account's holding period return its last price.
     */
    public final void storePortfolios(com.lorrerel.profinanceapi.cache.DataCache cache) {
        for (Portfolio portfolio : getPortfolios()) {
            com.lorrerel.profinanceapi.trading.MarketGroup group = new com.lorrerel.profinanceapi.trading.MarketGroup();
            group.setId(portfolio.id);
            for (Asset asset : portfolio.assets == null ? new ArrayList<Asset>() : portfolio.assets) {
                com.lorrerel.profinanceapi.trading.Quote quote = new com.lorrerel.profinanceapi.trading.Quote();
                quote.setInstrument(new com.lorrerel.profinanceapi.model.symbol.SymbolId(asset.route, asset.instrument));
                group.getPositions().put(quote.getInstrument(), quote);
            }
            cache.getMarketGroups().put(group.getId(), group);
            com.lorrerel.profinanceapi.trading.PriceTracker tracker = new com.lorrerel.profinanceapi.trading.PriceTracker(portfolio.account);
            tracker.setIndex(portfolio.id);
            tracker.updatePrice(portfolio.holdingPeriodReturn);
            cache.getPriceTrackers().put(portfolio.account, tracker);
        }
    }

    /** A portfolio of the user: its account, its return over the holding period (percent) and its assets. */
    public static final class Portfolio {
        private int id;
        private int account;
        private double holdingPeriodReturn = Double.NaN;
        private List<Asset> assets;
    }

    /** An asset of a portfolio: its symbol (route and instrument). */
    public static final class Asset {
        private int route;
        private long instrument;
    }

    public static final class Features {
        private boolean portfolioOnly;
        private boolean marketConsensusEnabled;
        private boolean heatmapEnabled;

        public final boolean isPortfolioOnly() {
            return portfolioOnly;
        }

        /** Whether the watchlist offers the market consensus screen. */
        public final boolean isMarketConsensusEnabled() {
            return marketConsensusEnabled;
        }

        /** Whether the watchlist offers the heatmap screen. */
        public final boolean isHeatmapEnabled() {
            return heatmapEnabled;
        }
    }

    public static final class User {
        private final Permissions permissions;

        User(Permissions permissions) {
            this.permissions = permissions;
        }

        public final Permissions getPermissions() {
            return permissions;
        }
    }

    public static final class Permissions {
        private boolean trading;
        private boolean investing;
        private boolean tradingPortfolio;
        private boolean investingPortfolio;

        public final boolean isTradingAllowed() {
            return trading;
        }

        public final boolean isInvestingAllowed() {
            return investing;
        }

        public final boolean isTradingPortfolioAllowed() {
            return tradingPortfolio;
        }

        public final boolean isInvestingPortfolioAllowed() {
            return investingPortfolio;
        }
    }
}
