/*
 * Supplies a new AccountManager each time it is invoked; AppSettings passes this one instance to
 * its accountSettings delegate as the factory.
 */
package com.lorrerel.core.settings;

import com.lorrerel.core.preferences.AccountManager;

import kotlin.jvm.functions.Function0;

final class AccountSettingsInitializer implements Function0<AccountManager> {
    public static final AccountSettingsInitializer INSTANCE = new AccountSettingsInitializer();

    AccountSettingsInitializer() {}

    @Override
    public AccountManager invoke() {
        return new AccountManager();
    }
}
