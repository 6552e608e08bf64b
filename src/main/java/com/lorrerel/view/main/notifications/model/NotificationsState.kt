package com.lorrerel.view.main.notifications.model

import com.lorrerel.profinanceapi.trading.Notification

/** What the notifications slider shows: the notifications, and the page to open (null keeps the current one). */
data class NotificationsState(val items: List<Notification>, val selectedPosition: Int?)
