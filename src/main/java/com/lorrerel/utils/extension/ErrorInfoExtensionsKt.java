package com.lorrerel.utils.extension;

import com.lorrerel.profinanceapi.c.assets.ErrorInfo;

public final class ErrorInfoExtensionsKt {
    private ErrorInfoExtensionsKt() {
    }

    /** The text an alert shows for a server error: the server's own text, else its code. */
    public static final String toMessage(ErrorInfo error) {
        String text = error.getText();
        return text != null && !text.isEmpty() ? text : "Error " + error.getCode();
    }
}
