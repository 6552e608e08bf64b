package com.lorrerel.profinanceapi.utils.jsonAdapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrerel.profinanceapi.b.format.ExternalLinkType;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink;
import com.lorrerel.profinanceapi.data.trading.links.InfoLink;
import com.lorrerel.profinanceapi.trading.web.items.AutochartistChartItem;
import com.lorrerel.profinanceapi.trading.web.items.SignedChartItem;
import com.lorrerel.profinanceapi.trading.web.items.ThemedChartItem;
import com.lorrerel.profinanceapi.trading.web.items.TokenChartItem;
import java.lang.reflect.Type;

/**
 * ExternalLinkDeserializer: reads a link's data (JSON) as the chart item its link type stands for:
 * a video link (YOUTUBE) is an ExternalLink with its flag and expiry, a token/language link a
 * ServiceLink (TokenChartItem, with its key and client id), a research provider's link an ExtraLink
 * (Trading Central a SignedChartItem, Autochartist an AutochartistChartItem, both with their secret,
 * mode and broker; the Autochartist iframe a ThemedChartItem), any other an InfoLink; each with its
 * url and the menu section it stands in.
 */
public final class ExternalLinkDeserializer implements JsonDeserializer<ChartItem> {
    private final ExternalLinkType linkType;

    public ExternalLinkDeserializer(ExternalLinkType linkType) {
        this.linkType = linkType;
    }

    @Override
    public ChartItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        ChartItem item = createItem();
        if (object.has("url")) {
            item.setUrl(object.get("url").getAsString());
        }
        if (object.has("section")) {
            item.setSection(object.get("section").getAsString());
        }
        if (item instanceof AutochartistChartItem) {
            AutochartistChartItem autochartist = (AutochartistChartItem) item;
            autochartist.setSecret(text(object, "secret"));
            autochartist.setMode(text(object, "mode"));
            autochartist.setBroker(text(object, "broker"));
            if (item instanceof SignedChartItem) {
                ((SignedChartItem) item).setAccount(text(object, "account"));
            }
        } else if (item instanceof TokenChartItem) {
            ((TokenChartItem) item).setKey(text(object, "key"));
            ((TokenChartItem) item).setClientId(text(object, "clientId"));
        }
        if (item instanceof ExternalLink) {
            ExternalLink link = (ExternalLink) item;
            if (object.has("flagged")) {
                link.setFlagged(object.get("flagged").getAsBoolean());
            }
            if (object.has("expiration")) {
                link.setExpirationTime(object.get("expiration").getAsLong());
            }
        }
        return item;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private ChartItem createItem() {
        switch (linkType) {
            case YOUTUBE:
                return new ExternalLink();
            case LINK_TOKEN_LANG:
                return new TokenChartItem();
            case TRADING_CENTRAL:
                return new SignedChartItem();
            case AUTOCHARTIST:
                return new AutochartistChartItem();
            case AUTOCHARTIST_IFRAME:
                return new ThemedChartItem();
            default:
                return new InfoLink();
        }
    }
}
