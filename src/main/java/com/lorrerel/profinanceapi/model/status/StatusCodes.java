package com.lorrerel.profinanceapi.model.status;

/** Status codes of a trading schedule. */
public final class StatusCodes {
    private StatusCodes() {
    }

    /** The state of a trading day: working, shortened, or not working (a holiday). */
    public enum WorkStatus {
        WORKING,
        SHORTED,
        NOT_WORKING
    }
}
