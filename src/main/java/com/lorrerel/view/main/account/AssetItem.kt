package com.lorrerel.view.main.account

import com.lorrerel.profinanceapi.trading.AccountAsset

/** An asset group of the current account in the asset chooser; the current one is selected. */
data class AssetItem(val assetInfo: AccountAsset, val isSelected: Boolean)
