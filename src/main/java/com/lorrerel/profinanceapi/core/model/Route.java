package com.lorrerel.profinanceapi.core.model;

/**
 * Route.
 */
public final class Route {

    private boolean newsRoute;

    public final boolean isNewsRoute() {
        return newsRoute;
    }

    private int id;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
