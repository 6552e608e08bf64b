/*
 * Shows a web page inside a dialog-style fragment that can run either as a real dialog or embedded
 * in MainActivity, and whether `dialog` is null decides which. `newInstance` stores title, URL and
 * external link id in the arguments, and `onViewCreated` reads them back, configures the WebView
 * and starts the first load. `PageClient` switches between placeholder, progress bar and page on
 * each load. The presenter gets resume and pause calls and the link id. Embedded mode hides the
 * activity toolbar in `onStart` and restores it in `onDestroyView`.
 */
package com.lorrerel.view.main.browser

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.lorrerel.binding.FragmentBrowserBinding
import com.lorrerel.mvp.BaseMvpDialogFragment
import com.lorrerel.utils.extension.autoClearedValue
import com.lorrerel.utils.extension.isTablet
import com.lorrerel.utils.extension.runWhenActive
import com.lorrerel.utils.extension.setDialogSize
import com.lorrerel.utils.extension.weakRef
import com.lorrerel.velocity.R
import com.lorrerel.view.customViews.LocaleSafeWebView
import com.lorrerel.view.customViews.Placeholder
import com.lorrerel.view.main.MainActivity
import java.lang.ref.WeakReference

internal class BrowserFragment : BaseMvpDialogFragment<BrowserView, BrowserPresenter>(R.layout.fragment_browser), BrowserView {
    companion object Factory {
        private const val BUNDLE_KEY_TITLE: String = "BUNDLE_KEY_TITLE"
        private const val BUNDLE_KEY_URL = "BUNDLE_KEY_URL"
        private const val BUNDLE_KEY_EXTERNAL_LINK_ID = "BUNDLE_KEY_EXTERNAL_LINK_ID"

        /**
         * A null `externalLinkId` is stored as a null entry, so `onViewCreated` reads it back as
         * the default -1.
         */
        fun newInstance(title: String, url: String, externalLinkId: Long?): BrowserFragment {
            return BrowserFragment().apply {
                arguments = bundleOf(
                    BUNDLE_KEY_TITLE to title,
                    BUNDLE_KEY_URL to url,
                    BUNDLE_KEY_EXTERNAL_LINK_ID to externalLinkId,
                )
            }
        }
    }

    private val binding by autoClearedValue(FragmentBrowserBinding::bind)

    override val presenter: BrowserPresenter by lazy { scope.get() }

    // Shows the placeholder instead of the page when loading failed.
    class PageClient(
        private val placeholderRef: WeakReference<Placeholder>,
        private val progressRef: WeakReference<ProgressBar>,
        private val browserRef: WeakReference<LocaleSafeWebView>,
    ) : WebViewClient() {
        /**
         * Reset in `onPageStarted`, set by `onReceivedError` and read in `onPageFinished`, so it
         * only reflects errors of the current load.
         */
        private var errorReceived = false

        /**
         * Only records the error; the visibility switch waits for `onPageFinished` so the progress
         * bar stays up until loading ends.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            errorReceived = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Exactly one of placeholder and browser ends up visible, and views already collected
            // through the weak references are skipped.
            placeholderRef.get()?.isVisible = errorReceived
            browserRef.get()?.isVisible = !errorReceived
            progressRef.get()?.isGone = true
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            placeholderRef.get()?.isGone = true
            progressRef.get()?.isVisible = true
            errorReceived = false
            super.onPageStarted(view, url, favicon)
        }
    }

    // Addresses without an http or https scheme get an http:// scheme.
    private fun loadUrl(url: String) {
        val actualUrl = if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) "http://$url" else url
        binding.browser.loadUrl(actualUrl)
    }

    override fun showUrl(url: String) {
        binding.browser.visibility = View.VISIBLE
        loadUrl(url)
    }

    /**
     * As a dialog, back simply closes it; when embedded, the presenter decides what back does.
     */
    fun goBack() {
        if (dialog != null) {
            dismiss()
        } else {
            presenter.handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment)
    }

    override fun onResume() {
        super.onResume()
        presenter.onHostResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onHostPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only affects dialog mode; an embedded fragment has no dialog window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val title = arguments?.getString(BUNDLE_KEY_TITLE, "")
        val url = arguments?.getString(BUNDLE_KEY_URL, "")
        // With no arguments this is null; a missing or null id gives -1.
        val externalLinkId = arguments?.getLong(BUNDLE_KEY_EXTERNAL_LINK_ID, -1)

        // The in-page back button is only needed in dialog mode, where there is no activity
        // toolbar.
        binding.btnBack.isVisible = dialog != null
        binding.btnBack.setOnClickListener { goBack() }
        binding.txtTitle.text = title
        binding.browser.settings.run {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadWithOverviewMode = true
            domStorageEnabled = true
            pluginState = WebSettings.PluginState.ON
        }
        binding.browser.webViewClient = PageClient(
            binding.placeholder.weakRef(),
            binding.progressLoad.weakRef(),
            binding.browser.weakRef()
        )
        binding.browser.webChromeClient = WebChromeClient()
        // Scale 1 together with a wide viewport and overview mode fits the whole page width on
        // screen.
        binding.browser.run {
            @Suppress("DEPRECATION")
            setInitialScale(1)

            visibility = View.VISIBLE
            settings.useWideViewPort = true
        }
        loadUrl(url ?: "")
        presenter.setExternalLinkId(externalLinkId)
    }

    override fun onStart() {
        super.onStart()
        // A dialog is sized for tablet or phone, while an embedded fragment hides the activity
        // toolbar so the page takes its place.
        if (dialog != null) {
            dialog?.let { setDialogSize(it, isTablet()) }
        } else {
            runWhenActive { (activity as MainActivity).setToolbarVisible(visible = false) }
        }
    }

    override fun onDestroyView() {
        // Reverses the hiding done in `onStart`, so the toolbar returns when the embedded
        // browser's view goes away.
        runWhenActive {
            if (dialog == null) {
                (activity as MainActivity).setToolbarVisible(visible = true)
            }
        }
        super.onDestroyView()
    }
}
