/*
 * Builds one page showing a notification's title, message and date. The notification is looked up
 * by the id in the arguments; if the cache has no such id, the views keep their inflated content.
 */
package com.lorrerel.view.main.notifications.detail.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lorrerel.binding.NotificationBinding
import com.lorrerel.profinanceapi.ServerApi
import java.text.DateFormat

/** One page of the notifications slider: the notification's title, date and message. */
class PageFragmentFactory : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotificationBinding.inflate(inflater, container, false)
        val id = requireArguments().getLong(KEY_NOTIFICATION_ID)
        ServerApi.Instance.executor.dataCache.notifications[id]?.let {
            binding.title.text = it.title
            binding.message.text = it.message
            // Formatted with the default locale's date-time style; a null date shows as an empty
            // string.
            binding.date.text = it.date?.let { date -> DateFormat.getDateTimeInstance().format(date) } ?: ""
        }
        return binding.root
    }

    companion object {
        private const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"

        /**
         * The id travels in the arguments, so a recreated page can look the notification up again.
         */
        fun newInstance(notificationId: Long): Fragment =
            PageFragmentFactory().apply { arguments = bundleOf(KEY_NOTIFICATION_ID to notificationId) }
    }
}
