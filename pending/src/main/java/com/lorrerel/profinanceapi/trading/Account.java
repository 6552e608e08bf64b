package com.lorrerel.profinanceapi.trading;

/**
 * Account.
 */
public final class Account {

    private Object assets;

    public final Object getAssets() {
        return assets;
    }

    private boolean viewOnly;

    public final boolean isViewOnly() {
        return viewOnly;
    }
}
