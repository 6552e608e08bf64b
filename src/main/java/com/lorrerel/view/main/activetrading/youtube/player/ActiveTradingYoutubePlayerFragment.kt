/*
 * Builds its view in code with no layout. A vertical LinearLayout holds a title TextView and,
 * below it, a WebView that loads the url argument. The WebView follows the fragment: it pauses and
 * resumes with it and is destroyed with the view. newInstance must supply the arguments, since
 * requireArguments throws without them.
 */
package com.lorrerel.view.main.activetrading.youtube.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Plays a video in the app: its title above a web view of the video's address. */
class ActiveTradingYoutubePlayerFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        // opaque over the screen it is added above
        root.setBackgroundResource(com.lorrerel.velocity.R.color.background)
        val title = TextView(requireContext())
        title.text = args.getString(TITLE)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val web = WebView(requireContext())
        // JavaScript is enabled so the loaded page's scripts can run.
        web.settings.javaScriptEnabled = true
        // A missing url argument loads an empty string.
        web.loadUrl(args.getString(URL) ?: "")
        webView = web
        // Height 0 with weight 1 gives the web view all the height left below the title.
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The web view is destroyed with the view, and the field is nulled so the lifecycle calls
        // above skip it until onCreateView builds a new one.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"
        private const val VIDEO_ID = "videoId"

        /**
         * Stores the title, the url and the video id as string arguments under the keys above.
         */
        fun newInstance(title: String, url: String, videoId: String): ActiveTradingYoutubePlayerFragment {
            val fragment = ActiveTradingYoutubePlayerFragment()
            fragment.arguments = Bundle().apply {
                putString(TITLE, title)
                putString(URL, url)
                putString(VIDEO_ID, videoId)
            }
            return fragment
        }
    }
}
