/*
 * Maps a password-change PasswordStatus to user-facing text taken from ResourceStrings. Statuses
 * about length format a limit into their template. The $default bridge supplies 8 and 128 when the
 * caller omits the limits. Statuses with no case get raw text built from the status key.
 */
package com.lorrerel.utils;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.model.format.PasswordStatus;
import com.lorrerel.velocity.R;

import java.util.Arrays;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PasswordStatusMessagesKt {

    @NotNull
    public static final String getPasswordStatusMessage(@NotNull PasswordStatus status, final int settingsLengthMin, final int settingsLengthMax) {
        Intrinsics.checkNotNullParameter(status, "<this>");
        switch (status) {
            case STATUS_OK:                    return ResourceStrings.instance.getString(R.string.PassChange_ok);
            case STATUS_NEED_VERIFICATION_PWD: return ResourceStrings.instance.getString(R.string.PassChange_verification_sms);
            case STATUS_WRONG_VERIFICATION_PWD:return ResourceStrings.instance.getString(R.string.PassChange_verification_error);
            case STATUS_WRONG_LENGTH_PWD_NONE: {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                // With settingsLengthMin 8, the template's placeholder is filled with 8, and the
                // checked result is returned.
                String format = String.format(ResourceStrings.instance.getString(R.string.trading_password_non_and_min_length), Arrays.copyOf(new Object[]{settingsLengthMin}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                return format;
            } case STATUS_WRONG_LENGTH_PWD_LOW: {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String format2 = String.format(ResourceStrings.instance.getString(R.string.trading_password_register_and_min_length), Arrays.copyOf(new Object[]{settingsLengthMin}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                return format2;
            } case STATUS_WRONG_LENGTH_PWD_HIGH:{
                StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                String format3 = String.format(ResourceStrings.instance.getString(R.string.trading_password_special_and_min_length), Arrays.copyOf(new Object[]{settingsLengthMin}, 1));
                Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
                return format3;
            } case STATUS_LOCKED_AFTER_BRUT_FORCE:     return ResourceStrings.instance.getString(R.string.br_ERROR_USER_BLOCKED);
            case STATUS_WRONG_OLD_OR_NEW_PASSWORD:  return ResourceStrings.instance.getString(R.string.CHPWD_ERROR_OLD_PWD_NOT_VALID);
            case STATUS_WRONG_KEY:                  return ResourceStrings.instance.getString(R.string.wrong_recovery_key);
            case STATUS_PWD_MUST_BE_DIFFERENT:  return ResourceStrings.instance.getString(R.string.CHPWD_ERROR_NEW_PWD_NUST_DE_DIFFERENT_FROM_OLD_ONE);
            case STATUS_ERROR_EMAIL:     return ResourceStrings.instance.getString(R.string.wrong_email_verification);
            case STATUS_MAX_PASSWORD_SIZE: {
                StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
                String format4 = String.format(ResourceStrings.instance.getString(R.string.max_password_size), Arrays.copyOf(new Object[]{settingsLengthMax}, 1));
                Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                return format4;
            } case STATUS_BLACK_LIST:               return ResourceStrings.instance.getString(R.string.password_in_black_list);
            case STATUS_WRONG_LOGIN:             return ResourceStrings.instance.getString(R.string.CHPWD_ERROR_WRONG_LOGIN);
            // Any status without its own case falls here, and the text is built in code rather
            // than taken from resources.
            default: return "UNKNOWN ERROR CODE " + status.getKey();
        }
    }

    /**
     * Bit 1 of mask defaults the minimum to 8 and bit 2 defaults the maximum to 128. Mask 2 with a
     * minimum of 6 calls (6, 128), and mask 3 calls (8, 128).
     */
    public static String getPasswordStatusMessage$default(PasswordStatus status, int settingsLengthMin, int settingsLengthMax, int mask, Object marker) {
        return getPasswordStatusMessage(status, (mask & 1) != 0 ? 8 : settingsLengthMin, (mask & 2) != 0 ? 128 : settingsLengthMax);
    }
}
