package com.lorrerel.profinanceapi.models.messages;

import com.lorrerel.profinanceapi.b.format.RowEntry;

/** A status row changed; a forced row is shown to the user even when no dialog is open. */
public final class RowUpdatedEvent {
    private final RowEntry row;

    public RowUpdatedEvent(RowEntry row) {
        this.row = row;
    }

    public final RowEntry getRow() {
        return row;
    }
}
