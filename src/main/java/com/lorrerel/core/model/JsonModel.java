/*
 * Base for models that serialize themselves with Gson and notify one listener of changes; onChange
 * and gson are transient, so Gson leaves them out of toJson output.
 */
package com.lorrerel.core.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonModel {
    private transient Function0<Unit> onChange = NoOpCallback.INSTANCE;
    private final transient Gson gson;

    public JsonModel() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets NaN and infinite doubles be written instead of making Gson throw.
        gsonBuilder.serializeSpecialFloatingPointValues();
        this.gson = gsonBuilder.create();
    }

    public final Function0<Unit> getOnChange() {
        return this.onChange;
    }

    public final void setOnChange(Function0<Unit> onChange) {
        this.onChange = onChange;
    }

    public String toJson() {
        return this.gson.toJson(this);
    }

    public void notifyChange() {
        this.onChange.invoke();
    }
}
