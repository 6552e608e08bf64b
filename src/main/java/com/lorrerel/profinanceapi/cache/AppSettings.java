package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.b.format.AccessLevel;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.b.format.NotificationAction;
import com.lorrerel.profinanceapi.model.common.Version;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Branding settings of the server: the key/value pairs of its branding reply, the branding
 * version they belong to and where downloaded files go.
 */
public final class AppSettings {
    private final Map<String, String> values = new LinkedHashMap<>();
    private int brandingVersion;
    private boolean brandingRequired;
    private String downloadDirectory;

    public final Map<String, String> getValues() {
        return values;
    }

    public final String getValue(String key) {
        return values.get(key);
    }

    public final void setValue(String key, String value) {
        values.put(key, value);
    }

    public final int getBrandingVersion() {
        return brandingVersion;
    }

    public final void setBrandingVersion(int brandingVersion) {
        this.brandingVersion = brandingVersion;
    }

    /** True while a branding request is outstanding. */
    public final boolean getBrandingRequired() {
        return brandingRequired;
    }

    public final void setBrandingRequired(boolean brandingRequired) {
        this.brandingRequired = brandingRequired;
    }

    public final String getDownloadDirectory() {
        return downloadDirectory;
    }

    public final void setDownloadDirectory(String downloadDirectory) {
        this.downloadDirectory = downloadDirectory;
    }

    /** The broker the branding names; NONE when it names none. */
    public final Broker getBroker() {
        Broker broker = Broker.Companion.fromKey(intValue("broker", 0));
        return broker == null ? Broker.NONE : broker;
    }

    /** The broker's information text the menu's Broker info shows; null when the branding sends none. */
    public final String getBrokerInfo() {
        return values.get("brokerInfo");
    }

    /** The oldest app build the server still serves; 0 when it sets none. */
    public final int getMinBuildNumber() {
        return intValue("minBuildNumber", 0);
    }

    /** Whether a device the app flags may sign in; null when the branding doesn't say. */
    public final AccessLevel getDeviceAccessLevel() {
        return AccessLevel.Companion.fromName(values.get("deviceAccessLevel"));
    }

    /** What the sign-in screen's "forgot password" link does; HIDE when the branding doesn't say. */
    public final NotificationAction getForgotPasswordAction() {
        return action("forgotPasswordAction");
    }

    public final String getForgotPasswordUrl() {
        return values.get("forgotPasswordUrl");
    }

    /** What the sign-in screen's "register" link does; HIDE when the branding doesn't say. */
    public final NotificationAction getRegistrationAction() {
        return action("registrationAction");
    }

    public final String getRegistrationUrl() {
        return values.get("registrationUrl");
    }

    /** The server's version as its branding gives it ("0" when it gives none). */
    public final Version getServerVersion() {
        String version = values.get("serverVersion");
        return new Version(version == null ? "0" : version);
    }

    private int intValue(String key, int fallback) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private NotificationAction action(String key) {
        for (NotificationAction action : NotificationAction.values()) {
            if (action.name().equalsIgnoreCase(values.get(key))) {
                return action;
            }
        }
        return NotificationAction.HIDE;
    }
}
