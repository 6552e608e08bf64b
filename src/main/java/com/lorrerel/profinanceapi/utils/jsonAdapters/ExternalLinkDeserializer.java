package com.lorrerel.profinanceapi.utils.jsonAdapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrerel.profinanceapi.b.format.ExternalLinkType;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink;
import java.lang.reflect.Type;

/**
 * ExternalLinkDeserializer: reads a link's data (JSON) as the chart item its link type stands for:
 * a video link (YOUTUBE) is an ExternalLink with its url, flag and expiry; any other type a plain item.
 */
public final class ExternalLinkDeserializer implements JsonDeserializer<ChartItem> {
    private final ExternalLinkType linkType;

    public ExternalLinkDeserializer(ExternalLinkType linkType) {
        this.linkType = linkType;
    }

    @Override
    public ChartItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        if (linkType != ExternalLinkType.YOUTUBE) {
            return new ChartItem();
        }
        ExternalLink link = new ExternalLink();
        if (object.has("url")) {
            link.setUrl(object.get("url").getAsString());
        }
        if (object.has("flagged")) {
            link.setFlagged(object.get("flagged").getAsBoolean());
        }
        if (object.has("expiration")) {
            link.setExpirationTime(object.get("expiration").getAsLong());
        }
        return link;
    }
}
