package com.lorrerel.profinanceapi.model.settings;

/**
 * AccountSettings.
 */
public final class AccountSettings {

    private boolean emailNotificationsEnabled;

    public final boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    private boolean pushNotificationsEnabled;

    public final boolean isPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    private boolean demo;

    public final boolean isDemo() {
        return demo;
    }
}
