package com.lorrerel.profinanceapi.c.assets;

/**
 * An error the server answers a request with: its code and the server's text for it.
 */
public final class ErrorInfo {
    private final int code;
    private final String text;

    public ErrorInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public final int getCode() {
        return code;
    }

    public final int code() {
        return code;
    }

    public final String getText() {
        return text;
    }
}
