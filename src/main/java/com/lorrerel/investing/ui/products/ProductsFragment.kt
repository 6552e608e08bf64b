/*
 * Shows a two-tab products screen, subscriptions and requests, that puts one child fragment at a
 * time into a container under a slider. Taps on the slider go to the presenter through
 * onTabSelected, and the view methods showSubscriptionsFragment and showRequestsFragment swap the
 * child fragment. The presenter comes from a Koin scope with the id "PRODUCTS", which is closed in
 * onDestroyView. When the view is created, the slider is built and the subscriptions tab is shown
 * directly.
 */
package com.lorrerel.investing.ui.products

import android.os.Bundle
import android.view.View
import com.lorrerel.binding.ProductsBinding
import com.lorrerel.core.resources.ResourceStrings.instance as ResourceStrings
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.investing.ui.InvestingActivity
import com.lorrerel.investing.ui.productrequests.ProductRequestsFragment
import com.lorrerel.investing.ui.products.subscriptions.SubscriptionsFragment
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.utils.extension.addFragment
import com.lorrerel.utils.extension.removeFragmentAllowingStateLoss
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.sliderBox.SliderBox
import com.lorrerel.view.main.products.ProductsPresenter
import com.lorrerel.view.main.products.ProductsView
import org.koin.android.ext.android.getKoin

class ProductsFragment : BaseMvpLayoutFragment<ProductsView, ProductsPresenter>(R.layout.investing_fragment_products), ProductsView {

    private val binding: ProductsBinding by viewBinding { ProductsBinding.bind(it) }

    // The presenter lives in its own "PRODUCTS" scope, linked to the fragment's scope
    protected val viewModel: ProductsPresenter by lazy {
        // getOrCreateScope returns the open scope if one with this id already exists, so presenter
        // lookups share one scope until it is closed.
        val productsScope = getKoin().getOrCreateScope("PRODUCTS", org.koin.core.qualifier.named("PRODUCTS"))
        // Linking lets definitions in this fragment's own scope resolve from the products scope.
        productsScope.linkTo(scope)
        // Because of lazy, the first read of viewModel or presenter creates the scope.
        productsScope.get<ProductsPresenter>()
    }

    companion object {

        fun newInstance(): ProductsFragment {
            return ProductsFragment()
        }
    }

    /**
     * Item order sets the indexes passed to onSelect: 0 is subscriptions and 1 is requests.
     */
    private fun setupSlider() {
        val items: ArrayList<SliderItem> = ArrayList()
        items.add(SliderItem(
            getString(R.string.fragment_entitlement_subscriptions),
            R.id.id_products_subscriptions
        ))
        items.add(SliderItem(
            getString(R.string.fragment_entitlement_requests),
            R.id.id_products_requests
        ))
        // Draws the slider above the sibling views in its parent, including the child fragment's
        // content.
        binding.slider.bringToFront()
        binding.slider.setItems(items)
        binding.slider.setTint(ThemeManager.getColorTheme().getTintColor())
        binding.slider.setDisableTextColor(ThemeManager.getColorTheme().getTintColor())
        binding.slider.setSelected(0)
        // The listener is only attached after this call, so the first tab is shown without a call
        // to viewModel.onTabSelected.
        showSubscriptionsFragment()
        binding.slider.setOnSelectListener(object : SliderBox.OnSelectListener {
            override fun onSelect(index: Int) {
                viewModel.onTabSelected(index)
            }
        })
    }

    /**
     * The label is the subscriptions title, a space, and then count formatted through the
     * placeholder_parenthesis resource.
     */
    override fun updateSubscriptionsCount(count: Int) {
        val title1 = ResourceStrings.getString(R.string.fragment_entitlement_subscriptions)
        var title2 = String.format(ResourceStrings.getString(R.string.placeholder_parenthesis), count)
        title2 = "$title1 $title2"
        // setTextById updates the stored slider item.
        binding.slider.setTextById(R.id.id_products_subscriptions, title2)
        // The view from getFingerSlider only gets the new text while its id is the subscriptions
        // item, so the requests label there is not overwritten.
        binding.slider.getFingerSlider()
            .takeIf { it.id == R.id.id_products_subscriptions }
            ?.setText(title2)
    }

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.getColorTheme().getBackgroundColor())
    }

    override val presenter: ProductsPresenter
        get() = viewModel

    override fun setupToolbar() {
        (requireActivity() as InvestingActivity).selectMenuItem(1, 1)
    }

    override fun showSubscriptionsFragment() {
        // the header names the tab shown
        (requireActivity() as InvestingActivity).setScreenTitle(ResourceStrings.getString(R.string.fragment_entitlement_subscriptions))
        val f = SubscriptionsFragment.newInstance()
        // Removing by tag first means showing the same tab again replaces its fragment instead of
        // stacking a second copy.
        removeFragmentAllowingStateLoss(
            fragmentManager = childFragmentManager,
            tag = "ProductsSubscriptionsFragment"
        )
        // add layers over what the container holds, so the requests tab's fragment goes too
        removeFragmentAllowingStateLoss(childFragmentManager, "InvestingProductsRequestsFragment")
        // The tag must match the one used in the removals, or later switches leave this fragment
        // in the container.
        addFragment(
            fragmentManager = childFragmentManager,
            fragment = f,
            containerId = binding.container.id,
            wrapWithBackStack = false,
            tag = "ProductsSubscriptionsFragment"
        )
    }

    override fun showRequestsFragment() {
        (requireActivity() as InvestingActivity).setScreenTitle(ResourceStrings.getString(R.string.fragment_entitlement_requests))
        // A new instance is created on every switch, so the requests tab starts fresh each time.
        val f = ProductRequestsFragment()

        removeFragmentAllowingStateLoss(childFragmentManager, "InvestingProductsRequestsFragment")
        removeFragmentAllowingStateLoss(childFragmentManager, "ProductsSubscriptionsFragment")
        addFragment(
            childFragmentManager, f,
            binding.container.id,
            false, "InvestingProductsRequestsFragment"
        )
    }

    override fun onDestroyView() {
        // getScopeOrNull gives null when the scope was never created, so the close is skipped. The
        // scope is closed before super runs.
        getKoin().getScopeOrNull("PRODUCTS")?.close()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The presenter's pause and resume follow the fragment's lifecycle, each after the
        // superclass call.
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as InvestingActivity).setScreenTitle(ResourceStrings.getString(R.string.fragment_entitlement_subscriptions))
        // setupSlider needs the binding, so it runs only after super.onViewCreated.
        setupSlider()
    }
}
