/*
 * Builds a multi-line overnight margin notice for one balance update. It looks up the balance's
 * account through the ServerApi executor and picks an account margin from the account settings
 * unless the account is multi-asset. It then subtracts the maintenance margin and writes a header
 * holding the formatted balance time, followed by labelled lines for account name, available,
 * maintenance and overnight margin.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.BalanceMessage;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.velocity.R;

import java.util.Arrays;

/**
 * Builds the overnight margin warning text.
 */
public final class OvernightWarningKt {
    /**
     * Represents build overnight warning.
     *
     * @param balance account balance
     * @return overnight warning, or null if the account is unknown
     */
    public static final String buildOvernightWarning(BalanceMessage balance) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(balance, "<this>");
        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(balance.getAccountId());
        // An account id that the executor does not know yields null, and no text is built.
        if (account == null) {
            return null;
        }
        // The type is boxed into a Byte and compared with the MULTI_ASSET enum ordinal, so the
        // numeric type code and the enum order must stay aligned.
        Byte accountType = (byte) account.getAccountType();
        double accountMargin;
        AccountSettings settings;
        // Multi-asset accounts always fall back to the balance's available margin
        if (!(accountType != null && accountType.byteValue() == AccountType.MULTI_ASSET.ordinal())
                && (settings = account.getSettings()) != null) {
            accountMargin = settings.getAvailableMargin();
        } else {
            accountMargin = 0.0;
        }
        // A zero account margin falls back to the balance's own available margin, whether the zero
        // comes from a multi-asset account, missing settings or settings that report 0; for
        // example, 0 account margin, 1000 available and 300 maintenance give 700.
        double overnightMargin = (accountMargin == 0.0 ? balance.getAvailableMargin() : accountMargin)
                - balance.getMaintenanceMargin();
        StringBuilder stringBuilder = new StringBuilder();
        // The localized template gets one argument: the balance timestamp rendered in the short
        // time style.
        String format = String.format(ResourceStrings.instance.getString(R.string.overnight_warning),
                Arrays.copyOf(new Object[]{DateUtilsKt.formatTime$default(new java.sql.Date(balance.getTime()), DateStyle.SHORT, null, null, 6, null)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        stringBuilder.append(format);
        stringBuilder.append("\n\n");
        // Each detail line has the form "label: value" and ends in a newline, so the result
        // carries a trailing newline; all three figures go through NumberFormatter with the same
        // arguments.
        stringBuilder.append("" + ResourceStrings.instance.getString(R.string.oe_account) + ": " + ((Object) account.getName()) + "\n");
        stringBuilder.append("" + ResourceStrings.instance.getString(R.string.overnight_available_margin) + ": " + NumberFormatter.format(balance.getAvailableMargin(), 2, 2, true) + "\n");
        stringBuilder.append("" + ResourceStrings.instance.getString(R.string.overnight_maitenance_margin) + ": " + NumberFormatter.format(balance.getMaintenanceMargin(), 2, 2, true) + "\n");
        stringBuilder.append("" + ResourceStrings.instance.getString(R.string.overnight_margin) + ": " + NumberFormatter.format(overnightMargin, 2, 2, true) + "\n");
        String it = stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "StringBuilder().apply(builderAction).toString()");
        return it;
    }
}
