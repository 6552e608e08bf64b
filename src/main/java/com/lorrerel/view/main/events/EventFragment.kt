/*
 * Lists the recorded events as a snapshot taken when the view is created, each row showing its
 * title and comment, with a placeholder when there are none. A tap opens a DealTicketFragment for
 * that row's event id through the parent fragment manager. From there the ticket steps through the
 * recorder's live list, not this snapshot.
 */
package com.lorrerel.view.main.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrerel.binding.EventBinding
import com.lorrerel.binding.EventListBinding
import com.lorrerel.core.cells.EventDetail
import com.lorrerel.core.notification.NotificationRecorder
import com.lorrerel.velocity.R
import com.lorrerel.view.main.dealticket.DealTicketFragment

/** The recorded events, newest as recorded; a tap opens the event's deal ticket. */
class EventFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EventListBinding.bind(inflater.inflate(R.layout.event_list, container, false))
        // Copied into a new list, so events recorded later show up only when the view is created
        // again.
        val items = ArrayList(NotificationRecorder.INSTANCE.getItems())
        binding.eventList.layoutManager = LinearLayoutManager(requireContext())
        binding.eventList.adapter = EventAdapter(items)
        // The placeholder is visible only when the snapshot is empty, and hidden otherwise.
        binding.placeholder.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        return binding.root
    }

    /**
     * Inner so that the click handler can reach this fragment's parentFragmentManager.
     */
    private inner class EventAdapter(private val items: List<EventDetail>) : RecyclerView.Adapter<EventAdapter.Holder>() {

        inner class Holder(val binding: EventBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(EventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.txtSubject.text = item.getTitle()
            holder.binding.txtDate.text = item.getComment()
            // The listener is set again on every bind, so a recycled row opens the event it now
            // shows, not the one it showed before.
            holder.binding.root.setOnClickListener {
                DealTicketFragment.newInstance(item.getId()).show(parentFragmentManager, "DealTicketFragment")
            }
        }
    }

    companion object {
        fun newInstance(): EventFragment = EventFragment()
    }
}
