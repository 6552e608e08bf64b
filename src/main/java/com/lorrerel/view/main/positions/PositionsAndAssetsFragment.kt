/*
 * Shows a slider switch with two options, positions and assets, and hands every selection to the
 * presenter together with the child fragment manager, so the presenter decides which child panel
 * to show. The starting panel kind comes in through the arguments bundle and is read once in
 * onViewCreated, then removed. While the view exists, the main activity's account info is shown;
 * it is hidden again in onDestroyView.
 */
package com.lorrerel.view.main.positions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.binding.FragmentPositionsAndAssetsBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.utils.enums.PositionListKind
import com.lorrerel.utils.extension.addContentCallback
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainActivity

class PositionsAndAssetsFragment :
    BaseMvpLayoutFragment<PositionsAndAssetsView, PositionsAndAssetsPresenter>(R.layout.fragment_positions_and_assets),
    PositionsAndAssetsView {

    private val binding by viewBinding(FragmentPositionsAndAssetsBinding::bind)

    /**
     * Resolved lazily from the fragment's scope, so the presenter is first created when
     * onViewCreated or the switch listener uses it.
     */
    override val presenter: PositionsAndAssetsPresenter by lazy {
        scope.get()
    }

    override fun selectPanel(panelType: PositionListKind) {
        // The panel kind's key is handed to the switch as the item to select.
        binding.positionsAssetsSwitch.setSelected(panelType.key)
    }

    override fun setSwitchVisible(visible: Boolean) {
        binding.positionsAssetsSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setupSliderItems() {
        val items = mutableListOf<SliderItem>()
        // The two item ids are what the select listener later passes to the presenter to pick a
        // panel.
        items.add(SliderItem(getString(R.string.pl_positions), R.id.positions_button_slider_id))
        items.add(SliderItem(getString(R.string.pl_assets), R.id.assets_button_slider_id))
        binding.positionsAssetsSwitch.setItems(items)
        binding.positionsAssetsSwitch.setOnSelectListener { id ->
            presenter.selectPanelById(id, childFragmentManager)
        }
    }

    override fun onDestroyView() {
        (requireActivity() as MainActivity).setAccountInfoVisible(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addContentCallback {
            (requireActivity() as MainActivity).showContent()
        }
        (requireActivity() as MainActivity).setAccountInfoVisible(true)
        // The safe cast turns a missing value, or a value of another type, into null, and null is
        // still passed on to the presenter.
        val panelType = arguments?.getSerializable(bundleKeyPanel) as? PositionListKind
        // Removing the key means a later onViewCreated on the same instance reads null instead of
        // reapplying the first panel.
        arguments?.remove(bundleKeyPanel)
        presenter.selectPanel(panelType, childFragmentManager)
    }

    companion object {

        private const val bundleKeyPanel = "BUNDLE_KEY_PANEL"

        /**
         * A null panelType is stored as a null entry, which reads back as null in onViewCreated.
         */
        fun newInstance(panelType: PositionListKind?) = PositionsAndAssetsFragment().apply {
            arguments = bundleOf(bundleKeyPanel to panelType)
        }
    }
}
