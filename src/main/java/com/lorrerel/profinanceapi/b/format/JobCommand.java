/*
 * Lists the commands a job accepts, each with an integer id from 0 to 2.
 */
package com.lorrerel.profinanceapi.b.format;

public enum JobCommand {
    START(0),
    STOP(1),
    DELETE(2);
    
    private final int id;

    private JobCommand(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }
}
