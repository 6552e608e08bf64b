/*
 * Checks that ExternalLinkDeserializer, registered with Gson for ChartItem, picks the link's
 * concrete class from the ExternalLinkType passed to its constructor and maps the JSON "section"
 * onto a MenuSection.
 */
package com.lorrerel.profinanceapi.utils.jsonAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.lorrerel.profinanceapi.b.format.ExternalLinkType;
import com.lorrerel.profinanceapi.b.format.MenuSection;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.data.trading.links.InfoLink;
import com.lorrerel.profinanceapi.data.trading.links.ServiceLink;

import org.junit.Test;

/** The server's links: their kind follows the link type, and their menu section the data's "section". */
public class ExternalLinkDeserializerTest {

    /**
     * A new Gson is built for each call because the link type is fixed in the deserializer's
     * constructor. The JSON is then parsed as ChartItem, so the registered adapter decides which
     * subclass comes back.
     */
    private static ChartItem read(ExternalLinkType type, String json) {
        return new GsonBuilder().registerTypeAdapter(ChartItem.class, new ExternalLinkDeserializer(type)).create().fromJson(json, ChartItem.class);
    }

    @Test
    public void linkKindAndSectionComeFromTheLinkTypeAndData() {
        ChartItem service = read(ExternalLinkType.LINK_TOKEN_LANG, "{\"url\":\"https://example.test/s\",\"section\":\"Account\"}");
        assertTrue(service instanceof ServiceLink);
        assertEquals(MenuSection.ACCOUNT, service.getSection());
        assertEquals("https://example.test/s", service.getUrl());

        // With NONE and no section field, the result is an InfoLink placed in MenuSection.MORE.
        ChartItem plain = read(ExternalLinkType.NONE, "{\"url\":\"https://example.test/i\"}");
        assertTrue(plain instanceof InfoLink);
        assertEquals(MenuSection.MORE, plain.getSection());
    }
}
