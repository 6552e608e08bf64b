package com.lorrerel.view.main.details;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.mvp.MvpView;

import java.util.ArrayList;
import java.util.Map;

// The instrument details information screen view layer.
public interface InfoView extends MvpView {

    // Display the information relating to the current market symbol.
    void showInfoItems(Map<String, ArrayList<InfoRow>> des);
}
