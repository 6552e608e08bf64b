package com.lorrerel.investing.ui.products.subscriptions

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent
import com.lorrerel.profinanceapi.trading.OrderFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The products screen's subscriptions tab lists the account's active products and follows their updates. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsFragmentTest {

    private val products get() = ServerApi.Instance.executor.dataCache.products

    private fun product(name: String, active: Boolean) = OrderFilter().apply {
        setSymbolName(name)
        setActive(active)
    }

    @After
    fun clearProducts() = products.clear()

    @Test
    fun listsTheActiveProductsAndFollowsTheirUpdates() {
        products[1] = product("Level 2 quotes", true)
        products[2] = product("News feed", false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SubscriptionsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Level 2 quotes", list.getChildAt(0).findViewById<TextView>(android.R.id.text1)!!.text.toString())

        products[2] = product("News feed", true)
        EventBus.post(ProductsUpdatedEvent(emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list.adapter!!.itemCount)
    }
}
