package com.lorrerel.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;

import java.lang.reflect.Type;

/**
 * Stores a BaseIndicator under its concrete class, so a saved chart template or window reads back as the
 * same kind of BaseIndicator: {"type": class name, "data": its fields}.
 */
public final class IndicatorElementAdapter implements JsonSerializer<BaseIndicator>, JsonDeserializer<BaseIndicator> {
    @Override
    public JsonElement serialize(BaseIndicator src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty("type", src.getClass().getName());
        result.add("data", context.serialize(src, src.getClass()));
        return result;
    }

    @Override
    public BaseIndicator deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        String type = object.get("type").getAsString();
        try {
            return context.deserialize(object.get("data"), Class.forName(type));
        } catch (ClassNotFoundException e) {
            throw new JsonParseException("Unknown BaseIndicator type " + type, e);
        }
    }
}
