/*
 * Holds one server connection's settings in mutable fields: a live and a demo address, each with
 * its own certificate flag, plus the platform, sign-in values and three branding values. The
 * constructors fill only the first nine fields, so the branding values start null and change only
 * through their setters. Several accessors are second names for the same fields, so writing
 * through setServerUrl changes what getAddress returns, and setId changes getUniqueName.
 */
package com.lorrerel.core.cells;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One server connection the user can sign in to. The built-in list is read with Gson from the
 * server_settings string (a JSON array whose keys are these field names); the user's own servers
 * are kept the same way in the settings.
 */
public final class ServerInfo {
    /**
     * Read and written under two names, uniqueName and id; setId is its only setter.
     */
    private String uniqueName;
    private String name;
    private String address;
    /**
     * Boxed, so a flag that was never given stays null rather than false; callers must handle
     * null.
     */
    private Boolean verifyCertificate;
    private String demoAddress;
    private Boolean demoVerifyCertificate;
    private String platform;
    private String login;
    private String password;
    /**
     * Given by no constructor: the branding fields stay null until setBrandingUrl, setBrandingSsl
     * or setBrandingKey runs.
     */
    private String brandingUrl;
    private Boolean brandingSsl;
    private String brandingKey;

    public ServerInfo(String uniqueName, String name, String address, Boolean verifyCertificate, String demoAddress,
                      Boolean demoVerifyCertificate, String platform, String login, String password) {
        this.uniqueName = uniqueName;
        this.name = name;
        this.address = address;
        this.verifyCertificate = verifyCertificate;
        this.demoAddress = demoAddress;
        this.demoVerifyCertificate = demoVerifyCertificate;
        this.platform = platform;
        this.login = login;
        this.password = password;
    }

    /**
     * Each set bit of mask nulls one parameter in declaration order, from bit 1 for uniqueName to
     * bit 256 for password. For example, mask 6 (2 + 4) passes null for name and address and keeps
     * the other seven arguments.
     */
    public ServerInfo(String uniqueName, String name, String address, Boolean verifyCertificate, String demoAddress,
                      Boolean demoVerifyCertificate, String platform, String login, String password, int mask,
                      DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : uniqueName, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : address,
                (mask & 8) != 0 ? null : verifyCertificate, (mask & 16) != 0 ? null : demoAddress,
                (mask & 32) != 0 ? null : demoVerifyCertificate, (mask & 64) != 0 ? null : platform,
                (mask & 128) != 0 ? null : login, (mask & 256) != 0 ? null : password);
    }

    /**
     * Every field starts null, the same result as passing mask 511 (all nine bits) to the mask
     * constructor.
     */
    public ServerInfo() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public final String getUniqueName() {
        return uniqueName;
    }

    public final String getName() {
        return name;
    }

    /**
     * Of the nine constructor fields, only name, uniqueName, address and verifyCertificate can
     * change after construction; the last three change through the id, serverUrl and serverSsl
     * setters.
     */
    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final Boolean getVerifyCertificate() {
        return verifyCertificate;
    }

    public final String getDemoAddress() {
        return demoAddress;
    }

    public final Boolean getDemoVerifyCertificate() {
        return demoVerifyCertificate;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getLogin() {
        return login;
    }

    public final String getPassword() {
        return password;
    }

    /** The add-server form's names for uniqueName, address and verifyCertificate. */
    public final String getId() {
        return uniqueName;
    }

    public final void setId(String id) {
        this.uniqueName = id;
    }

    /**
     * Same field as getAddress; setServerUrl replaces it.
     */
    public final String getServerUrl() {
        return address;
    }

    public final void setServerUrl(String serverUrl) {
        this.address = serverUrl;
    }

    /**
     * Same field as getVerifyCertificate, so it may be null.
     */
    public final Boolean getServerSsl() {
        return verifyCertificate;
    }

    public final void setServerSsl(Boolean serverSsl) {
        this.verifyCertificate = serverSsl;
    }

    public final String getBrandingUrl() {
        return brandingUrl;
    }

    public final void setBrandingUrl(String brandingUrl) {
        this.brandingUrl = brandingUrl;
    }

    public final Boolean getBrandingSsl() {
        return brandingSsl;
    }

    public final void setBrandingSsl(Boolean brandingSsl) {
        this.brandingSsl = brandingSsl;
    }

    public final String getBrandingKey() {
        return brandingKey;
    }

    public final void setBrandingKey(String brandingKey) {
        this.brandingKey = brandingKey;
    }
}
