package com.lorrerel.investing.ui.youtube

/**
 * The investing screen's video player: the video list hands it the video it picked, and it opens
 * the video (the activity opens it in the app's player). The player sizes itself, so a width or
 * height of 0 keeps its own.
 */
class YoutubePlayer(private val open: (videoId: String, url: String) -> Unit) {

    fun openVideo(videoId: String, url: String, webWidth: Float = 0f, videoHeight: Float = 0f) {
        open(videoId, url)
    }
}
