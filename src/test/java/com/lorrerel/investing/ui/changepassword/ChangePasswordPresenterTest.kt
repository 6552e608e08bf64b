/*
 * Tests ChangePasswordPresenter on its own, with a recording Dialog view and a callback lambda in
 * place of the real dialog, against one StubTradingServer started for the class. Before each test,
 * ServerApi is initialised again with settings that point at that server, and signIn logs in as
 * "investor" and waits for the connection. Because the tests run in name order, the refusal runs
 * while the password is still invest1234. The accepted change then moves it to invest5678 and
 * proves this by signing in again.
 */
package com.lorrerel.investing.ui.changepassword

import com.lorrerel.Waiting.waitForOnMain
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorrerel.core.common.events.EventBus
import com.lorrerel.profinanceapi.ApiSession
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.Broker
import com.lorrerel.profinanceapi.model.format.ClientType
import com.lorrerel.stubs.StubTradingServer
import com.lorrerel.view.main.changepassword.ChangePasswordType
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The investing change-password dialog against the stand-in server, signed in as the
 * investing-only user: an accepted change closes the dialog and reaches the router's callback;
 * a wrong current password is refused and marked.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refusal runs before the change
class ChangePasswordPresenterTest {

    /**
     * Records only what the tests check: close sets closed and setCurrentPassAlert stores its flag
     * in marked. The other view calls do nothing, and context2 returns the activity the view was
     * built with.
     */
    private class Dialog(override val activity2: FragmentActivity) : ChangePasswordView {
        override val context2: Context get() = activity2
        var closed = false
        var marked = false
        override fun close() { closed = true }
        override fun enableSubmitButton() {}
        override fun disableSubmitButton() {}
        override fun setCurrentPassAlert(alert: Boolean) { marked = alert }
        override fun setNewPassAlert(alert: Boolean) {}
        override fun setCurrentPassVisible(visible: Boolean) {}
        override fun setNewPassVisible(visible: Boolean) {}
        override fun showTitle(title: String) {}
        override fun setTitle(titleRes: Int) {}
    }

    /** Each test's app hands the trading API its own settings; these point it at the stand-in. */
    @Before
    fun pointAtServer() {
        // Built from the server started in start, which @BeforeClass runs before this.
        val settings = ApiSession.localSettings(server)
        ServerApi.Instance.init(ClientType.ANDROID) { builder ->
            builder.setSettingManager(settings)
            // the app's screens hear the session's events on the app's event bus
            builder.setEventListener { event -> EventBus.post(event) }
        }
    }

    private fun signIn(password: String) {
        // The wait below, not login's return, is what shows that the session is up.
        ServerApi.Instance.connectionManager.login("investor", password, Broker.NONE, "", false, null)
        assertTrue(waitForOnMain { ServerApi.Instance.connectionManager.isConnected() })
    }

    private fun openDialog(onChanged: () -> Unit): Pair<ChangePasswordPresenter, Dialog> {
        // A bare FragmentActivity set up by Robolectric gives the view a real activity and context
        // without opening the investing UI.
        val dialog = Dialog(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val presenter = ChangePasswordPresenter(object : ChangePasswordCallbacks {
            override fun onPasswordChanged() = onChanged()
        })
        // Attach, init, then set type CHANGE_PASSWORD: each test gets the presenter in this same
        // order through openDialog.
        presenter.attachView(dialog)
        presenter.init()
        presenter.setChangePasswordType(ChangePasswordType.CHANGE_PASSWORD)
        return presenter to dialog
    }

    @Test
    fun anAcceptedChangeClosesTheDialogAndTellsTheRouter() {
        signIn("invest1234")
        var changed = false
        val (presenter, dialog) = openDialog { changed = true }
        // validate gets the current password, the new one and its confirmation; submit gets only
        // the current and new ones.
        presenter.validate("invest1234", "invest5678", "invest5678")
        presenter.submit(View(dialog.activity2), "invest1234", "invest5678")
        // The callback is awaited because it comes after the server's answer; closed is then read
        // once.
        assertTrue(waitForOnMain { changed })
        assertTrue(dialog.closed)
        presenter.detachView()
        // Logging out and signing in with the new password fails the test if the server did not
        // keep the change.
        ServerApi.Instance.connectionManager.logout()
        signIn("invest5678")
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndMarked() {
        signIn("invest1234")
        var changed = false
        val (presenter, dialog) = openDialog { changed = true }
        presenter.validate("not-the-password", "other5678", "other5678")
        presenter.submit(View(dialog.activity2), "not-the-password", "other5678")
        // The mark arrives after the server's refusal, so it is awaited; changed and closed are
        // read once it has come.
        assertTrue(waitForOnMain { dialog.marked })
        assertFalse(changed)
        assertFalse(dialog.closed)
        // The session stays signed in; stop logs out at the end of the class.
        presenter.detachView()
    }

    companion object {
        private lateinit var server: StubTradingServer

        @BeforeClass
        @JvmStatic
        fun start() {
            // Started once for all tests, so a password changed by one test stays changed for the
            // tests after it.
            server = StubTradingServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // Logs out while the server can still answer, then closes the server.
            ServerApi.Instance.connectionManager.logout()
            server.close()
        }
    }
}
