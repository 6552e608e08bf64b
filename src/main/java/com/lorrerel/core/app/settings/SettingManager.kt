package com.lorrerel.core.app.settings

import com.lorrerel.core.settings.AppSettings
import com.lorrerel.profinanceapi.model.trading.AssetAccountGroup
import com.lorrerel.profinanceapi.trading.Account
import com.lorrerel.profinanceapi.trading.AccountAsset

/**
 * The account screens' selection: the current account and asset group, and whether the account's
 * values are hidden (linked), kept in the app's account settings.
 */
object SettingManager {

    val accountSettings = AccountSelection()

    class AccountSelection {
        var account: Account
            get() = AppSettings.INSTANCE.accountSettings.currentAccount
            set(value) {
                AppSettings.INSTANCE.accountSettings.currentAccount = value
            }

        /** Only an asset group of the account can become the current one. */
        var asset: AccountAsset
            get() = AppSettings.INSTANCE.accountSettings.currentAssetGroup
            set(value) {
                if (value is AssetAccountGroup) AppSettings.INSTANCE.accountSettings.currentAssetGroup = value
            }

        var valuesHidden: Boolean
            get() = AppSettings.INSTANCE.accountSettings.linkAccount
            set(value) {
                AppSettings.INSTANCE.accountSettings.linkAccount = value
            }
    }
}
