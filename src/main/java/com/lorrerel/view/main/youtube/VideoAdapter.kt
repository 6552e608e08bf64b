package com.lorrerel.view.main.youtube

import android.view.LayoutInflater
import com.lorrerel.velocity.R
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.YoutubeElementBinding

/** The video list: title, channel, date and live badge of each video; a tap hands the video to onClick. */
class VideoAdapter(private val onClick: (Video) -> Unit) : RecyclerView.Adapter<VideoAdapter.Holder>() {

    private var items: List<Video> = emptyList()

    class Holder(val binding: YoutubeElementBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows these videos in the list (the list keeps its scroll position). */
    fun setItems(list: RecyclerView, videos: List<Video>) {
        items = videos
        if (list.adapter !== this) list.adapter = this
        notifyDataSetChanged()
    }

    fun updateItems(list: RecyclerView, videos: List<Video>) = setItems(list, videos)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(YoutubeElementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = items[position]
        holder.binding.txtTitle.text = video.title
        holder.binding.txtChannelName.text = video.channelName
        holder.binding.txtTime.text = video.date
        // the live badge: a stream that is on air now, else a video
        holder.binding.imgStatus.setImageResource(if (video.link.isLive) R.drawable.ic_youtube_stream else R.drawable.ic_youtube_video)
        holder.binding.root.setOnClickListener { onClick(video) }
    }
}
