package com.lorrerel.investing.ui.section;

/**
 * The sections the investing menu opens by page; MAIN is the one the main menu entry opens.
 */
public final class SectionScreen {

    public enum Page {
        MAIN
    }
}
