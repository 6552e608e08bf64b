/*
 * Shows a products screen with two tabs, subscriptions and requests, whose content is a child
 * fragment swapped in a single container. The presenter comes from a Koin scope with the id
 * "PRODUCTS" that is linked to the fragment's own scope and is closed in onDestroyView. A tab tap
 * only reaches presenter.selectTab; the child fragment is changed by showSubscriptionsFragment or
 * showRequestsFragment. The toolbar is hidden once the view is created and shown again in
 * onDestroy. Pause and resume are forwarded to the presenter.
 */
package com.lorrerel.view.main.products

import android.os.Bundle
import android.view.View
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.SliderItem
import com.lorrerel.binding.FragmentProductsBinding
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.utils.extension.removeFragmentAllowingStateLoss
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.extension.viewBinding
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainActivity
import com.lorrerel.view.main.orders.ProductRequestsFragment
import com.lorrerel.investing.ui.products.subscriptions.SubscriptionsFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class ProductsFragment : BaseMvpLayoutFragment<ProductsView, ProductsPresenter>(R.layout.fragment_products), ProductsView {

    companion object {

        fun newInstance() = ProductsFragment()
    }

    private val binding by viewBinding(FragmentProductsBinding::bind)

    /**
     * getOrCreateScope reuses an open "PRODUCTS" scope if one exists. Linking it to this.scope
     * lets it also resolve definitions from the fragment's scope.
     */
    override val presenter: ProductsPresenter by lazy {
        val scope = getKoin().getOrCreateScope("PRODUCTS", named("PRODUCTS"))
        scope.linkTo(this.scope)
        scope.get()
    }

    private fun setupTabs() {
        val items = mutableListOf<SliderItem>()
        items += SliderItem(getString(R.string.fragment_entitlement_subscriptions), R.id.id_products_subscriptions)
        items += SliderItem(getString(R.string.fragment_entitlement_requests), R.id.id_products_requests)

        // Keeps the switch drawn above its sibling views.
        binding.categorySwitch.bringToFront()
        binding.categorySwitch.setItems(items)
        // Index 0 is the subscriptions tab, and its content is shown directly. The listener is
        // attached only after this, so the initial selection never reaches presenter.selectTab.
        binding.categorySwitch.setSelected(0)
        showSubscriptionsFragment()
        binding.categorySwitch.setOnSelectListener { id ->
            presenter.selectTab(id)
        }
    }

    override fun updateSubscriptionsCount(count: Int) {
        val title = ResourceStrings.instance.getString(R.string.fragment_entitlement_subscriptions)
        val placeholder = ResourceStrings.instance.getString(R.string.placeholder_parenthesis)
        // For example, if the placeholder is "(%d)" and count is 3, the text becomes the title
        // followed by " (3)".
        val text = title + " " + String.format(placeholder, count)
        binding.categorySwitch.setTextById(R.id.id_products_subscriptions, text)
        // The finger slider shows its own label, so refresh it when it sits on the subscriptions tab
        val fingerSlider = binding.categorySwitch.fingerSlider
        if (fingerSlider.id == R.id.id_products_subscriptions) {
            fingerSlider.setText(text)
        }
    }

    override fun showSubscriptionsFragment() {
        val fragment = SubscriptionsFragment.newInstance()
        // Any fragment already under this tag is removed before the replace. The state-loss
        // variant lets this run even after the state has been saved.
        childFragmentManager.removeFragmentAllowingStateLoss("ProductsSubscriptionsFragment")
        childFragmentManager.replaceFragment(fragment, binding.contentContainer.id, tag = "ProductsSubscriptionsFragment")
    }

    override fun showRequestsFragment() {
        val fragment = ProductRequestsFragment()
        // Same remove-then-replace pattern as the subscriptions tab, but under the requests tag.
        childFragmentManager.removeFragmentAllowingStateLoss("ProductsRequestsFragment")
        childFragmentManager.replaceFragment(fragment, binding.contentContainer.id, tag = "ProductsRequestsFragment")
    }

    override fun onDestroy() {
        // The toolbar is restored here, later than the view teardown, even though it was hidden in
        // onViewCreated.
        run {
            (requireActivity() as MainActivity).setToolbarVisible(true)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // getScopeOrNull makes this a no-op when no "PRODUCTS" scope is open.
        getKoin().getScopeOrNull("PRODUCTS")?.close()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The presenter is paused and resumed exactly with the fragment's own onPause and
        // onResume.
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        run {
            (requireActivity() as MainActivity).setToolbarVisible(false)
        }
        setupTabs()
    }

}
