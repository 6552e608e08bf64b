/*
 * Turns a connection ErrorCode into the text shown to the user, taking each message from
 * ResourceStrings. Most codes map to a fixed string. Three use the value the code carries: an
 * attempt count appended to the invalid-password text, a value formatted into the blocked-user
 * template, and raw server text for an unknown error.
 */
package com.lorrerel.utils;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.velocity.R;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ConnectionErrorMessagesKt {
    @NotNull
    public static final String getConnectionErrorMessage(@NotNull ErrorCode errorCode, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(errorCode, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        switch (errorCode) {
            case ERROR_CONNECTION_LOST:
                return ResourceStrings.instance.getString(R.string.ConnectionLost);
            case ERROR_TERMINAL_TYPE_ERROR:
                return ResourceStrings.instance.getString(R.string.terminal_type_error);
            case ERROR_USER_PASSWORD_NOT_VALID_PLUS_ATTEMPT_VALUE:
                // With the setting on and a carried value of "2", the result is the attempt
                // message followed directly by "2", with no separator added here. With the setting
                // off, the result is the same text that ERROR_USER_PASSWORD_NOT_VALID returns.
                return AppSettings.INSTANCE.isShowPasswordNotValidAttempt() ? ResourceStrings.instance.getString(R.string.br_LOGIN_PASSWORD_NOT_VALID_ATTEMPT) + errorCode.getValue() : ResourceStrings.instance.getString(R.string.User_password_combination_isnt_valid);
            case ERROR_USER_PASSWORD_NOT_VALID:
                return ResourceStrings.instance.getString(R.string.User_password_combination_isnt_valid);
            case ERROR_VERIFICATION_PASSWORD_NOT_VALID:
                return ResourceStrings.instance.getString(R.string.br_VERIFICATION_PASSWORD_NOT_VALID);
            case ERROR_SESSION_CLOSED_BY_SERVER:
                return ResourceStrings.instance.getString(R.string.SESSION_CLOSE_BY_SERVER);
            case ERROR_CONNECTION_ABORT:
                return ResourceStrings.instance.getString(R.string.main_internet_not_connected);
            case ERROR_SENDING_LOGON:
                return ResourceStrings.instance.getString(R.string.ErrorSendingLogon);
            case ERROR_IN_SERVER_INFO:
                return ResourceStrings.instance.getString(R.string.ErrorInServerInfo);
            case ERROR_WRONG_ACTIVATION:
                return ResourceStrings.instance.getString(R.string.wrong_activation_code);
            case ERROR_NOT_ALLOWED:
                return ResourceStrings.instance.getString(R.string.connection_not_allowed_contact_support);
            case ERROR_USER_NOT_FOUND:
                return ResourceStrings.instance.getString(R.string.user_not_found);
            case ERROR_INVALID_USER_PASSWORD_COMBINATION:
                return ResourceStrings.instance.getString(R.string.invalid_login_password_combination);
            case ERROR_USER_BLOCKED_PLUS_MINUTES_VALUE: {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // The carried value is the single format argument. For example, a value of "15"
                // replaces the template's placeholder, and a template without a placeholder
                // ignores it.
                return String.format(ResourceStrings.instance.getString(R.string.alert_user_blocked_after_brutforce), Arrays.copyOf(new Object[]{errorCode.getValue()}, 1));
            } case ERROR_USER_BLOCKED_CONTACT_SUPPORT:
                return ResourceStrings.instance.getString(R.string.alert_user_blocked);
            case ERROR_USER_BLOCKED_BRUTE_FORCE:
                return ResourceStrings.instance.getString(R.string.alert_user_blocked_after_brutforce_without_unlocking);
            case ERROR_UNRESOLVED_SERVER:
                return ResourceStrings.instance.getString(R.string.unresolvedserver);
            case ERROR_UNSUPPORTED_SERVER_VERSION:
                return ResourceStrings.instance.getString(R.string.UnsupportedServerVersion);
            case ERROR_IN_PRICE_CONNECTION:
                return ResourceStrings.instance.getString(R.string.ErrorPriceConnection);
            case ERROR_BRANDING_KEY_NOT_ALLOWED:
                return ResourceStrings.instance.getString(R.string.ErrorBrandingNotAllowed);
            case ERROR_ACCESS_TOKEN_INVALIDATE:
                return ResourceStrings.instance.getString(R.string.br_access_token_invalidate);
            case ERROR_WRONG_CERTIFICATE:
                return ResourceStrings.instance.getString(R.string.certificate_wrong_thumbprint);
            case ERROR_UNKNOWN:
                // Text supplied with the code is shown as is; only when it is null does the
                // generic unable-to-connect message appear.
                String value = errorCode.getValue();
                return value == null ?  ResourceStrings.instance.getString(R.string.ErrorUnableToConnect): value;
        }

        // Each listed case returns, so this is reached only by an ErrorCode constant that the
        // switch does not list.
        throw new NoWhenBranchMatchedException();
    }
}
