package com.lorrerel.investing.ui.piechart

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.utils.AssetColorResolver
import com.lorrerel.view.customViews.sectorDiagram.SectorDiagram

/**
 * The account's pie chart: one sector per asset group of the current account, sized by the
 * group's balance and coloured by its asset, drawn in by an animation.
 */
class InvestingPieChartFragment : Fragment() {

    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SectorDiagram(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val diagram = view as SectorDiagram
        val account = AppSettings.INSTANCE.accountSettings.currentAccount ?: return
        account.assetAccountGroups.values.filter { it.balance > 0 }.forEach { group ->
            diagram.addSector {
                color(AssetColorResolver.INSTANCE.getAssetColor(requireContext(), group.assetType()))
                value { group.balance }
            }
        }
        diagram.playAnimation()
    }

    companion object {
        fun create() = InvestingPieChartFragment()
    }
}
