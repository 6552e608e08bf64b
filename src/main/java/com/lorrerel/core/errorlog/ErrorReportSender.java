/*
 * Sends error JSON strings to the account service under the label error report, stamped with the
 * current time in epoch milliseconds.
 */
package com.lorrerel.core.errorlog;

import com.lorrerel.profinanceapi.ServerApi;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReportSender {
    
    public final void sendReport(String[] errorsJsonArray) {
        Intrinsics.checkNotNullParameter(errorsJsonArray, "errorsJsonArray");
        ServerApi.Instance.getAccountService().send("error report", errorsJsonArray, (new Date()).getTime());
    }
}
