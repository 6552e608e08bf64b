/*
 * A notification hook and request code that default to doing nothing and to null unless
 * overridden.
 */
package com.lorrerel.mvp

interface Notifiable {

    fun onNotified() {}

    val requestCode: Int? get() = null

    object NotifiableKt {

        @JvmStatic fun getRequestCode(notifiable: Notifiable): Int? {
            return null
        }

        @JvmStatic fun onNotified(notifiable: Notifiable) {
        }
    }
}
