package com.lorrerel.view.main.notifications.slider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.view.main.notifications.model.NotificationsState

/**
 * The notifications slider: the broker's notifications (of the given products, or all), newest
 * first, opened at the one asked for; a notification counts as read once its page is shown.
 */
class NotificationsSliderPresenter {

    private val _state = MutableLiveData<NotificationsState>()
    val state: LiveData<NotificationsState> = _state

    fun loadNotifications(notificationId: Long?, productIds: IntArray) {
        val items = ServerApi.Instance.executor.dataCache.notifications.values
            .filter { productIds.isEmpty() || it.productId in productIds }
            .sortedByDescending { it.date }
        val position = items.indexOfFirst { it.notificationId == notificationId }.takeIf { it >= 0 }
        _state.value = NotificationsState(items, position)
    }

    fun onNotificationSelected(notificationId: Long) {
        ServerApi.Instance.executor.messageManager.markAsRead(notificationId)
    }

    fun destroy() {
        _state.value = null
    }
}
