package com.lorrerel.profinanceapi.trading;

import java.util.List;

/**
 * One event the app reports to the server (RequestSender.sendEvent turns it into JSON): the
 * settings snapshot version, an optional id, the event's name and the settings it changed.
 */
public final class EventContent {
    private final String version;
    private final String id;
    private final String name;
    private final List<SettingChange> settings;

    public EventContent(String version, String id, String name, List<SettingChange> settings) {
        this.version = version;
        this.id = id;
        this.name = name;
        this.settings = settings;
    }

    public String getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SettingChange> getSettings() {
        return settings;
    }

    /**
     * One setting: its key, its value, where it was changed (the section or screen) and the action.
     */
    public static final class SettingChange {
        private final String key;
        private final String value;
        private final String location;
        private final String action;

        public SettingChange(String key, String value, String location, String action) {
            this.key = key;
            this.value = value;
            this.location = location;
            this.action = action;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getLocation() {
            return location;
        }

        public String getAction() {
            return action;
        }
    }
}
