/*
 * Builds the investing portfolio screen: a tab row and pager of portfolio panels, an optional pie
 * chart and an account-info header, each placed in its own container. In onViewCreated the panel
 * passed in the arguments goes to the view model, the pager is built from the view model's panels,
 * and page changes are reported back through setPanelIndex. The colours come from the theme
 * manager, and the authentication state and account settings come from the server API. The app
 * bar's collapse offset is forwarded to the pager adapter so each page knows how much header is
 * still visible.
 */
package com.lorrerel.investing.ui.portfolio

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorrerel.binding.InvestingFragmentPortfolioBinding
import com.lorrerel.investing.ui.accountinfo.InvestingAccountInfoFragment
import com.lorrerel.investing.ui.piechart.InvestingPieChartFragment
import com.lorrerel.mvp.BaseMvpLayoutFragment
import com.lorrerel.mvp.Presenter
import com.lorrerel.profinanceapi.ServerApi.Instance as ServerApi
import com.lorrerel.utils.extension.autoClearedValue
import com.lorrerel.utils.extension.replaceFragment
import com.lorrerel.utils.theme.ThemeManager.instance as ThemeManager
import com.lorrerel.velocity.R

class PortfolioFragment : BaseMvpLayoutFragment<PortfolioView, PortfolioViewModel>(R.layout.investing_fragment_portfolio), PortfolioView {

    /**
     * The presenter the MVP base works with is the same lazily resolved view model.
     */
    override val presenter: PortfolioViewModel get() = viewModel

    /**
     * Resolved once, from scope, on first access.
     */
    protected val viewModel: PortfolioViewModel by lazy {
        scope.get<PortfolioViewModel>()
    }
    private val binding by autoClearedValue(InvestingFragmentPortfolioBinding::bind)

    /**
     * Kept so setupToolbar can forward to it; it stays null until onViewCreated runs, and
     * setupToolbar does nothing before then.
     */
    private var accountInfoFragment: InvestingAccountInfoFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.investing_fragment_portfolio, container, false)
    }

    override fun initViews() {
        binding.root.setBackgroundColor(ThemeManager.colorTheme.backgroundColor)
        binding.tabLayout.setTabTextColors(
                ThemeManager.colorTheme.tabTextColor,
                ThemeManager.colorTheme.tabIndicatorColor
        )
        binding.tabLayout.setSelectedTabIndicatorColor(ThemeManager.colorTheme.tabIndicatorColor)
        // Signed-in users see the pages over a transparent background, while signed-out users see
        // the theme's placeholder colour instead.
        binding.containerBackground.setBackgroundColor(
                if (ServerApi.connectionManager.isAuthenticated) Color.TRANSPARENT
                else ThemeManager.colorTheme.placeholderColor
        )
    }

    override fun setupToolbar() {
        accountInfoFragment?.setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or non-PortfolioFilter argument becomes null through the safe cast.
        val panel = arguments?.getSerializable("BUNDLE_KEY_PANEL") as? PortfolioFilter
        // With the key removed, a later onViewCreated on this instance, such as when its view is
        // rebuilt, reads null and passes null to setPanel.
        arguments?.remove("BUNDLE_KEY_PANEL")
        viewModel.setPanel(panel)
        // The adapter gets the panel list as it stands after setPanel.
        val pagerAdapter = PortfolioAdapter(activity2, childFragmentManager, lifecycle, viewModel.panels)
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(pagerAdapter, tab, position)
        }.attach()
        // Swiping is off, so pages change only through the tabs, which the mediator links to the
        // pager.
        binding.viewPager.isUserInputEnabled = false
        // When there are no panels, the whole pager container is hidden rather than left as an
        // empty tab row.
        binding.containerViewPager.visibility = if (viewModel.panels.isNotEmpty()) View.VISIBLE else View.GONE
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the view model's index in step with the visible page.
                viewModel.setPanelIndex(position)
            }
        })
        // Hidden by default, so the container takes no space unless the chart is added below.
        binding.containerPieChart.visibility = View.GONE
        // The pie chart is only shown when the account settings enable it
        InvestingPieChartFragment.create()
                .takeIf { ServerApi.sessionRegistry.currentSession.account?.settings?.isPieChartVisible == true }
                ?.let {
                    binding.containerPieChart.visibility = View.VISIBLE
                    childFragmentManager.replaceFragment(
                            it as Fragment,
                            binding.containerPieChart.id,
                            false,
                            "InvestingPieChartFragment"
                    )
                }

        // A new instance is created and swapped in each time the view is created.
        accountInfoFragment = InvestingAccountInfoFragment.newInstance()
        childFragmentManager.replaceFragment(
                accountInfoFragment as Fragment,
                binding.containerAccountInfo.id,
                tag = "InvestingAccountInfoFragment"
        )

        // The offset listener feeds every scroll step of the app bar to the adapter.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            updateCollapsingHeight(pagerAdapter, appBarLayout, i)
        })

        // Select the page whose panel has the same class as the selected panel
        viewModel.selectedPanel?.also { panel ->
            binding.viewPager.setCurrentItem(viewModel.panels.indexOfFirst { it::class.java == panel::class.java }, false)
        }
    }

    /**
     * The offset is 0 when the bar is fully expanded and negative as it collapses. For example,
     * with a 300px header, a 100px minimum height and i = -50, the pages get 300 - 100 - 50 = 150.
     */
    private fun updateCollapsingHeight(pagerAdapter: PortfolioAdapter, layout: AppBarLayout, i: Int) {
        val minHeight = requireContext().resources.getDimensionPixelOffset(R.dimen.investing_portfolio_collapsing_min_height)
        val offset = binding.header.height - minHeight + i
        pagerAdapter.setTopOffset(offset)
    }

    private fun configureTab(pagerAdapter: PortfolioAdapter, tab: TabLayout.Tab, position: Int) {
        // Resources.getResourceName returns the full "package:type/entry" name of the title's
        // string resource, which serves as the tab's accessibility label.
        tab.contentDescription = requireContext().resources.getResourceName(pagerAdapter.getTitleResId(position))
        tab.text = pagerAdapter.getTitle(position)
    }

    companion object {
        /**
         * A null panel is stored under the key as well; onViewCreated then reads it back as null
         * and passes null to setPanel.
         */
        fun newInstance(panel: PortfolioFilter?): PortfolioFragment {
            return PortfolioFragment().apply {
                arguments = bundleOf("BUNDLE_KEY_PANEL" to panel)
            }
        }
    }

}
