package com.lorrerel.view.main.youtube

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.YoutubeElementBinding

/** The video list: title, channel and date of each video; a tap hands the video to onClick. */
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
        holder.binding.root.setOnClickListener { onClick(video) }
    }
}
