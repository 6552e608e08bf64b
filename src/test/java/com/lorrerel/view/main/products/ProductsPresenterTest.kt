/*
 * Checks the products presenter against a shared stub trading server started once for the class.
 * The test logs in as demo and waits for a connection and cached products. It then drives the
 * presenter through attach, resume, tab selection, pause and detach, while a recording view
 * captures the subscriptions count and each fragment switch.
 */
package com.lorrerel.view.main.products

import com.lorrerel.Waiting.waitForOnMain
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.Broker
import com.lorrerel.stubs.StubTradingServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The market data products screen signed in as demo to the stand-in server the app's
 * server list names: the Subscriptions tab counts the account's subscriptions, and the tabs switch
 * between subscriptions and requests (by position, as the tab switch reports them).
 */
@RunWith(RobolectricTestRunner::class)
class ProductsPresenterTest {

    private class Screen(override val activity2: FragmentActivity) : ProductsView {
        override val context2: Context get() = activity2
        override fun showTitle(title: String) {}
        override fun setTitle(titleRes: Int) {}
        val shown = mutableListOf<String>()
        /**
         * Starts at -1, so the equality check fails if updateSubscriptionsCount is never called.
         */
        var count = -1
        override fun updateSubscriptionsCount(count: Int) { this.count = count }
        override fun showSubscriptionsFragment() { shown += "subscriptions" }
        override fun showRequestsFragment() { shown += "requests" }
    }

    @Test
    fun theSubscriptionsTabCountsTheAccountsSubscriptionsAndTheTabsSwitch() {
        ServerApi.Instance.connectionManager.login("demo", "demo1234", Broker.NONE, "", false, null)
        assertTrue(waitForOnMain { ServerApi.Instance.connectionManager.isConnected() })
        // Waits until the cached product list is filled, so resume runs only after the server's
        // products have arrived.
        assertTrue(waitForOnMain { ServerApi.Instance.executor.dataCache.products.isNotEmpty() })

        val screen = Screen(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val presenter = ProductsPresenter()
        presenter.attachView(screen)
        presenter.resume()
        assertEquals(1, screen.count)

        // Each of these three calls is expected to add one entry to shown, in the order requests,
        // subscriptions, requests.
        presenter.selectTab(1)
        presenter.selectTab(0)
        presenter.onTabSelected(1)
        assertEquals(listOf("requests", "subscriptions", "requests"), screen.shown)
        presenter.pause()
        presenter.detachView()
        // Logs out so later tests start disconnected.
        ServerApi.Instance.connectionManager.logout()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StubTradingServer.shared()
        }
    }
}
