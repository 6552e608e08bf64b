package com.lorrerel.view.main.youtube

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.trading.links.ExternalLink

/**
 * The broker's video links: while the list is shown it asks the link manager to load them and
 * reads them back each second; loading stays true until every link has its metadata.
 */
class YoutubeListViewModel : ViewModel() {

    private val handler = Handler(Looper.getMainLooper())
    private val _videos = MutableLiveData<List<Video>>()
    private val _loading = MutableLiveData(true)
    val videos: LiveData<List<Video>> = _videos
    val loading: LiveData<Boolean> = _loading

    private val poll = object : Runnable {
        override fun run() {
            val links = ServerApi.Instance.executor.externalLinkManager.unexpiredLinks
            val ready = links.filter { it.state == ExternalLink.LinkState.READY }
            _videos.value = ready.map { Video(it) }
            _loading.value = ready.size < links.size
            if (ready.size < links.size) handler.postDelayed(this, 1000L)
        }
    }

    fun resume() {
        ServerApi.Instance.executor.externalLinkManager.refreshLinks(true, true)
        poll.run()
    }

    fun pause() {
        handler.removeCallbacks(poll)
    }

    override fun onCleared() {
        pause()
    }
}
