/*
 * Shows a video inside a WebView that fills the fragment. newInstance stores the title, url and
 * video id in the arguments bundle. onCreateView builds the WebView with JavaScript on, and
 * onViewCreated loads either the embed page for the id or, when no id was given, the url itself.
 * The WebView is destroyed when the view goes away.
 */
package com.lorrerel.investing.ui.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Plays a video in the app: the video's player page in a web view. The title is kept for the
 * toolbar; the id picks the video.
 */
public final class YoutubePlayerFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    private static final String BUNDLE_URL = "BUNDLE_URL";
    private static final String BUNDLE_VIDEO_ID = "BUNDLE_VIDEO_ID";

    public static final class Companion {
        private Companion() {
        }

        /**
         * The arguments go in a Bundle so they survive the system recreating the fragment.
         */
        public final YoutubePlayerFragment newInstance(String title, String url, String videoId) {
            YoutubePlayerFragment fragment = new YoutubePlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_TITLE, title);
            bundle.putString(BUNDLE_URL, url);
            bundle.putString(BUNDLE_VIDEO_ID, videoId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // The embedded player page needs JavaScript. A WebChromeClient is set so the page gets
        // browser features that a bare WebView does not provide.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The video id takes priority: an id of abc loads the embed address ending in abc. A null
        // id falls back to the stored url.
        String videoId = requireArguments().getString(BUNDLE_VIDEO_ID);
        ((WebView) view).loadUrl(videoId != null ? "https://www.youtube.com/embed/" + videoId : requireArguments().getString(BUNDLE_URL));
    }

    @Override
    public void onDestroyView() {
        ((WebView) requireView()).destroy();
        // The WebView is destroyed before super.onDestroyView, while the view can still be reached
        // through requireView.
        super.onDestroyView();
    }
}
