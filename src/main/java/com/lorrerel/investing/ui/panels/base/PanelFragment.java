package com.lorrerel.investing.ui.panels.base;

import androidx.fragment.app.Fragment;

/** A collapsible section (panel) of an investing screen, hosted by a screen that listens to it. */
public abstract class PanelFragment extends Fragment {

    /** A screen that hosts panels. */
    public interface PanelListener {
    }
}
