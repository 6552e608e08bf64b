/*
 * Holds an integer code with a name and a description; both strings start empty rather than null,
 * and the code is 0 until set.
 */
package com.lorrerel.profinanceapi.trading;

final public class NamedCode {

    private int code;
    private String name;
    private String description;

    public NamedCode() {
        this.name = "";
        this.description = "";
    }

    final public int getCode() {
        return this.code;
    }

    final public void setCode(int v) { this.code = v; }

    final public void setName(String v) { this.name = v; }

    final public String getName() {
        return this.name;
    }

    final public void setDescription(String v) {
        this.description = v;
    }

    final public String getDescription() {
        return this.description;
    }
}
