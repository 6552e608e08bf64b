/*
 * Shows one recorded event's rows in a list and lets the user step to the events beside it in the
 * recorder's order. The event id comes from the arguments, is read in onCreate, and is kept in
 * eventDetailID. On each arrow press, step finds the current position again from that id.
 * showEventDetail redraws the rows, the counter and both arrow states from the recorder's current
 * list, while the check box writes its state straight to the app settings.
 */
package com.lorrerel.view.main.dealticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrerel.binding.DealTicketContainerBinding
import com.lorrerel.core.cells.EventDetail
import com.lorrerel.core.cells.InfoRow
import com.lorrerel.core.notification.NotificationRecorder
import com.lorrerel.core.settings.AppSettings
import com.lorrerel.velocity.R
import com.lorrerel.view.main.eventdetail.EventDetailAdapter

/**
 * The deal ticket of one recorded event: its rows, with arrows to step through the other recorded
 * events and a check box that keeps deal tickets opening next time.
 */
class DealTicketFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; while it is null, showEventDetail stores
     * the id and draws nothing.
     */
    private var binding: DealTicketContainerBinding? = null
    private val adapter = EventDetailAdapter()
    /**
     * Id of the shown event rather than its index, so each step looks the position up again in the
     * recorder's current list.
     */
    private var eventDetailID = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without newInstance's bundle; a
        // missing key reads as 0.
        eventDetailID = requireArguments().getInt(EVENT_DETAIL_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DealTicketContainerBinding.bind(inflater.inflate(R.layout.deal_ticket_container, container, false))
        this.binding = binding
        binding.dealTicketContainer.layoutManager = LinearLayoutManager(requireContext())
        binding.dealTicketContainer.adapter = adapter
        // Set before the listener is attached, so the initial value is not written back to the
        // settings.
        binding.chkShowNextTime.isChecked = AppSettings.INSTANCE.isOpenDealTickets()
        binding.chkShowNextTime.setOnCheckedChangeListener { _, checked -> AppSettings.INSTANCE.setOpenDealTickets(checked) }
        binding.btnLeft.setOnClickListener { step(-1) }
        binding.btnRight.setOnClickListener { step(1) }
        // Draws the id from the arguments, or the last one passed to showEventDetail before the
        // view existed.
        showEventDetail(eventDetailID)
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The id is stored before any check, so an id given while there is no view is drawn at the
     * next onCreateView. An id not in the list leaves the old rows, counter and arrows as they
     * were. The first row pairs the event's title with its comment.
     */
    fun showEventDetail(eventDetailID: Int) {
        this.eventDetailID = eventDetailID
        val items = NotificationRecorder.INSTANCE.getItems()
        val index = items.indexOfFirst { it.getId() == eventDetailID }
        val binding = binding ?: return
        if (index < 0) {
            return
        }
        val detail: EventDetail = items[index]
        val rows = ArrayList<InfoRow>()
        rows.add(InfoRow(detail.getTitle(), detail.getComment()))
        rows.addAll(detail.getItems())
        adapter.setItems(rows)
        // One-based counter: the third of five events shows "3/5".
        binding.countView.text = "${index + 1}/${items.size}"
        binding.btnLeft.isEnabled = index > 0
        binding.btnRight.isEnabled = index < items.size - 1
    }

    private fun step(delta: Int) {
        val items = NotificationRecorder.INSTANCE.getItems()
        // If the current id is no longer listed, indexOfFirst gives -1: a right press then goes to
        // index 0, and a left press gives -2, which is outside the indices and does nothing.
        val index = items.indexOfFirst { it.getId() == eventDetailID } + delta
        if (index in items.indices) {
            showEventDetail(items[index].getId())
        }
    }

    companion object {
        private const val EVENT_DETAIL_ID = "eventDetailID"

        fun newInstance(eventDetailID: Int): DealTicketFragment {
            val fragment = DealTicketFragment()
            fragment.arguments = Bundle().apply { putInt(EVENT_DETAIL_ID, eventDetailID) }
            return fragment
        }
    }
}
