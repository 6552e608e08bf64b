/*
 * Hides the main activity's content while a help view is attached, shows it again on detach, and
 * gives the view onboarding preview screens picked by the previously used app type.
 */
package com.lorrerel.view.main.help

import com.lorrerel.core.settings.AppSettings
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.utils.enums.AppType
import com.lorrerel.utils.enums.OnboardingItem
import com.lorrerel.utils.enums.OnboardingPage
import com.lorrerel.view.main.MainActivity

class HelpPresenter : BasePresenter<HelpView>() {

    // the investing UI's activity has no trading content to hide
    private fun setupToolbar() {
        val activity = view?.activity2 as? MainActivity
        activity?.showContent()
    }

    private fun showToolbar() {
        val activity = view?.activity2 as? MainActivity
        activity?.hideContent()
    }

    override fun attachView(view: HelpView) {
        super.attachView(view)
        showToolbar()
    }

    override fun detachView() {
        // Runs before super.detachView so the activity is still reached through the attached view.
        setupToolbar()
        super.detachView()
    }

    fun loadScreens() {
        val view = this.view ?: return

        val fragmentContext = view.context2 ?: return

        // A trading app type leads to OnboardingPage previews, and any other value leads to
        // OnboardingItem previews.
        val items = if (AppSettings.INSTANCE.appTypePrevious == AppType.TRADING_APP) {
            OnboardingPage.getPreviewArray(fragmentContext)
        } else {
            OnboardingItem.getPreviewArray(fragmentContext)
        }

        this.view?.showScreens(items)
    }
}
