package com.lorrerel.view.main.account

import com.lorrerel.core.symbolinfo.AccountSection
import com.lorrerel.core.symbolinfo.AccountSummaryType

/**
 * The account detail fields by section, in declaration order: the general set (the standard
 * fields) and the alternative set (the server's custom fields, AccountSummaryType.isCustomField),
 * shown for accounts whose type has alternative fields.
 */
class AccountDetailsFields {
    val generalFieldsByGroup: Map<AccountSection, List<AccountSummaryType>> =
        AccountSummaryType.values().filter { !it.isCustomField }.groupBy { it.group }

    val alternativeFieldsByGroup: Map<AccountSection, List<AccountSummaryType>> =
        AccountSummaryType.values().filter { it.isCustomField }.groupBy { it.group }
}
