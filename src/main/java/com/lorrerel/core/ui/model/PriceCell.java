package com.lorrerel.core.ui.model;

/**
 * One formatted value of a quote as a screen shows it: its text and the colour it is drawn in
 * (the snapshot quote's fields, SnapshotRequestView).
 */
public final class PriceCell {
    private final String text;
    private final int color;

    public PriceCell(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public final String getText() {
        return this.text;
    }

    public final int getColor() {
        return this.color;
    }
}
