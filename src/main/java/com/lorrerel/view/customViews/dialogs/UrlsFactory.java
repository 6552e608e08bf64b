/*
 * Supplier for the lazy URL suggestions in AddServerDialog. Invoking the shared instance returns
 * the ServerUrls.URLS array, which the Lazy then keeps for later calls.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.ServerUrls;

final class UrlsFactory extends Lambda<String[]> implements Function0<String[]> {

    public static final UrlsFactory INSTANCE = new UrlsFactory();

    UrlsFactory() {
        super(0);
    }

    public final String[] getUrls() {
        return ServerUrls.URLS;
    }

    @Override
    public String[] invoke() {
        return getUrls();
    }
}
