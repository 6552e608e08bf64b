package com.lorrerel;

/**
 * Server addresses offered as suggestions when a custom server is added (AddServerDialog): the
 * local trading server.
 */
public final class ServerUrls {
    public static final String[] URLS = {"127.0.0.1:16001"};

    private ServerUrls() {
    }
}
