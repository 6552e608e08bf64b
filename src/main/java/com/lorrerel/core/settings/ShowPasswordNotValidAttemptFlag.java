/*
 * Reads the show_password_not_valid_attempt boolean resource through AppSettings' context, once,
 * since AppSettings caches it in a Kotlin lazy.
 */
package com.lorrerel.core.settings;

import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;

final class ShowPasswordNotValidAttemptFlag implements Function0<Boolean> {
    public static final ShowPasswordNotValidAttemptFlag INSTANCE = new ShowPasswordNotValidAttemptFlag();

    ShowPasswordNotValidAttemptFlag() {}

    @Override
    public Boolean invoke() {
        return AppSettings.getContext().getResources().getBoolean(R.bool.show_password_not_valid_attempt);
    }
}
