package com.lorrerel.view.main.youtube

import com.lorrerel.profinanceapi.core.trading.links.ExternalLink

/** A video of the broker's external links as the list shows it (from the link's loaded metadata). */
class Video(val link: ExternalLink) {
    val videoId: String get() = link.metadata?.get("VIDEO_ID") ?: ""
    val title: String get() = link.metadata?.get("VIDEO_TITLE") ?: link.title ?: ""
    val channelName: String get() = link.metadata?.get("CHANNEL_TITLE") ?: ""
    val date: String get() = link.metadata?.get("VIDEO_CREATE_DATE") ?: ""
    val url: String get() = link.url ?: ""

    /** The height the player gives the video: 0, the player's own (the link carries no size). */
    val videoHeight: Float get() = 0f
}
