/*
 * The contract for one settings screen section: a title, a header caption object, the items to
 * show and a visibility flag.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.core.items.ViewObject;

import java.util.List;

public interface SettingsSection {
    TextObject getHeader();

    List<ViewObject<?>> getItems();

    String getTitle();

    boolean isVisible();

    /**
     * Forwards to SettingsSectionDefaults, so both helpers give the same answer.
     */
    public final class DefaultImpls {
        public static boolean isVisible(SettingsSection settingsSection) {
            return SettingsSectionDefaults.isVisible(settingsSection);
        }
    }

    public final class SettingsSectionDefaults {
        public static boolean isVisible(SettingsSection settingsSection) {
            // Every section that uses this default is visible, whatever its items.
            return true;
        }
    }
}
