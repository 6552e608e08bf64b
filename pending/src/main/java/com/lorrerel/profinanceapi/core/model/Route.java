package com.lorrerel.profinanceapi.core.model;

/**
 * Route.
 */
public final class Route {

    private boolean newsRoute;

    public final boolean isNewsRoute() {
        return newsRoute;
    }
}
