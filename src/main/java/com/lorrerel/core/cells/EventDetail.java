package com.lorrerel.core.cells;

import java.util.ArrayList;

/**
 * A recorded trading event (an order placed, filled or rejected) as its detail screen shows it:
 * its id, title, the server's comment and the rows of its fields.
 */
public final class EventDetail {
    private final int id;
    private final String title;
    private final String comment;
    private final ArrayList<InfoRow> items;

    public EventDetail(int id, String title, String comment, ArrayList<InfoRow> items) {
        this.id = id;
        this.title = title;
        this.comment = comment;
        this.items = items;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getComment() {
        return comment;
    }

    public final ArrayList<InfoRow> getItems() {
        return items;
    }
}
