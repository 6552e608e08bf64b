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
    private List<String> portfolios;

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

    public final List<String> getPortfolios() {
        return portfolios == null ? new ArrayList<>() : portfolios;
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
