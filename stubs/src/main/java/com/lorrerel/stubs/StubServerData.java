// Stand-in for the trading server (stubs/): the state it starts from, read with Gson from stub-server.json.
package com.lorrerel.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServerData {
    /** The day the data file's dates were written for: each fixed date moves by the days from it to today. */
    public String asOf;
    private static long shift;
    public String brandingKey;
    public String brandingName;
    public String timeZone;
    /** The branding's key/value pairs the entry point answers a branding request with. */
    public Map<String, String> branding = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Currency> currencies = new ArrayList<>();
    public List<AccountData> accounts = new ArrayList<>();
    public List<Route> routes = new ArrayList<>();
    public List<InstrumentType> instrumentTypes = new ArrayList<>();
    public List<Instrument> instruments = new ArrayList<>();
    public List<Feed> newsFeeds = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Idea> ideas = new ArrayList<>();
    public List<TradingSystem> tradingSystems = new ArrayList<>();
    public List<BrokerNotice> brokerMessages = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Operation> operations = new ArrayList<>();
    public List<Ipo> ipos = new ArrayList<>();
    public List<Dividend> dividends = new ArrayList<>();
    public List<Link> links = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    /** The broker's registration page (HTML), served by the stand-in's web server at the address the branding gives. */
    public String registrationPage;
    public List<Algorithm> algorithms = new ArrayList<>();
    public List<OpenPosition> positions = new ArrayList<>();
    public List<Holding> holdings = new ArrayList<>();
    public List<CommissionPlan> commissionPlans = new ArrayList<>();

    public static final class User {
        public int userId;
        public String login;
        public String password;
        public String tradePassword;
        public String email;
        public String name;
        public boolean trading;
        public boolean investing;
        /** Whether the user may open the investing portfolio view (with a portfolio: the portfolio screens). */
        public boolean investingPortfolio;
        /** The user's portfolios, by name. */
        public List<String> portfolios = new ArrayList<>();
        public boolean mustChangePassword;
        /** Minutes without use after which the app asks to log out (server setting inactivityTimeout); 0: never. */
        public int inactivityTimeout;
        public String verificationCode;
        /** The code the broker's external sign-in page gives the user (additional login): it signs in without login or password. */
        public String authorisationCode;
        /** How the second factor reaches the user (the app names the method in its code dialog); null: not named. */
        public com.lorrerel.profinanceapi.b.format.AuthType authType;
        public List<Integer> accounts = new ArrayList<>();
        public List<Watchlist> watchlists = new ArrayList<>();
        public List<Integer> products = new ArrayList<>();
    }

    public static final class Watchlist {
        public String name;
        public List<Integer> instruments = new ArrayList<>();
    }

    public static final class Currency {
        public int id;
        public String code;
        public String name;
        public int precision;
    }

    public static final class AccountData {
        public int id;
        public String name;
        public String currency;
        public double balance;
        public int leverage;
        public int maxWatchlist;
    }

    public static final class Route {
        public int id;
        public String name;
        public String exchange;
        public String country;
        /** The country's ISO 3166-1 numeric id: the id the app's country tabs go by. */
        public int countryId;
        /** The highest quote level (QuoteLevel's key) the route gives its symbols: 1 quotes, 2 depth too, 3 trades too. */
        public int quoteLevel = 1;
    }

    public static final class InstrumentType {
        public int id;
        public String name;
    }

    public static final class Instrument {
        public int id;
        public String symbol;
        public String description;
        public int type;
        public int route;
        public String currency;
        public String base;
        /** What one lot holds units of (the lot-size row's unit). */
        public String unit;
        public String isin;
        public double price;
        public double spread;
        public int precision;
        public double tick;
        public double lotSize;
        public double minQty;
        public double maxQty;
        public double qtyStep;
        public double marginRate;
        public double volatility;
        public String sector;
        public String industry;
        public String country;
        public String expiry;
        public Integer underlying;
        public Double strike;
        public String optionType;

        /** Expiry as epoch milliseconds at midnight UTC, 0 when the instrument has none. */
        public long expiryMillis() {
            return expiry == null ? 0L : dayMillis(expiry);
        }
    }

    public static final class Feed {
        public int id;
        public String name;
    }

    public static final class News {
        public long id;
        public int feed;
        public String time;
        public String title;
        public String source;
        public String text;
        public Integer instrument;

        public long timeMillis() {
            return StubServerData.timeMillis(time);
        }
    }

    public static final class Idea {
        public long id;
        public int instrument;
        public boolean buy;
        public double entry;
        public double target;
        public double stop;
        public String title;
        public String comment;
        public String text;
        public String time;
        public String expiry;
        /** The trading system the idea comes from. */
        public long system;
        /** A file the idea comes with (null: none), served by the stand-in's web server. */
        public Attachment attachment;
    }

    /** A file of an idea: its name (whose extension is its type) and its bytes, base64. */
    public static final class Attachment {
        public String name;
        public String base64;
    }

    /** A source of trading ideas; a user accepts its risk disclosure before following it. */
    public static final class TradingSystem {
        public long id;
        public String name;
        public String disclosure;
    }

    /** A message the broker holds for a user, shown on entry (type: NOTIFICATION, URGENT or WELCOME); buttons ask a reaction. */
    public static final class BrokerNotice {
        public long id;
        public int user;
        public String type;
        public String time;
        public String title;
        public String text;
        public List<Button> buttons = new ArrayList<>();
    }

    public static final class Button {
        public String label;
        public String value;
        public String link;
    }

    public static final class Product {
        public long id;
        public String name;
        public String description;
        public double price;
        public String currency;
        public List<Integer> routes = new ArrayList<>();
        public List<String> documents = new ArrayList<>();
        /** The product's group (NOTIFICATION: listed in the notification settings) and whether the user may switch it. */
        public String group;
        public boolean cancelable;
        /** What the product is (ProductDataType: MARKET, or FUNDAMENTAL for the company calendars of its routes' countries). */
        public String type = "MARKET";
        /** Seconds the back office takes to carry out a request for the product. */
        public int approvalSeconds = 5;
    }

    /** A screener the server offers (AlgorithmType's key), for the whole market and for each country of the routes. */
    public static final class Algorithm {
        public int type;
        public String name;
    }

    public static final class Operation {
        public long id;
        public int account;
        public String time;
        public String type;
        public double amount;
        public String comment;

        public long timeMillis() {
            return StubServerData.timeMillis(time);
        }
    }

    /** A listing of the IPO calendar; not yet listed, so no instrument of the market. */
    public static final class Ipo {
        public String symbol;
        public String company;
        public String exchange;
        public double price;
        public double shares;
        public String listing;
        /** The currency of its price. */
        public String currency;
        /** The instrument it trades as once listed (the id of an instrument record), none while upcoming. */
        public Integer instrument;
    }

    /** A dividend of an instrument of the market, on its ex-date. */
    /** A link the broker puts in the menus: its link type (ExternalLinkType's key) and the data the app reads for it. */
    public static final class Link {
        public long id;
        public String title;
        public String description;
        public int type;
        public JsonObject data;
    }

    /** A video of the broker's channel: its link id, its id on the video host's page, and whether it is on air now. */
    public static final class Video {
        public long id;
        public String videoId;
        public String title;
        public String published;
        public boolean live;
    }

    /** A position an account holds when the server starts. */
    public static final class OpenPosition {
        public long id;
        public int account, instrument;
        public boolean buy;
        public double quantity, openPrice;
        public String openTime;
    }

    /** A quantity of an instrument an account holds when the server starts (an asset, sold as a delivery order). */
    public static final class Holding {
        public int account, instrument;
        public double quantity;
    }

    /** The commission plan of an account group (the group its accounts' records name): how a withdrawal is charged. */
    public static final class CommissionPlan {
        public int group;
        public com.lorrerel.profinanceapi.protocol.fieldmapping.FeeType withdrawalFee;
    }

    public static final class Dividend {
        public int instrument;
        public double amount;
        public String currency;
        public String exDate;
    }

    /** A day (yyyy-MM-dd) as epoch milliseconds at midnight UTC; "today", "today+N" or "today-N": now moved by N days. */
    public static long dayMillis(String day) {
        if (day.startsWith("today")) {
            String days = day.substring(5).replace("+", "");
            return System.currentTimeMillis() + (days.isEmpty() ? 0 : Long.parseLong(days)) * 86_400_000L;
        }
        return LocalDate.parse(day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + shift;
    }

    /** An instant (ISO-8601) of the data file as epoch milliseconds, moved as the data file's days move (asOf). */
    public static long timeMillis(String time) {
        return Instant.parse(time).toEpochMilli() + shift;
    }

    public User user(String login) {
        for (User user : users) {
            if (user.login.equalsIgnoreCase(login)) return user;
        }
        return null;
    }

    public AccountData account(int id) {
        for (AccountData account : accounts) {
            if (account.id == id) return account;
        }
        return null;
    }

    public Route route(int id) {
        for (Route route : routes) {
            if (route.id == id) return route;
        }
        return null;
    }

    public Instrument instrument(int id) {
        for (Instrument instrument : instruments) {
            if (instrument.id == id) return instrument;
        }
        return null;
    }

    public TradingSystem tradingSystem(long id) {
        for (TradingSystem system : tradingSystems) {
            if (system.id == id) return system;
        }
        return null;
    }

    public Product product(long id) {
        for (Product product : products) {
            if (product.id == id) return product;
        }
        return null;
    }

    public Instrument instrument(String symbol) {
        for (Instrument instrument : instruments) {
            if (instrument.symbol.equalsIgnoreCase(symbol)) return instrument;
        }
        return null;
    }

    public Currency currency(String code) {
        for (Currency currency : currencies) {
            if (currency.code.equals(code)) return currency;
        }
        return null;
    }

    /** Whether the server offers a screener of this type (AlgorithmType's key). */
    public boolean offers(int algorithmType) {
        for (Algorithm algorithm : algorithms) {
            if (algorithm.type == algorithmType) return true;
        }
        return false;
    }

    /** Reads the data file from the class path (stubs/src/main/resources) or from the file a -Dstub.server.data names. */
    public static StubServerData load() {
        String file = System.getProperty("stub.server.data");
        try (Reader reader = file != null
                ? new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)
                : new InputStreamReader(StubServerData.class.getResourceAsStream("stub-server.json"), StandardCharsets.UTF_8)) {
            StubServerData data = new Gson().fromJson(reader, StubServerData.class);
            shift = data.asOf == null ? 0L : (LocalDate.now(ZoneOffset.UTC).toEpochDay() - LocalDate.parse(data.asOf).toEpochDay()) * 86_400_000L;
            return data;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in server data not readable", e);
        }
    }
}
